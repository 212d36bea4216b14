package com.brabelor.datamig.datacollect;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.datacollect.service.ICollectOperService;
import com.brabelor.datamig.task.TaskDataCollect;
import com.brabelor.framework.api.busoperservice.RunMonitor;
import com.brabelor.framework.api.common.co.BEN_RECORD;

import com.brabelor.framework.db.DbPoolFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;

/**
 * An old system (link 2.5) holding only a fund list, three year-and-set ledger tables and a set's business
 * table; an application database without md_ tables or log rows.
 */
public abstract class CollectTestSupport extends DataMigTestSupport {

	/**
	 * Counts the tests of the JVM, so that each test gets its own run code and the run monitor's
	 * records of earlier tests never mix in.
	 */
	private static int runs;

	/** The run code of this test's operations (the run monitor keeps the records per code). */
	protected String op;

	@Before
	public void oldSystem() throws Exception {
		// Pre-increment, so the first test runs as "SJCJ-1".
		op = "SJCJ-" + ++runs;
		List<String> tables = new ArrayList<String>();
		// Every table of the old system's schema is listed before any is dropped, so the listing
		// is not read while its tables change.
		try (Connection conn = DbPoolFactory.getInstance().getPool("2.5").getConnection();
				ResultSet rs = conn.createStatement().executeQuery("select TABLE_NAME from USER_TAB_COMMENTS")) {
			while (rs.next()) {
				tables.add(rs.getString(1));
			}
		}
		for (String table : tables) {
			source("drop table " + table);
			// The md_ name drops an "A" plus digits or a "TB_" digits "_" prefix: A2024001LACCOUNT
			// gives md_LACCOUNT, TB_001_QZ gives md_QZ, and T_CSSYSJJ stays md_T_CSSYSJJ.
			target("drop table if exists md_" + table.replaceAll("^A\\d+|^TB_\\d+_", ""));
		}
		// These two are not derived from an old-system table name, so they are cleared by name.
		target("drop table if exists md_TFUNDINFO", "delete from T_D_DATAMIG");
		// Two ports with their fund codes. Three ledger tables whose widths differ, so an init
		// must take the widest of each column. Two business rows on successive days, so a one-day
		// range picks one.
		source("create table T_CSSYSJJ (FSETCODE VARCHAR2(4), FJJDM VARCHAR2(6))",
				"insert into T_CSSYSJJ values ('A001', '510001'), ('A002', '510002')",
				"create table A2023001LACCOUNT (FACCTCODE VARCHAR2(10), FACCTNAME VARCHAR2(20))",
				"create table A2024001LACCOUNT (FACCTCODE VARCHAR2(20), FACCTNAME VARCHAR2(20))",
				"create table A2024002LACCOUNT (FACCTCODE VARCHAR2(10), FACCTNAME VARCHAR2(40))",
				"insert into A2023001LACCOUNT values ('1002', '银行存款')",
				"insert into A2024001LACCOUNT values ('1002', '银行存款'), ('1102', '股票投资')",
				"insert into A2024002LACCOUNT values ('1002', '银行存款')",
				"create table A001JJYWXX (FDATE DATE, FJJDM VARCHAR2(6), FJE NUMBER(18,2))",
				"insert into A001JJYWXX values (DATE '2024-01-05', '510001', 100.5), (DATE '2024-01-06', '510001', 200)");
	}

	/** The parameters of one operation of the collection screen (ICollectOperService). */
	protected HashMap<String, Object> oper(String oper, String cfgTable, String infoName) {
		HashMap<String, Object> hmData = new HashMap<String, Object>();
		hmData.put("C_OPER_CODE", op);
		hmData.put("OPER", oper);
		hmData.put("Table_Init", cfgTable);
		hmData.put("INFO_NAME", infoName);
		// The operation day is the date of the first business row.
		hmData.put("D_DATE", "20240105");
		hmData.put("dbCode", "2.5");
		hmData.put("SYS_CLS", "GZv2.5");
		return hmData;
	}

	protected void run(HashMap<String, Object> hmData) throws Exception {
		service(ICollectOperService.class).doBusOper(hmData);
	}

	/** Each record of this test's run as "state message". */
	protected List<String> records() {
		List<String> list = new ArrayList<String>();
		for (BEN_RECORD record : RunMonitor.getInstance().getRecords(op)) {
			list.add(record.getC_State() + " " + record.getC_Mes());
		}
		return list;
	}

	/** A scheduled run of the task over the items and ports for one day (yyyyMMdd); its records. */
	protected List<BEN_RECORD> task(String day, List<String> items, List<String> ports) throws Exception {
		TaskDataCollect task = new TaskDataCollect();
		Map<String, List<String>> params = new HashMap<String, List<String>>();
		params.put("items", items);
		params.put("ports", ports);
		task.setParamer(params);
		task.setDDate(new SimpleDateFormat("yyyyMMdd").parse(day));
		// The task is built with this test's run code, so records() also sees the task's per-table
		// records.
		task.execute(task.buildParams(op));
		return task.getListRecord();
	}

	/** Creates md_&lt;table&gt; from the old system's tables of a configured name. */
	protected void init(String cfgTable) throws Exception {
		run(oper("TableInit", cfgTable, cfgTable));
	}
}
