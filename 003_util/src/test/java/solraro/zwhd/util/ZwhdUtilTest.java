/*
 * Tests ZwhdUtil's WHERE-clause building, its mapping of result sets, its difference calculation
 * and its helpers over subject trees, using an in-memory H2 database in Oracle mode or plain
 * objects. The filter test gives each T_DZ row its own power of two in N_V. The summed value then
 * names exactly the rows a filter kept, e.g. 1 + 16 = 17 is pool P's own two rows on 2024-01-31.
 * The other tests build Zfdz rows, attach ZfdzDetail rows and check the totals, the differences
 * and which rows getCyData leaves.
 */
package solraro.zwhd.util;

import static org.junit.Assert.assertEquals;

import com.brabelor.framework.api.common.co.BasePojo;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import solraro.zwhd.zfdz.pojo.Zfdz;
import solraro.zwhd.zfdz.pojo.ZfdzDetail;

public class ZwhdUtilTest {

	/**
	 * An unnamed in-memory database lives only as long as this connection, so each test starts
	 * with no tables.
	 */
	static Connection h2() throws Exception {
		return DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle");
	}

	/** A map of the pool P on 2024-01-31 and the given codes (name, value, ...). */
	static HashMap<String, Object> params(String dzType, String... codes) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("DZ_TYPE", dzType);
		map.put("C_POOL_CODE", "P");
		map.put("D_BUSI", "2024-01-31");
		// Codes are name/value pairs, e.g. ("C_KM_CODE", "1002") puts C_KM_CODE = 1002; an odd
		// count throws on the last name.
		for (int i = 0; i < codes.length; i += 2) map.put(codes[i], codes[i + 1]);
		return map;
	}

	/** Sum of N_V (one bit a row) over the rows that the built WHERE clause and its bound values select. */
	static int select(Connection conn, HashMap<String, Object> map, boolean isDetail) throws Exception {
		StringBuffer where = new StringBuffer();
		// The clause is appended to where, then setWhereValue binds its placeholders from the same
		// map, starting at 1 because the query has no placeholder before WHERE.
		ZwhdUtil.getWhereSql(where, map, isDetail);
		// NVL turns the null SUM of an empty selection into 0.
		try (PreparedStatement ps = conn.prepareStatement("SELECT NVL(SUM(N_V), 0) FROM T_DZ A WHERE " + where)) {
			ZwhdUtil.setWhereValue(ps, map, 1);
			try (ResultSet rs = ps.executeQuery()) {
				// An aggregate without GROUP BY always returns one row, so next() needs no check.
				rs.next();
				return rs.getInt(1);
			}
		}
	}

	@Test
	public void whereClauseAndBoundValuesSelectTheRowsOfEachType() throws Exception {
		try (Connection conn = h2(); Statement st = conn.createStatement()) {
			st.execute("CREATE TABLE T_P_AB_PORT (C_PORT_CODE VARCHAR(20), C_PORT_CODE_P VARCHAR(20))");
			// F1 and F2 belong to pool P and G1 to pool Q, which lets the detail filters reach a
			// pool's funds.
			st.execute("INSERT INTO T_P_AB_PORT VALUES ('F1', 'P'), ('F2', 'P'), ('G1', 'Q')");
			// All four date columns are generated from D, so whichever one a type's clause names
			// reads the same day.
			st.execute("CREATE TABLE T_DZ (C_PORT_CODE VARCHAR(20), D DATE, C_NAV_TYPE VARCHAR(20), C_KEY_CODE VARCHAR(20),"
					+ " C_KM_CODE VARCHAR(20), C_SEC_CODE VARCHAR(20), N_V INT, D_STOCK DATE AS (D), D_CHK_ACC DATE AS (D),"
					+ " D_ASTSTAT DATE AS (D), D_TRADE DATE AS (D))");
			st.execute("INSERT INTO T_DZ (C_PORT_CODE, D, C_NAV_TYPE, C_KEY_CODE, C_KM_CODE, C_SEC_CODE, N_V) VALUES"
					+ " ('P', DATE '2024-01-31', 'TOTAL', 'K1', '1002', 'S1', 1),"
					+ " ('F1', DATE '2024-01-31', 'TOTAL', 'K1', '1002', 'S1', 2),"
					+ " ('F2', DATE '2024-01-31', 'TOTAL_ALL', 'K2', '1003', 'S2', 4),"
					+ " ('F1', DATE '2024-02-01', 'TOTAL', 'K1', '1002', 'S1', 8),"
					+ " ('P', DATE '2024-01-31', 'TOTAL', 'KDW', '6001', 'S2', 16),"
					+ " ('P', DATE '2024-02-01', 'TOTAL', 'K1', '1002', 'S1', 32),"
					+ " ('G1', DATE '2024-01-31', 'TOTAL', 'K2', '1002', 'S2', 64)");
			for (String t : new String[] { "DATA_YE", "DATA_FSE", "DATA_TRADE" }) {
				// Only the pool's own port on the day is kept: not the funds (2, 4), not
				// 2024-02-01 (8, 32) and not pool Q's G1 (64).
				assertEquals(t, 1 + 16, select(conn, params(t), false));
			}
			// Row 16, which has the same port and day but key KDW, subject 6001 and security S2,
			// drops out for this type.
			assertEquals(1, select(conn, params("DATA_GZB"), false));
			// A type without a date column binds no date.
			assertEquals(1 + 16 + 32, select(conn, params("OTHER"), false));

			// Detail filters pick the pool's funds instead: F1 with 1002 on the day gives 2, while
			// F1 on the next day (8) and G1 (64) stay out.
			assertEquals(2, select(conn, params("DATA_YE", "C_KM_CODE", "1002"), true));
			assertEquals(2, select(conn, params("DATA_FSE", "C_KM_CODE", "1002"), true));
			// The key code, not the subject, when both are given.
			assertEquals(4, select(conn, params("DATA_GZB", "C_KM_CODE", "1002", "C_KEY_CODE", "K2"), true));
			// With no key code the subject decides, giving F1's row 2.
			assertEquals(2, select(conn, params("DATA_GZB", "C_KM_CODE", "1002"), true));
			// Of the S2 rows, only F2's (4) belongs to pool P's funds; G1's is in pool Q.
			assertEquals(4, select(conn, params("DATA_TRADE", "C_SEC_CODE", "S2"), true));
		}
	}

	@Test
	public void rowsBecomeZfdzWhoseDetailsGiveTotalsAndOnlyDifferencesStay() throws Exception {
		List<BasePojo> list;
		List<ZfdzDetail> details;
		try (Connection conn = h2(); Statement st = conn.createStatement()) {
			// Subject 1002 has a ledger balance of 100 and a quantity of 10, while 1003 has 60 and
			// 0; the difference columns start at 0 for calc to fill.
			list = ZwhdUtil.rsToZfdzList(st.executeQuery("SELECT 2 N_KM_LEVEL, NULL C_KEY_CODE, C_KM_CODE, '' C_KM_NAME,"
					+ " N_YE_ZZ, 0 N_YE_FZZJ, 0 N_YE_CY, N_ZZSL, 0 N_FZSL_TOTAL, 0 N_SLCY, '10' C_KM_CODE_P"
					+ " FROM (VALUES ('1002', 100, 10), ('1003', 60, 0)) V(C_KM_CODE, N_YE_ZZ, N_ZZSL)"), "DATA_YE");
			details = ZwhdUtil.rsToZfdzDetailList(st.executeQuery("SELECT C_PORT_CODE, N_PORT_MONEY N_ORIG_MONEY,"
					+ " N_PORT_MONEY, N_AMOUNT FROM (VALUES ('F1', 40, 4), ('F2', 50, 6), ('F1', 60, 0))"
					+ " V(C_PORT_CODE, N_PORT_MONEY, N_AMOUNT)"), "DATA_YE");
		}
		Zfdz first = (Zfdz) list.get(0), second = (Zfdz) list.get(1);
		assertEquals("1003", second.getC_KM_CODE());
		// 1002 gets F1 40/4 and F2 50/6, and 1003 gets F1 60/0.
		first.getZfdzDetailList().addAll(details.subList(0, 2));
		second.getZfdzDetailList().add(details.get(2));
		for (BasePojo p : list) ZwhdUtil.calc((Zfdz) p, "DATA_YE");
		// 40 + 50 = 90 and 100 - 90 = 10, while the quantity difference is 10 - (4 + 6) = 0.
		assertEquals(0, new BigDecimal(90).compareTo(first.getN_YE_FZZJ()));
		assertEquals(0, BigDecimal.TEN.compareTo(first.getN_YE_CY()));
		assertEquals(0, BigDecimal.ZERO.compareTo(first.getN_SLCY()));
		// 1003 balances (60 against 60) and is removed in place; 1002 stays because of its
		// difference of 10.
		ZwhdUtil.getCyData(list, "DATA_YE");
		assertEquals(Arrays.asList(first), list);

		Zfdz trade = new Zfdz();
		trade.setN_ZZ_JYJE(BigDecimal.TEN);
		ZfdzDetail detail = new ZfdzDetail();
		detail.setN_TRADE_MONEY(BigDecimal.TEN);
		detail.setN_TRADE_FEE(BigDecimal.ONE);
		trade.getZfdzDetailList().add(detail);
		ZwhdUtil.calc(trade, "DATA_TRADE");
		assertEquals(0, BigDecimal.ZERO.compareTo(trade.getN_JYJE_CY()));
		assertEquals(0, BigDecimal.ONE.negate().compareTo(trade.getN_JYFY_CY()));
		list = new ArrayList<BasePojo>(Arrays.asList(trade));
		ZwhdUtil.getCyData(list, "DATA_TRADE");
		assertEquals(1, list.size());
		detail.setN_TRADE_FEE(BigDecimal.ZERO);
		// The detail changed, so calc runs again before getCyData; with every trade difference now
		// 0 the row is removed.
		ZwhdUtil.calc(trade, "DATA_TRADE");
		ZwhdUtil.getCyData(list, "DATA_TRADE");
		assertEquals(0, list.size());
	}

	static Zfdz km(String km, String kmP, String key) {
		Zfdz z = new Zfdz();
		z.setC_KM_CODE(km);
		z.setC_KM_CODE_P(kmP);
		z.setC_KEY_CODE(key);
		return z;
	}

	@Test
	public void listHelpersFlattenFilterAndRollUpTheTree() {
		// same has a subject equal to its parent, and empty has no codes.
		Zfdz same = km("1002", "1002", "K"), empty = km(null, null, null), child = km("100201", "1002", null);
		Zfdz parent = km("1002", "10", null);
		List<BasePojo> list = new ArrayList<BasePojo>(Arrays.asList(same, empty, child, parent));
		ZwhdUtil.filterKmEqKmp(list);
		// Both same and empty are removed, and the rest keep their order.
		assertEquals(Arrays.asList(child, parent), list);

		list = new ArrayList<BasePojo>(Arrays.asList(empty, child, empty, parent));
		ZwhdUtil.setKmpBlank(list);
		// Both copies of empty are removed, and parent's parent code becomes "".
		assertEquals(Arrays.asList(child, parent), list);
		assertEquals("", parent.getC_KM_CODE_P());
		ZwhdUtil.setAllKmBlank(list);
		assertEquals("1", parent.getC_KM_CODE());

		// Fresh objects are made, because the calls above changed the earlier ones.
		parent = km("1002", "10", null);
		child = km("100201", "1002", null);
		ZfdzDetail detail = new ZfdzDetail();
		detail.setN_PORT_MONEY(new BigDecimal(30));
		detail.setN_AMOUNT(new BigDecimal(3));
		child.getZfdzDetailList().add(detail);
		parent.setN_YE_CY(new BigDecimal(50));
		list = new ArrayList<BasePojo>(Arrays.asList(parent, child));
		// At level 2 the child's detail of 30 becomes the child's own branch total.
		ZwhdUtil.calcValueForDetail(list, "DATA_YE", 2);
		assertEquals(0, new BigDecimal(30).compareTo(child.getN_YE_FZZJ()));
		ZwhdUtil.calcParentNodeValue(list, "DATA_YE", 2);
		// The child rolls up into the parent: a total of 30, the preset difference of 50 ending at
		// 20, and a quantity total of 3.
		assertEquals(0, new BigDecimal(30).compareTo(parent.getN_YE_FZZJ()));
		assertEquals(0, new BigDecimal(20).compareTo(parent.getN_YE_CY()));
		assertEquals(0, new BigDecimal(3).compareTo(parent.getN_FZSL_TOTAL()));
	}
}
