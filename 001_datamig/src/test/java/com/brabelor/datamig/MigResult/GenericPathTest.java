package com.brabelor.datamig.MigResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.MigResult.pojo.MigResult;
import com.brabelor.datamig.MigResult.service.IMigResultService;
import com.brabelor.datamig.dataconvertset.pojo.DCSFYLX;
import com.brabelor.datamig.dataconvertset.service.IDCSFYLXService;
import com.brabelor.datamig.util.LogUtil;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The generic list and edit that the maintenance services inherit, on the migration log and a
 * code-mapping table.
 */
public class GenericPathTest extends DataMigTestSupport {

	@Before
	public void clean() throws Exception {
		target("delete from T_D_DATAMIG", "delete from T_TRANS_FEE");
	}

	private static void log(String funCls, String begin) {
		MigResult result = new MigResult();
		result.setC_FUN_CLS(funCls);
		result.setC_STATE("成功");
		result.setC_BEGIN(begin);
		result.setC_SQL("select 1 from dual");
		LogUtil.writeLog(result);
	}

	private static HashMap<String, Object> condition(String key, Object value) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("dataClass", "MigResult");
		map.put(key, value);
		return map;
	}

	/** Rows come back through the column mapping: unmapped (audit) properties keep their defaults, as do NULLs. */
	@Test
	public void listsTheMigrationLog() throws Exception {
		log("DATA_MIG", "20240101 10:00:00");
		QueryRes res = service(IMigResultService.class).queryByCondition(condition("C_FUN_CLS", "DATA_MIG"), null);
		assertEquals(1, res.getRecCount());
		MigResult row = (MigResult) res.getDataList().get(0);
		assertEquals("select 1 from dual", row.getC_SQL());
		assertEquals("", row.getC_MESSAGE());
		assertEquals("", row.getModifier());
	}

	/** The page wraps the query without placeholders of its own, so the conditions bind as before. */
	@Test
	public void pagesWithItsConditionsBound() throws Exception {
		for (int i = 1; i <= 5; i++) {
			log(i == 3 ? "DATA_CVT" : "DATA_MIG", "2024010" + i + " 10:00:00");
		}
		PageInation page = new PageInation();
		page.setPageSize(2);
		page.setCurrPage(2);
		QueryRes res = service(IMigResultService.class).queryByCondition(condition("C_FUN_CLS", "DATA_MIG"), page);
		assertEquals(4, res.getRecCount());
		List<String> begins = new ArrayList<String>();
		for (BasePojo pojo : res.getDataList()) {
			begins.add(((MigResult) pojo).getC_BEGIN());
		}
		assertEquals(Arrays.asList("20240102 10:00:00", "20240101 10:00:00"), begins);
	}

	/** An ARRAY_ condition binds its comma list as one array for TABLE(?). */
	@Test
	public void bindsAListAsOneArray() throws Exception {
		log("DATA_MIG", "20240101 10:00:00");
		log("DATA_CVT", "20240102 10:00:00");
		log("TABLE_INIT", "20240103 10:00:00");
		PageInation page = new PageInation();
		QueryRes res = service(IMigResultService.class).queryByCondition(condition("ARRAY_C_FUN_CLS", "DATA_MIG,TABLE_INIT"), page);
		assertEquals(2, res.getRecCount());
		assertEquals(2, res.getDataList().size());
	}

	/** An edit of several rows is one transaction: when one row fails, none is changed. */
	@Test
	public void rollsBackAFailedEdit() throws Exception {
		target("insert into T_TRANS_FEE (C_IDEN, C_FEECODE, C_FEE_CODE) values ('A', '01', 'YJ')",
				"insert into T_TRANS_FEE (C_IDEN, C_FEECODE, C_FEE_CODE) values ('B', '02', 'GH')");
		DCSFYLX a = new DCSFYLX();
		a.setId("A");
		a.setC_FEECODE("01");
		a.setC_FEE_CODE("CHANGED");
		DCSFYLX b = new DCSFYLX();
		b.setId("B");
		b.setC_FEE_CODE(new String(new char[80]).replace('\0', 'X'));
		try {
			service(IDCSFYLXService.class).updateById(Arrays.<BasePojo> asList(a, b));
			fail("an over-long code must fail");
		} catch (RuntimeException expected) {
		}
		assertEquals("YJ", rows("select C_FEE_CODE from T_TRANS_FEE where C_IDEN = 'A'").get(0).get(0));
	}
}
