/*
 * Checks IKmMapService against the fixture's data. Saving a mapping removes the old subject from
 * the year and port's unmapped list, and deleting the mapping puts it back. Inserts are verified
 * by reading md_km_map directly with SQL. A table of flag pairs shows how far a save spreads
 * across ports and years.
 */
package com.brabelor.datamig.kmmap;

import static org.junit.Assert.assertEquals;

import com.brabelor.datamig.kmmap.pojo.KmMap;
import com.brabelor.datamig.kmmap.pojo.NewKmb;
import com.brabelor.datamig.kmmap.pojo.OldKmb;
import com.brabelor.datamig.kmmap.service.IKmMapService;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * Manual mapping of old subjects to new ones (IKmMapService).
 */
public class KmMapServiceTest extends KmMapFixture {

	/**
	 * Finds the unmapped subject with the given account code. If it is not there, an
	 * AssertionError fails the test, so each call also asserts that the code is still unmapped.
	 */
	private static OldKmb unmapped(String year, String port, String code) {
		for (OldKmb kmb : service(IKmMapService.class).getUnMappedOldKmb(year, port)) {
			if (kmb.getfAcctCode().equals(code)) {
				return kmb;
			}
		}
		throw new AssertionError("not unmapped: " + code);
	}

	/** Unmapped subjects, the port's new subjects, a mapping saved, listed and deleted, one added. */
	@Test
	public void mapsListsDeletesAndAdds() throws Exception {
		IKmMapService service = service(IKmMapService.class);
		assertEquals(3, service.getUnMappedOldKmb("2017", "P001").size());
		List<NewKmb> news = service.getNewKmbByPlanCodes("P001");
		assertEquals(5, news.size());
		assertEquals(0, service.getNewKmbByPlanCodes("P009").size());
		NewKmb cost = null;
		for (NewKmb kmb : news) {
			// Keeps the last subject whose code is 110201. If none matches, cost stays null and
			// the next assertion throws NullPointerException.
			cost = kmb.getC_KM_CODE().equals("110201") ? kmb : cost;
		}
		assertEquals("K110201 PL1 1102", cost.getId() + " " + cost.getC_PLAN_CODE() + " " + cost.getC_KM_CODE_P());
		// An empty string means the save succeeded. The "false" and null flags keep the save to
		// the one row passed in.
		assertEquals("", service.saveMappingKmb("", Arrays.asList(unmapped("2017", "P001", "110201")), cost, "false", null));
		assertEquals(2, service.getUnMappedOldKmb("2017", "P001").size());

		HashMap<String, Object> condition = new HashMap<String, Object>();
		condition.put("dataClass", "KmMap");
		condition.put("PORT_CODE", "P001");
		condition.put("C_YEAR", "2017");
		QueryRes res = service.queryByCondition(condition, new PageInation());
		assertEquals(1, res.getRecCount());
		KmMap row = (KmMap) res.getDataList().get(0);
		assertEquals("110201 股票成本 借 交易类", row.getC_KM_CODE() + " " + row.getC_KM_NAME() + " " + row.getfBALDC() + " " + row.getfBY());
		// The delete returns "1" for the single row given.
		assertEquals("1", service.delMappedKmb(Arrays.asList(row), "false", "false"));
		assertEquals(3, service.getUnMappedOldKmb("2017", "P001").size());

		KmMap added = new KmMap();
		added.setfSETID("P001");
		added.setfYEAR(2017);
		added.setfACCTCODE("1109");
		added.setfBALDC("贷");
		added.setfBY("交易类");
		added.setC_Src("新增GZ25");
		added.setC_KM_CODE("110202");
		service.insert(Arrays.<BasePojo> asList(added));
		// The stored values differ from what was set: 贷 is stored as -1, 交易类 as C, and the "新增"
		// prefix is dropped from the source. The plan code PL1 and the way JD_D are filled in by
		// the service.
		assertEquals("[[1, 2017, GZ25, C, -1, PL1, JD_D, 110202]]",
				rows("select fset, fyear, src, fby, fbaldc, c_plan_code, c_dv_jd_way, c_km_code from md_km_map where facctcode = '1109'").toString());
		// a flat balance direction takes the subject's own way; an edit saves the row's year only
		added.setfBALDC("平");
		added.setC_DV_JD_WAY("JD_J");
		added.setfYEAR(2018);
		// With year 2018 and direction 平, this insert adds a second row with direction 0 and way
		// JD_J.
		service.insert(Arrays.<BasePojo> asList(added));
		added.setC_Src("GZ25");
		added.setC_KM_CODE("110201");
		// The result still has two rows, so this insert overwrites the 2018 row's subject code
		// with 110201.
		service.insert(Arrays.<BasePojo> asList(added));
		assertEquals("[[2017, -1, JD_D, 110202], [2018, 0, JD_J, 110201]]",
				rows("select fyear, fbaldc, c_dv_jd_way, c_km_code from md_km_map where facctcode = '1109' order by 1").toString());
	}

	/** "true" in any case widens a save to the code's rows of every port and/or year; anything else keeps the rows given. */
	@Test
	public void widensToAllPortsAndYears() throws Exception {
		IKmMapService service = service(IKmMapService.class);
		OldKmb stock = unmapped("2017", "P001", "110201");
		NewKmb cost = new NewKmb();
		cost.setId("K110201");
		cost.setC_KM_CODE("110201");
		// Each case holds the port flag, the year flag, and the expected fjjdm/year/set rows. For
		// example, "true","false" adds the P002 row for 2017 only.
		String[][] cases = { { "true", "false", "[[P001/2017/1], [P002/2017/2]]" }, { "FALSE", "True", "[[P001/2017/1], [P001/2018/1]]" },
				{ "true", "true", "[[P001/2017/1], [P001/2018/1], [P002/2017/2]]" }, { "yes", null, "[[P001/2017/1]]" } };
		for (String[] c : cases) {
			// Clearing the table first stops one case's rows from leaking into the next.
			target("delete from md_km_map");
			service.saveMappingKmb("", Arrays.asList(stock), cost, c[0], c[1]);
			assertEquals(c[0] + "," + c[1], c[2],
					rows("select fjjdm || '/' || fyear || '/' || fset from md_km_map where c_km_code = '110201' order by 1").toString());
		}
	}
}
