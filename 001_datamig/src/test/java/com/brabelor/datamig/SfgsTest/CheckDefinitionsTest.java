/*
 * The test clears T_D_CK_SJJY and seeds one OLD row, then loads the definitions with
 * ISfgsTestService.iniConvert. After that it reads them three ways: through IDataCheckService, as
 * the tree, and through the service's own list. The tree's third entry is edited, read back, then
 * deleted. The counts expected after the load (3, then 2 after one delete) are those of the
 * script's rows alone.
 */
package com.brabelor.datamig.SfgsTest;

import static org.junit.Assert.assertEquals;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.SfgsTest.pojo.SFGSPojo;
import com.brabelor.datamig.SfgsTest.service.ISfgsTestService;
import com.brabelor.datamig.datacheck.pojo.DataCheckPojo;
import com.brabelor.datamig.datacheck.service.IDataCheckService;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.mvc.biz.IServiceBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * The check definitions (T_D_CK_SJJY): loaded from the file store's sfgstest script, listed by both
 * services, shown as a tree, edited and deleted by check code.
 */
public class CheckDefinitionsTest extends DataMigTestSupport {

	private static HashMap<String, Object> dataClass(String id) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("dataClass", id);
		return map;
	}

	@Test
	public void loadsListsEditsAndDeletesTheDefinitions() throws Exception {
		target("delete from T_D_CK_SJJY", "insert into T_D_CK_SJJY (C_IDEN, C_CK_CODE) values ('OLD', 'OLD')");
		ISfgsTestService service = service(ISfgsTestService.class);
		// iniConvert returns its count as a string.
		assertEquals("3", service.iniConvert());

		List<String> checks = new ArrayList<String>();
		// Each check is reduced to parent name, name and whether its sentence starts with "select
		// ". This pins both the order and the fact that the first check's sentence is not a plain
		// select.
		for (BasePojo pojo : ((IServiceBus) service(IDataCheckService.class)).queryByCondition(dataClass("DataCheck"), null).getDataList()) {
			DataCheckPojo check = (DataCheckPojo) pojo;
			checks.add(check.getC_CK_P_NAME() + "/" + check.getC_CK_NAME() + "/" + check.getC_CK_SENTENCE().startsWith("select "));
		}
		assertEquals(Arrays.asList("净值与余额校验/校验资产净值和财务净值不一致的日期清单/false", "净值与余额校验/校验未设置科目类别的明细科目/true"), checks);

		List<BasePojo> tree = service.getReportTemplateTreeView().getDataList();
		assertEquals(3, tree.size());
		// Index 2 is expected to be check JZJY_002, with id SJJY0003, in group JZJY.
		SFGSPojo check = (SFGSPojo) tree.get(2);
		assertEquals("SJJY0003/JZJY/JZJY_002", check.getC_IDEN() + "/" + check.getC_GROUP_CODE() + "/" + check.getC_CK_CODE());
		// 21 is the length of "update T_F_BM_BAL set".
		assertEquals("update T_F_BM_BAL set", check.getC_CK_HANDLE().substring(0, 21));

		// The new sentence keeps a #PORT placeholder and a line break, so the update must store
		// both unchanged.
		String sentence = "select a.C_KM_CODE from T_F_BM_BAL a where a.C_PORT_CODE = #PORT\nand a.N_DETAIL = 1";
		check.setC_CK_NAME("改名");
		check.setC_CK_SENTENCE(sentence);
		service.updateById(Arrays.<BasePojo> asList(check));
		// The edited row is read back by the same position 2, so the edit must not change the list
		// order.
		SFGSPojo edited = (SFGSPojo) service.queryByCondition(dataClass("SFGSPojo"), null).getDataList().get(2);
		assertEquals("改名", edited.getC_CK_NAME());
		assertEquals(sentence, edited.getC_CK_SENTENCE());

		service.deleteById(Arrays.<BasePojo> asList(check));
		assertEquals(2, service.queryByCondition(dataClass("SFGSPojo"), null).getRecCount());
		// The delete went through the pojo; the direct query confirms no row with that check code
		// remains.
		assertEquals(0, rows("select 1 from T_D_CK_SJJY where C_CK_CODE = 'JZJY_002'").size());
	}
}
