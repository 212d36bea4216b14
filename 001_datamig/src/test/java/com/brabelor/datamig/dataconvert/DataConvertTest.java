/*
 * Drives data conversion through the platform's services and through PlatformHost's task runner,
 * then checks the effects in T_TEST_CVT, in the run monitor's records and in the migration log
 * T_D_DATAMIG. Before each test, clean() rebuilds md_test_cvt with four rows: P1 on 2024-01-05 and
 * 2024-01-06 from source 2.5, P2 on 2024-01-05 from 2.5, and P1 on 2024-01-05 from 4.5. config()
 * writes a config row straight into T_D_SQLCFG, and cfg() builds one as a pojo for the services
 * that take it as JSON. run() builds the parameter map, and states() reads back that run's records
 * by its run code.
 */
package com.brabelor.datamig.dataconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.dataconvert.pojo.DataConvert;
import com.brabelor.datamig.dataconvert.service.IConvertOperService;
import com.brabelor.datamig.dataconvert.service.IDataConvertService;
import com.brabelor.datamig.sqlcfg.pojo.SqlCfg;
import com.brabelor.datamig.sqlcfg.service.ISqlCfgService;
import com.brabelor.framework.api.busoperservice.BizItem;
import com.brabelor.framework.api.busoperservice.RunMonitor;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.servlet.pojo.QueryRes;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.host.PlatformHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Data conversion (SJZH): the items, a run for a port and date range, the scheduled task, a run of a
 * given config, and the maintenance of the configs in T_D_SQLCFG.
 */
public class DataConvertTest extends DataMigTestSupport {

	/** Copies a port's md_ rows of the date range and source into T_TEST_CVT. */
	static final String COPY = "<SQL>insert into T_TEST_CVT (C_PORT_CODE, D_DATE, C_SRC) select FJJDM, FDATE, SRC from md_test_cvt"
			+ " where FJJDM = #PORT and FDATE between #START_DATE and #END_DATE and SRC = #SRC</SQL>";

	@Before
	public void clean() throws Exception {
		// The tables are emptied and md_test_cvt is recreated on every run, so the row counts each
		// test expects come from these four rows alone. For example, P1, 2024-01-05, source 2.5
		// matches exactly one row.
		target("delete from T_D_SQLCFG", "delete from T_D_DATAMIG", "delete from T_D_DATALOCK",
				"drop table if exists md_test_cvt", "create table md_test_cvt (FJJDM varchar(20), FDATE date, SRC varchar(20))",
				"drop table if exists T_TEST_CVT",
				"create table T_TEST_CVT (C_PORT_CODE varchar(20), D_DATE date, C_SRC varchar(20), C_KM_CODE varchar(20))",
				"insert into md_test_cvt values ('P1', DATE '2024-01-05', '2.5'), ('P1', DATE '2024-01-06', '2.5'),"
						+ " ('P2', DATE '2024-01-05', '2.5'), ('P1', DATE '2024-01-05', '4.5')");
	}

	static void config(String id, String sysCls, String infoCls, String desc, String exeNo, String sql) throws Exception {
		// The SQL is built by concatenation. Only the script has its single quotes doubled, so the
		// id, class and description values must not contain a quote.
		target("insert into T_D_SQLCFG (C_IDEN, C_SYS_CLS, C_INFO_CLS, C_INFO_DESC, C_EXE_NO, C_SQL, N_CHECK_STATE) values ('" + id
				+ "', '" + sysCls + "', '" + infoCls + "', '" + desc + "', '" + exeNo + "', '" + sql.replace("'", "''") + "', 1)");
	}

	/**
	 * The pojo has no id and no exe number. maintainsTheConfigs sets the exe number itself before
	 * inserting.
	 */
	public static DataConvert cfg(String infoCls, String desc, String sql) {
		DataConvert cfg = new DataConvert();
		cfg.setC_SYS_CLS("估值V2.5");
		cfg.setC_INFO_CLS(infoCls);
		cfg.setC_INFO_DESC(desc);
		cfg.setC_SQL(sql);
		return cfg;
	}

	/** The map a screen sends for a run of items for one port. */
	static HashMap<String, Object> run(String items, String port, String begin, String end) throws Exception {
		HashMap<String, Object> hmData = new HashMap<String, Object>();
		hmData.put("C_OPER_ITEM", items);
		hmData.put("PORT_CODE", port);
		hmData.put("D_BEGIN", begin);
		hmData.put("D_END", end);
		// An empty KM_CODE is the default. fillsThePlaceholders sets it to "2.", which the logged
		// SQL shows as like '2.%'.
		hmData.put("KM_CODE", "");
		hmData.put("C_DB_LINK", "2.5");
		// A nanoTime suffix gives each map its own run code, so states() reads only this run's
		// records.
		hmData.put("C_OPER_CODE", "SJZH-" + System.nanoTime());
		// begin is parsed as yyyy-MM-dd. runsTheItemsOfAPort compares the service's first record's
		// business date against this value.
		hmData.put("D_Date", new SimpleDateFormat("yyyy-MM-dd").parse(begin));
		return hmData;
	}

	static List<String> states(String operCode) {
		List<String> states = new ArrayList<String>();
		for (BEN_RECORD record : RunMonitor.getInstance().getRecords(operCode)) {
			// Records come back in the order the monitor holds them, formatted as
			// item:state:message.
			states.add(record.getC_Item() + ":" + record.getC_State() + ":" + record.getC_Mes());
		}
		return states;
	}

	/** Job 1: the items are the 估值V2.5 组合类 configs, then the two special items. */
	@Test
	public void listsTheConversionItems() throws Exception {
		config("1", "估值V2.5", "组合类", "债券信息", "2", COPY);
		config("2", "估值V2.5", "组合类", "证券信息", "1", COPY);
		config("3", "估值V2.5", "公共类", "节假日", "3", COPY);
		config("4", "估值V4.5", "组合类", "其他系统", "1", COPY);
		List<String> items = new ArrayList<String>();
		for (BizItem item : service(IDataConvertService.class).getBizItems()) {
			items.add(item.getC_BizItem_Code() + "/" + item.getC_BizItem_Code_P() + "/" + item.getN_Order());
		}
		// 证券信息 (exe number 1) comes before 债券信息 (exe number 2), and each one's order equals its
		// exe number. The 公共类 config and the 估值V4.5 config are absent. The two fixed items follow,
		// each with order 1.
		assertEquals(Arrays.asList("SJZH/[root]/0", "证券信息/SJZH/1", "债券信息/SJZH/2", "交易佣金/SJZH/1", "开放申赎业务先进先出/SJZH/1"),
				items);
	}

	/** Job 2: each item runs its script for the port and dates and is logged; a locked item fails. */
	@Test
	public void runsTheItemsOfAPort() throws Exception {
		config("1", "估值V2.5", "组合类", "证券信息", "1", COPY);
		// This script writes into T_TEST_CVT_NONE, a table clean() never creates.
		config("2", "估值V2.5", "组合类", "债券信息", "2", COPY.replace("T_TEST_CVT", "T_TEST_CVT_NONE"));
		// The lock uses the codes GZv2.5 and ZHL, the same codes maintainsTheConfigs queries by to
		// find the 估值V2.5 组合类 configs. Its end date 2024-01-31 covers the run date 2024-01-05.
		target("insert into T_D_DATALOCK (C_IDEN, C_SYS_CLS, C_INFO_CLS, C_INFO_DETAIL, C_PORT_CODE, C_END)"
				+ " values ('L1', 'GZv2.5', 'ZHL', '债券信息', 'P1', '2024-01-31')");
		IDataConvertService service = service(IDataConvertService.class);
		// The item list starts with the root code SJZH, just as a screen sends it.
		HashMap<String, Object> hmData = run("SJZH,证券信息,债券信息", "P1", "2024-01-05", "2024-01-05");
		assertEquals("Success", service.doBusOper(hmData));
		assertEquals(1, rows("select * from T_TEST_CVT where C_PORT_CODE = 'P1' and C_SRC = '2.5'").size());
		// Each item leaves a result record followed by a completion record. 债券信息 fails, and its
		// detail (record 2) names the lock.
		assertEquals(Arrays.asList("证券信息:SUCCESS:数据转换成功", "证券信息:SUCCESS:组合: P1 项目: 证券信息执行完成",
				"债券信息:FAIL:数据转换失败", "债券信息:SUCCESS:组合: P1 项目: 债券信息执行完成"), states((String) hmData.get("C_OPER_CODE")));
		assertTrue(RunMonitor.getInstance().getRecords((String) hmData.get("C_OPER_CODE")).get(2).getC_Mes_Detail().contains("数据被加锁"));
		// The service's own list holds one record per item, so two.
		assertEquals(2, service.getListRecord().size());
		assertEquals(hmData.get("D_Date"), service.getListRecord().get(0).getD_Biz());
		// Only the successful item is logged. Its count is 1 because only the row ('P1',
		// 2024-01-05, '2.5') matches.
		assertEquals("[[成功, 1, 证券信息:插入了1条数据！<br>]]",
				rows("select C_STATE, C_COUNT, C_MESSAGE from T_D_DATAMIG where C_FUN_CLS = 'DATA_CVT'").toString());
	}

	/** Job 4: the scheduler's run of the task converts each port; the task keeps the records. */
	@Test
	public void runsAsAScheduledTask() throws Exception {
		config("1", "估值V2.5", "组合类", "证券信息", "1", COPY);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// The host takes the task class, its JSON parameters and the business date. Its output is
		// captured as UTF-8 so the records it prints can be searched below.
		int rc = new PlatformHost().run(new String[] { "task", "com.brabelor.datamig.task.TaskDataConvert",
				"{\"items\":[\"SJZH\",\"证券信息\"],\"ports\":[\"P1\",\"P2\"]}", "2024-01-05" }, new PrintStream(buf, true, "UTF-8"));
		String out = buf.toString("UTF-8");
		assertEquals(out, 0, rc);
		// P1 and P2 each have exactly one 2.5 row on 2024-01-05, which gives two copied rows.
		assertEquals(2, rows("select * from T_TEST_CVT where D_DATE = DATE '2024-01-05' and C_SRC = '2.5'").size());
		assertTrue(out, out.contains("\"c_Item\":\"证券信息\"") && out.contains("\"d_Biz\":\"2024-01-05 00:00:00\""));
	}

	/** Job 5: the operation service runs the config it is given. */
	@Test
	public void runsAGivenConfig() throws Exception {
		// With no items, the run executes the config passed in CFG_LIST. Over 05 to 06 both of
		// P1's 2.5 rows are copied, and only the conversion record is written, with no completion
		// record.
		HashMap<String, Object> hmData = run("", "P1", "2024-01-05", "2024-01-06");
		hmData.put("CFG_LIST", JsonUtil.toString(cfg("组合类", "证券信息", COPY)));
		service(IConvertOperService.class).doBusOper(hmData);
		assertEquals(2, rows("select * from T_TEST_CVT where C_PORT_CODE = 'P1' and C_SRC = '2.5'").size());
		assertEquals(Arrays.asList("证券信息:SUCCESS:数据转换成功"),
				states((String) hmData.get("C_OPER_CODE")));
	}

	/** The placeholders are filled per statement (#PORT only for 组合类), and the statements run and are logged in order. */
	@Test
	public void fillsThePlaceholders() throws Exception {
		// This second statement fills #PORT and #KMCODE outside a where-on-port clause.
		String script = COPY + "<SQL>update T_TEST_CVT set C_KM_CODE = #PORT where C_SRC like #KMCODE</SQL>";
		config("1", "估值V2.5", "组合类", "证券信息", "1", script);
		HashMap<String, Object> hmData = run("证券信息", "P1", "2024-01-05", "2024-01-06");
		hmData.put("KM_CODE", "2.");
		service(IDataConvertService.class).doBusOper(hmData);
		// Both copied rows have C_SRC '2.5', which matches like '2.%', so both are set to P1.
		assertEquals(Arrays.asList(Arrays.asList((Object) "P1"), Arrays.asList((Object) "P1")),
				rows("select C_KM_CODE from T_TEST_CVT"));
		// The cast reads the logged SQL as text. The statements are stored filled in, in script
		// order, each ending with ';'.
		String logged = (String) rows("select cast(C_SQL as varchar) from T_D_DATAMIG").get(0).get(0);
		assertEquals("insert into T_TEST_CVT (C_PORT_CODE, D_DATE, C_SRC) select FJJDM, FDATE, SRC from md_test_cvt where FJJDM = 'P1'"
				+ " and FDATE between to_date('2024-01-05','yyyy-mm-dd') and to_date('2024-01-06','yyyy-mm-dd') and SRC = '2.5';"
				+ "update T_TEST_CVT set C_KM_CODE = 'P1' where C_SRC like '2.%';", logged);

		// The same map is reused with a 公共类 config given through CFG_LIST and run by
		// IConvertOperService. T_TEST_CVT is expected to be empty afterwards.
		hmData.put("CFG_LIST", JsonUtil.toString(cfg("公共类", "节假日", "<SQL>delete from T_TEST_CVT where C_KM_CODE like #KMCODE</SQL>")));
		hmData.put("KM_CODE", "XX");
		service(IConvertOperService.class).doBusOper(hmData);
		assertEquals(0, rows("select * from T_TEST_CVT").size());
	}

	/** Job 7: the configs are kept through either service, the script as a CLOB. */
	@Test
	public void maintainsTheConfigs() throws Exception {
		IDataConvertService convert = service(IDataConvertService.class);
		DataConvert cfg = cfg("组合类", "证券信息", COPY);
		cfg.setC_EXE_NO("1");
		convert.insert(Arrays.<BasePojo> asList(cfg));
		HashMap<String, Object> para = new HashMap<String, Object>();
		para.put("dataClass", "DataConvert");
		para.put("SYS_CLS", "GZv2.5");
		// The query uses the code GZv2.5, yet it finds the row stored as 估值V2.5.
		QueryRes res = convert.queryByCondition(para, new PageInation());
		assertEquals(1, res.getRecCount());
		DataConvert row = (DataConvert) res.getDataList().get(0);
		assertEquals(COPY, row.getC_SQL());
		row.setC_SQL("<SQL>select 1 from dual</SQL>");
		convert.updateById(Arrays.<BasePojo> asList(row));
		// The cast is needed because C_SQL is a CLOB.
		assertEquals("<SQL>select 1 from dual</SQL>",
				rows("select cast(C_SQL as varchar) from T_D_SQLCFG where C_IDEN = '" + row.getId() + "'").get(0).get(0));

		ISqlCfgService sqlCfg = service(ISqlCfgService.class);
		para.put("dataClass", "SqlCfg");
		para.put("INFO_CLS", "ZHL");
		// ISqlCfgService returns the same row when filtered by INFO_CLS ZHL, so the two services
		// share T_D_SQLCFG.
		SqlCfg same = (SqlCfg) sqlCfg.queryByCondition(para, new PageInation()).getDataList().get(0);
		assertEquals("<SQL>select 1 from dual</SQL>", same.getC_SQL());
		same.setC_EXE_NO("5");
		sqlCfg.updateById(Arrays.<BasePojo> asList(same));
		SqlCfg other = new SqlCfg();
		other.setC_SYS_CLS("估值V2.5");
		other.setC_INFO_CLS("公共类");
		other.setC_SQL(COPY);
		sqlCfg.insert(Arrays.<BasePojo> asList(other));
		// The row inserted without an exe number keeps NULL there.
		assertEquals(Arrays.asList(Arrays.asList((Object) "组合类", "5"), Arrays.asList((Object) "公共类", null)),
				rows("select C_INFO_CLS, C_EXE_NO from T_D_SQLCFG order by C_INFO_CLS desc"));
		convert.deleteById(Arrays.<BasePojo> asList(row));
		sqlCfg.deleteById(Arrays.<BasePojo> asList(other));
		// Deleting through either service removes the row, leaving the table empty.
		assertEquals(0, rows("select * from T_D_SQLCFG").size());
	}
}
