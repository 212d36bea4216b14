/*
 * Tests ISqlExeService.sqlExecute, which runs a statement carried in a MigResult with function
 * class SQL_EXE and returns a result text. Each call, whether it succeeds or fails, writes one row
 * to T_D_DATAMIG with state, count and message. Three known fee rows are seeded before each test,
 * so the update count is predictable.
 */
package com.brabelor.datamig.sqlexe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.MigResult.pojo.MigResult;
import com.brabelor.datamig.sqlexe.service.ISqlExeService;

import org.junit.Before;
import org.junit.Test;

/**
 * Job 8: an ad-hoc statement on the target database, its result text and its row in the migration log.
 */
public class SqlExeTest extends DataMigTestSupport {

	@Before
	public void clean() throws Exception {
		target("delete from T_D_DATAMIG", "delete from T_TRANS_FEE",
				"insert into T_TRANS_FEE (C_IDEN, C_FEECODE) values ('A', '01'), ('B', '02'), ('C', '03')");
	}

	private static MigResult statement(String sql) {
		MigResult result = new MigResult();
		result.setC_FUN_CLS("SQL_EXE");
		result.setC_SQL(sql);
		return result;
	}

	@Test
	public void runsAStatementAndLogsIt() throws Exception {
		// The condition <> '02' matches rows A and C, hence 2 updated.
		MigResult ok = statement("update T_TRANS_FEE set C_FEE_CODE = 'X' where C_FEECODE <> '02'");
		assertEquals("执行成功,更新的条数:2", service(ISqlExeService.class).sqlExecute(ok));
		assertEquals(2, rows("select * from T_TRANS_FEE where C_FEE_CODE = 'X'").size());
		// A failing statement is returned as text starting with 执行失败 and naming the table, not
		// thrown.
		String failed = service(ISqlExeService.class).sqlExecute(statement("update NO_SUCH_TABLE set A = 1"));
		assertTrue(failed, failed.startsWith("执行失败") && failed.contains("NO_SUCH_TABLE"));
		// Log rows are ordered by numeric C_IDEN. The failed run logs count 0 and the same message
		// that was returned.
		assertEquals("[[成功, 2, 执行成功,更新的条数:2], [失败, 0, " + failed + "]]",
				rows("select C_STATE, C_COUNT, C_MESSAGE from T_D_DATAMIG order by to_number(C_IDEN)").toString());
	}
}
