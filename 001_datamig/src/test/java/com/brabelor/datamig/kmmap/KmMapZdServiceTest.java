/*
 * Tests the automatic subject mapping service against the shared KmMap fixture, with the file
 * store's two rule scripts loaded into T_D_SQLCFG before each test and deleted after it. The first
 * test follows one run from start to end: unmapped old subjects are listed, the ambiguous one is
 * reported through getWrongCode, a chosen new subject is saved and edited, and insertKmTable
 * commits the rows to md_km_map and empties md_km_map_temp. The second test checks how one call
 * expands its ports, plans and years into md_km_map_temp rows.
 */
package com.brabelor.datamig.kmmap;

import static org.junit.Assert.assertEquals;

import com.brabelor.datamig.kmmap.pojo.KmMapZd;
import com.brabelor.datamig.kmmap.service.IKmMapZdService;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Automatic mapping (IKmMapZdService) by the rule scripts kept in T_D_SQLCFG for the funds' source
 * (GZ25): here the shipped scripts of the file store.
 */
public class KmMapZdServiceTest extends KmMapFixture {

	@Before
	public void ruleScripts() throws Exception {
		// Deleting first means rows left by an aborted earlier run cannot add a second row with
		// the same C_IDEN.
		removeRuleScripts();
		for (String name : new String[] { "KmMapRule", "updateKmCode" }) {
			// Reads the whole script from the file store as UTF-8.
			String sql = new String(Files.readAllBytes(new File(fileStore(), name + ".sql").toPath()), StandardCharsets.UTF_8);
			// Each script is stored under its name plus GZ25, the source this service reads.
			// Single quotes are doubled so the script survives inside the SQL literal, e.g. a
			// script text 'GP' is written as ''GP''.
			target("insert into T_D_SQLCFG (C_IDEN, C_INFO_DESC, C_SQL) values ('" + name + "GZ25', '" + name + "GZ25', '"
					+ sql.replace("'", "''") + "')");
		}
	}

	@After
	public void removeRuleScripts() throws Exception {
		target("delete from T_D_SQLCFG where C_IDEN in ('KmMapRuleGZ25', 'updateKmCodeGZ25')");
	}

	/**
	 * Builds the query parameters: ports as one comma-separated string and the year range from
	 * YEAR to ENDYEAR; para("P001", "2017", "2017") means one port and one year.
	 */
	private static HashMap<String, Object> para(String ports, String year, String endYear) {
		HashMap<String, Object> para = new HashMap<String, Object>();
		para.put("dataClass", "KmMapZd");
		para.put("ARRAY_C_PORT_CODE", ports);
		para.put("YEAR", year);
		para.put("ENDYEAR", endYear);
		return para;
	}

	/** A unique candidate is mapped, the ambiguous code is listed; the row is saved, edited and committed. */
	@Test
	public void mapsEditsAndCommits() throws Exception {
		IKmMapZdService service = service(IKmMapZdService.class);
		QueryRes res = service.getUnMappedOldKmb(para("P001", "2017", "2017"), null);
		// Two old subjects come back. 1002 has a single candidate and is mapped to 100201, while
		// 1102 keeps an empty C_KM_CODE, which is the trailing space in the expected text.
		assertEquals(2, res.getRecCount());
		KmMapZd bank = (KmMapZd) res.getDataList().get(0);
		KmMapZd stock = (KmMapZd) res.getDataList().get(1);
		assertEquals("1002 100201 1102 ", bank.getfACCTCODE() + " " + bank.getC_KM_CODE() + " " + stock.getfACCTCODE() + " " + stock.getC_KM_CODE());
		// The ambiguous subject's candidates are listed one per line as name: code.
		assertEquals("股票投资: 110201\n股票投资: 110202\n", service.getWrongCode());

		HashMap<String, Object> plan = new HashMap<String, Object>();
		plan.put("dataClass", "KmMapZd");
		plan.put("c_plan_code", "PL1");
		List<BasePojo> news = service.getNewKmbByPlanCodes(plan).getDataList();
		assertEquals(5, news.size());
		// An empty string means the save succeeded; the wrong-code text is empty afterwards.
		// Element 3 of the five new subjects is the one the stock row then carries, 110201 with
		// DAI code GP.
		assertEquals("", service.saveMappingKmb(Arrays.asList(stock), (KmMapZd) news.get(3), "2017", "P001", "PL1"));
		assertEquals("", service.getWrongCode());
		stock = (KmMapZd) service.queryTable(plan).getDataList().get(1);
		assertEquals("110201 GP", stock.getC_KM_CODE() + " " + stock.getC_DAI_CODE());
		// The manual edit to 110202 is persisted through updateById before the commit.
		stock.setC_KM_CODE("110202");
		service.updateById(Arrays.<BasePojo> asList(stock));

		// The commit moves both rows into md_km_map with plan PL1 and fset 1, the stock row
		// carrying the edited 110202, and leaves md_km_map_temp empty.
		assertEquals("", service.insertKmTable(null));
		assertEquals("[[100201, 100201, PL1, 1], [110201, 110202, PL1, 1]]",
				rows("select facctcode, c_km_code, c_plan_code, fset from md_km_map order by 1").toString());
		assertEquals(0, rows("select * from md_km_map_temp").size());
	}

	/** Each plan's ports fill =:port as one list, =:c_plan_code its plan, =:year each year from YEAR to ENDYEAR. */
	@Test
	public void fillsThePlaceholdersPerPlanAndYear() throws Exception {
		// Three ports and the years 2017 to 2018 are given in one call.
		service(IKmMapZdService.class).getUnMappedOldKmb(para("P001,P002,P003", "2017", "2018"), null);
		// The expected rows show P003 filled under plan PL2 and the others under PL1, so each
		// plan's ports are filled separately, and P001 appears once for each year.
		assertEquals("[[P001/2017/PL1/100201], [P001/2017/PL1/110201], [P001/2018/PL1/110201], [P002/2017/PL1/110201], [P003/2017/PL2/100201]]",
				rows("select fjjdm || '/' || fyear || '/' || c_plan_code || '/' || facctcode from md_km_map_temp order by 1").toString());
	}
}
