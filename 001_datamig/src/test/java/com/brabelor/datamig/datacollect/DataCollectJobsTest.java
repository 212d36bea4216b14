package com.brabelor.datamig.datacollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabelor.datamig.datacollect.pojo.DataCollect;
import com.brabelor.datamig.datacollect.service.IDataCollectService;
import com.brabelor.framework.api.busoperservice.BizItem;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.db.DbPoolFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * The data collection's jobs, through the services the platform hands out and the scheduled task.
 */
public class DataCollectJobsTest extends CollectTestSupport {

	private IDataCollectService collect() {
		return service(IDataCollectService.class);
	}

	private static String details(List<? extends BasePojo> rows) {
		StringBuilder buf = new StringBuilder();
		for (BasePojo row : rows) {
			buf.append(((DataCollect) row).getC_INFO_DETAIL()).append(';');
		}
		return buf.toString();
	}

	/** Job 1: the system class's item list; with a link, each item counts its old-system tables. */
	@Test
	public void showsTheItemTree() throws Exception {
		String gz25 = details(collect().showInfoData("GZv2.5", "2.5").getDataList());
		assertTrue(gz25, gz25.startsWith("基础参数;套账信息(0);基金信息(1);证券信息(0);"));
		assertTrue(gz25, gz25.contains(";财务数据;科目表(3);余额表(0);") && gz25.contains(";基金业务(1);"));
	}

	/** Job 2: the old system's tables of a name for the years and ports, the link's label, the ports of a source. */
	@Test
	public void findsTheSourceTables() throws Exception {
		target("create table md_T_CSSYSJJ as select 'A001' FSETCODE, '510001' FJJDM, '2.5' SRC from dual");
		assertEquals(Arrays.asList("A2024001LACCOUNT"),
				collect().findTableNames(op, "A{year}{port}LACCOUNT", "2.5", "科目表", "20240101", "20241231", "510001", "1"));
		assertEquals(Arrays.asList("A2024001LACCOUNT", "A2024002LACCOUNT"),
				collect().findTableNames(op, "A{year}{port}LACCOUNT", "2.5", "科目表", "20240101", "20241231", "", "1"));
		assertEquals(0, collect().findTableNames(op, "CSZQXX", "2.5", "证券信息", "20240101", "20240101", "", "0").size());
		assertEquals(Arrays.asList("FAIL 【证券信息】表数据迁移失败"), records());
		assertEquals("2.5;估值系统V2.5", collect().getDbConnection("2.5"));
		assertEquals(Arrays.asList("510001"), collect().getPortBySrc("2.5,V2.5"));
	}

	/** Job 3: md_ from the widest columns of the source tables, SRC and the category columns; then a warning. */
	@Test
	public void initialisesATable() throws Exception {
		init("A{year}{port}LACCOUNT");
		assertEquals(Arrays.<Object> asList("FACCTCODE", "20", "FACCTNAME", "40", "SRC", "40", "C_FSET", "200", "C_YEAR", "4"),
				columns("MD_LACCOUNT"));
		init("A{year}{port}LACCOUNT");
		assertEquals(Arrays.asList("SUCCESS 初始化【A{year}{port}LACCOUNT】表成功", "WARN 已存在此【A{year}{port}LACCOUNT】表"),
				records());
		assertEquals(Arrays.<Object> asList("TABLE_INIT", "成功"), rows("select C_FUN_CLS, C_STATE from T_D_DATAMIG").get(0));
	}

	private static List<Object> columns(String table) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (List<Object> row : rows("select COLUMN_NAME, CHARACTER_MAXIMUM_LENGTH from INFORMATION_SCHEMA.COLUMNS"
				+ " where TABLE_NAME = '" + table + "' order by ORDINAL_POSITION")) {
			list.add(row.get(0));
			list.add(String.valueOf(row.get(1)));
		}
		return list;
	}

	/** Job 4: the rows of the date range go to md_ (a NULL number stays NULL, a time of day is kept), counted in the record and the migration log. */
	@Test
	public void migratesTheRowsOfTheDates() throws Exception {
		init("A{port}JJYWXX");
		HashMap<String, Object> hmData = oper("DataMig", "A{port}JJYWXX", "基金业务(1)");
		hmData.put("srcTable", "A001JJYWXX");
		hmData.put("DATECOL", "FDATE");
		hmData.put("D_BEGIN", "20240104");
		hmData.put("D_END", "20240105");
		source("update A001JJYWXX set FJE = null, FDATE = TIMESTAMP '2024-01-04 10:30:00' where FDATE = DATE '2024-01-05'");
		run(hmData);
		assertEquals(Arrays.<Object> asList("510001", "2.5", "001", null, "2024-01-04 10:30"),
				rows("select FJJDM, SRC, C_FSET, FJE, to_char(FDATE, 'yyyy-mm-dd hh24:mi') from md_JJYWXX").get(0));
		assertEquals(1, rows("select * from md_JJYWXX").size());
		assertEquals("SUCCESS 【A001JJYWXX】表数据迁移成功", records().get(1));
		assertEquals(1, rows("select * from T_D_DATAMIG where C_FUN_CLS = 'DATA_MIG' and C_COUNT = 1").size());
	}

	/** Job 5: the md_ table is dropped; a missing one is a warning. */
	@Test
	public void deletesATable() throws Exception {
		init("T_CSSYSJJ");
		run(oper("deleteTable", "T_CSSYSJJ", "基金信息"));
		run(oper("deleteTable", "T_CSSYSJJ", "基金信息"));
		assertEquals(Arrays.asList("SUCCESS 初始化【T_CSSYSJJ】表成功", "SUCCESS 删除【基金信息】表成功", "WARN 不存在此【基金信息】表"),
				records());
		assertEquals(0, rows("select * from USER_TAB_COMMENTS where TABLE_NAME = 'MD_T_CSSYSJJ'").size());
	}

	/** Job 6: only the source's rows of the years and ports are cleared. */
	@Test
	public void clearsASourcesRows() throws Exception {
		target("create table md_T_CSSYSJJ as select 'A001' FSETCODE, '510001' FJJDM, '2.5' SRC from dual",
				"create table md_LACCOUNT (FACCTCODE VARCHAR(20), SRC VARCHAR(10), C_FSET VARCHAR(200), C_YEAR VARCHAR(4))",
				"insert into md_LACCOUNT values ('1', '2.5', '001', '2024'), ('2', '2.5', '002', '2024'),"
						+ " ('3', '2.5', '001', '2023'), ('4', '4.5', '001', '2024')");
		assertEquals("", collect().deleteMdTable(op, "A{year}{port}LACCOUNT", "20240101", "20241231", "C_YEAR", null,
				"510001", "1", "2.5"));
		assertEquals("[[2], [3], [4]]", rows("select FACCTCODE from md_LACCOUNT order by 1").toString());
		target("drop table if exists md_P_AB_PORT", "create table md_P_AB_PORT as select 'P1' C_PORT_CODE, '4.5' SRC from dual");
		collect().deleteMdTable(op, "T_P_AB_PORT", "20240101", "20241231", null, null, "", "0", "4.5");
		assertEquals(0, rows("select * from md_P_AB_PORT").size());
	}

	/** Job 7: counts of each old-system table against md_, per item. */
	@Test
	public void reconcilesTheCounts() throws Exception {
		collectAll("20240105", "510001,510002");
		target("delete from md_LACCOUNT where C_FSET = '002'");
		List<DataCollect> items = new ArrayList<DataCollect>();
		for (BasePojo row : collect().showInfoData("GZv2.5", "").getDataList()) {
			if (((DataCollect) row).getC_INFO_DETAIL().matches("基金信息|科目表")) {
				items.add((DataCollect) row);
			}
		}
		source("create table TB_001_QZ (X VARCHAR2(1))", "create table TB_002_QZ as select * from TB_001_QZ",
				"insert into TB_001_QZ values ('x')", "insert into TB_002_QZ values ('y')");
		init("TB_{group}_QZ");
		HashMap<String, Object> hmData = oper("DataMig", "TB_{group}_QZ", "QZ(1)");
		hmData.put("srcTable", "TB_001_QZ");
		run(hmData);
		items.add(item("TB_{group}_QZ"));
		assertEquals("核对一致;表[A2023001LACCOUNT]总数[1]条,迁移了[0]条;表[A2024002LACCOUNT]总数[1]条,迁移了[0]条;表[TB_002_QZ]总数[1]条,迁移了[0]条;",
				details(collect().getCheckDataReslut(items, "2.5", "20240101", "20241231").getDataList()));
		run(DbPoolFactory.getInstance().getPool("4.5").getConnection(), "drop table if exists T_P_AB_PORT",
				"create table T_P_AB_PORT as select 'P1' C_PORT_CODE from dual");
		target("drop table if exists md_P_AB_PORT", "create table md_P_AB_PORT as select 'P1' C_PORT_CODE, '4.5' SRC from dual");
		assertEquals("核对一致;", details(collect().getCheckDataReslut(Arrays.asList(item("T_P_AB_PORT")), "4.5", "20240101", "20241231")
				.getDataList()));
	}

	private static DataCollect item(String table) {
		DataCollect item = new DataCollect();
		item.setC_INFO_NAME(table);
		item.setC_INFO_DETAIL(table);
		return item;
	}

	/** Job 8: the scheduled task collects every item for its ports and day, one record a table. */
	@Test
	public void collectsOnSchedule() throws Exception {
		List<BEN_RECORD> records = collectAll("20240105", "510001,510002");
		assertEquals(3, rows("select * from md_LACCOUNT where C_YEAR = '2024'").size());
		assertEquals(1, rows("select * from md_JJYWXX").size());
		int tables = 0;
		for (String record : records()) {
			tables += record.startsWith("SUCCESS 项目: ") ? 1 : 0;
		}
		assertEquals(4, tables);
		assertEquals(4, records.size());
		assertEquals("基金业务", records.get(3).getC_Item());
		assertEquals("SUCCESS", records.get(3).getC_State());
	}

	/** Creates the md_ tables of three items, then runs the task over them for one day. */
	private List<BEN_RECORD> collectAll(String day, String ports) throws Exception {
		init("T_CSSYSJJ");
		init("A{year}{port}LACCOUNT");
		init("A{port}JJYWXX");
		return task(day, Arrays.asList("SJCJ", "基金信息", "科目表", "基金业务"), Arrays.asList(ports.split(",")));
	}

	/** Job 9: the task's item tree: SJCJ, then the categories and items of the GZv2.5 list. */
	@Test
	public void offersTheItemTree() throws Exception {
		List<BizItem> items = collect().getBizItems();
		assertEquals("SJCJ", items.get(0).getC_BizItem_Code());
		assertEquals("SJCJ", items.get(1).getC_BizItem_Code_P());
		assertEquals("基础参数", items.get(2).getC_BizItem_Code_P());
		assertEquals("数据采集", collect().getRootBizItems().get(0).getC_BizItem_Name());
	}
}
