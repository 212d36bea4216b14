package com.brabelor.datamig.datacheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.SfgsTest.service.ISfgsTestService;
import com.brabelor.datamig.datacheck.admin.DataCheckProcesser;
import com.brabelor.datamig.datacheck.pojo.DataCheckPojo;
import com.brabelor.datamig.datacheck.pojo.DataCheckResult;
import com.brabelor.datamig.datacheck.service.ICheckOperService;
import com.brabelor.datamig.datacheck.service.IDataCheckService;
import com.brabelor.framework.api.busoperservice.RunMonitor;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.mvc.biz.IServiceBus;
import com.brabelor.framework.api.util.JsonUtil;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

/**
 * Data check (SJJY) through the check service: a check's statement run for a port and dates, the
 * net-value check by day, and the fix of the rows found; the check definitions are the shipped
 * script's, the data the test's own.
 */
public class DataCheckTest extends DataMigTestSupport {

	private static final String CLASS_CHECK = "校验未设置科目类别的明细科目";

	/**
	 * Static, so each run's operation code stays unique across tests; the record is fetched by
	 * that code.
	 */
	private static int runs;

	@Before
	public void clean() throws Exception {
		// Definitions reload before each test because runsACheck rewrites a statement in
		// T_D_CK_SJJY.
		target("delete from T_F_BM_BAL", "delete from T_R_FR_ASTSTAT", "delete from T_P_AB_PORT", "delete from T_D_DATAMIG");
		service(ISfgsTestService.class).iniConvert();
	}

	static HashMap<String, Object> map(Object... pairs) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private static void bal(String port, String day, String km, String cls, int amount) throws Exception {
		// Every row is a detail row (N_DETAIL 1); a null class is written as SQL null.
		target("insert into T_F_BM_BAL (C_PORT_CODE, D_BAL, C_KM_CODE, C_DV_KM_CLS, N_DETAIL, N_PM_BAL) values ('" + port
				+ "', date '" + day + "', '" + km + "', " + (cls == null ? "null" : "'" + cls + "'") + ", 1, " + amount + ")");
	}

	/** Runs the listed definition of that name for port P1, as the screen sends it; the run's record. */
	private static BEN_RECORD check(String name, String begin, String end) throws Exception {
		DataCheckPojo definition = null;
		for (BasePojo pojo : ((IServiceBus) service(IDataCheckService.class)).queryByCondition(map("dataClass", "DataCheck"), null)
				.getDataList()) {
			// The last definition of that name wins; none leaves null.
			if (name.equals(((DataCheckPojo) pojo).getC_CK_NAME())) {
				definition = (DataCheckPojo) pojo;
			}
		}
		// Pre-increment: the first run is "SJJY-1".
		String code = "SJJY-" + ++runs;
		// A run returns "" whatever it finds; the outcome is in the record.
		assertEquals("", service(ICheckOperService.class).doBusOper(
				map("C_OPER_CODE", code, "PORT_CODE", "P1", "D_BEGIN", begin, "D_END", end, "CFG_LIST", JsonUtil.toString(definition))));
		return RunMonitor.getInstance().getRecords(code).get(0);
	}

	/** Rows found end the record failed and are listed, none successful, a broken statement failed; each run is logged. */
	@Test
	public void runsACheck() throws Exception {
		// Only 1102.01 is found: 1002 has a class, 1103 lies after the end date, 1104 is port P2.
		bal("P1", "2024-01-02", "1102.01", null, 5);
		bal("P1", "2024-01-02", "1002", "KC_ZC", 5);
		bal("P1", "2024-01-09", "1103", null, 5);
		bal("P2", "2024-01-02", "1104", null, 5);
		BEN_RECORD record = check(CLASS_CHECK, "2024-01-01", "2024-01-03");
		assertEquals("FAIL", record.getC_State());
		assertEquals(CLASS_CHECK + "<br><发现异常数据，数据校验失败！><br>--第1条:<br> C_PORT_CODE: P1 <br> C_KM_CODE: 1102.01 <br><br>",
				record.getC_Mes_Detail());
		target("update T_F_BM_BAL set C_DV_KM_CLS = 'KC_ZC'");
		assertEquals("SUCCESS", check(CLASS_CHECK, "2024-01-01", "2024-01-03").getC_State());
		target("update T_D_CK_SJJY set C_CK_SENTENCE = 'select a.C_KM_CODE from T_NO_SUCH a' where C_CK_NAME = '" + CLASS_CHECK + "'");
		record = check(CLASS_CHECK, "2024-01-01", "2024-01-03");
		assertTrue(record.getC_Mes(), record.getC_Mes().startsWith(CLASS_CHECK + " <检验失败 ！>"));
		// One log row per run: found 1, found 0, failed. C_IDEN is cast because as text "10" would
		// sort before "2".
		assertEquals(Arrays.asList(Arrays.asList("成功 1"), Arrays.asList("成功 0"), Arrays.asList("失败 0")),
				rows("select C_STATE || ' ' || C_COUNT from T_D_DATAMIG order by CAST(C_IDEN AS INT)"));
	}

	/** Per day, the ledger's net value against the valuation statement's ZCJZ row; only the days that differ are listed, a day without the row passed over. */
	@Test
	public void comparesTheNetValuesDayByDay() throws Exception {
		target("insert into T_P_AB_PORT (C_PORT_CODE, C_DAT_CLS) values ('P1', 'CLS_GP')");
		// Ledger net value each day: 1000 assets less 200 liabilities is 800. The statement says
		// 800 on the 2nd, so that day passes, and 950 on the 3rd, a difference of 150.00. The 4th
		// has no statement row and is passed over.
		for (String[] day : new String[][] { { "2024-01-02", "800" }, { "2024-01-03", "950" } }) {
			bal("P1", day[0], "1002", "KC_ZC", 1000);
			bal("P1", day[0], "2202", "KC_FZ", 200);
			bal("P1", day[0], "4001", "KC_QY", 800);
			target("insert into T_R_FR_ASTSTAT (C_PORT_CODE, D_ASTSTAT, C_NAV_TYPE, C_KEY_CODE, C_KM_CODE, N_PORT_MV) values ('P1', date '"
					+ day[0] + "', 'TOTAL', 'ZCJZ', 'ZCJZ', " + day[1] + ")");
		}
		BEN_RECORD record = check("校验资产净值和财务净值不一致的日期清单", "2024-01-02", "2024-01-04");
		assertEquals("FAIL", record.getC_State());
		assertTrue(record.getC_Mes_Detail(), record.getC_Mes_Detail().contains("日期 :2024-01-03<br>财务净值 :800.00<br>"));
		assertTrue(record.getC_Mes_Detail().contains("差值 :150.00<br>"));
		assertFalse(record.getC_Mes_Detail().contains("2024-01-02"));
	}

	/** The listed rows are fixed by the check's handling, values bound by field name; the fixed texts return at once. */
	@Test
	public void fixesTheListedRows() throws Exception {
		bal("P1", "2024-01-02", "1102.01", null, 5);
		bal("P1", "2024-01-02", "2202", null, 5);
		bal("P1", "2024-01-02", "1103", null, 5);
		// The text as a check run lists it: count, the column names split by "|", then one row per
		// line.
		HashMap<String, Object> fix = map("C_ITEM", CLASS_CHECK, "C_IDENS",
				"发现校验异常数据共：2 条！<br>C_KM_CODE|C_PORT_CODE<br>1102.01|P1<br>2202|P1");
		ICheckOperService service = service(ICheckOperService.class);
		assertEquals("成功处理异常数据：2 条！", service.doBusOper(fix));
		// 1103 was not listed, so its class stays null.
		assertEquals(Arrays.asList(Arrays.asList("1102.01", "KC_ZC"), Arrays.asList("1103", null), Arrays.asList("2202", "KC_FZ")),
				rows("select C_KM_CODE, C_DV_KM_CLS from T_F_BM_BAL order by C_KM_CODE"));
		// A second run finds nothing left to fix and reports 0.
		assertEquals("处理数据：0 条！", service.doBusOper(fix));
		// Texts with no rows come back as a fixed message; two map to a different wording, the
		// last gains a "！".
		String[][] fixed = { { "没有发现异常数据，数据校验成功！", "没有发现异常数据，数据校验成功！" }, { "校验结束，数据无缺失！", "校验结束，数据无缺失！" },
				{ "数据检验失败", "数据处理失败！" }, { "校验结束，数据缺失", "校验结束，数据缺失！" } };
		for (String[] text : fixed) {
			assertEquals(text[1], service.doBusOper(map("C_IDENS", text[0])));
		}
	}

	/** #PORT, #PRC_STARTDATE/#PRC_ENDDATE (yyyyMMdd) and #YEAR (the start's year) each narrow the rows. */
	@Test
	public void fillsThePlaceholders() throws Exception {
		bal("P1", "2023-12-29", "K1", null, 1);
		bal("P1", "2023-12-31", "K2", null, 1);
		bal("P1", "2024-01-02", "K3", null, 1);
		bal("P1", "2024-01-05", "K4", null, 1);
		bal("P2", "2023-12-31", "K5", null, 1);
		// Dates go in as yyyy-MM-dd and the placeholders get yyyyMMdd: 2023-12-30 gives 20231230,
		// #YEAR 2023. Only K2 stays: K1 is before the start, K3 is in range but of 2024, K4 after
		// the end, K5 port P2.
		DataCheckResult result = new DataCheckProcesser(RunMonitor.getInstance(), "T").check("select a.C_KM_CODE from T_F_BM_BAL a"
				+ " where a.C_PORT_CODE = #PORT and to_char(a.D_BAL, 'yyyymmdd') >= #PRC_STARTDATE"
				+ " and to_char(a.D_BAL, 'yyyymmdd') <= #PRC_ENDDATE and to_char(a.D_BAL, 'yyyy') = #YEAR", "2023-12-30", "2024-01-03", "P1", "T");
		assertEquals("--第1条:<br> C_KM_CODE: K2 <br><br>", result.getIdens());
	}

	/** Values are listed under the labels read from the SELECT text: the alias or last word, without qualifier or distinct. */
	@Test
	public void readsTheColumnLabelsFromTheSelect() throws Exception {
		bal("P1", "2024-01-02", "1102", "KC_ZC", 5);
		DataCheckResult result = new DataCheckProcesser(RunMonitor.getInstance(), "T").check(
				"select distinct a.C_KM_CODE as km, a.c_port_code, a.C_DV_KM_CLS cls from T_F_BM_BAL a", "2024-01-02", "2024-01-02", "P1", "T");
		assertEquals("--第1条:<br> KM: 1102 <br> C_PORT_CODE: P1 <br> CLS: KC_ZC <br><br>", result.getIdens());
	}
}
