/*
 * Tests the subject-table transfer service as the platform hands it out: reads go to old-system
 * tables on link 2.5, and writes go to target tables. fill() rebuilds lsetlist with three set rows
 * (F1 2024 as set 1, F1 2023 as set 7, A9 2024 as set 9) and the ledger a2024001laccount with
 * subject 1002 and its child 100201. It then clears the target tables and adds ports F1 (built
 * 2023-03-01) and F2, plan P1 tied to F1 for 2024, and two plan subjects, of which only K1 has
 * N_CHECK_STATE 1. grab() looks up F1's 2024 sets and copies the old subjects into T_D_OD_KM, and
 * the mapping tests need that done first.
 */
package com.brabelor.datamig.financialcheck;

import static org.junit.Assert.assertEquals;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.financialcheck.pojo.CwHd;
import com.brabelor.datamig.financialcheck.pojo.FSetInfo;
import com.brabelor.datamig.financialcheck.pojo.LsyebHd;
import com.brabelor.datamig.financialcheck.pojo.NewKmb;
import com.brabelor.datamig.financialcheck.pojo.OldKmb;
import com.brabelor.datamig.financialcheck.service.IKmbTransferService;
import com.brabelor.datamig.financialcheck.service.imp.KmbTransferService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The subject-table transfer (IKmbTransferService) as the platform creates it: its old-system
 * operations read the default old database (link 2.5), filled by the test.
 */
public class KmbTransferServiceTest extends DataMigTestSupport {

	/**
	 * A new instance is fetched in fill() before each test.
	 */
	private IKmbTransferService service;

	@Before
	public void fill() throws Exception {
		source("drop table if exists lsetlist", "create table lsetlist (FYEAR NUMBER, FSETID VARCHAR2(20), FSETCODE NUMBER)",
				"insert into lsetlist values (2024, 'F1', 1), (2023, 'F1', 7), (2024, 'A9', 9)",
				"drop table if exists a2024001laccount", "create table a2024001laccount (FACCTCODE VARCHAR2(20), FACCTNAME VARCHAR2(50), "
						+ "FACCTLEVEL NUMBER, FACCTPARENT VARCHAR2(20), FACCTDETAIL NUMBER, FACCTCLASS VARCHAR2(20), FACCTATTR VARCHAR2(20), "
						+ "FACCTATTRID VARCHAR2(20), FCURCODE VARCHAR2(20), FBALDC NUMBER, FAMOUNT NUMBER, FCARRYACC NUMBER, FENAME VARCHAR2(50))",
				"insert into a2024001laccount values ('1002', '银行存款', 1, '', 0, '资产', '', '', 'RMB', 1, 0, 0, 'Bank'), "
						+ "('100201', '活期', 2, '1002', 1, '资产', '', '', 'RMB', 1, 0, 0, 'Current')");
		// F2's build date falls before 2024, and ignoresSubjects shows it also receives a 2024
		// ignore row.
		target("delete from T_D_OD_KM", "delete from md_km_map", "delete from T_F_SC_KM", "delete from T_E_EXEC_PLAN_RELA",
				"delete from T_D_KM_IGNORE", "delete from T_TRANS_KM", "delete from T_P_AB_PORT",
				"insert into T_P_AB_PORT (C_PORT_CODE, D_BUILD) values ('F1', date'2023-03-01'), ('F2', date'2023-01-01')",
				"insert into T_E_EXEC_PLAN_RELA values ('P1', 'F1', 'AO_LEVEL', date'2024-01-01', date'2024-12-31')",
				"insert into T_F_SC_KM (C_IDEN, C_PLAN_CODE, C_KM_CODE, C_KM_NAME, C_KM_CODE_P, N_CHECK_STATE, N_DETAIL, C_DAI_CODE) values "
						+ "('K1', 'P1', '1002.01', '活期存款', '1002', 1, 1, 'CK'), ('K2', 'P1', '1002.02', '未审核', '1002', 0, 1, 'CK')");
		service = service(IKmbTransferService.class);
	}

	private List<FSetInfo> grab() {
		List<FSetInfo> sets = service.checkKMBByPortCode("F1", 2024);
		// The sets found for the port and year are passed back in, together with the old-system
		// version and a business date.
		service.grabOldKMData("F1", 2024, sets, "V2.5", "2024-06-28");
		return sets;
	}

	private static List<String> codes(List<OldKmb> list) {
		List<String> codes = new ArrayList<String>();
		for (OldKmb kmb : list) {
			// Gives "code=mapped code", where the mapped code is null for a subject that has no
			// mapping.
			codes.add(kmb.getfAcctCode() + "=" + kmb.getMappedfAcctCode());
		}
		return codes;
	}

	/** The fund sets of a port and year in lsetlist; a QDII port's set through its asset group's portfolio table. */
	@Test
	public void findsFundSets() throws Exception {
		FSetInfo set = service.checkKMBByPortCode("F1", 2024).get(0);
		// Only the 2024 row of F1 is returned. The 2023 row (set 7) is not.
		assertEquals("F1/2024/1", set.getfSetId() + "/" + set.getfYear() + "/" + set.getfSetCode());
		source("drop table if exists tb_sys_assetgroup", "create table tb_sys_assetgroup (FASSETGROUPCODE VARCHAR2(20))",
				"insert into tb_sys_assetgroup values ('001')", "drop table if exists tb_001_para_portfolio",
				"create table tb_001_para_portfolio (FASSETCODE VARCHAR2(20), FPORTCODE VARCHAR2(20))",
				"insert into tb_001_para_portfolio values ('A9', 'Q1')");
		// Q1 is reached through asset group 001's portfolio table, which links it to set id A9 and
		// set code 9. The result reports the port Q1 as its set id.
		set = service.checkQDIIKMBByPortCode("Q1", 2024).get(0);
		assertEquals("Q1/2024/9", set.getfSetId() + "/" + set.getfYear() + "/" + set.getfSetCode());
	}

	/** The old subject table replaces the port's year in t_d_od_km; a V4.0 port's map is rebuilt from T_TRANS_KM. */
	@Test
	public void grabsOldSubjects() throws Exception {
		target("insert into T_D_OD_KM (C_IDEN, FYEAR, FSETID, FACCTCODE) values ('X', 2024, 'F1', 'STALE'), ('Y', 2023, 'F1', 'KEPT')");
		List<FSetInfo> sets = grab();
		// The stale 2024 row is replaced by the two ledger subjects, with FBY taking the English
		// names, while the 2023 row is kept.
		assertEquals("[[2023, KEPT, null], [2024, 1002, Bank], [2024, 100201, Current]]", rows("select FYEAR, FACCTCODE, FBY from T_D_OD_KM "
				+ "order by FYEAR, FACCTCODE").toString());
		target("insert into T_TRANS_KM (N_SET_CODE, FACCTCODE, FPARENTCODE, N_DETAIL, C_KM_CODE, C_KM_NAME) values (1, '100201', '1002', 1, "
				+ "'1002.01', '活期存款')", "insert into md_km_map (FYEAR, FJJDM, FACCTCODE) values (2024, 'F1', 'OLD')");
		// With V4.0, F1's 2024 map row OLD is replaced by the T_TRANS_KM row of set code 1. The
		// plan code P1 comes from the plan relation.
		service.grabOldKMData("F1", 2024, sets, "V4.0", "2024-06-28");
		assertEquals("[[2024, 1, F1, 100201, P1, 1002.01]]", rows("select FYEAR, FSET, FJJDM, FACCTCODE, C_PLAN_CODE, C_KM_CODE from md_km_map")
				.toString());
	}

	/** New subjects of the port's plans; a mapping saved for one subject, widened to all years, then deleted. */
	@Test
	public void mapsOldSubjects() throws Exception {
		grab();
		// A 2023 copy of 100201 under set 7 gives the all-years mapping something to reach.
		target("insert into T_D_OD_KM (C_IDEN, FYEAR, FSETID, FSETCODE, FACCTCODE) values ('Y', 2023, 'F1', 7, '100201')");
		List<NewKmb> newKmbs = service.getNewKmbByPlanCodes("F1");
		// K2 is absent; its N_CHECK_STATE is 0.
		assertEquals(1, newKmbs.size());
		assertEquals("K1 1002.01", newKmbs.get(0).getId() + " " + newKmbs.get(0).getC_KM_CODE());
		List<OldKmb> old = service.getUnMappedOldKmb("2024", "F1");
		assertEquals("[1002=null, 100201=null]", codes(old).toString());
		// With these flags, 100201 is mapped in both 2023 (set 7) and 2024 (set 1), taking its
		// name and DAI code from K1.
		assertEquals("", service.saveMappingKmb(old.subList(1, 2), newKmbs.get(0), "false", "true"));
		assertEquals("[[2023, 7, 活期存款, CK], [2024, 1, 活期存款, CK]]", rows("select FYEAR, FSET, C_KM_NAME, C_DAI_CODE from md_km_map "
				+ "where FJJDM = 'F1' and FACCTCODE = '100201' order by FYEAR").toString());
		assertEquals("[1002=null, 100201=1002.01]", codes(service.getUnMappedOldKmb("2024", "F1")).toString());
		// These flags remove only the 2024 mapping and return "1". The 2023 row stays.
		assertEquals("1", service.delMappedKmb(old.subList(1, 2), newKmbs.get(0), "false", "false"));
		assertEquals("[[2023]]", rows("select FYEAR from md_km_map").toString());
	}

	/** Subject pairs to ignore: for the port and year, or for each year since the port was built; removed for the year. */
	@Test
	public void ignoresSubjects() throws Exception {
		CwHd pair = new CwHd();
		pair.setC_KM_CODE("1002.01");
		pair.setC_KM_CODE2("100201");
		// With the first flag true, every port, F1 and F2, gets a 2024 row.
		assertEquals("1", service.addKmIgnoreRelation("2024", "F1", Arrays.asList(pair), "true", "false"));
		assertEquals("[[F1, 2024], [F2, 2024]]", rows("select C_PORT_CODE, C_YEAR from T_D_KM_IGNORE order by 1").toString());
		target("delete from T_D_KM_IGNORE");
		// With the second flag true, F1 gets one row for each year from its build year 2023
		// onward. The query keeps the years up to 2024.
		assertEquals("1", service.addKmIgnoreRelation("2024", "F1", Arrays.asList(pair), "false", "true"));
		assertEquals("[[2023], [2024]]", rows("select C_YEAR from T_D_KM_IGNORE where C_YEAR <= '2024' order by 1").toString());
		CwHd found = ((KmbTransferService) service).achieveKmIgnoreRelation("2024", "F1").get(0);
		assertEquals("1002.01/100201", found.getC_KM_CODE() + "/" + found.getC_KM_CODE2());
		// Removing for 2024 only leaves the 2023 row.
		assertEquals("0", service.removeKmIgnoreRelation("2024", "F1", "false", "false"));
		assertEquals("[[2023]]", rows("select C_YEAR from T_D_KM_IGNORE where C_YEAR <= '2024' order by 1").toString());
	}

	/** The historical balance check's results of a period, per port. */
	@Test
	public void listsHistoricalBalanceResults() throws Exception {
		target("delete from T_D_YE_CHECK", "insert into T_D_YE_CHECK (IDEN, C_PORT_CODE, D_TRADE, N_ZCHJ, N_YZCHJ, N_CZCHJ) values "
				+ "(1, 'F1', date'2024-06-28', 10, 8, 2), (2, 'F1', date'2024-07-01', 1, 1, 0), (3, 'F2', date'2024-06-28', 1, 1, 0)");
		// Only row 1 is both in June and for F1. Its N_ZCHJ, N_YZCHJ and N_CZCHJ come back as 10,
		// 8 and 2.
		List<LsyebHd> found = ((KmbTransferService) service).getYeCheckInfo(Arrays.asList("F1"), "2024-06-01", "2024-06-30");
		assertEquals(1, found.size());
		assertEquals("F1 2024-06-28 10 8 2", found.get(0).getPort() + " " + found.get(0).getDate() + " " + found.get(0).getXzc().toPlainString()
				+ " " + found.get(0).getYzc() + " " + found.get(0).getZzc());
	}
}
