/*
 * Exercises the import of one old-system day into the local tables that the checks read. Each test
 * builds old-system tables on a named pool link ("2.5" or "4.5") with mirror, which copies the
 * columns of the matching import table so that inserted rows fit. impData then runs the import for
 * port P1 on 2024-06-30 under a fresh operation code. states reads back the RunMonitor records
 * logged under that code. clean empties every import target and maps P1 to asset A1, which the
 * V2.5 table names and the expected C_PATH values rely on.
 */
package com.brabelor.datamig.financialcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.financialcheck.pojo.CwHd;
import com.brabelor.datamig.financialcheck.service.IVBReadDataService;
import com.brabelor.framework.api.busoperservice.RunMonitor;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.service.ServiceException;
import com.brabelor.framework.api.servlet.pojo.QueryRes;
import com.brabelor.framework.api.util.FileStorePathUtil;
import com.brabelor.framework.db.DbPoolFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The import of an old system's day (impData) into the tables the checks read, on old systems the
 * test fills (link 2.5 of mark V2.5, link 4.5 of mark V4.5), and the old balances of a subject.
 */
public class VBReadDataServiceTest extends DataMigTestSupport {

	/**
	 * These are the tables the import writes to. Emptying them before each test keeps rows from
	 * one import out of another test's assertions.
	 */
	private static final String[] TARGETS = { "T_D_OD_GZ", "T_D_OD_YE", "T_D_OD_PZ", "T_D_OD_HZJKQS", "T_D_OD_YGZ_LSGZYE",
			"T_D_OD_YGZ_GZZZ_MX", "T_D_OD_YGZ_LXSR_MX", "T_D_OD_YGZ_CJSR_MX", "T_O_OD_ASTSTAT", "T_O_OD_STOCK", "T_O_OD_VAL" };

	/**
	 * run is static so that it keeps counting across the fresh instance JUnit creates for each
	 * test. Each impData call therefore logs under its own FCIMPn code, and records from earlier
	 * runs are never mixed in.
	 */
	private static int run;

	@Before
	public void clean() throws Exception {
		for (String table : TARGETS) {
			target("delete from " + table);
		}
		// port P1 is asset A1 in the old system
		target("delete from T_P_AB_PORT", "insert into T_P_AB_PORT (C_PORT_CODE, C_ASS_CODE) values ('P1', 'A1')");
	}

	/** Creates an old system's table with the columns of an import table (FDATE a date) and FMONTH. */
	private static String mirror(String link, String table, String importTable) throws Exception {
		// FDATE is placed first as a DATE and skipped in the copied column list, so it is never
		// declared twice. This matters because an import table's FDATE can be text; the voucher
		// rows come back as 30-JUN-24.
		StringBuilder ddl = new StringBuilder("FDATE DATE, FMONTH NUMBER");
		// The column names and types come from INFORMATION_SCHEMA of the target database, in
		// ordinal order, so the old table takes the same column order.
		for (List<Object> col : rows("select COLUMN_NAME, DATA_TYPE from INFORMATION_SCHEMA.COLUMNS where TABLE_NAME = '"
				+ importTable + "' and COLUMN_NAME <> 'FDATE' order by ORDINAL_POSITION")) {
			ddl.append(", ").append(col.get(0)).append(" ").append(col.get(1));
		}
		// Dropping before creating lets the same table be rebuilt in every test. The name is
		// returned so the call can sit inside an insert statement.
		old(link, "drop table if exists " + table, "create table " + table + " (" + ddl + ")");
		return table;
	}

	private static void old(String link, String... sqls) throws Exception {
		// The connection comes from the pool named by link, and try-with-resources closes both it
		// and the statement. The statements run in the given order, and the first failure throws
		// and skips the rest.
		try (Connection conn = DbPoolFactory.getInstance().getPool(link).getConnection(); Statement stmt = conn.createStatement()) {
			for (String sql : sqls) {
				stmt.execute(sql);
			}
		}
	}

	/**
	 * Every flag passed is set to "1" to select a report for import. The operation code is
	 * returned rather than any result, so that callers read the outcome from RunMonitor.
	 */
	private static String impData(String link, String... flags) {
		HashMap<String, Object> para = new HashMap<String, Object>();
		para.put("C_PORT_CODE", "P1");
		para.put("D_DATE", "2024-06-30");
		para.put("dbMARK", link);
		para.put("C_OPER_CODE", "FCIMP" + (++run));
		for (String flag : flags) {
			para.put(flag, "1");
		}
		service(IVBReadDataService.class).impData(para);
		return "FCIMP" + run;
	}

	private static List<String> states(String operCode) {
		List<String> states = new ArrayList<String>();
		// Each record is rendered as item:state:message.
		for (BEN_RECORD record : RunMonitor.getInstance().getRecords(operCode)) {
			states.add(record.getC_Item() + ":" + record.getC_State() + ":" + record.getC_Mes());
		}
		return states;
	}

	private static void fillV25() throws Exception {
		// lsetlist holds two rows for A1: code 1 in 2024 and code 9 in 2023. The old tables named
		// a2024001… pair the year 2024 with set code 1 padded to three digits, so the import has
		// to take the 2024 row.
		old("2.5", "drop table if exists lsetlist", "create table lsetlist (FYEAR NUMBER, FSETID VARCHAR2(20), FSETCODE NUMBER, "
				+ "FSETNAME VARCHAR2(50))", "insert into lsetlist values (2024, 'A1', 1, '基金一')", "insert into lsetlist values "
				+ "(2023, 'A1', 9, '旧')", "drop table if exists a2024001laccount", "create table a2024001laccount (FACCTCODE "
				+ "VARCHAR2(20), FACCTNAME VARCHAR2(50))", "insert into a2024001laccount values ('1002', '银行存款')");
		// The valuation rows for 06-29 (90) must not be imported, only those for 06-30 (100). Of
		// the balance rows, FMONTH 6 (20) becomes the day's YE row and FMONTH 0 (10) becomes the
		// opening QC row.
		old("2.5", "insert into " + mirror("2.5", "a2024001gzb", "T_D_OD_GZ") + " (FDATE, A0, A1, A3, N_AMOUNT) values "
				+ "(date'2024-06-30', '1102', '股票', '1', '100'), (date'2024-06-29', '1102', '股票', '1', '90')",
				"insert into " + mirror("2.5", "a2024001lbalance", "T_D_OD_YE") + " (FMONTH, FACCTCODE, FISDETAIL, FBENDBAL) values "
						+ "(0, '1002', 1, 10), (6, '1002', 1, 20)",
				"insert into " + mirror("2.5", "a2024001fcwvch", "T_D_OD_PZ") + " (FDATE, FKMH, FJD, FBBAL) values "
						+ "(date'2024-06-30', '1002', 'J', 5)",
				"insert into " + mirror("2.5", "a2024001hzjkqs", "T_D_OD_HZJKQS") + " (FDATE, A0, A5) values (date'2024-06-30', "
						+ "'600000', 100)",
				"insert into " + mirror("2.5", "a2024001ygz_lsgzye", "T_D_OD_YGZ_LSGZYE") + " (FDATE, FZQDM, FDRYE) values "
						+ "(date'2024-06-30', '600000', 1)",
				"insert into " + mirror("2.5", "a2024001ygz_gzzz_mx", "T_D_OD_YGZ_GZZZ_MX") + " (FDATE, FZQDM, FJZFS) values "
						+ "(date'2024-06-30', '600000', 2)",
				"insert into " + mirror("2.5", "a2024001ygz_lxsr_mx", "T_D_OD_YGZ_LXSR_MX") + " (FDATE, FZQDM, FLXKM) values "
						+ "(date'2024-06-30', '010001', '6011')",
				"insert into " + mirror("2.5", "a2024001ygz_cjsr_mx", "T_D_OD_YGZ_CJSR_MX") + " (FDATE, FZQDM, N_VAL) values "
						+ "(date'2024-06-30', '600000', 3)");
	}

	/** Each flag of a V2.5 link imports the day into its table, in place of what was there, under the key its check reads. */
	@Test
	public void importsEachReportOfAV25Day() throws Exception {
		fillV25();
		// This row has the same path and day as the import, so it must be replaced. The assertion
		// below finds only 1102.
		target("insert into T_D_OD_GZ (C_PATH, D_DATE, A0) values ('GZA1.DBF', date'2024-06-30', 'STALE')");
		String code = impData("2.5", "ckGZB", "ckYEB", "ckQCS", "ckPZB", "ckHZJKQSB", "ckYGZ_GZZZ", "ckYGZ_LXSR_MX",
				"ckYGZ_CJSR_MX");
		// There is one record per selected flag, in the order shown.
		assertEquals(Arrays.asList("估值表:SUCCESS:估值表导数完成", "余额表:SUCCESS:余额表导数完成", "期初数:SUCCESS:期初数导数完成",
				"凭证表:SUCCESS:凭证表导数完成", "汇总接口清算:SUCCESS:汇总接口清算表导数完成", "增值税暂估台账明细:SUCCESS:增值税暂估台账明细表导数完成",
				"贷款服务收入台账:SUCCESS:贷款服务收入台账表导数完成", "金融商品转让台账明细:SUCCESS:金融商品转让台账明细表导数完成"), states(code));
		String day = " and %s = date'2024-06-30'";
		// FFDATE and C_USER are filled in, and C_HDAY_CODE takes the 2024 FSETNAME from lsetlist.
		assertEquals("[[1102, 100, 2024-06-30, sysdbo, 基金一]]", rows("select A0, N_AMOUNT, to_char(FFDATE, 'yyyy-mm-dd'), C_USER, C_HDAY_CODE from "
				+ "T_D_OD_GZ where C_PATH = 'GZA1.DBF'" + String.format(day, "D_DATE")).toString());
		// the day's month of the balances, the year's opening as QC + port code (the check looks there)
		assertEquals("[[YEA1.DBF, YE, 20, 银行存款], [QCP1.DBF, QCS, 10, 银行存款]]", rows("select C_PATH, C_CFG_CODE, cast(FBENDBAL as int), "
				+ "FACCTNAME from T_D_OD_YE where FISDETAIL = 1" + String.format(day, "D_DATE") + " order by C_PATH desc").toString());
		// In T_D_OD_PZ, FDATE is stored as DD-MON-YY text, unlike the date column of the old
		// table.
		assertEquals("[[30-JUN-24, J, 5, sysdbo]]", rows("select FDATE, FJD, FBBAL, C_USER from T_D_OD_PZ where C_PATH = "
				+ "'PZA1.DBF'" + String.format(day, "D_DATE")).toString());
		// Each entry gives the table, its expected C_PATH and the column to read. These tables are
		// matched on FDATE rather than D_DATE. Only the clearing file is named after the port code
		// P1; the others use the asset code A1.
		String[][] byFdate = { { "T_D_OD_HZJKQS", "QSP1.DBF", "cast(A5 as int)" }, { "T_D_OD_YGZ_LSGZYE", "LSGZA1.DBF", "FDRYE" },
				{ "T_D_OD_YGZ_GZZZ_MX", "GZZZA1.DBF", "FJZFS" }, { "T_D_OD_YGZ_LXSR_MX", "LXSRA1.DBF", "FLXKM" },
				{ "T_D_OD_YGZ_CJSR_MX", "CJSRA1.DBF", "N_VAL" } };
		List<String> imported = new ArrayList<String>();
		for (String[] t : byFdate) {
			imported.add(rows("select " + t[2] + " from " + t[0] + " where C_PATH = '" + t[1] + "'" + String.format(day,
					"FDATE")).toString());
		}
		// Each ledger received exactly the one row that the old day held.
		assertEquals("[[[100]], [[1]], [[2]], [[6011]], [[3]]]", imported.toString());
	}

	/** A day without rows clears the day and warns; a missing table warns and stops the import. */
	@Test
	public void warnsWithoutDataOrTable() throws Exception {
		fillV25();
		// Only the STALE row lies on the imported day. The 06-29 KEPT row must survive the import.
		target("insert into T_D_OD_PZ (C_PATH, D_DATE, FKMH) values ('PZA1.DBF', date'2024-06-30', 'STALE'), "
				+ "('PZA1.DBF', date'2024-06-29', 'KEPT')");
		// The voucher table is emptied so there is no data, and the transfer ledger is dropped so
		// there is no table.
		old("2.5", "delete from a2024001fcwvch", "drop table a2024001ygz_cjsr_mx");
		String code = impData("2.5", "ckPZB");
		assertEquals(Arrays.asList("凭证表:WARN:原系统凭证表没有数据"), states(code));
		// A missing table ends in a ServiceException. Its warning record is still logged, and it
		// is read under "FCIMP" + run because impData never returned.
		try {
			impData("2.5", "ckYGZ_CJSR_MX");
			fail();
		} catch (ServiceException ex) {
			assertEquals(Arrays.asList("金融商品转让台账明细:WARN:表不存在：a2024001ygz_cjsr_mx"), states("FCIMP" + run));
		}
		// An empty day still deletes the day's old rows but leaves other days alone.
		assertEquals("[[KEPT]]", rows("select FKMH from T_D_OD_PZ").toString());
	}

	/** A V4.5 link copies its own tables by port code, the code its checks read. */
	@Test
	public void importsAV45DayByPortCode() throws Exception {
		// On link 4.5 the old tables carry new-system names but the columns of the T_O_ copies.
		// The P2 row must not be copied.
		old("4.5", "insert into " + mirror("4.5", "T_R_FR_ASTSTAT", "T_O_OD_ASTSTAT") + " (C_PORT_CODE, D_ASTSTAT, C_KM_CODE, "
				+ "N_PORT_MV) values ('P1', date'2024-06-30', '1102', 7), ('P2', date'2024-06-30', '1102', 8)",
				"insert into " + mirror("4.5", "T_D_AI_STOCK", "T_O_OD_STOCK") + " (C_PORT_CODE, D_STOCK, C_KM_CODE, N_PORT_MONEY) "
						+ "values ('P1', date'2024-06-30', '1002', 9)",
				"insert into " + mirror("4.5", "T_D_AI_ACT_VAL", "T_O_OD_VAL") + " (C_PORT_CODE, D_TRADE, C_KM_CODE, N_WAY) "
						+ "values ('P1', date'2024-06-30', '1002', 1)");
		String code = impData("4.5", "ckGZB", "ckYEB", "ckPZB");
		assertEquals(Arrays.asList("估值表:SUCCESS:估值表导数完成", "余额表:SUCCESS:余额表导数完成", "凭证表:SUCCESS:凭证表导数完成"),
				states(code));
		// Only port P1 is copied, and its code is kept as it is.
		assertEquals("[[P1, 1102, 7]]", rows("select C_PORT_CODE, C_KM_CODE, N_PORT_MV from T_O_OD_ASTSTAT").toString());
		assertEquals("[[P1, 9]]", rows("select C_PORT_CODE, N_PORT_MONEY from T_O_OD_STOCK").toString());
		assertEquals("[[P1, 1]]", rows("select C_PORT_CODE, N_WAY from T_O_OD_VAL").toString());
	}

	/** The old balances of a subject for the fund sets portMap.xml maps the port to. */
	@Test
	public void queriesOldBalancesOfASubject() throws Exception {
		// The mapping file is written directly into the ysssjqy file store, mapping P1 to fund
		// sets A1 and A2.
		File file = new File(new FileStorePathUtil("ysssjqy").getFilePath(), "portMap.xml");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("<root><Map portCode=\"P1\"><map fsetid=\"A1\"/><map fsetid=\"A2\"/></Map></root>".getBytes("UTF-8"));
		}
		// Only the first two rows should be returned. The others differ in subject (1102), fund
		// set (A3, which is unmapped) or day (05-31).
		target("insert into T_D_OD_YE (C_PATH, D_DATE, FACCTCODE, FBENDBAL) values ('YEA2.DBF', date'2024-06-30', '1002', 50), "
				+ "('YEA1.DBF', date'2024-06-30', '1002', 100), ('YEA1.DBF', date'2024-06-30', '1102', 1), "
				+ "('YEA3.DBF', date'2024-06-30', '1002', 1), ('YEA1.DBF', date'2024-05-31', '1002', 1)");
		HashMap<String, Object> para = new HashMap<String, Object>();
		para.put("C_PORT_CODE", "P1");
		// This service reads the date from C_DATE, not D_DATE.
		para.put("C_DATE", "2024-06-30");
		para.put("C_KM_CODE", "1002");
		QueryRes res = service(IVBReadDataService.class).queryYeDetailKmData(para);
		List<String> found = new ArrayList<String>();
		for (Object pojo : res.getDataList()) {
			// C_PORT_CODE of each result holds the fund set. toPlainString gives 100 rather than
			// an exponent form such as 1E+2.
			found.add(((CwHd) pojo).getC_PORT_CODE() + "=" + ((CwHd) pojo).getN_PORT_MONEY2().toPlainString());
		}
		// A1 comes before A2, even though A2's row was inserted first.
		assertEquals(Arrays.asList("A1=100", "A2=50"), found);
	}
}
