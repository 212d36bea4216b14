/*
 * Checks the port-to-fund-set mapping service against its mapping file and against the imported
 * balances in T_D_OD_YE. Before each test, clean resets both to empty. Mappings are written
 * through the service and read back with queryByCondition. Each one is rendered as "port=fsetids"
 * so that whole result lists compare with a single assertEquals.
 */
package com.brabelor.datamig.financialcheck;

import static org.junit.Assert.assertEquals;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.financialcheck.pojo.PortMap;
import com.brabelor.datamig.financialcheck.service.IPortMapService;
import com.brabelor.framework.api.common.co.BasePojo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The port-to-fund-set mappings in portMap.xml and the asset codes of the imported balances.
 */
public class PortMapServiceTest extends DataMigTestSupport {

	/**
	 * One service instance, obtained through the support class, is shared by every test method of
	 * this class.
	 */
	private final IPortMapService service = service(IPortMapService.class);

	@Before
	public void clean() throws Exception {
		// Overwrites portMap.xml with an empty root element so that mappings written by an earlier
		// test cannot show up in the next one.
		try (FileOutputStream out = new FileOutputStream(new File(fileStore(), "portMap.xml"))) {
			out.write("<root/>".getBytes("UTF-8"));
		}
		// Empties the imported balances, whose C_PATH values are the source for getAssCode.
		target("delete from T_D_OD_YE");
	}

	/**
	 * Insert, update and delete all take a list of BasePojo, so one mapping is wrapped in a
	 * mutable list. fsetIds is a comma-separated string.
	 */
	private static List<BasePojo> map(String port, String fsetIds) {
		PortMap map = new PortMap();
		map.setC_PORT_CODE(port);
		map.setC_FSETID(fsetIds);
		return new ArrayList<BasePojo>(Arrays.asList(map));
	}

	/**
	 * Ports go in as one comma-separated string under ARRAY_C_PORT_CODE, with a null second
	 * argument.
	 */
	private List<String> list(String ports) {
		HashMap<String, Object> para = new HashMap<String, Object>();
		para.put("ARRAY_C_PORT_CODE", ports);
		List<String> found = new ArrayList<String>();
		for (BasePojo pojo : service.queryByCondition(para, null).getDataList()) {
			found.add(((PortMap) pojo).getC_PORT_CODE() + "=" + ((PortMap) pojo).getC_FSETID());
		}
		return found;
	}

	/** Adds, lists, edits and deletes mappings; the file keeps them. */
	@Test
	public void maintainsTheMappings() throws Exception {
		service.insert(map("P1", "A1,A2"));
		service.insert(map("P2", "A3"));
		// P1's fund sets come back as A2,A1, the reverse of the order in which they were given.
		assertEquals(Arrays.asList("P1=A2,A1", "P2=A3"), list("P1,P2"));
		service.updateById(map("P1", "A4"));
		// Deleting needs only the port code, so the fund-set list is left empty.
		service.deleteById(map("P2", ""));
		assertEquals(Arrays.asList("P1=A4"), list("P1,P2"));
		// An empty port list finds nothing, even though P1 is still mapped.
		assertEquals(Arrays.asList(), list(""));
	}

	/** Each asset code of the imported balances once, with the name of its fund set where one is known. */
	@Test
	public void listsTheAssetCodesOfTheImport() throws Exception {
		// According to the expected list, the YE or QC prefix and the .DBF suffix are dropped from
		// C_PATH. The two YEA1.DBF rows yield a single A1, named from C_HDAY_CODE. YEA2.DBF yields
		// A2 with no name, and QCP1.DBF yields P1.
		target("insert into T_D_OD_YE (C_PATH, C_HDAY_CODE) values ('YEA1.DBF', '基金一'), ('YEA1.DBF', null), "
				+ "('YEA2.DBF', null), ('QCP1.DBF', null)");
		List<String> found = new ArrayList<String>();
		for (BasePojo pojo : service.getAssCode().getDataList()) {
			found.add(((PortMap) pojo).getC_FSETID() + "=" + ((PortMap) pojo).getC_FSETNAME());
		}
		// Sorting with a null comparator uses natural order, so the assertion does not depend on
		// the order the service returns.
		found.sort(null);
		assertEquals(Arrays.asList("A1=基金一", "A2=null", "P1=null"), found);
	}
}
