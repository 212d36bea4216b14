package com.brabelor.datamig.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.framework.host.PlatformHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The platform's host starts the bundle and runs the code-mapping maintenance through its call.
 */
public class PlatformHostTest extends DataMigTestSupport {

	private String out;

	private int call(String... args) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int rc = new PlatformHost().run(args, new PrintStream(buf, true, "UTF-8"));
		out = buf.toString("UTF-8");
		return rc;
	}

	/** Lists, adds, edits and deletes a row of each of the four code-mapping tables. */
	@Test
	public void maintainsTheCodeMappingTables() throws Exception {
		String[][] tables = { { "IDCSFYLXService", "DCSFYLX", "c_FEECODE", "c_FEE_CODE", "T_TRANS_FEE", "C_FEE_CODE" },
				{ "IDCSJYPTService", "DCSJYPT", "c_MKTSRCCODE", "c_DV_PLAT", "T_TRANS_SOURCE", "C_DV_PLAT" },
				{ "IDCSJYSCService", "DCSJYSC", "c_EXCHANGECODE", "c_MKT_CODE", "T_TRANS_MKT", "C_MKT_CODE" },
				{ "IDCSZQPZService", "DCSZQPZ", "c_CATCODE", "c_CAT_CODE", "T_TRANS_SECCAT", "C_CAT_CODE" } };
		for (String[] t : tables) {
			String row = "{\"dataClass\":\"" + t[1] + "\",\"id\":\"K1\",\"" + t[2] + "\":\"01\",\"" + t[3] + "\":\"OLD\"}";
			assertEquals(out, 0, call("call", t[0], "insert", "[" + row + "]"));
			assertEquals(0, call("call", t[0], "updateById", "[" + row.replace("OLD", "NEW") + "]"));
			assertEquals(0, call("call", t[0], "queryByCondition", "{\"dataClass\":\"" + t[1] + "\"}", "null"));
			assertTrue(out, out.contains("\"" + t[3] + "\":\"NEW\"") && out.contains("\"recCount\":1"));
			assertEquals(1, rows("select * from " + t[4] + " where " + t[5] + " = 'NEW'").size());
			assertEquals(0, call("call", t[0], "deleteById", "[" + row + "]"));
			assertEquals(0, rows("select * from " + t[4]).size());
		}
	}

	@Test
	public void refusesWhatIsNotRegistered() throws Exception {
		assertEquals(1, call("call", "INoSuchService", "queryByCondition", "{}", "null"));
		assertTrue(out, out.contains("服务未注册：INoSuchService"));
		assertEquals(1, call("call", "IDCSFYLXService", "queryByCondition", "{\"dataClass\":\"NoSuchPojo\"}", "null"));
		assertTrue(out, out.contains("未注册的数据类：NoSuchPojo"));
		assertEquals(1, call("call", "IDCSFYLXService", "noSuchMethod"));
		assertTrue(out, out.contains("没有方法 noSuchMethod"));
	}
}
