/*
 * Gives subclasses a fresh set of old data-collection tables and new-system subjects before each
 * test, and drops the old tables after it. oldAndNewSubjects first drops the md_* tables, then
 * recreates and fills them. It also empties the mapping and subject tables, links ports to plans,
 * and loads the old accounts and new subjects from the two arrays below.
 */
package com.brabelor.datamig.kmmap;

import com.brabelor.datamig.DataMigTestSupport;

import org.junit.After;
import org.junit.Before;

/**
 * The old system's tables as data collection leaves them (funds P001-P003 on sets 001-003) and
 * the new system's subjects: plan PL1 (ports P001, P002) has 100201 as the one detail subject of
 * item YHCK and 110201/110202 as two of item GP; plan PL2 (port P003) has none.
 */
public abstract class KmMapFixture extends DataMigTestSupport {

	@Before
	public void oldAndNewSubjects() throws Exception {
		// The tables may still exist from another test with different columns, and the creates
		// would then fail, so they are dropped first.
		dropOldTables();
		// md_t_cssysjj pairs set codes 1001-1003 with the funds. md_lsetlist has only P001, for
		// 2017 with set code 1.
		target("create table md_t_cssysjj (fsetcode number(4), fjjdm varchar2(20), src varchar2(20))",
				"create table md_lsetlist (fsetid varchar2(20), fyear number(4), fsetcode number(3))",
				"create table md_lbalance (facctcode varchar2(50), fmonth number(2), fbendbal number(18,2), c_fset varchar2(200), c_year varchar2(4))",
				"create table md_laccount (facctcode varchar2(50), facctname varchar2(200), facctlevel number(3), facctparent varchar2(50),"
						+ " facctdetail number(1), facctclass varchar2(50), facctattr varchar2(100), facctattrid varchar2(50), fcurcode varchar2(20),"
						+ " fbaldc number(2), famount number(1), fcarryacc number(1), fename varchar2(200), fby varchar2(20), src varchar2(20),"
						+ " c_fset varchar2(200), c_year varchar2(4))",
				"insert into md_t_cssysjj values (1001, 'P001', 'GZ25'), (1002, 'P002', 'GZ25'), (1003, 'P003', 'GZ25')",
				"insert into md_lsetlist values ('P001', 2017, 1)",
				"delete from md_km_map", "delete from md_km_map_temp", "delete from md_km_map_djj", "delete from md_km_map_djj_temp",
				"delete from t_e_exec_plan_rela", "delete from t_f_sc_km",
				"insert into t_e_exec_plan_rela (c_plan_code, c_port_code, c_plan_type) values ('PL1', 'P001', 'AO_LEVEL'), ('PL1', 'P002', 'AO_LEVEL'), ('PL2', 'P003', 'AO_LEVEL')");
		// Each row holds set, year, account code, name and detail flag. 110201 appears three
		// times: in set 001 for 2017 and 2018, and in set 002. 1102 is the only non-detail
		// account.
		String[][] old = { { "001", "2017", "1102", "股票投资", "0" }, { "001", "2017", "100201", "银行存款", "1" },
				{ "001", "2017", "110201", "股票投资", "1" }, { "002", "2017", "110201", "股票投资", "1" },
				{ "001", "2018", "110201", "股票投资", "1" }, { "003", "2017", "100201", "银行存款", "1" } };
		for (String[] o : old) {
			// The level is derived as code length / 2 − 1: 1102 gives 1 and 100201 gives 2. The
			// parent is the first four digits, and the stored name is the name followed by the
			// code.
			target("insert into md_laccount (facctcode, facctname, facctlevel, facctparent, facctdetail, facctclass, facctattr,"
					+ " fcurcode, fbaldc, famount, fcarryacc, fby, src, c_fset, c_year) values ('" + o[2] + "', '" + o[3] + o[2]
					+ "', " + (o[2].length() / 2 - 1) + ", '" + o[2].substring(0, 4) + "', " + o[4] + ", '资产类', '" + o[3]
					+ "', 'CNY', 1, 0, 0, 'C', 'GZ25', '" + o[0] + "', '" + o[1] + "')");
		}
		// Each row holds the new subject code, name, detail flag (1 = detail) and accounting item.
		String[][] km = { { "1002", "银行存款", "0", "YHCK" }, { "100201", "活期存款", "1", "YHCK" }, { "1102", "交易性金融资产", "0", "GP" },
				{ "110201", "股票成本", "1", "GP" }, { "110202", "股票估值增值", "1", "GP" } };
		for (String[] k : km) {
			// All subjects belong to plan PL1, and each has the identity K plus its code. The
			// parent is the first four digits, so the four-digit subjects are their own parents.
			// The unused columns are filled with single spaces.
			target("insert into t_f_sc_km (c_iden, c_plan_code, c_km_code, c_km_name, c_km_code_p, n_detail, c_dai_code, c_dv_km_cls,"
					+ " c_dv_jd_way, c_dc_code, n_check_state, n_state, c_net_code, c_dt_code, c_sec_var_code, c_dv_fee_type, c_ds_code,"
					+ " c_dv_invest_cls) values ('K" + k[0] + "', 'PL1', '" + k[0] + "', '" + k[1] + "', '" + k[0].substring(0, 4)
					+ "', " + k[2] + ", '" + k[3] + "', 'ZC', 'JD_J', 'CNY', 1, 1, ' ', ' ', ' ', ' ', ' ', ' ')");
		}
	}

	/** Data collection creates these in real runs; other tests may create them with other columns. */
	@After
	public void dropOldTables() throws Exception {
		// "if exists" keeps this from failing when it runs before the tables have been created, as
		// it does at the start of oldAndNewSubjects.
		target("drop table if exists md_laccount", "drop table if exists md_t_cssysjj", "drop table if exists md_lsetlist",
				"drop table if exists md_lbalance");
	}
}
