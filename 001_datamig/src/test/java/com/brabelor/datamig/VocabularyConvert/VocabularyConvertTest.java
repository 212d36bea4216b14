/*
 * IVocabularyConvertService.querySources lists the offered scripts. iniConvert(table, source) runs
 * one script for one source system and returns a count that the tests compare with the rows in the
 * target table. CODES gives both the expected order of the offered codes and the tables emptied
 * after each test. The last test writes its own script into the file-store copy that
 * DataMigTestSupport makes at startup.
 */
package com.brabelor.datamig.VocabularyConvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.VocabularyConvert.pojo.VocabularyConvertPojo;
import com.brabelor.datamig.VocabularyConvert.service.IVocabularyConvertService;
import com.brabelor.framework.api.common.co.BasePojo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The vocabulary conversion: the scripts QDIIConvert.xml offers, each run for a source system.
 */
public class VocabularyConvertTest extends DataMigTestSupport {

	/**
	 * The order matters, because the offered codes are compared to this list with equals.
	 */
	private static final List<String> CODES = Arrays.asList("T_TRANS_FEE", "T_TRANS_CA", "T_TRANS_INDEX", "T_TRANS_MKT",
			"T_TRANS_SECCAT", "T_TRANS_SOURCE");

	@After
	public void clean() throws Exception {
		// This also removes the KEPT rows that fillsEachTableForASource plants.
		for (String table : CODES) {
			target("delete from " + table);
		}
	}

	/**
	 * Each call asks the service again and casts every listed pojo to VocabularyConvertPojo.
	 */
	private static List<VocabularyConvertPojo> sources() {
		List<VocabularyConvertPojo> sources = new ArrayList<VocabularyConvertPojo>();
		for (BasePojo pojo : service(IVocabularyConvertService.class).querySources().getDataList()) {
			sources.add((VocabularyConvertPojo) pojo);
		}
		return sources;
	}

	@Test
	public void offersTheScriptsOfQDIIConvertXml() throws Exception {
		List<String> codes = new ArrayList<String>();
		for (VocabularyConvertPojo source : sources()) {
			codes.add(source.getCode());
		}
		assertEquals(CODES, codes);
		// The first offered script is the fee-code one, with function code QDfee.
		assertEquals("QDII费用代码转换", sources().get(0).getName());
		assertEquals("QDfee", sources().get(0).getFunCode());
	}

	/** Each offered script replaces the rows of one source and returns their count; other sources keep theirs. */
	@Test
	public void fillsEachTableForASource() throws Exception {
		IVocabularyConvertService service = service(IVocabularyConvertService.class);
		for (VocabularyConvertPojo source : sources()) {
			String table = source.getCode();
			// A row of another source, V2.5, is planted first; the run must leave it in place.
			target("insert into " + table + " (C_IDEN, C_SRC) values ('KEPT', 'V2.5')");
			// The script runs twice and both counts must match the table. For example, with n rows
			// the second run returns n again and the table still holds n QDIIv4.0 rows, so a rerun
			// replaces rows rather than adding them.
			String count = service.iniConvert(table, "QDIIv4.0");
			assertEquals(table, count, service.iniConvert(table, "QDIIv4.0"));
			assertTrue(table, Integer.parseInt(count) > 0);
			assertEquals(table, Integer.parseInt(count), rows("select * from " + table + " where C_SRC = 'QDIIv4.0'").size());
			assertEquals(table, 1, rows("select * from " + table + " where C_SRC = 'V2.5'").size());
		}
	}

	/** Every :=C_SRC of a statement binds the source; comment and blank lines drop; no script, no count. */
	@Test
	public void bindsTheSourceInEveryPlaceholder() throws Exception {
		// The table is created only if missing and is emptied first. The OTHER row belongs to a
		// different source.
		target("create table if not exists T_VC_TEST (C_A VARCHAR2(20), C_SRC VARCHAR2(20))", "delete from T_VC_TEST",
				"insert into T_VC_TEST values ('x', 'OTHER')");
		// The script's file name is the table name. The insert spans two lines, and the comment
		// line also contains ";", so statements must be split at ";" and comment lines dropped
		// before splitting.
		Files.write(new File(fileStore(), "VocabularyConvert/T_VC_TEST").toPath(), Arrays.asList("-- 测试;",
				"delete from T_VC_TEST where C_SRC = :=C_SRC;", "", "insert into T_VC_TEST (C_A, C_SRC)",
				"  values (:=C_SRC, :=C_SRC);"), StandardCharsets.UTF_8);
		IVocabularyConvertService service = service(IVocabularyConvertService.class);
		assertEquals("1", service.iniConvert("T_VC_TEST", "S1"));
		assertEquals(Arrays.asList(Arrays.<Object> asList("S1", "S1")), rows("select * from T_VC_TEST where C_SRC = 'S1'"));
		// A table with no script gives null, not "0".
		assertNull(service.iniConvert("T_NO_SCRIPT", "S1"));
		// A name that climbs out of the VocabularyConvert folder also gives null.
		assertNull(service.iniConvert("../QDIIConvert.xml", "S1"));
	}
}
