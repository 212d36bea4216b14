package com.brabelor.datamig.QDconvertPara;

import static org.junit.Assert.assertEquals;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.VchTypeSwitch.pojo.VTSwitch;
import com.brabelor.datamig.VchTypeSwitch.service.IVchTypeSwitchService;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.mvc.biz.IServiceBus;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * List, add, edit and delete of a conversion table through its service: every column of the
 * table goes through the pojo property of the same name.
 */
public class ConversionTablesTest extends DataMigTestSupport {

	@After
	public void clean() throws Exception {
		target("delete from T_P_AO_VAL_ZH");
	}

	/** The voucher-type pojo's properties are lower case (c_fpzly) and it has no c_IDEN. */
	@Test
	public void maintainsTheVoucherTypesByLowerCaseProperties() throws Exception {
		maintain(IVchTypeSwitchService.class, new VTSwitch(), "T_P_AO_VAL_ZH");
	}

	private static void maintain(Class<? extends IServiceBus> iface, BasePojo pojo, String table) throws Exception {
		// Cleared first as well, so leftover rows cannot make the count other than 1.
		target("delete from " + table);
		List<String> columns = new ArrayList<String>();
		// Read from the database's catalogue, so the table name must be given in its stored case.
		// ORDINAL_POSITION gives the order of select *, which the row comparisons below rely on.
		for (List<Object> row : rows("select COLUMN_NAME from INFORMATION_SCHEMA.COLUMNS where TABLE_NAME = '" + table
				+ "' order by ORDINAL_POSITION")) {
			columns.add((String) row.get(0));
		}
		IServiceBus service = service(iface);
		// Each column gets its own name plus the suffix (C_FPZLY gets "C_FPZLY1"), so a value
		// landing in the wrong column shows. Every column must therefore take text.
		fill(pojo, columns, "1");
		service.insert(Arrays.asList(pojo));
		HashMap<String, Object> condition = new HashMap<String, Object>();
		condition.put("dataClass", pojo.getClass().getSimpleName());
		QueryRes res = service.queryByCondition(condition, new PageInation());
		assertEquals(table, 1, res.getRecCount());
		BasePojo listed = res.getDataList().get(0);
		assertEquals(table, values(pojo, columns), values(listed, columns));
		assertEquals(table, rows("select * from " + table), Arrays.asList(values(pojo, columns)));
		// The listed pojo keeps its id through fill, so the update hits the same row.
		service.updateById(Arrays.asList(fill(listed, columns, "2")));
		assertEquals(table, rows("select * from " + table), Arrays.asList(values(listed, columns)));
		service.deleteById(Arrays.asList(listed));
		assertEquals(table, 0, rows("select * from " + table).size());
	}

	/** The property of each column, by name; C_IDEN is the id. */
	private static PropertyDescriptor property(BasePojo pojo, String column) throws Exception {
		for (PropertyDescriptor prop : Introspector.getBeanInfo(pojo.getClass()).getPropertyDescriptors()) {
			// Matched ignoring case, so property c_fpzly serves column C_FPZLY.
			if (prop.getName().equalsIgnoreCase("C_IDEN".equals(column) ? "id" : column)) {
				return prop;
			}
		}
		// Fails the test naming the column with no property.
		throw new AssertionError("没有列 " + column + " 的属性：" + pojo.getClass().getName());
	}

	/** Sets every column's property to the column name and the suffix (the id is kept once set). */
	private static BasePojo fill(BasePojo pojo, List<String> columns, String suffix) throws Exception {
		for (String column : columns) {
			// The first fill sets "C_IDEN1"; later fills keep it.
			if (!"C_IDEN".equals(column) || pojo.getId().isEmpty()) {
				property(pojo, column).getWriteMethod().invoke(pojo, column + suffix);
			}
		}
		return pojo;
	}

	private static List<Object> values(BasePojo pojo, List<String> columns) throws Exception {
		List<Object> values = new ArrayList<Object>();
		for (String column : columns) {
			values.add(property(pojo, column).getReadMethod().invoke(pojo));
		}
		return values;
	}
}
