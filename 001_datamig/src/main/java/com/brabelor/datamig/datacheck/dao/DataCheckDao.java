/*
 * Runs the database side of data checking. It loads check configurations, runs check queries and
 * procedures, and builds a <br>-formatted report of the rows they return. It also runs fix
 * statements with positional string parameters and reads one asset value. Each public method takes
 * its own connection and releases it in a finally block, so no connection is shared across calls.
 * exe also writes a MigResult log entry through LogUtil.
 */
package com.brabelor.datamig.datacheck.dao;

import com.brabelor.datamig.MigResult.pojo.MigResult;
import com.brabelor.datamig.datacheck.pojo.DataCheckPojo;
import com.brabelor.datamig.datacheck.pojo.DataCheckResult;
import com.brabelor.datamig.dataconvert.pojo.Sql;
import com.brabelor.datamig.util.LogUtil;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.database.DbFun;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.api.mvc.dao.sql.SqlUtil;
import com.brabelor.framework.db.OraDbTool;
import com.brabelor.framework.util.DateUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataCheckDao extends GeneralDao {

	private DataCheckSqlBuilder datachecksqlbuilder = null;

	public DataCheckDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder);
		// The cast requires the builder to be a DataCheckSqlBuilder, which getAssetStatsData1
		// relies on for getZcjzSql. Any other SQLBuilder throws ClassCastException here.
		datachecksqlbuilder = (DataCheckSqlBuilder) sqlBuilder;
	}

	@SuppressWarnings("resource")
	@Override
	public List<BasePojo> queryByCondition(HashMap<String, Object> paraMap, Class<?> clazz) {
		List<BasePojo> pojoList = new ArrayList<BasePojo>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		ResultSetTools rsTools = null;
		try {
			rsTools = new ResultSetTools(dbNameResolver, sqlbuilder);
			List<String> paraNameList = getParaName(paraMap);
			conn = loadNewConnection();
			sql = sqlbuilder.getQueryConditionSql(paraNameList);
			pstmt = conn.prepareStatement(sql);
			// When a search-type value is present, the last parameter name is dropped so it is not
			// bound as a value.
			if (SqlUtil.isSearchTypeValueExists(paraNameList))
				paraNameList.remove(paraNameList.size() - 1);
			if (sql.indexOf("?") > -1) {
				int index = 1;
				Object paraValue = null;
				for (String valueFieldName : paraNameList) {
					// 审核状态不作为查询参数
					if ("N_CHECK_STATE".equals(valueFieldName)) {
						// index is not advanced for a skipped name, so the remaining names fill
						// the placeholders in order.
						continue;
					}
					// For ARRAY_ names, the value is turned into a database array via OraDbTool
					// instead of being bound as a scalar.
					if (valueFieldName.startsWith("ARRAY_")) { // 处理oracle超长条件
						pstmt.setArray(index, OraDbTool.newInstance()
								.sqlOverLongCondition(String.valueOf(paraMap.get(valueFieldName)), conn));
					}
					else {
						paraValue = paraMap.get(valueFieldName);
						if (paraValue instanceof Date) { // 日期类型参数处理
							java.sql.Date dateValue = new java.sql.Date(((Date) paraValue).getTime());
							pstmt.setDate(index, dateValue);
						}
						else {
							pstmt.setObject(index, paraValue);
						}
					}
					index++;
				}
			}
			rs = pstmt.executeQuery();
			DataCheckPojo sqlCfg = null;
			while (rs.next()) {
				sqlCfg = new DataCheckPojo();
				sqlCfg.setC_CK_CODE(rs.getString("C_CK_CODE"));// 校验编号
				sqlCfg.setC_CK_NAME(rs.getString("C_CK_NAME"));// 校验名称
				sqlCfg.setC_CK_P_NAME(rs.getString("C_CK_P_NAME"));// 校验项
				sqlCfg.setAuditState(rs.getInt("N_CHECK_STATE"));
				sqlCfg.setId(rs.getString("C_IDEN"));
				sqlCfg.setC_CK_SENTENCE(this.getColValue(rs, "C_CK_SENTENCE"));
				sqlCfg.setC_CK_HANDLE(this.getColValue(rs, "C_CK_HANDLE"));
				pojoList.add(sqlCfg);
			}
		} catch (Exception ex) {
			// Any failure, including in binding or row mapping, is rethrown wrapped as an
			// unchecked DataAccessException.
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
		return pojoList;
	}

	/**
	 * 读大字段类型
	 * 
	 * @param rs
	 * @param name
	 * @return
	 */
	private String getColValue(ResultSet rs, String name) {
		StringBuffer strBuff = new StringBuffer();
		Clob clob = null;
		try {
			clob = rs.getClob(name);
			try {
				if (clob == null)
					return "";
				// Lines are read with readLine and rejoined with "\n" only between them. Line
				// endings are normalised and a final newline is dropped: "a\r\nb\n" becomes
				// "a\nb". A null CLOB gives "". On a read error the stack trace is printed and the
				// text read so far is returned.
				BufferedReader br = new BufferedReader(clob.getCharacterStream());
				String line = br.readLine();
				while (line != null) {
					strBuff.append(line);
					line = br.readLine();
					if (line != null) {
						strBuff.append("\n");
					}
				}
				br.close();
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		return strBuff.toString();
	}

	/**
	 * @desc本方法用于执行sql\存储过程，并汇总校验发现的异常数据
	 */
	@SuppressWarnings("unused")
	public DataCheckResult exe(List<Sql> sqlList, String infoDesc) throws Exception {

		Connection conn = loadNewConnection();
		DataCheckResult checkResult = new DataCheckResult();
		MigResult migResult = null;
		String megStr = "";
		String resultStr = "";
		String sqlResult = "";
		try {

			for (Sql sqlBean : sqlList) {
				String sql = sqlBean.getSql();
				if (sql.trim().equals("")) {
					continue;
				}
				if (sqlBean.isSqlBz()) {
					// The match is case-sensitive. Only text containing both lowercase "declare"
					// and "begin" goes to exeSqlPrc, which adds nothing to the report.
					if (sql.contains("declare") && sql.contains("begin")) {
						megStr += exeSqlPrc(sql, conn);
					} else {
						megStr += exeSql(sql, conn);
					}
				} else {
					exePrc(sql, conn);
					megStr += "存储过程执行成功";
				}
				// With several statements the log SQL accumulates them joined by ";". A new
				// MigResult is built each pass, so only the last one, holding all statements so
				// far, gets logged.
				if (sqlList.size() > 1) {
					sqlResult += sql + ";";
				} else {
					sqlResult = sql;
				}
				migResult = createMigRult(sqlResult);
			}

			int count = 0;
			// exeSql writes "条:" once per returned row and procedure messages do not contain it,
			// so count is the total row count across all check queries. Example: queries returning
			// 2 and 3 rows give count 5.
			Pattern p = Pattern.compile("条:");
			Matcher m = p.matcher(megStr);
			while (m.find()) {
				count++;
			}
			if (count >= 1) {
				resultStr = "发现校验异常数据共：" + count + " 条！";
			} else {
				resultStr = "没有发现异常数据，数据校验成功！";
				// With no exception rows the report is cleared, so getIdens is empty even if
				// procedure messages were appended.
				megStr = "";
			}
			migResult.setC_MESSAGE(resultStr);
			migResult.setC_COUNT(count);
			checkResult.setIdens(megStr);
			checkResult.setResultStr(resultStr);
			return checkResult;
		} catch (Exception ex) {
			// Builds a failure log entry whose message is infoDesc plus the error text. The
			// finally block writes it before the exception propagates.
			migResult = new MigResult();
			migResult.setC_BEGIN(DateUtil.getNow(MigResult.DATE_FORMAT));
			migResult.setC_STATE("失败");
			migResult.setC_FUN_CLS("DATA_CVT");
			migResult.setC_OPERATOR(" ");
			migResult.setC_MESSAGE(infoDesc + ":" + ex.getMessage());
			throw ex;
		} finally {
			releaseConnection(conn);
			// Runs on both success and failure. It stamps the end time and writes whichever log
			// entry exists.
			if (migResult != null) {
				migResult.setC_END(DateUtil.getNow(MigResult.DATE_FORMAT));
				LogUtil.writeLog(migResult);
			}
		}
	}

	/**
	 * 执行Sql语句——declare/begin形式的语句块
	 * 
	 * @param sql
	 *            String
	 * @param conn
	 *            Connection
	 * @throws Exception
	 * @return String
	 */
	private String exeSqlPrc(String sql, Connection conn) throws Exception {
		logger.log(sql);
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(sql);
			// The result of the declare/begin block is not read, so this call reports nothing.
			pstmt.executeQuery();

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			DbFun.closeStatementFinal(pstmt);
		}
		return "";
	}

	/**
	 * 执行Sql语句
	 * 
	 * @param sql
	 *            String
	 * @param conn
	 *            Connection
	 * @throws Exception
	 * @return String
	 */
	private String exeSql(String sql, Connection conn) throws Exception {
		logger.log(sql);
		Statement stm = null;
		ResultSet rs = null;

		List<String> columnList = new ArrayList<String>();
		columnList = getSqlColumn(sql);

		PreparedStatement pstmt = null;
		StringBuffer res = new StringBuffer();
		try {
			stm = conn.createStatement();

			pstmt = conn.prepareStatement(sql);

			rs = pstmt.executeQuery();// 执行语句，得到结果集
			int num = 0;
			while (rs.next()) {
				// The report format for each row is "--第n条:<br>" followed by " COL: value <br>"
				// for each column from getSqlColumn, then a closing "<br>". exe counts rows from
				// this text.
				res.append("--第" + (++num) + "条:");// 输出结果记录的条数
				res.append("<br>");
				for (String s : columnList) {
					res.append(" " + s + ": ");
					res.append(rs.getString(s) + " ");
					res.append("<br>");
				}
				res.append("<br>");

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			DbFun.closeStatementFinal(stm);
			DbFun.closeStatementFinal(pstmt);
		}
		return res.toString();
	}

	/**
	 * Column labels come from the text of the select list, not from result-set metadata.
	 */
	private List<String> getSqlColumn(String sql) {
		List<String> list = new ArrayList<String>();
		// Assumes the SQL starts with a 7-character "select " and contains a "from" keyword, in
		// any case, after whitespace; otherwise substring throws.
		Matcher fromMatcher = Pattern.compile("\\sfrom\\b", Pattern.CASE_INSENSITIVE).matcher(sql);
		int end = fromMatcher.find() ? fromMatcher.start() : -1;
		// Example: "select distinct a.port_code p, sec from t" gives "distinct a.port_code p,
		// sec". After "distinct" is removed and the text is uppercased, the labels are P (the
		// alias wins) and SEC (a table prefix would be stripped).
		String str = sql.substring(7, end);
		// Only lowercase "distinct" is removed, since the replacement happens before uppercasing.
		str = str.replace("distinct", "").toUpperCase().trim();
		String[] arry = str.split(",");
		for (int i = 0; i < arry.length; i++) {
			String tool = "";
			String str2 = arry[i].trim();
			if (str2.contains(" ")) {
				String[] arrytool = str2.split(" ");
				str2 = arrytool[arrytool.length - 1].trim();
			}
			if (str2.contains(".")) {
				String[] arrytool = str2.split("\\.");
				tool = arrytool[arrytool.length - 1].trim();
			} else {
				tool = str2.trim();
			}
			list.add(tool);

		}
		return list;
	}

	/**
	 * 执行存储过程
	 * 
	 * @param prc
	 *            String
	 * @param conn
	 *            Connection
	 * @throws Exception
	 */
	private void exePrc(String prc, Connection conn) throws Exception {
		CallableStatement cst = null;
		try {
			cst = conn.prepareCall(prc);
			cst.execute();
		} catch (Exception ex) {
			throw ex;
		} finally {
			closeStatementFinal(cst);
		}
	}

	/**
	 * 新建迁移日志实体
	 * 
	 * @param sql
	 *            String
	 * @return MigResult
	 */
	private MigResult createMigRult(String sql) {
		MigResult migResult = new MigResult();
		migResult.setC_BEGIN(DateUtil.getNow(MigResult.DATE_FORMAT));
		migResult.setC_STATE("成功");
		migResult.setC_FUN_CLS("DATA_CVT");
		migResult.setC_SQL(sql);
		migResult.setC_OPERATOR(" ");
		return migResult;
	}

	/**
	 * 执行修正数据的sql及存储过程
	 * 
	 * @param allSqlList
	 *            List
	 * @return DataCheckResult
	 * @throws Exception
	 */

	public DataCheckResult update(List<Sql> allSqlList) throws Exception {
		return update(allSqlList, null);
	}

	/**
	 * 执行修正数据的sql及存储过程，allParamList中为各语句按顺序绑定的参数值
	 */
	public DataCheckResult update(List<Sql> allSqlList, List<List<String>> allParamList) throws Exception {
		DataCheckResult result = new DataCheckResult();
		Connection conn = loadNewConnection();
		int allCount = 0;
		String resultStr = "";
		try {

			for (int i = 0; i < allSqlList.size(); i++) {
				Sql sqlBean = allSqlList.get(i);
				List<String> params = allParamList == null ? null : allParamList.get(i);
				String sql = sqlBean.getSql();
				if (sql.trim().equals("")) {
					continue;
				}
				if (sqlBean.isSqlBz()) {
					// Only affected-row counts from SQL statements are summed. Procedure calls add
					// nothing, so three updates touching 1, 0 and 2 rows give 3.
					allCount += updateSql(sql, params, conn);
				} else {
					updatePrc(sql, params, conn);
				}
			}
			// A zero total still produces a message, "处理数据：0 条！", rather than an error.
			if (allCount != 0) {
				resultStr = "成功处理异常数据：" + allCount + " 条！";
			} else {
				resultStr = "处理数据：" + allCount + " 条！";
			}
			result.setResultStr(resultStr);
			return result;
		} catch (Exception ex) {
			throw ex;
		} finally {
			releaseConnection(conn);
		}
	}

	/**
	 * 执行Sql语句
	 * 
	 * @param sql
	 *            String
	 * @param conn
	 *            Connection
	 * @throws Exception
	 */

	private int updateSql(String sql, Connection conn) throws Exception {
		return updateSql(sql, null, conn);
	}

	private int updateSql(String sql, List<String> params, Connection conn) throws Exception {
		PreparedStatement pstmt = null;
		int executeUpdate;
		int executeCount = 0;
		try {
			pstmt = conn.prepareStatement(sql);
			bindParams(pstmt, params);
			// Returns the driver's affected-row count for this one statement.
			executeUpdate = pstmt.executeUpdate();
			executeCount = executeUpdate;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			closeStatementFinal(pstmt);
		}
		return executeCount;
	}

	/**
	 * 执行存储过程
	 * 
	 * @param prc
	 *            String
	 * @param conn
	 *            Connection
	 * @throws Exception
	 */
	private void updatePrc(String prc, Connection conn) throws Exception {
		updatePrc(prc, null, conn);
	}

	private void updatePrc(String prc, List<String> params, Connection conn) throws Exception {
		CallableStatement cst = null;
		try {
			cst = conn.prepareCall(prc);
			bindParams(cst, params);
			cst.execute();
		} catch (Exception ex) {
			throw ex;
		} finally {
			closeStatementFinal(cst);
		}

	}

	private void bindParams(PreparedStatement pstmt, List<String> params) throws SQLException {
		if (params == null) {
			return;
		}
		for (int i = 0; i < params.size(); i++) {
			// Every value is bound as a string, at 1-based positions in list order.
			pstmt.setString(i + 1, params.get(i));
		}
	}

	public List<DataCheckPojo> queryDataCheckPojo() {
		List<DataCheckPojo> pojoList = new ArrayList<DataCheckPojo>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		ResultSetTools rsTools = null;
		try {
			rsTools = new ResultSetTools(dbNameResolver, sqlbuilder);
			conn = loadNewConnection();
			// No condition names are passed, and only C_CK_NAME and C_CK_HANDLE are filled on each
			// result.
			sql = sqlbuilder.getQueryConditionSql(null);
			pstmt = conn.prepareStatement(sql);

			rs = pstmt.executeQuery();
			DataCheckPojo sqlCfg = null;
			while (rs.next()) {
				sqlCfg = new DataCheckPojo();
				sqlCfg.setC_CK_NAME(rs.getString("C_CK_NAME"));// 校验名称
				sqlCfg.setC_CK_HANDLE(this.getColValue(rs, "C_CK_HANDLE"));
				pojoList.add(sqlCfg);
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

	/**
	 * 基金资产日总
	 * 
	 * @param portCode
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public String getAssetStatsData1(String portCode, String beginDate, String endDate) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		ResultSetTools rsTools = null;
		String s = "";
		rsTools = new ResultSetTools(dbNameResolver, sqlbuilder);
		conn = loadNewConnection();
		try {
			sql = datachecksqlbuilder.getZcjzSql();
			pstmt = conn.prepareStatement(sql);

			int i = 1;
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			pstmt.setString(i++, portCode);// 组合代码
			pstmt.setDate(i++, new java.sql.Date(df.parse(beginDate).getTime()));// 开始日期
			pstmt.setDate(i++, new java.sql.Date(df.parse(endDate).getTime()));// 结束日期
			rs = pstmt.executeQuery();
			// If several rows come back, the last row's N_PORT_MV wins. No rows, a date that does
			// not parse as yyyy-MM-dd, or any other error leaves "".
			while (rs.next()) {
				s = rs.getString("N_PORT_MV");// 基金资产净值
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
		return s;
	}
}
