package com.brabelor.datamig.financialcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.financialcheck.service.IVBCheckService;
import com.brabelor.framework.api.busoperservice.RunMonitor;
import com.brabelor.framework.api.common.co.BEN_RECORD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Old vs new reconciliation (IVBCheckService.doBusOper), one check a test: the new system's tables
 * and the imported old reports are filled by the test, agreeing, then differing. Port F1 is its own
 * asset code, as the checks' SQL joins the old report's code with the port code.
 */
public class VBCheckServiceTest extends DataMigTestSupport {

	private static final String DAY = "date'2024-06-28'";

	private static final String[] TABLES = { "T_D_OD_GZ", "T_R_FR_ASTSTAT", "T_O_OD_ASTSTAT", "md_km_map", "T_D_OD_YE", "T_F_BM_BAL",
			"T_D_AI_STOCK", "T_O_OD_STOCK", "T_S_DAI_ITEM", "T_D_OD_PZ", "T_D_AI_ACT_VAL", "T_O_OD_VAL", "T_D_OD_HZJKQS",
			"T_D_AC_TRADE_IVT", "T_D_AC_TRADE_IVT_FEE", "T_D_YE_CHECK", "T_D_KM_IGNORE", "T_P_SV_SEC_BASE", "T_R_FR_VAT_ZR",
			"T_R_FR_VAT_DK", "T_D_OD_YGZ_GZZZ_MX", "T_D_OD_YGZ_LXSR_MX", "T_D_OD_YGZ_CJSR_MX", "T_D_OD_YGZ_LSGZYE" };

	private static int run;

	private BEN_RECORD last;

	@Before
	public void clean() throws Exception {
		for (String table : TABLES) {
			target("delete from " + table);
		}
		target("delete from T_P_AB_PORT", "insert into T_P_AB_PORT (C_PORT_CODE, C_ASS_CODE, C_PORT_NAME) values ('F1', 'F1', '基金一')",
				"insert into md_km_map (FYEAR, FJJDM, FACCTCODE, C_KM_CODE, C_PLAN_CODE, C_DAI_CODE) values "
						+ "(2024, 'F1', '1002', '1002.01', 'P1', 'CK'), (2024, 'F1', '11020101600000', '1102.01.600000', 'P1', 'GP')");
	}

	/** Runs the checks for F1 on 2024-06-28 and gives the state and message the last record ends with. */
	private String check(String link, String... flags) {
		HashMap<String, Object> para = new HashMap<String, Object>();
		para.put("C_PORT_CODE", "F1");
		para.put("D_DATE", "2024-06-28");
		para.put("dbMARK", link);
		para.put("isMapExe", "False");
		para.put("C_OPER_CODE", "FCCHK" + (++run));
		for (String flag : flags) {
			para.put(flag, "1");
		}
		service(IVBCheckService.class).doBusOper(para);
		List<BEN_RECORD> records = RunMonitor.getInstance().getRecords("FCCHK" + run);
		last = records.get(records.size() - 1);
		return last.getC_State() + ":" + last.getC_Mes();
	}

	private static final String AGREE = "SUCCESS:核对一致";

	private static final String DIFFER = "FAIL:核对存在差异";

	/** A V2.5 check agrees on the test's data, and differs once the change is made. */
	private void agreesThenDiffers(String flag, String change) throws Exception {
		assertEquals(AGREE, check("2.5", flag));
		target(change);
		assertEquals(DIFFER, check("2.5", flag));
	}

	/** The valuation table: detail subjects through the subject map, totals through itemMap.xml. */
	@Test
	public void valuationTable() throws Exception {
		target("insert into T_D_OD_GZ (C_PATH, C_CFG_CODE, C_USER, D_DATE, FFDATE, A0, A1, A3, N_AMOUNT, N_ORIT_COST, N_ORIT_MV, A11) values "
				+ "('GZF1.DBF', 'GZB', 'sysdbo', " + DAY + ", " + DAY + ", '11020101600000', '浦发银行', '1', '100', '1000', '1200', ' '), "
				+ "('GZF1.DBF', 'GZB', 'sysdbo', " + DAY + ", " + DAY + ", '701基金资产净值：', 'HJ', '0', '', '5000', '5000', '1')",
				"insert into T_R_FR_ASTSTAT (C_PORT_CODE, D_ASTSTAT, C_NAV_TYPE, C_KEY_CODE, C_KEY_NAME, C_KM_CODE, C_KM_NAME, N_WAY, "
						+ "N_AMOUNT, N_PORT_COST, N_PORT_MV) values ('F1', " + DAY + ", 'SEC', '1102.01.600000', '浦发银行', "
						+ "'1102.01.600000', '浦发银行', 1, 100, 1000, 1200), ('F1', " + DAY + ", 'TOTAL', 'ZCJZ', '资产净值', 'ZCJZ', "
						+ "'资产净值', 1, 0, 5000, 5000)");
		agreesThenDiffers("ckGZB", "update T_R_FR_ASTSTAT set N_PORT_MV = 5100 where C_KEY_CODE = 'ZCJZ'");
		// the net asset value's row is the one that differs
		assertTrue(last.getC_Mes_Detail().matches("(?s).*\\{(?=[^{}]*\"c_KM_CODE\":\"ZCJZ\")(?=[^{}]*\"diff\":1[,}])[^{}]*}.*"));
		assertEquals(1, last.getC_Mes_Detail().split("\"diff\":1").length - 1);
		// an old sheet without total rows
		target("delete from T_D_OD_GZ where A1 = 'HJ'");
		assertEquals("WARN:未找到符合条件的核对数据", check("2.5", "ckGZB"));
		// the next selected check still runs
		balances();
		assertEquals(AGREE, check("2.5", "ckGZB", "ckYEB"));
	}

	/** A V4.5 link reads the old system's own valuation, stock and voucher rows by port code. */
	@Test
	public void v45Reports() throws Exception {
		String gz = " (C_PORT_CODE, D_ASTSTAT, C_NAV_TYPE, C_KEY_CODE, C_KEY_NAME, C_KM_CODE, C_KM_NAME, N_AMOUNT, N_PORT_COST, N_PORT_MV, "
				+ "N_PORT_IV) values ('F1', " + DAY + ", 'SEC', '1102', '股票', '1102.01', '股票', 100, 1000, 1200, 200)";
		String stock = " (C_PORT_CODE, D_STOCK, C_KM_CODE, C_KM_NAME, N_AMOUNT, N_ORIG_MONEY, N_PORT_MONEY) values ('F1', " + DAY
				+ ", '1002.01', '活期', 0, 300, 300)";
		String val = " (C_PORT_CODE, D_TRADE, C_KM_CODE, C_KM_NAME, N_WAY, N_AMOUNT, N_ORIG_MONEY, C_DESC, C_DT_CODE) values ('F1', " + DAY
				+ ", '1002.01', '活期', 1, 0, 50, '申购', 'PT')";
		target("insert into T_R_FR_ASTSTAT" + gz, "insert into T_O_OD_ASTSTAT" + gz, "insert into T_D_AI_STOCK" + stock,
				"insert into T_O_OD_STOCK" + stock, "insert into T_D_AI_ACT_VAL" + val, "insert into T_O_OD_VAL" + val);
		assertEquals(AGREE, check("4.5", "ckGZB"));
		assertEquals(AGREE, check("4.5", "ckYEB"));
		assertEquals(AGREE, check("4.5", "ckPZB"));
		target("update T_O_OD_ASTSTAT set N_PORT_IV = 210", "update T_O_OD_STOCK set N_PORT_MONEY = 310",
				"update T_O_OD_VAL set N_ORIG_MONEY = 60");
		assertEquals(DIFFER, check("4.5", "ckGZB"));
		assertEquals(DIFFER, check("4.5", "ckYEB"));
		assertEquals(DIFFER, check("4.5", "ckPZB"));
	}

	private void balances() throws Exception {
		target("insert into T_D_OD_YE (C_PATH, C_CFG_CODE, D_DATE, FACCTCODE, FACCTNAME, FISDETAIL, FAENDBAL, FENDBAL, FBENDBAL, FBDEBIT, "
				+ "FBCREDIT) values ('YEF1.DBF', 'YE', " + DAY + ", '1002', '银行存款', 1, 0, 500, 500, 0, 0)",
				"insert into T_F_BM_BAL (C_PORT_CODE, D_BAL, C_YEAR, C_KM_CODE, C_KM_NAME, C_DV_KM_CLS, N_DETAIL, N_WAY, N_A_BAL, N_M_BAL, "
						+ "N_PM_BAL, N_PM_DEB, N_PM_CRE) values ('F1', " + DAY + ", '2024', '1002.01', '活期', 'KC_ZC', 1, 1, 0, 500, 500, 0, 0)");
	}

	@Test
	public void balanceTable() throws Exception {
		balances();
		agreesThenDiffers("ckYEB", "update T_F_BM_BAL set N_M_BAL = 600, N_PM_BAL = 600");
		// an old ledger row without a balance row keeps its figures
		target("insert into T_D_OD_YE (C_PATH, C_CFG_CODE, D_DATE, FACCTCODE, FACCTNAME, FISDETAIL, FAENDBAL, FENDBAL, FBENDBAL, FBDEBIT, "
				+ "FBCREDIT) values ('YEF1.DBF', 'YE', " + DAY + ", '11020101600000', '浦发银行', 1, 100, 1200, 1200, 0, 0)");
		assertEquals(DIFFER, check("2.5", "ckYEB"));
		assertTrue(last.getC_Mes_Detail().matches("(?s).*\\{(?=[^{}]*\"c_KM_CODE2\":\"11020101600000\")(?=[^{}]*\"n_PORT_MONEY2\":1.2E\\+3[,}])[^{}]*}.*"));
		target("delete from T_D_OD_YE where FACCTCODE = '11020101600000'");
		// a subject pair ignored for the port and year is left out
		target("insert into T_D_KM_IGNORE values ('F1', '2024', '1002.01', '1002')");
		assertEquals("WARN:当日无数据", check("2.5", "ckYEB"));
	}

	/** Historical balances: class totals compared, the day's result kept in T_D_YE_CHECK in place of the last. */
	@Test
	public void historicalBalances() throws Exception {
		balances();
		assertEquals("SUCCESS:核对无异常", check("2.5", "ckLSYEB"));
		target("update T_F_BM_BAL set N_PM_BAL = 600");
		assertEquals(DIFFER, check("2.5", "ckLSYEB"));
		assertEquals("[[F1, 500, 600, 100]]", rows("select C_PORT_CODE, cast(N_YZCHJ as int), cast(N_ZCHJ as int), cast(N_CZCHJ as int) "
				+ "from T_D_YE_CHECK where D_TRADE = " + DAY).toString());
	}

	/** Opening balances: the year's stock (YYYY00) against the old 'QC' + port rows, signed by the accounting item. */
	@Test
	public void openingBalances() throws Exception {
		target("insert into T_S_DAI_ITEM (C_DAI_CODE, N_FUND_WAY) values ('CK', 1)",
				"insert into T_D_OD_YE (C_PATH, C_CFG_CODE, D_DATE, FACCTCODE, FACCTNAME, FISDETAIL, FAENDBAL, FENDBAL, FBENDBAL) values "
						+ "('QCF1.DBF', 'QCS', " + DAY + ", '1002', '银行存款', 1, 0, 300, 300)",
				"insert into T_D_AI_STOCK (C_PORT_CODE, D_STOCK, C_YEAR_MONTH, C_KM_CODE, C_KM_NAME, N_AMOUNT, N_ORIG_MONEY, N_PORT_MONEY) "
						+ "values ('F1', " + DAY + ", '202400', '1002.01', '活期', 0, 300, 300)");
		agreesThenDiffers("ckQCS", "update T_D_AI_STOCK set N_PORT_MONEY = 400");
	}

	/** Vouchers: quantities, debits and credits of the day summed per mapped subject (the old voucher's year is read from its DD-MON-YY date). */
	@Test
	public void vouchers() throws Exception {
		target("insert into T_D_OD_PZ (C_PATH, C_USER, D_DATE, FDATE, FKMH, FJD, FSL, FBAL, FBBAL) values ('PZF1.DBF', 'sysdbo', " + DAY
				+ ", '28-JUN-24', '1002', 'J', 3, 20, 20), ('PZF1.DBF', 'sysdbo', " + DAY + ", '28-JUN-24', '1002', 'J', 2, 30, 30)",
				"insert into T_D_AI_ACT_VAL (C_PORT_CODE, D_TRADE, C_KM_CODE, C_KM_NAME, N_WAY, N_AMOUNT, N_ORIG_MONEY) values ('F1', " + DAY
						+ ", '1002.01', '活期', 1, 5, 50)");
		agreesThenDiffers("ckPZB", "update T_D_AI_ACT_VAL set N_ORIG_MONEY = 60");
	}

	/** Clearing: the day's trades and their fees against the old summary interface rows. */
	@Test
	public void clearing() throws Exception {
		target("insert into T_D_OD_HZJKQS (C_PATH, FDATE, A0, A1, A2, A3, A4, A5, A6, A7, A8, A9, A10, A11, A12, A15) values ('QSF1.DBF', "
				+ DAY + ", '600000', 'XSHG', 'PT', 'B', 'PT', 100, 1000, 1, 0.1, 0, 0, 0.02, 0, '001')",
				"insert into T_D_AC_TRADE_IVT (C_IDEN, C_PORT_CODE, D_DATE, D_TRADE, C_SEC_CODE, C_MKT_CODE, C_DT_CODE, C_DV_TYPE_SUB, "
						+ "C_DTA_CODE, C_TD_CHAN_CODE, N_TD_AMOUNT, N_TD_MONEY) values ('T1', 'F1', " + DAY + ", " + DAY + ", '600000 CG', "
						+ "'XSHG', 'PT', 'B', 'PT', '001', 100, 1000)",
				"insert into T_D_AC_TRADE_IVT_FEE (C_IDEN_RELA, C_FEE_CODE, N_FEE_MONEY) values ('T1', 'YFL_YJ', 1), ('T1', 'ZQL_JSOF', 0.1), "
						+ "('T1', 'ZQL_YHS', 0), ('T1', 'ZQL_ZGF', 0), ('T1', 'ZQL_GHF', 0.02), ('T1', 'ZQL_FXJ', 0)");
		agreesThenDiffers("ckHZJKQSB", "update T_D_AC_TRADE_IVT_FEE set N_FEE_MONEY = 0.2 where C_FEE_CODE = 'ZQL_JSOF'");
	}

	/** A VAT ledger's row of a share (600000 on XSHG) on both sides; the old row's security is found through T_P_SV_SEC_BASE. */
	private void vat(String table, String ledger, String type, String fee, String tax, String amounts) throws Exception {
		target("create table if not exists md_lsetlist (FYEAR NUMBER, FSETID VARCHAR2(50), FSETCODE NUMBER, FSETNAME VARCHAR2(200))",
				"create table if not exists md_cszqxx (FZQDM VARCHAR2(50), FSCDM VARCHAR2(50))",
				"insert into T_P_SV_SEC_BASE (C_SEC_CODE, C_SEC_VAR_CODE, C_MKT_CODE, C_SEC_MKT_CODE) values ('600000 CG', 'GP_GP', 'XSHG', '600000')",
				"insert into " + table + " (C_PORT_CODE, D_BOOK_DATE, C_SEC_CODE, C_SEC_VAR_CODE, C_MKT_CODE, C_DV_INVEST_CLS, C_DV_ISSUE_MODE, "
						+ "C_FEE_CODE, C_TAX_TYPE, " + amounts + ") values ('F1', " + DAY + ", '600000 CG', 'GP_GP', 'XSHG', 'IC_TD', 'SS', '" + fee
						+ "', '" + tax + "', 100, 100)",
				"insert into T_D_OD_YGZ_" + ledger + "_MX (C_PATH, FDATE, FTYPE, FZQDM, FZQPZ, FSZSH, FTZBZ, FTSFL, FKMXZ, FJZFS, FJZYE) values ('"
						+ ledger + "F1.DBF', " + DAY + ", '" + type + "', '600000', 'GP', 'H', 'J', 'PT', '股票', 100, 100)");
	}

	@Test
	public void vatEstimates() throws Exception {
		vat("T_R_FR_VAT_ZR", "GZZZ", "2", "ZZS_XX_GZ", "XXS_ZG", "N_BASE, N_BASE_BAL");
		agreesThenDiffers("ckYGZ_GZZZ", "update T_R_FR_VAT_ZR set N_BASE = 90");
	}

	@Test
	public void vatLoanInterest() throws Exception {
		vat("T_R_FR_VAT_DK", "LXSR", "1", "ZZS_XX_LX", "XXS_QD", "N_INTEREST, N_INTEREST_BAL");
		agreesThenDiffers("ckYGZ_LXSR_MX", "update T_R_FR_VAT_DK set N_INTEREST_BAL = 90");
	}

	@Test
	public void vatTransfers() throws Exception {
		vat("T_R_FR_VAT_ZR", "CJSR", "1", "ZZS_XX_ZR", "XXS_ZR", "N_BASE, N_BASE_BAL");
		// the transfer ledger keeps its own fee, tax, investment class and issue mode
		target("update T_D_OD_YGZ_CJSR_MX set C_FEE_CODE = 'ZZS_XX_ZR', C_TAX_TYPE = 'XXS_ZR', C_DV_INVEST_CLS = 'IC_TD', C_DV_ISSUE_MODE = 'SS'");
		agreesThenDiffers("ckYGZ_CJSR_MX", "update T_D_OD_YGZ_CJSR_MX set FJZYE = 90");
		// a bond of exchange flag G is found on the Shanghai market
		target("update T_D_OD_YGZ_CJSR_MX set FJZYE = 100, FZQPZ = 'ZQ', FSZSH = 'G'", "update T_P_SV_SEC_BASE set C_SEC_VAR_CODE = 'ZQ_GZ'",
				"update T_R_FR_VAT_ZR set C_SEC_VAR_CODE = 'ZQ_GZ'", "delete from md_cszqxx", "insert into md_cszqxx values ('600000', '600000')");
		assertEquals(AGREE, check("2.5", "ckYGZ_CJSR_MX"));
	}

	/** A side without the day's data ends the check with a warning naming it; no data source chosen, with a warning too. */
	@Test
	public void warnsWithoutData() throws Exception {
		balances();
		target("delete from T_D_OD_YE");
		assertEquals("WARN:原系统[2024-06-28]日无余额表数据。", check("2.5", "ckYEB"));
		assertEquals("WARN:现系统[2024-06-28]日无估值表数据，原系统[2024-06-28]日无估值表数据。", check("2.5", "ckGZB"));
		List<String> states = new ArrayList<String>();
		for (String flag : new String[] { "ckQCS", "ckPZB", "ckHZJKQSB", "ckYGZ_GZZZ" }) {
			states.add(check("2.5", flag).substring(0, 4));
		}
		assertEquals("[WARN, WARN, WARN, WARN]", states.toString());
		assertEquals("WARN:请选择数据源", check(null, "ckGZB"));
	}
}
