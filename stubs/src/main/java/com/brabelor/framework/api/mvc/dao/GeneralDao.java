package com.brabelor.framework.api.mvc.dao;

import com.brabelor.framework.api.common.co.BaseBean;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.IEffectivable;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.common.co.ParamPojo;
import com.brabelor.framework.api.database.DbFun;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.exception.InvalidParametersException;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.mvc.AutoDateProc;
import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.api.mvc.dao.sql.SqlUtil;
import com.brabelor.framework.db.OraDbTool;
import com.brabelor.framework.util.PojoUtils;

import java.beans.PropertyDescriptor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Stand-in for the platform's base DAO: connections from the pool, quiet closing, transactions,
 * sequences, paging, and the generic query/count/insert/update/delete that run on the builder's
 * table and property-to-column mapping (the row key is the column of property "id").
 */
public class GeneralDao {

	private final DbPool pool;

	protected SQLBuilder sqlbuilder;

	protected DBNameResolver dbNameResolver = new DBNameResolver() {
		public String getColumnName(Enum<?> key) {
			return key.toString();
		}

		public String getTableName(Enum<?> key) {
			return key.toString();
		}

		public String getLogTableName(Enum<?> key) {
			return key.toString() + "_LOG";
		}
	};

	protected Logger logger = LogManager.getLogger(getClass());

	/** Set when effective dates are not to be processed; 0 processes them. */
	protected int n_check;

	protected AutoDateProc autDateProc;

	public GeneralDao(DbPool pool, SQLBuilder sqlBuilder) {
		this.pool = pool;
		this.sqlbuilder = sqlBuilder;
	}

	public Connection loadNewConnection() {
		return pool.getConnection();
	}

	public void releaseConnection(Connection conn) {
		DbFun.releaseConnection(conn);
	}

	protected void closeResultSetFinal(ResultSet... rs) {
		DbFun.closeResultSetFinal(rs);
	}

	protected void closeStatementFinal(Statement... stmts) {
		DbFun.closeStatementFinal(stmts);
	}

	/** Rolls back a transaction left open and restores auto-commit; quiet. */
	protected void endTransFinal(Connection conn, boolean inTrans) {
		if (conn != null && inTrans) {
			try {
				conn.rollback();
				conn.setAutoCommit(true);
			} catch (Exception ex) {
				logger.debug("事务回滚失败：" + ex.getMessage());
			}
		}
	}

	/** The condition keys in bind order (by name), the search type last; dataClass is no condition. */
	protected List<String> getParaName(HashMap<String, Object> paraMap) {
		List<String> names = new ArrayList<String>();
		if (paraMap == null) {
			return names;
		}
		for (String key : new TreeSet<String>(paraMap.keySet())) {
			if (!"dataClass".equals(key) && !SqlUtil.SEARCH_TYPE.equals(key)) {
				names.add(key);
			}
		}
		if (paraMap.containsKey(SqlUtil.SEARCH_TYPE)) {
			names.add(SqlUtil.SEARCH_TYPE);
		}
		return names;
	}

	/** One page of the query; the limits are literals, so the query's own placeholders keep their places. */
	protected String buildPagingSql(String sql, PageInation page) {
		if (page == null) {
			return sql;
		}
		int first = (Math.max(page.getCurrPage(), 1) - 1) * page.getPageSize();
		return "SELECT * FROM (SELECT T_PAGE.*, ROWNUM RN_PAGE FROM (" + sql + ") T_PAGE WHERE ROWNUM <= "
				+ (first + page.getPageSize()) + ") WHERE RN_PAGE > " + first;
	}

	protected BasePojo setResultSet(ResultSetTools rsTools, ResultSet rs, Class<?> clazz) throws Exception {
		return (BasePojo) rsTools.ResultToBeanGeneric(rs, clazz);
	}

	/** The platform shows coded properties by name through its dictionaries; the application registers none. */
	protected void getConvertKey(PropertyDescriptor[] props, BasePojo pojo) {
	}

	protected String getSequenceNextNumber(Connection conn, String sequence) throws Exception {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery("select " + sequence + ".nextval from dual");
			rs.next();
			return rs.getString(1);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(stmt);
		}
	}

	/** Binds the condition values in list order, as getQueryConditionSql placed them. */
	private void bindConditions(PreparedStatement pstmt, List<String> paraNameList, HashMap<String, Object> paraMap,
			Connection conn) throws Exception {
		int index = 1;
		for (String name : paraNameList) {
			if ("N_CHECK_STATE".equals(name)) {
				continue;
			}
			Object value = paraMap.get(name);
			if (name.startsWith("ARRAY_")) {
				pstmt.setArray(index, OraDbTool.newInstance().sqlOverLongCondition(String.valueOf(value), conn));
			} else if (value instanceof Date) {
				pstmt.setDate(index, new java.sql.Date(((Date) value).getTime()));
			} else {
				pstmt.setObject(index, value);
			}
			index++;
		}
	}

	private List<BasePojo> query(HashMap<String, Object> paraMap, PageInation page, Class<?> clazz) {
		List<BasePojo> pojoList = new ArrayList<BasePojo>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			List<String> paraNameList = getParaName(paraMap);
			String sql = buildPagingSql(sqlbuilder.getQueryConditionSql(paraNameList), page);
			if (SqlUtil.isSearchTypeValueExists(paraNameList)) {
				paraNameList.remove(paraNameList.size() - 1);
			}
			conn = loadNewConnection();
			pstmt = conn.prepareStatement(sql);
			logger.debug(sql);
			if (sql.indexOf("?") > -1) {
				bindConditions(pstmt, paraNameList, paraMap, conn);
			}
			rs = pstmt.executeQuery();
			ResultSetTools rsTools = new ResultSetTools(dbNameResolver, sqlbuilder);
			while (rs.next()) {
				pojoList.add(setResultSet(rsTools, rs, clazz));
			}
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
		return pojoList;
	}

	public List<BasePojo> queryByCondition(HashMap<String, Object> paraMap, Class<?> clazz) {
		return query(paraMap, null, clazz);
	}

	public List<BasePojo> queryByConditionPage(HashMap<String, Object> paraMap, PageInation page, Class<?> clazz) {
		return query(paraMap, page, clazz);
	}

	public int queryByConditionCount(HashMap<String, Object> paraMap) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			List<String> paraNameList = getParaName(paraMap);
			String sql = sqlbuilder.getQueryConditionCountSql(paraNameList);
			if (SqlUtil.isSearchTypeValueExists(paraNameList)) {
				paraNameList.remove(paraNameList.size() - 1);
			}
			conn = loadNewConnection();
			pstmt = conn.prepareStatement(sql);
			if (sql.indexOf("?") > -1) {
				bindConditions(pstmt, paraNameList, paraMap, conn);
			}
			rs = pstmt.executeQuery();
			return rs.next() ? rs.getInt(1) : 0;
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
	}

	/** The mapped columns of a pojo and their values, the key column first. */
	private List<Object[]> columns(Object pojo) {
		List<Object[]> columns = new ArrayList<Object[]>();
		for (PropertyDescriptor prop : PojoUtils.getPropertyDescriptors(pojo)) {
			if (prop.getReadMethod() == null || !DaoAssistance.isSetValue(prop)) {
				continue;
			}
			String column;
			try {
				column = sqlbuilder.getColumnNameByProperty(dbNameResolver, prop.getName());
			} catch (Exception ex) {
				continue;
			}
			if (column == null || column.isEmpty()) {
				continue;
			}
			Object value;
			try {
				value = prop.getReadMethod().invoke(pojo);
			} catch (Exception ex) {
				throw new DataAccessException(ex.getMessage(), ex);
			}
			if (value instanceof Date) {
				value = new Timestamp(((Date) value).getTime());
			}
			Object[] column2 = new Object[] { column, value };
			if ("id".equals(prop.getName())) {
				columns.add(0, column2);
			} else {
				columns.add(column2);
			}
		}
		return columns;
	}

	private String keyColumn(Object pojo) {
		String column = sqlbuilder.getColumnNameByProperty(dbNameResolver, "id");
		if (column == null || column.isEmpty()) {
			throw new InvalidParametersException("数据表没有主键列：" + sqlbuilder.getTableName(dbNameResolver));
		}
		return column;
	}

	private static void execute(Connection conn, String sql, List<Object> values) throws Exception {
		PreparedStatement pstmt = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < values.size(); i++) {
				pstmt.setObject(i + 1, values.get(i));
			}
			pstmt.executeUpdate();
		} finally {
			DbFun.closeStatementFinal(pstmt);
		}
	}

	/** Inserts on the caller's connection; a pojo without id gets a new one. Returns the id. */
	public <T extends BaseBean> String insert(T pojo, Connection conn) {
		try {
			if (pojo instanceof BasePojo && (((BasePojo) pojo).getId() == null || ((BasePojo) pojo).getId().isEmpty())) {
				((BasePojo) pojo).setId(UUID.randomUUID().toString().replace("-", ""));
			}
			StringBuilder names = new StringBuilder();
			StringBuilder marks = new StringBuilder();
			List<Object> values = new ArrayList<Object>();
			for (Object[] column : columns(pojo)) {
				names.append(names.length() == 0 ? "" : ",").append(column[0]);
				marks.append(marks.length() == 0 ? "?" : ",?");
				values.add(column[1]);
			}
			execute(conn, "INSERT INTO " + sqlbuilder.getTableName(dbNameResolver) + " (" + names + ") VALUES (" + marks + ")",
					values);
			return pojo instanceof BasePojo ? ((BasePojo) pojo).getId() : "";
		} catch (Exception ex) {
			throw new DataAccessException("插入失败：" + ex.getMessage(), ex);
		}
	}

	/** Inserts each pojo on the caller's connection. */
	public <T extends BaseBean> void insert(List<T> pojoList, Connection conn) {
		for (T pojo : pojoList) {
			insert(pojo, conn);
		}
	}

	public <T extends BasePojo> void updateById(T pojo, Connection conn) {
		if (pojo instanceof IEffectivable && n_check == 0) {
			autDateProc = new AutoDateProc(dbNameResolver, sqlbuilder, conn);
			autDateProc.inEffectiveDate((ParamPojo) pojo);
			autDateProc.effectiveData((ParamPojo) pojo);
		}
		try {
			String key = keyColumn(pojo);
			StringBuilder sets = new StringBuilder();
			List<Object> values = new ArrayList<Object>();
			for (Object[] column : columns(pojo)) {
				if (!key.equals(column[0])) {
					sets.append(sets.length() == 0 ? "" : ",").append(column[0]).append(" = ?");
					values.add(column[1]);
				}
			}
			values.add(pojo.getId());
			execute(conn, "UPDATE " + sqlbuilder.getTableName(dbNameResolver) + " SET " + sets + " WHERE " + key + " = ?",
					values);
		} catch (Exception ex) {
			throw new DataAccessException("更新失败：" + ex.getMessage(), ex);
		}
	}

	public <T extends BasePojo> void deleteById(T pojo, Connection conn) {
		try {
			List<Object> values = new ArrayList<Object>();
			values.add(pojo.getId());
			execute(conn, "DELETE FROM " + sqlbuilder.getTableName(dbNameResolver) + " WHERE " + keyColumn(pojo) + " = ?",
					values);
		} catch (Exception ex) {
			throw new DataAccessException("删除失败：" + ex.getMessage(), ex);
		}
	}

	/** Runs one operation per pojo in one transaction on a connection of its own. */
	private <T extends BaseBean> String inTransaction(List<T> pojoList, String oper) {
		Connection conn = null;
		boolean bTrans = false;
		StringBuilder ids = new StringBuilder();
		try {
			if (pojoList == null || pojoList.isEmpty()) {
				throw new InvalidParametersException("baseBean数据实例不能为空");
			}
			conn = loadNewConnection();
			conn.setAutoCommit(false);
			bTrans = true;
			for (T pojo : pojoList) {
				if ("insert".equals(oper)) {
					ids.append(ids.length() == 0 ? "" : ",").append(insert(pojo, conn));
				} else if ("update".equals(oper)) {
					updateById((BasePojo) pojo, conn);
				} else {
					deleteById((BasePojo) pojo, conn);
				}
			}
			conn.commit();
			conn.setAutoCommit(true);
			bTrans = false;
		} catch (DataAccessException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new DataAccessException(("insert".equals(oper) ? "插入" : "update".equals(oper) ? "更新" : "删除") + "失败："
					+ ex.getMessage(), ex);
		} finally {
			endTransFinal(conn, bTrans);
			releaseConnection(conn);
		}
		return ids.toString();
	}

	public <T extends BaseBean> String insert(List<T> pojoList) {
		return inTransaction(pojoList, "insert");
	}

	public <T extends BasePojo> void updateById(List<T> pojoList) {
		inTransaction(pojoList, "update");
	}

	public <T extends BasePojo> void deleteById(List<T> pojoList) {
		inTransaction(pojoList, "delete");
	}
}
