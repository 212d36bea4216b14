package com.brabelor.framework.api.database;

import com.brabelor.framework.api.mvc.dao.DaoAssistance;
import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.util.PojoUtils;

import java.beans.PropertyDescriptor;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's row mapper: fills a new pojo from the current row through the
 * builder's property-to-column mapping. A property without a column (unknown to the builder, "",
 * or not in the row) is skipped, and a NULL value keeps the pojo's default.
 */
public class ResultSetTools {

	private final DBNameResolver dbNameResolver;
	private final SQLBuilder sqlBuilder;

	public ResultSetTools(DBNameResolver dbNameResolver, SQLBuilder sqlBuilder) {
		this.dbNameResolver = dbNameResolver;
		this.sqlBuilder = sqlBuilder;
	}

	public <T> T ResultToBeanGeneric(ResultSet rs, Class<T> clazz) throws Exception {
		T pojo = clazz.newInstance();
		ResultSetMetaData meta = rs.getMetaData();
		Map<String, Integer> labels = new HashMap<String, Integer>();
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			labels.put(meta.getColumnLabel(i).toUpperCase(), i);
		}
		for (PropertyDescriptor prop : PojoUtils.getPropertyDescriptors(pojo)) {
			if (!DaoAssistance.isSetValue(prop)) {
				continue;
			}
			String column;
			try {
				column = sqlBuilder.getColumnNameByProperty(dbNameResolver, prop.getName());
			} catch (Exception ex) {
				continue;
			}
			Integer index = column == null ? null : labels.get(column.toUpperCase());
			if (index == null) {
				continue;
			}
			Object value = rs.getObject(index);
			if (value != null) {
				prop.getWriteMethod().invoke(pojo, DaoAssistance.resultSetValueConvert(value, prop));
			}
		}
		return pojo;
	}
}
