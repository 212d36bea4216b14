package com.brabelor.datamig.datacollect;

import static org.junit.Assert.assertEquals;

import com.brabelor.datamig.datacollect.service.IDataCollectService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the collection rests on: the category columns a table name gives, success read from
 * the returned text, the ports that reach the source query, and a SQL Server link's table list.
 */
public class CollectRulesTest extends CollectTestSupport {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void migrate(String cfgTable, String srcTable) throws Exception {
		init(cfgTable);
		HashMap<String, Object> hmData = oper("DataMig", cfgTable, cfgTable + "(1)");
		// The concrete source table the pattern stands for.
		hmData.put("srcTable", srcTable);
		run(hmData);
	}

	/**
	 * Set and year come from the source table's name, as its pattern places them; a common table gets
	 * none, but the ETF ledger numbers its rows.
	 */
	@Test
	public void categoryColumnsFollowTheNamePattern() throws Exception {
		source("create table A2024NF (X VARCHAR2(1))", "insert into A2024NF values ('x')",
				"create table TB_001_QZ (X VARCHAR2(1))", "insert into TB_001_QZ values ('x')",
				"create table ETFACCOUNT (X VARCHAR2(1))", "insert into ETFACCOUNT values ('x'), ('y')");
		migrate("T_CSSYSJJ", "T_CSSYSJJ");
		migrate("A{year}NF", "A2024NF");
		migrate("A{port}JJYWXX", "A001JJYWXX");
		migrate("A{year}{port}LACCOUNT", "A2024002LACCOUNT");
		migrate("TB_{group}_QZ", "TB_001_QZ");
		migrate("ETFACCOUNT", "ETFACCOUNT");
		// A common table gets no category columns, only its own and SRC.
		assertEquals("[[FSETCODE, FJJDM, SRC]]", rows("select listagg(COLUMN_NAME, ', ') within group (order by ORDINAL_POSITION)"
				+ " from INFORMATION_SCHEMA.COLUMNS where TABLE_NAME = 'MD_T_CSSYSJJ'").toString());
		// The target is md_ plus the name's fixed tail: A2024NF gives md_NF with C_YEAR 2024.
		assertEquals("[[2024]]", rows("select C_YEAR from md_NF").toString());
		assertEquals("[[001], [001]]", rows("select C_FSET from md_JJYWXX").toString());
		// A2024002LACCOUNT under A{year}{port}LACCOUNT gives year 2024 and set 002.
		assertEquals("[[002, 2024]]", rows("select C_FSET, C_YEAR from md_LACCOUNT").toString());
		assertEquals("[[001]]", rows("select C_GROUP from md_QZ").toString());
		// Two ledger rows, two distinct numbers.
		assertEquals("[[2]]", rows("select count(distinct C_RELA_NUM) from md_ETFACCOUNT").toString());
	}

	/** An init or a migration whose returned text has no "成功" ends its record as failed. */
	@Test
	public void successIsReadFromTheReturnedText() throws Exception {
		init("A{port}NOSUCH");
		migrate("A{port}JJYWXX", "A002JJYWXX");
		// records() lists state and message in run order.
		assertEquals(Arrays.asList("FAIL 初始化【A{port}NOSUCH】表失败", "SUCCESS 初始化【A{port}JJYWXX】表成功",
				"FAIL 【A002JJYWXX】表数据迁移失败"), records());
	}

	/**
	 * The scheduled task's ports reach the source query: a comma list on a port-code column, and
	 * through the item's portCol (codes mapped to fund ids) on a table without one.
	 */
	@Test
	public void portsReachTheSourceQuery() throws Exception {
		File store = new File(tmp.getRoot(), "ysssjqy");
		store.mkdirs();
		// A file store of its own, so the item list holds only these two items.
		Files.write(new File(store, "GZv2.5InfoList.xml").toPath(), ("<Info_List><Info_Cls name=\"组合类\">"
				+ "<Info_Detail table=\"T_P_AB_PORT\">组合</Info_Detail>"
				+ "<Info_Detail table=\"TFUNDDAY\" portCol=\"L_FUNDID\">基金日数据</Info_Detail>"
				+ "</Info_Cls></Info_List>").getBytes(StandardCharsets.UTF_8));
		source("create table T_P_AB_PORT (C_PORT_CODE VARCHAR2(10))", "insert into T_P_AB_PORT values ('P1'), ('P2'), ('P3')",
				"create table TFUNDDAY (L_FUNDID NUMBER(10))", "insert into TFUNDDAY values (11), (12)");
		// Maps port P1 to fund 11; P2 has no fund, so fund 12 is never asked for.
		target("create table md_TFUNDINFO as select 'P1' VC_CODE, 11 L_FUNDID from dual", "create table md_T_CSSYSJJ (FJJDM VARCHAR2(10), FSETCODE VARCHAR2(10))");
		init("T_P_AB_PORT");
		init("TFUNDDAY");
		String root = System.getProperty("filestore.root");
		// The store root is swapped only for the task and restored in finally.
		System.setProperty("filestore.root", tmp.getRoot().getPath());
		try {
			// P3 is not asked for, so it must not reach the copy.
			task("20240105", Arrays.asList("组合", "基金日数据"), Arrays.asList("P1", "P2"));
		} finally {
			System.setProperty("filestore.root", root);
		}
		assertEquals("[[P1], [P2]]", rows("select C_PORT_CODE from md_T_P_AB_PORT order by 1").toString());
		assertEquals("[[11]]", rows("select L_FUNDID from md_TFUNDDAY").toString());
	}

	/** A link whose type names SQL Server lists its tables from sysobjects. */
	@Test
	public void sqlServerTablesComeFromSysobjects() throws Exception {
		// Cleared in finally so other tests see the link's usual type.
		System.setProperty("dblink.2.5.type", "SQLSERVER");
		try {
			// A TreeSet, since the listing gives no order.
			assertEquals("[A2024001LACCOUNT, A2024002LACCOUNT]", new TreeSet<String>(service(IDataCollectService.class)
					.findTableNames(op, "A{year}{port}LACCOUNT", "2.5", "科目表", "20240101", "20241231", "", "0")).toString());
		} finally {
			System.clearProperty("dblink.2.5.type");
		}
	}
}
