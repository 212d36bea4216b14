/*
 * Tests the check of subjects whose mapping differs between ports in one year, measured against a
 * target port chosen by its short name, and the operation that copies the target's mapping.
 * md_km_map is seeded so that exactly one port disagrees. The check lists the target's row as a
 * root with the differing row under it. After IKmMapCheckOperService copies the target's mapping,
 * the same check returns nothing.
 */
package com.brabelor.datamig.kmmapcheck;

import static org.junit.Assert.assertEquals;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.kmmapcheck.pojo.KmMapPojo;
import com.brabelor.datamig.kmmapcheck.service.IKmMapCheckOperService;
import com.brabelor.datamig.kmmapcheck.service.IKmMapCheckService;
import com.brabelor.framework.api.busoperservice.RunMonitor;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.mvc.biz.IServiceBus;
import com.brabelor.framework.api.util.JsonUtil;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * The check of subjects mapped differently across ports, and the copy of the target port's mapping.
 */
public class KmMapCheckTest extends DataMigTestSupport {

	/**
	 * TagPorts is the target's short name, which T_P_AB_PORT resolves to P001. The other keys give
	 * the ports to compare and the year. The check runs once before the copy and once after it.
	 */
	private static List<BasePojo> conflicts() {
		HashMap<String, Object> condition = new HashMap<String, Object>();
		condition.put("dataClass", "KmMapPojo");
		condition.put("TagPorts", "基金一");
		condition.put("C_PORT_CODE", "P001,P002,P003");
		condition.put("FYEAR", "2017");
		// The service is cast to IServiceBus to reach queryByCondition.
		return ((IServiceBus) service(IKmMapCheckService.class)).queryByCondition(condition, null).getDataList();
	}

	/** The target port's row is the root; other ports' differing rows hang under it (suffixed by a growing run of spaces) until the target's mapping is copied onto them. */
	@Test
	public void listsAndCopiesTheTargetMapping() throws Exception {
		// The lookup tables are reset and seeded so that the result can show names instead of
		// codes: GP becomes 股票 and CNY becomes 人民币.
		target("delete from md_km_map", "delete from T_P_AB_PORT", "delete from T_S_DAI_ITEM", "delete from T_S_DC_CURY",
				"insert into T_P_AB_PORT (C_PORT_CODE, C_PORT_NAME_ST) values ('P001', '基金一'), ('P002', '基金二')", "insert into T_S_DAI_ITEM (C_DAI_CODE, C_DAI_NAME) values ('GP', '股票')",
				"insert into T_S_DC_CURY values ('CNY', '人民币')");
		// Subject 110201 maps to 110201 for P001 and P003 but to 110202 for P002, while 100201
		// agrees everywhere. Only P002's 110201 row conflicts, even though P003 has no name row.
		String[][] rows = { { "P001", "110201", "110201" }, { "P002", "110201", "110202" }, { "P003", "110201", "110201" },
				{ "P001", "100201", "100201" }, { "P002", "100201", "100201" } };
		for (String[] r : rows) {
			target("insert into md_km_map (fjjdm, facctcode, c_km_code, c_dai_code, c_dc_code, c_dv_jd_way, fyear, src, n_detail)"
					+ " values ('" + r[0] + "', '" + r[1] + "', '" + r[2] + "', 'GP', 'CNY', 'JD_J', 2017, 'GZ25', 1)");
		}
		List<BasePojo> list = conflicts();
		assertEquals(2, list.size());
		KmMapPojo root = (KmMapPojo) list.get(0);
		KmMapPojo row = (KmMapPojo) list.get(1);
		// The root is the target's row, with DAI code, currency and JD_J already shown as names
		// (借) and with parent [root].
		assertEquals("P001 110201 [root] 股票 人民币 借", root.getfJJDM() + " " + root.getfACCTCODE() + " " + root.getfACCTCODE_P() + " "
				+ root.getC_DAI_CODE() + " " + root.getC_DC_CODE() + " " + root.getC_DV_JD_WAY());
		// The child's own subject code carries trailing spaces, so it differs from the root's key,
		// and its parent field holds the root's code 110201.
		assertEquals("P002 110201   110201 110202", row.getfJJDM() + " " + row.getfACCTCODE() + " " + row.getfACCTCODE_P() + " " + row.getC_KM_CODE());

		// The operation takes a code under which RunMonitor keeps its records, the year, the
		// target port's name, the selected child row serialised as JSON, and a begin date.
		HashMap<String, Object> oper = new HashMap<String, Object>();
		oper.put("C_OPER_CODE", "KMCHECK-1");
		oper.put("FYEAR", "2017");
		oper.put("TagPorts", "基金一");
		oper.put("KmMapPojo", JsonUtil.toString(row));
		oper.put("D_BEGIN", "2017-12-31");
		service(IKmMapCheckOperService.class).doBusOper(oper);
		List<BEN_RECORD> records = RunMonitor.getInstance().getRecords("KMCHECK-1");
		assertEquals("SUCCESS 数据更新成功", records.get(0).getC_State() + " " + records.get(0).getC_Mes());
		// Once P002 maps 110201 like P001, no conflict is left.
		assertEquals(0, conflicts().size());
	}
}
