/*
 * Each call runs PlatformHost.run with command-line style arguments, keeps its printed output in
 * out, and returns the exit code. The test drives IDCSFYLXService by name through insert,
 * updateById, queryByCondition and deleteById, passing pojos as JSON. It checks each step's effect
 * directly in T_TRANS_FEE.
 */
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

	/**
	 * The output of the last call, also used as an assertion message.
	 */
	private String out;

	private int call(String... args) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush is on, so everything printed is in buf before it is decoded.
		int rc = new PlatformHost().run(args, new PrintStream(buf, true, "UTF-8"));
		out = buf.toString("UTF-8");
		return rc;
	}

	/** Lists, adds, edits and deletes a row of a code-mapping table. */
	@Test
	public void maintainsTheCodeMappingTables() throws Exception {
		target("delete from T_TRANS_FEE");
		String row = "{\"dataClass\":\"DCSFYLX\",\"id\":\"K1\",\"c_FEECODE\":\"01\",\"c_FEE_CODE\":\"OLD\"}";
		assertEquals(out, 0, call("call", "IDCSFYLXService", "insert", "[" + row + "]"));
		// The same id, K1, with the fee code changed from OLD to NEW.
		assertEquals(0, call("call", "IDCSFYLXService", "updateById", "[" + row.replace("OLD", "NEW") + "]"));
		// The trailing "null" is the pagination argument.
		assertEquals(0, call("call", "IDCSFYLXService", "queryByCondition", "{\"dataClass\":\"DCSFYLX\"}", "null"));
		// The JSON output must show the edited code and exactly one record.
		assertTrue(out, out.contains("\"c_FEE_CODE\":\"NEW\"") && out.contains("\"recCount\":1"));
		assertEquals(1, rows("select * from T_TRANS_FEE where C_FEE_CODE = 'NEW'").size());
		// Deleting with the original row text, whose id is still K1, must leave the table empty.
		assertEquals(0, call("call", "IDCSFYLXService", "deleteById", "[" + row + "]"));
		assertEquals(0, rows("select * from T_TRANS_FEE").size());
	}
}
