/*
 * Runs the DJJ subject-mapping services in one ordered test, each step reading what the one before
 * wrote. The automatic service lists the month's old subjects with a balance, reports wrong codes,
 * takes an edit and writes md_km_map_djj. The manual service then reads, edits and deletes mapped
 * rows, and remaps an unmapped subject by hand.
 */
package com.brabelor.datamig.djjkmmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brabelor.datamig.djjkmmap.service.IDJJKmMapService;
import com.brabelor.datamig.djjkmmap.service.IDJJKmMapZdService;
import com.brabelor.datamig.kmmap.KmMapFixture;
import com.brabelor.datamig.kmmap.pojo.KmMap;
import com.brabelor.datamig.kmmap.pojo.KmMapZd;
import com.brabelor.datamig.kmmap.pojo.NewKmb;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

/**
 * The DJJ mapping: the same operations on md_km_map_djj, its rules taking the month's balances.
 */
public class DJJKmMapTest extends KmMapFixture {

	/** The month's subjects with a balance are mapped by the DJJ rules, listed, edited, committed, then remapped by hand. */
	@Test
	public void mapsOnTheDjjTables() throws Exception {
		// In month 4, 100201 has balance 0 and 110201 has 5, so one subject is listed; 100201's
		// 100 is in month 3.
		target("insert into md_lbalance values ('100201', 3, 100, '001', '2017'), ('110201', 4, 5, '001', '2017'), ('100201', 4, 0, '001', '2017')");
		IDJJKmMapZdService zd = service(IDJJKmMapZdService.class);
		HashMap<String, Object> para = new HashMap<String, Object>();
		para.put("dataClass", "KmMapZd");
		para.put("ARRAY_C_PORT_CODE", "P001");
		para.put("YEAR", "2017");
		para.put("ENDYEAR", "2017");
		para.put("MONTH", "4 or 1=1");
		// A MONTH holding extra SQL text gets a null data list, unlike the plain "4" next.
		assertNull(zd.getUnMappedOldKmb(para, null).getDataList());
		para.put("MONTH", "4");
		QueryRes res = zd.getUnMappedOldKmb(para, null);
		assertEquals(1, res.getRecCount());
		assertEquals("股票投资: 110201\n股票投资: 110202\n", zd.getWrongCode());
		KmMapZd stock = (KmMapZd) res.getDataList().get(0);
		stock.setC_KM_CODE("110202");
		zd.updateById(Arrays.<BasePojo> asList(stock));
		// With the stock row's code edited to 110202 and saved, the wrong-code report is empty.
		assertEquals("", zd.getWrongCode());
		zd.insertKmTable(para);
		assertEquals("[[110201, 110202, 1]]", rows("select facctcode, c_km_code, fset from md_km_map_djj").toString());

		IDJJKmMapService service = service(IDJJKmMapService.class);
		HashMap<String, Object> condition = new HashMap<String, Object>();
		condition.put("dataClass", "KmMap");
		condition.put("PORT_CODE", "P001");
		condition.put("C_YEAR", "2017");
		KmMap row = (KmMap) service.queryByCondition(condition, new PageInation()).getDataList().get(0);
		row.setC_KM_CODE("110201");
		// the edit saves the row's year only
		target("insert into md_km_map_djj (fjjdm, fyear, facctcode, c_km_code, fset) values ('P001', 2018, '110201', '110202', 1)");
		service.insert(Arrays.<BasePojo> asList(row));
		// The 2017 row becomes 110201 to 110201 with fbaldc 1 and fby C; the 2018 row keeps 110202
		// and nulls.
		assertEquals("[[110201, 110201, 1, 1, C], [110201, 110202, 1, null, null]]",
				rows("select facctcode, c_km_code, fset, fbaldc, fby from md_km_map_djj order by fyear").toString());
		target("delete from md_km_map_djj where fyear = 2018");
		// With one row given, the deletion returns "1".
		assertEquals("1", service.delMappedKmb(Arrays.asList(row), "false", "false"));

		assertEquals(3, service.getUnMappedOldKmb("2017", "P001").size());
		NewKmb bank = service.getNewKmbByPlanCodes("P001").get(1);
		// The second unmapped subject is mapped to the second new subject; the expected rows show
		// a mapping for P001 set 1 and for P003 set 3.
		service.saveMappingKmb("", service.getUnMappedOldKmb("2017", "P001").subList(1, 2), bank, "true", "false");
		assertEquals("[[100201, 100201, P001/2017/1], [100201, 100201, P003/2017/3]]", rows("select facctcode, c_km_code,"
				+ " fjjdm || '/' || fyear || '/' || fset from md_km_map_djj where c_km_code is not null order by 3").toString());
	}
}
