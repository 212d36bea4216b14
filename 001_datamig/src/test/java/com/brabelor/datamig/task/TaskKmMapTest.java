package com.brabelor.datamig.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabelor.datamig.kmmap.KmMapFixture;
import com.brabelor.datamig.kmmap.service.IKmMapZdService;
import com.brabelor.framework.api.busoperservice.BizItem;
import com.brabelor.framework.host.PlatformHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The scheduled subject mapping, run as the platform's scheduler runs a task.
 */
public class TaskKmMapTest extends KmMapFixture {

	/** The task's item is the function KMMAP_ZD; its ports' subjects of the run date's year are mapped by the file store's rules into md_km_map; its record is kept. */
	@Test
	public void mapsTheTaskPorts() throws Exception {
		// The service exposes the single item the task runs.
		BizItem item = service(IKmMapZdService.class).getBizItems().get(0);
		assertEquals("KMMAP_ZD 科目自动映射 [root]", item.getC_BizItem_Code() + " " + item.getC_BizItem_Name() + " " + item.getC_BizItem_Code_P());
		// The 2018 row is dropped before the rest move to 2018, so set 001 does not get a
		// duplicate 110201 for the run date's year.
		target("delete from md_laccount where c_year = '2018'", "update md_laccount set c_year = '2018'");
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Arguments are "task", the task class, the JSON of items and ports, and the run date.
		// Output is captured as UTF-8.
		int rc = new PlatformHost().run(new String[] { "task", TaskKmMap.class.getName(),
				"{\"items\":[\"KMMAP_ZD\"],\"ports\":[\"P001\",\"P002\"]}", "2018-01-05" }, new PrintStream(buf, true, "UTF-8"));
		String out = buf.toString("UTF-8");
		assertEquals(out, 0, rc);
		assertTrue(out, out.contains("\"c_State\":\"SUCCESS\"") && out.contains("执行科目映射成功") && out.contains("\"c_Dispatch_ID\":\"TASK-"));
		// 110201 has two GP candidates, so it is committed with a null c_km_code. P003 is not
		// among the task's ports.
		assertEquals("[[P001, 2018, 100201, 100201], [P001, 2018, 110201, null], [P002, 2018, 110201, null]]",
				rows("select fjjdm, fyear, facctcode, c_km_code from md_km_map order by 1, 3").toString());
		assertEquals(0, rows("select * from md_km_map_temp").size());
	}
}
