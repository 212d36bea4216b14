/*
 * Each test writes migration-log rows through LogUtil.writeLog, then lists them with
 * IMigResultService.queryByCondition, whose condition map names the pojo class under "dataClass"
 * beside one column condition. Rows are checked as the service returns them, not by reading the
 * table.
 */
package com.brabelor.datamig.MigResult;

import static org.junit.Assert.assertEquals;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.MigResult.pojo.MigResult;
import com.brabelor.datamig.MigResult.service.IMigResultService;
import com.brabelor.datamig.util.LogUtil;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

/**
 * The generic list that the maintenance services inherit, on the migration log.
 */
public class GenericPathTest extends DataMigTestSupport {

	@Before
	public void clean() throws Exception {
		// Runs before every test, so the expected record counts see only the rows that test wrote.
		target("delete from T_D_DATAMIG");
	}

	/**
	 * Each row is marked successful with a fixed SQL text. C_MESSAGE is never set, so
	 * listsTheMigrationLog expects it back as "".
	 */
	private static void log(String funCls, String begin) {
		MigResult result = new MigResult();
		result.setC_FUN_CLS(funCls);
		result.setC_STATE("成功");
		result.setC_BEGIN(begin);
		result.setC_SQL("select 1 from dual");
		LogUtil.writeLog(result);
	}

	/**
	 * The map always carries dataClass "MigResult" and exactly one condition.
	 */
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
		// No PageInation is passed here; bindsAListAsOneArray passes one.
		QueryRes res = service(IMigResultService.class).queryByCondition(condition("C_FUN_CLS", "DATA_MIG"), null);
		assertEquals(1, res.getRecCount());
		MigResult row = (MigResult) res.getDataList().get(0);
		assertEquals("select 1 from dual", row.getC_SQL());
		assertEquals("", row.getC_MESSAGE());
		assertEquals("", row.getModifier());
	}

	/** An ARRAY_ condition binds its comma list as one array for TABLE(?). */
	@Test
	public void bindsAListAsOneArray() throws Exception {
		log("DATA_MIG", "20240101 10:00:00");
		log("DATA_CVT", "20240102 10:00:00");
		log("TABLE_INIT", "20240103 10:00:00");
		PageInation page = new PageInation();
		// Three rows are written, and only DATA_MIG and TABLE_INIT are in the list, so both the
		// count and the page's data list are 2.
		QueryRes res = service(IMigResultService.class).queryByCondition(condition("ARRAY_C_FUN_CLS", "DATA_MIG,TABLE_INIT"), page);
		assertEquals(2, res.getRecCount());
		assertEquals(2, res.getDataList().size());
	}
}
