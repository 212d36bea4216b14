/*
 * Drives two special conversion items of the data-convert service from md_ tables and checks what
 * they write to the target tables. Before each test, clean empties the targets and T_D_SQLCFG and
 * rebuilds six md_ tables. It also links old set A001 to port P1 for source 2.5. convert runs one
 * item for P1 over January 2024 and returns its first monitor record's detail. Each test fills md_
 * rows, converts, and compares the message and joined target rows as strings.
 */
package com.brabelor.datamig.dataconvert;

import static org.junit.Assert.assertEquals;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.dataconvert.service.IDataConvertService;
import com.brabelor.framework.api.busoperservice.RunMonitor;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

/**
 * The two special conversion items, from md_ tables as the collection leaves them: commission rules
 * and the first-in-first-out matching of fund subscriptions and redemptions.
 */
public class SpecialConvertTest extends DataMigTestSupport {

	/**
	 * Runs before every test, so each test starts from empty target tables whatever the one before
	 * left.
	 */
	@Before
	public void clean() throws Exception {
		// The constraint is dropped first, with "if exists", so a test that stopped between adding
		// and dropping FEE_BELOW_ONE cannot make later fee inserts fail.
		target("alter table T_D_AC_TRADE_SALE_FEE drop constraint if exists FEE_BELOW_ONE", "delete from T_D_SQLCFG",
				"delete from T_P_CO_TRADE_COMM", "delete from T_D_AC_TRADE_SALE", "delete from T_D_AC_TRADE_SALE_FEE", "delete from T_P_SV_SEC_BASE");
		// Each entry is a table name and its column list; dropping and recreating, rather than
		// deleting rows, keeps the columns exactly as listed here.
		for (String table : new String[] { "md_t_cssysjj (FSETCODE varchar(20), FJJDM varchar(20), SRC varchar(20))",
				"md_v_csyjlv (FSETCODE varchar(20), FZQLB varchar(50), FEE varchar(20), FSZSH varchar(5), FXWGD varchar(20),"
						+ " FJYDM varchar(20), FYJLV number(10,4), FZDYJ number(10,2), FQYDATE date, FTJLB varchar(5), FSH number(1), SRC varchar(20))",
				"md_csgddm (FGDDM varchar(20), FSETCODE varchar(20), FSZSH varchar(5), SRC varchar(20))",
				"md_lvarlist (FVARNAME varchar(100), FVARVALUE varchar(20), FSH number(1), SRC varchar(20))",
				"md_xwfeiysz (FSETCODE number(5), FXWDM varchar(20), FSZSH varchar(5), FZQLB varchar(50), SRC varchar(20),"
						+ " FFYNAME varchar(50), FFYVAL number(10,4))",
				"md_jjywxx (C_FSET varchar(5), FJJDM varchar(20), FYWLB varchar(20), SRC varchar(20), FDATE date, FSL number(20,4),"
						+ " FLXSR number(20,4), FJE number(20,4), FTZBZ varchar(5), FHFYH varchar(20), FSH number(1), FZZR varchar(20),"
						+ " FCHK varchar(20), FFY number(20,4))" }) {
			// The name is the text before the first space, e.g. "md_csgddm (FGDDM varchar(20),
			// ...)" gives "md_csgddm".
			String name = table.substring(0, table.indexOf(' '));
			target("drop table if exists " + name, "create table " + table);
		}
		// md_km_map is only created when absent and is not emptied. md_t_cssysjj maps set A001 to
		// port P1, the port convert always passes.
		target("create table if not exists md_km_map (C_CA_CODE varchar(20), FJJDM varchar(20), SRC varchar(20), FSET varchar(5),"
				+ " FACCTCODE varchar(20))",
				"insert into md_t_cssysjj values ('A001', 'P1', '2.5')",
				"insert into T_D_SQLCFG (C_IDEN, C_SYS_CLS, C_INFO_CLS, C_INFO_DESC, C_EXE_NO, C_SQL) values ('1', '估值V2.5', '组合类', '证券信息', '1', ' ')");
	}

	private static String convert(String item) throws Exception {
		HashMap<String, Object> hmData = DataConvertTest.run(item, "P1", "2024-01-01", "2024-01-31");
		service(IDataConvertService.class).doBusOper(hmData);
		// The record is read by the C_OPER_CODE carried in the parameter map, and only its first
		// record's detail is returned.
		return RunMonitor.getInstance().getRecords((String) hmData.get("C_OPER_CODE")).get(0).getC_Mes_Detail();
	}

	/** Job 3: a seat's rate of a market where the port has a shareholder account becomes one rule, once. */
	@Test
	public void convertsTheCommissionRates() throws Exception {
		// Of the two rates for A001, only market S has a shareholder account (GD01), so only the
		// stock rate of seat 001001 becomes a rule. The md_lvarlist rows supply daily settlement
		// and 3 kept digits, seen below as CSF_MRJS and N_RD_COMM 3.
		target("insert into md_v_csyjlv values ('A001', '股票', 'YJ', 'S', '交易席位', '001001', 0.3, 5, DATE '2024-01-01', '0', 2, '2.5'),"
				+ " ('A001', '债券', 'YJ', 'H', '交易席位', '002002', 0.2, 0, DATE '2024-01-01', '0', 2, '2.5')",
				"insert into md_csgddm values ('GD01', 'A001', 'S', '2.5')",
				"insert into md_lvarlist values ('A001佣金每日交收', '1', 2, '2.5'), ('A001深圳佣金保留位数', '3', 2, '2.5')",
				"insert into md_xwfeiysz values (1, '001001', 'S', '股票', '2.5', '经手费', 0.01)");
		assertEquals("更新了1条数据！", convert("交易佣金"));
		// The second run adds no rule, so the count falls to 0.
		assertEquals("更新了0条数据！", convert("交易佣金"));
		// The source rate 0.3 comes out as 0.000300000000, and FQYDATE becomes D_BEGIN.
		assertEquals("[[GP, 001001, GD01, COMM_YJ_FEE, CSF_MRJS, 0.000300000000, 3, MON_VALUE, YJ, 2024-01-01]]",
				rows("select C_SEC_VAR_CODE, C_TD_CHAN_CODE, C_SH_ACC_CODE, C_DV_COMM_CAL, C_DV_COMM_SETT, N_COMM_RATE, N_RD_COMM,"
						+ " C_DV_ACC_MODE, C_FEE_CODE, to_char(D_BEGIN, 'yyyy-mm-dd') from T_P_CO_TRADE_COMM").toString());
	}

	/**
	 * Job 3 and its matching order: confirmations go to the earliest open application of the fund, a
	 * remainder to the next; what is left gets an application on the working day before; arrivals settle
	 * redemptions. A second run replaces the rows of the first.
	 */
	@Test
	public void matchesSubscriptionsFirstInFirstOut() throws Exception {
		// Three open-ended funds whose market codes 000001 to 000003 are the FJJDM values the
		// trades use.
		target("insert into T_P_SV_SEC_BASE values ('F000001', 'JJ_KFS', 'CNY', 'COTC', '000001'), ('F000002', 'JJ_KFS', 'CNY', 'COTC', '000002'),"
				+ " ('F000003', 'JJ_KFS', 'CNY', 'COTC', '000003')");
		// 000002: a confirmation split over a remaining application and the next, one left after the last;
		// a redemption settled by the first of two arrivals; 000003: a redemption without an arrival
		String[][] trades = { { "申购申请", "2024-01-02", "0", "100", "0" }, { "申购申请", "2024-01-03", "0", "50", "0" },
				{ "申购确认", "2024-01-04", "240", "120", "1.2" }, { "申购确认", "2024-01-08", "90", "45", "0" },
				{ "基金赎回", "2024-01-04", "80", "80", "0.5" }, { "赎回到帐", "2024-01-08", "0", "79.5", "0" },
				{ "申购申请", "2024-01-08", "0", "300", "0", "2" }, { "申购申请", "2024-01-09", "0", "200", "0", "2" },
				{ "申购确认", "2024-01-03", "50", "50", "0", "2" }, { "申购确认", "2024-01-10", "200", "400", "4", "2" },
				{ "申购确认", "2024-01-16", "50", "100", "0", "2" }, { "基金赎回", "2024-01-05", "40", "40", "0", "2" },
				{ "赎回到帐", "2024-01-08", "0", "50", "0", "2" }, { "赎回到帐", "2024-01-09", "0", "10", "0", "2" },
				{ "基金赎回", "2024-01-05", "30", "30", "0", "3" } };
		for (String[] t : trades) {
			// Each trade holds type, date, FSL, FJE, FFY and an optional fund digit; without the
			// sixth element the fund is 000001.
			target("insert into md_jjywxx values ('001', '00000" + (t.length > 5 ? t[5] : "1") + "', '" + t[0] + "', '2.5', DATE '" + t[1]
					+ "', " + t[2] + ", 0, " + t[3] + ", 'T', '1002', 2, 'u', 'c', " + t[4] + ")");
		}
		assertEquals("更新了17条数据！", convert("开放申赎业务先进先出"));
		// a run whose insert fails is reported and leaves the rows of the run before
		target("alter table T_D_AC_TRADE_SALE_FEE add constraint FEE_BELOW_ONE check (N_FEE_MONEY < 1) NOCHECK");
		// NOCHECK leaves existing fee rows unchecked, and this run's fee of 1.2 breaks the check.
		// Only the first five characters of the failure message are compared.
		assertEquals("转换失败,", convert("开放申赎业务先进先出").substring(0, 5));
		// The constraint is removed again so the third run can write its fee rows.
		target("alter table T_D_AC_TRADE_SALE_FEE drop constraint FEE_BELOW_ONE");
		assertEquals(17, rows("select * from T_D_AC_TRADE_SALE").size());
		assertEquals("更新了17条数据！", convert("开放申赎业务先进先出"));
		// Rows give confirmation money, amount, fee×100 and the linked application's date; null
		// means no fee row. For 000001, the 01-04 confirmation (120, 240, fee 1.2) takes all 100
		// of the 01-02 application (200, 1.00) and 20 of the 01-03 one (40, 0.20). The 01-08
		// confirmation of 45 takes the 30 left, and its remaining 15 gets an application on 01-05,
		// the working day before 01-08.
		assertEquals("[[CWSS_SGQR, 100, 200, 100, 2024-01-02], [CWSS_SGQR, 20, 40, 20, 2024-01-03],"
				+ " [CWSS_SGQR, 30, 60, null, 2024-01-03], [CWSS_SGQR, 50, 50, null, 2024-01-08], [CWSS_SGQR, 250, 125, 250, 2024-01-08],"
				+ " [CWSS_SGQR, 150, 75, 150, 2024-01-09], [CWSS_SGQR, 15, 30, null, 2024-01-05], [CWSS_SGQR, 100, 50, null, 2024-01-15]]",
				rows("select q.C_DT_CODE, cast(q.N_TD_MONEY as int), cast(q.N_TD_AMOUNT as int), cast(f.N_FEE_MONEY * 100 as int), to_char(a.D_DATE, 'yyyy-mm-dd')"
						+ " from T_D_AC_TRADE_SALE q join T_D_AC_TRADE_SALE a on q.C_IDEN_SUB = a.C_IDEN"
						+ " left join T_D_AC_TRADE_SALE_FEE f on f.C_IDEN_RELA = q.C_IDEN order by to_number(q.C_IDEN)").toString());
		// Amounts are ×10. The 80 redemption of 000001 with fee 0.5 is settled by the 79.5
		// arrival. The 40 redemption of 000002 takes the first arrival, on 01-08. 000003 has no
		// arrival, so its due is 0 and its due date stays 01-05.
		assertEquals("[[CWSS_SHQR, 800, 795, 2024-01-08, XSL_SHF, 5], [CWSS_SHQR, 400, 400, 2024-01-08, null, null], [CWSS_SHQR, 300, 0, 2024-01-05, null, null]]",
				rows("select s.C_DT_CODE, cast(s.N_TD_MONEY * 10 as int), cast(s.N_SETT_MONEY_DUE * 10 as int), to_char(s.D_SETT_DUE, 'yyyy-mm-dd'),"
						+ " f.C_FEE_CODE, cast(f.N_FEE_MONEY * 10 as int)"
						+ " from T_D_AC_TRADE_SALE s left join T_D_AC_TRADE_SALE_FEE f on f.C_IDEN_RELA = s.C_IDEN where s.C_DV_TYPE_SUB = 'CWSS_SH'"
						+ " order by s.C_SEC_CODE")
						.toString());
	}
}
