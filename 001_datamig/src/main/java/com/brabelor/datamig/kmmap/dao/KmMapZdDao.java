/*
 * Drives a subject mapping migration over one DAO connection. The main path clears earlier mapping
 * rows and a temp table, then groups portfolio codes by plan code. For each group and each year
 * from YEAR to ENDYEAR it runs two SQL scripts after filling their placeholders in processCond.
 * The scripts come either from CLOB rows picked by a detected source suffix or from files named in
 * mapPath.xml. The paged result query then reads the outcome. Other methods save one mapping by
 * attributes, list new subjects for a plan, report attributes that match several subject codes,
 * and copy the temp table into the subject table before clearing it. Every method takes its SQL
 * from the KmMapZdSqlBuilder held in kmbZdSqlBuilder, except the hard-coded query in getWrongCode.
 */
package com.brabelor.datamig.kmmap.dao;

import com.brabelor.datamig.kmmap.pojo.KmMapZd;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.database.DbFun;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.exception.InvalidParametersException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.api.util.FileStorePathUtil;
import com.brabelor.framework.api.util.SAXReaderUtil;
import com.brabelor.framework.db.OraDbTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class KmMapZdDao extends GeneralDao {

	/**
	 * Holds the constructor's builder cast to KmMapZdSqlBuilder, so any other SQLBuilder subtype
	 * makes construction fail with ClassCastException.
	 */
	private KmMapZdSqlBuilder kmbZdSqlBuilder = null;
	/**
	 * Resolves file paths for readFile and readXmlFile and parses the mapping XML.
	 */
	private SAXReaderUtil saxUtil = new SAXReaderUtil();

	public KmMapZdDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder);
		kmbZdSqlBuilder = (KmMapZdSqlBuilder) sqlBuilder;
	}

	/**
	 * 获取未匹配的老科目
	 * 
	 * @return List
	 */
	public <T extends BasePojo> List<T> getUnMappedOldKmb(
			HashMap<String, Object> paraMap, Class<?> clazz, PageInation page) {
		// Overwrites paraMap entries YEAR, ARRAY_C_PORT_CODE and c_plan_code inside the loops, so
		// after the call the caller's map holds the last group's values and ENDYEAR as YEAR.
		List<BasePojo> pojoList = new ArrayList<BasePojo>();
		List<String> paraNameList = new ArrayList<String>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String src = "";
		String exeSql = "";
		String SqlSrc = "";
		ResultSetTools rsTools = null;
		try {
			rsTools = new ResultSetTools(this.dbNameResolver, this.sqlbuilder);
			conn = loadNewConnection();

			// Bound with the port list and the starting YEAR, before the loop below replaces YEAR
			// with each year in turn.
			sql = kmbZdSqlBuilder.deletemap();
			pstmt = conn.prepareStatement(sql);
			pstmt
					.setArray(
							1,
							OraDbTool.newInstance().sqlOverLongCondition(
									(String) paraMap.get("ARRAY_C_PORT_CODE"),
									conn));
			pstmt.setString(2, paraMap.get("YEAR").toString());
			pstmt.executeUpdate();
			closeStatementFinal(pstmt);

			// The temp table is emptied before the scripts run, because the scripts refill it for
			// every group and year.
			sql = kmbZdSqlBuilder.deleteTemp();
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			closeStatementFinal(pstmt);

			String sqlStr = kmbZdSqlBuilder.getPlanCodesSQL();
			pstmt = conn.prepareStatement(sqlStr);
			pstmt
					.setArray(
							1,
							OraDbTool.newInstance().sqlOverLongCondition(
									(String) paraMap.get("ARRAY_C_PORT_CODE"),
									conn));
			rs = pstmt.executeQuery();
			// Consumes the whole plan-code result set; the same rs variable is then reused for the
			// source lookups.
			List<PortsPlant> list = getPortsPlants(rs);

			// 依次判断 MD_T_CSSYSJJ、MD_LSETLIST、MD_TFUNDINFO 表是否存在，取第一个查到的来源标识
			if (IsTableExit("MD_T_CSSYSJJ", conn, pstmt, rs)) {
				SqlSrc = kmbZdSqlBuilder.getSrcSQL();
				pstmt = conn.prepareStatement(SqlSrc);
				pstmt
						.setArray(
								1,
								OraDbTool.newInstance().sqlOverLongCondition(
										(String) paraMap
												.get("ARRAY_C_PORT_CODE"),
										conn));
				rs = pstmt.executeQuery();
				if (rs.next()) {
					src = rs.getString("src");
				}
			}
			// QD40
			if (IsTableExit("MD_LSETLIST", conn, pstmt, rs)) {
				if (src == "") {
					SqlSrc = kmbZdSqlBuilder.getSrcSQLQD40();
					pstmt = conn.prepareStatement(SqlSrc);
					pstmt
							.setArray(
									1,
									OraDbTool.newInstance().sqlOverLongCondition(
											(String) paraMap
													.get("ARRAY_C_PORT_CODE"),
											conn));
					rs = pstmt.executeQuery();
					if (rs.next()) {
						src = rs.getString("src");
					}
				}
			}
			// HS30
			if (IsTableExit("MD_TFUNDINFO", conn, pstmt, rs)) {
				if (src == "") {
					SqlSrc = kmbZdSqlBuilder.getSrcSQLHS30();
					pstmt = conn.prepareStatement(SqlSrc);
					pstmt
							.setArray(
									1,
									OraDbTool.newInstance().sqlOverLongCondition(
											(String) paraMap
													.get("ARRAY_C_PORT_CODE"),
											conn));
					rs = pstmt.executeQuery();
					if (rs.next()) {
						src = rs.getString("src");
					}
				}
			}

			// Builds the keys passed to getExeSQL. With no source found they are "KmMapRule" and
			// "updateKmCode", the same tags the file-based overload looks up in mapPath.xml; with
			// src "X" they become "KmMapRuleX" and "updateKmCodeX".
			String src1="KmMapRule" + src;
			String src2="updateKmCode" + src;

			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);

			String startYear = paraMap.get("YEAR").toString();
			// Runs both scripts once per group and year. For example, YEAR 2019, ENDYEAR 2021 and
			// two groups give six iterations and twelve script runs.
			for (PortsPlant portPlant : list) {
				// Parses from startYear, captured before the loop, because YEAR in paraMap is
				// overwritten each iteration; reading it here would start the next group at the
				// previous group's last year.
				int beginYear = Integer.valueOf(startYear);
				int endYear = Integer.valueOf(paraMap.get("ENDYEAR").toString());
				for (int i = beginYear; i <= endYear; i++) {
					paraMap.put("YEAR", String.valueOf(i));
					paraMap.put("ARRAY_C_PORT_CODE", portPlant.getPorts());
					paraMap.put("c_plan_code", portPlant.getPlanCode());

					// Only the c_sql CLOB of the first returned row is used as the script text.
					String kmmapRule = kmbZdSqlBuilder.getExeSQL(src1);
					String updateKmcode = kmbZdSqlBuilder.getExeSQL(src2);
					closeResultSetFinal(rs);
					closeStatementFinal(pstmt);
					pstmt = conn.prepareStatement(kmmapRule);
					rs = pstmt.executeQuery();
					if (rs.next()) {
						Clob clob = rs.getClob("c_sql");
						if (clob != null) {
							exeSql = readClobFile(clob);
						}
					}
					// Splits on each ";" and hands the pieces to exe. exe runs them on its own new
					// connection, not on conn.
					exeSql = processCond(exeSql, paraMap);
					exe(exeSql.split(";"));
					// Cleared so that the update step does not start from the rule script's text.
					exeSql = "";
					closeResultSetFinal(rs);
					closeStatementFinal(pstmt);
					pstmt = conn.prepareStatement(updateKmcode);
					rs = pstmt.executeQuery();
					if (rs.next()) {
						Clob clob = rs.getClob("c_sql");
						if (clob != null) {
							exeSql = readClobFile(clob);
						}
					}
					exeSql = processCond(exeSql, paraMap);
					exe(exeSql.split(";"));
				}
			}

			// An empty name list is passed, so the condition query is built without named
			// parameters, then wrapped for the requested page.
			sql = this.sqlbuilder.getQueryConditionSql(paraNameList);

			sql = this.buildPagingSql(sql, page);

			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			// The commit is placed after the paged query runs and before its rows are mapped into
			// pojos.
			conn.commit();
			while (rs.next()) {
				BasePojo t = this.setResultSet(rsTools, rs, clazz);
				pojoList.add(t);
			}
			return (List<T>) pojoList;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DataAccessException("\u67e5\u8be2\u5931\u8d25\uff1a" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
	}

	// 判断给定的表是否存在
	private boolean IsTableExit(String tableName, Connection conn,
			PreparedStatement pstmt, ResultSet rs) {
		boolean bool = false;
		String tableExitSql = kmbZdSqlBuilder.getTableExit(tableName);
		try {
			pstmt = conn.prepareStatement(tableExitSql);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				bool = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bool;
	}

	/**
	 * File-based variant of the migration. It skips the mapping delete, the source detection and
	 * the result query, and loads both scripts through the tags in mapPath.xml. It mutates paraMap
	 * in the same way as the paged overload.
	 */
	public void getUnMappedOldKmb(HashMap<String, Object> paraMap) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		try {
			conn = loadNewConnection();

			sql = kmbZdSqlBuilder.deleteTemp();
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			closeStatementFinal(pstmt);

			String sqlStr = kmbZdSqlBuilder.getPlanCodesSQL();
			pstmt = conn.prepareStatement(sqlStr);
			pstmt
					.setArray(
							1,
							OraDbTool.newInstance().sqlOverLongCondition(
									(String) paraMap.get("ARRAY_C_PORT_CODE"),
									conn));
			rs = pstmt.executeQuery();
			List<PortsPlant> list = getPortsPlants(rs);

			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);

			String startYear = paraMap.get("YEAR").toString();
			for (PortsPlant portPlant : list) {
				// As in the paged overload, the start year comes from the value captured before
				// the loops, since YEAR is rewritten per iteration.
				int beginYear = Integer.valueOf(startYear);
				int endYear = Integer.valueOf(paraMap.get("ENDYEAR").toString());
				for (int i = beginYear; i <= endYear; i++) {
					paraMap.put("YEAR", String.valueOf(i));
					paraMap.put("ARRAY_C_PORT_CODE", portPlant.getPorts());
					paraMap.put("c_plan_code", portPlant.getPlanCode());
					String filePath = readXmlFile("KmMapRule");
					String sqls = readFile(filePath);
					sqls = processCond(sqls, paraMap);
					exe(sqls.split(";"));
					filePath = readXmlFile("updateKmCode");
					sqls = readFile(filePath);
					sqls = processCond(sqls, paraMap);
					exe(sqls.split(";"));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DataAccessException("\u67e5\u8be2\u5931\u8d25\uff1a" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
	}

	/**
	 * 按方案代码对组合分组，每组组合数超过400时另起一组
	 */
	private List<PortsPlant> getPortsPlants(ResultSet rs) throws Exception {
		List<PortsPlant> list = new ArrayList<PortsPlant>();
		Map<String, PortsPlant> map = new HashMap<String, PortsPlant>();
		while (rs.next()) {
			String c_plan_code = rs.getString("c_plan_code");
			String c_port_code = rs.getString("c_port_code");

			PortsPlant ports = map.get(c_plan_code);
			if (ports == null || ports.count > 400) {
				ports = new PortsPlant(c_plan_code);
				map.put(c_plan_code, ports);
				list.add(ports);
			}
			ports.add(c_port_code);
		}
		return list;
	}

	public <T extends BasePojo> List<T> getNewKmbByPlanCodes(
			HashMap<String, Object> paraMap, Class<?> clazz) {
		List<BasePojo> pojoList = new ArrayList<BasePojo>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		ResultSetTools rsTools = null;
		try {
			rsTools = new ResultSetTools(this.dbNameResolver, this.sqlbuilder);
			conn = loadNewConnection();

			sql = kmbZdSqlBuilder.getNewKmbByPlanCodes();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, (String) paraMap.get("c_plan_code"));
			rs = pstmt.executeQuery();
			conn.commit();
			while (rs.next()) {
				BasePojo t = this.setResultSet(rsTools, rs, clazz);
				pojoList.add(t);
			}
			return (List<T>) pojoList;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DataAccessException("\u67e5\u8be2\u5931\u8d25\uff1a" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
	}

	/**
	 * Replaces every substring "=:port", "=:year" and "=:c_plan_code" in the script, including
	 * inside longer words such as "=:port_x". It then turns every brace into a space.
	 * ARRAY_C_PORT_CODE and c_plan_code must be present in paraMap, because equals is called on
	 * their values. YEAR must be a String. Example: "c_year=:year" with YEAR "2020" becomes
	 * "c_year = '2020'".
	 */
	private String processCond(String sqls, HashMap<String, Object> paraMap) {
		if (paraMap.get("ARRAY_C_PORT_CODE").equals("")) {
			// An empty port list still gives valid SQL, an IN list holding only the empty string.
			sqls = sqls.replaceAll("=:port", " in ('') ");
		} else {
			sqls = sqls.replaceAll("=:port", " in ("
					+ DbFun.sqlIn((String) paraMap.get("ARRAY_C_PORT_CODE"))
					+ ")");
		}
		sqls = sqls.replaceAll("=:year", " = '"
				+ (String) paraMap.get("YEAR") + "'");
		if (paraMap.get("c_plan_code").equals("")) {
			sqls = sqls.replaceAll("=:c_plan_code", " = '' ");
		} else {
			sqls = sqls.replaceAll("=:c_plan_code", " = '"
					+ (String) paraMap.get("c_plan_code") + "'");
		}
		// Braces are blanked after substitution, so braces in the substituted values are blanked
		// as well.
		sqls = sqls.replaceAll("\\{", " ");
		sqls = sqls.replaceAll("\\}", " ");

		return sqls;
	}

	/**
	 * Binds 21 values from the new subject, with planCode at position 18. The last three positions
	 * take the old subject's attribute, class and currency. The bind order must match the
	 * placeholders in the builder's saveMappingKmbByKmAttr statement. Always returns an empty
	 * string.
	 */
	public String saveMappingKmbByKmAttr(KmMapZd oldKmb, KmMapZd newKmb,
			String year, String portCode, String planCode) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		try {
			conn = loadNewConnection();

			sql = kmbZdSqlBuilder.saveMappingKmbByKmAttr();

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, newKmb.getC_KM_CODE());
			pstmt.setString(2, newKmb.getC_DV_KM_CLS());
			pstmt.setString(3, newKmb.getC_DTA_CODE());
			pstmt.setString(4, newKmb.getC_DV_ISSUE_MODE());
			pstmt.setString(5, newKmb.getC_DV_VAR_DUR());
			pstmt.setString(6, newKmb.getC_DV_INVEST_CLS());
			pstmt.setString(7, newKmb.getC_DAI_CODE());
			pstmt.setString(8, newKmb.getC_CA_CODE());
			pstmt.setString(9, newKmb.getC_FEE_CODE());
			pstmt.setString(10, newKmb.getC_NET_CODE());
			pstmt.setString(11, newKmb.getC_SEC_VAR_CODE());
			pstmt.setString(12, newKmb.getC_DV_ACC_TYPE());
			pstmt.setString(13, newKmb.getC_DC_CODE());
			pstmt.setString(14, newKmb.getC_DV_FEE_TYPE());
			pstmt.setString(15, newKmb.getC_DS_CODE());
			pstmt.setString(16, newKmb.getC_TD_CHAN_CODE());
			pstmt.setString(17, newKmb.getC_DV_JD_WAY());
			pstmt.setString(18, planCode);
			pstmt.setString(19, newKmb.getC_KM_NAME());
			pstmt.setString(20, newKmb.getC_SEC_CODE());
			pstmt.setString(21, newKmb.getC_MKT_CODE());
			pstmt.setString(22, oldKmb.getfACCTATTR());
			pstmt.setString(23, oldKmb.getfACCTCLASS());
			pstmt.setString(24, oldKmb.getfCURCODE());
			rs = pstmt.executeQuery();
			conn.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DataAccessException("\u66f4\u65b0\u5931\u8d25\uff1a" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}

		return "";
	}

	/**
	 * Resolves fileName under the "ysssjqy" store path and reads it as UTF-8. Blank lines and
	 * lines starting with "--" are dropped, and the remaining lines are appended with no
	 * separator, so statements must end with ";" to be split later. A missing file yields an empty
	 * string.
	 */
	private String readFile(String fileName) throws FileNotFoundException,
			IOException {
		StringBuffer sql = new StringBuffer();
		FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
		String fileUrl = fileUtil.getFilePath() + fileName;
		File file = saxUtil.getFile(fileUrl);
		if (file.exists()) {
			InputStreamReader read = new InputStreamReader(
					new FileInputStream(file), "UTF-8");
			BufferedReader bufferedReader = new BufferedReader(read);
			String content = "";
			while ((content = bufferedReader.readLine()) != null) {
				if (content.trim().equals("") || content.trim().startsWith("--")) {
					continue;
				}
				sql.append(content);
			}
			read.close();
			logger.log(sql.toString());
		}
		return sql.toString();
	}

	/**
	 * Applies the same line filtering and joining as readFile to a CLOB's text. The callers pass
	 * only CLOBs already checked to be non-null.
	 */
	private String readClobFile(Clob clob) throws IOException, SQLException {
		StringBuffer sb = null;
		if (clob != null) {
			Reader read = clob.getCharacterStream();
			BufferedReader bufferedReader = new BufferedReader(read);
			String content = bufferedReader.readLine();
			sb = new StringBuffer();
			while (content != null) {
				if (content.trim().equals("") || content.trim().startsWith("--")) {
					content = bufferedReader.readLine();
					continue;
				}
				sb.append(content);
				content = bufferedReader.readLine();
			}
			read.close();
			logger.log(sb.toString());
		}
		return sb.toString();
	}

	/**
	 * Runs each fragment in order on a newly loaded connection. Empty fragments and fragments
	 * starting with "--" are skipped. _sql keeps the statement being run, so the thrown message
	 * names the failing statement. Execution stops at the first failure, and this method issues no
	 * rollback for statements already run.
	 */
	private void exe(String[] sqls) throws Exception {
		Statement pstmt = null;
		Connection conn = null;
		String _sql = "";
		try {
			conn = loadNewConnection();
			pstmt = conn.createStatement();
			for (String sql : sqls) {
				if (sql.trim().equals("") || sql.trim().startsWith("--")) {
					continue;
				}
				_sql = sql;
				pstmt.execute(sql);
			}
		} catch (Exception ex) {
			throw new DataAccessException("\u63d2\u5165\u5931\u8d25\uff1a\n" + _sql + "\n"
					+ ex.getMessage(), ex);
		} finally {
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
	}

	/**
	 * Lists each old-subject attribute (FACCTATTR) of unmapped temp rows that matches more than
	 * one detailed, checked subject code. It returns one "attribute: code" line per match. For
	 * example, attribute A matching K1 and K2 gives "A: K1\nA: K2\n", and an empty result means no
	 * ambiguous attribute.
	 */
	public String getWrongCode() {
		StringBuffer strBuff = new StringBuffer();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// In the join, '[NA]' and the placeholder values such as '<CA>', '<SEC>', '<FEE>', '<MKT>'
		// and '<TD_CHAN>' on the subject side take the temp row's value. NVL to ' ' lets two nulls
		// compare equal. C_SEC_VAR_CODE is a prefix match. The windowed count over distinct pairs
		// keeps only attributes with more than one code.
		String sql = "select * from (select x.FACCTATTR,c_km_code, COUNT(*) over (PARTITION BY FACCTATTR) cnt from (select distinct FACCTATTR, b.c_km_code "
				+ " from  md_km_map_temp a , t_f_sc_km b "
				+ " where a.c_plan_code = b.c_plan_code "
				+ " and a.c_dai_code = b.c_dai_code "
				+ " and a.c_dv_km_cls = b.c_dv_km_cls "
				+ " and a.c_dv_jd_way = b.c_dv_jd_way"
				+ " and a.c_dc_code = b.c_dc_code "
				+ " and NVL(CASE WHEN b.C_DTA_CODE = '[NA]' THEN a.c_Dta_Code ELSE  b.C_DTA_CODE END , ' ') = NVL(a.C_DTA_CODE,' ')"
				+ " and NVL(CASE WHEN b.C_DV_ISSUE_MODE = '[NA]' THEN  A.C_DV_ISSUE_MODE ELSE  b.C_DV_ISSUE_MODE"
				+ " end, ' ') = NVL(A.C_DV_ISSUE_MODE,' ') and NVL(case when b.C_DV_VAR_DUR = '[NA]' then"
				+ " a.C_DV_VAR_DUR else b.C_DV_VAR_DUR end , ' ') = NVL(a.C_DV_VAR_DUR,' ')"
				+ " and NVL(a.C_DV_INVEST_CLS, 'IC_TD') = (case when b.C_DV_INVEST_CLS = ' ' then"
				+ " 'IC_TD' when b.C_DV_INVEST_CLS = '[NA]' THEN NVL(a.C_DV_INVEST_CLS, 'IC_TD') else"
				+ " b.C_DV_INVEST_CLS end )"
				+ " and NVL(case when b.C_PORT_CLS_CODE='[NA]' then a.C_PORT_CLS_CODE ELSE"
				+ " b.C_PORT_CLS_CODE end , ' ') = NVL(a.C_PORT_CLS_CODE,' ')"
				+ " and NVL(a.C_CA_CODE, ' ') = NVL(CASE WHEN b.C_CA_CODE in( '<CA>','[NA]',' ') then"
				+ " NVL(a.C_CA_CODE, ' ') else  b.C_CA_CODE end,' ')"
				+ " and NVL((case when b.C_SEC_CODE in ('<SEC>','[NA]',' ') then a.C_SEC_CODE else"
				+ " b.C_SEC_CODE end ) , ' ') = NVL(a.C_SEC_CODE,' ')"
				+ " and NVL((case when b.C_FEE_CODE in ('<FEE>','[NA]',' ') then a.C_FEE_CODE else"
				+ " b.C_FEE_CODE end ) , ' ') = NVL(a.C_FEE_CODE,' ') "
				+ " and NVL(a.C_NET_CODE, ' ') = b.C_NET_CODE"
				+ " and NVL(a.C_DT_CODE, ' ') = b.C_DT_CODE"
				+ " and NVL(case when b.c_mkt_code in ('<MKT>','[NA]') then a.C_MKT_CODE else b.c_mkt_code end, ' ') = nvl(a.C_MKT_CODE,' ')"
				+ " and NVL(a.C_SEC_VAR_CODE, ' ') LIKE b.C_SEC_VAR_CODE || '%' "
				+ " and NVL((case when b.C_DV_ACC_TYPE in ('<CA>','[NA]',' ') then a.C_DV_ACC_TYPE else"
				+ " b.C_DV_ACC_TYPE end ) , ' ') = NVL(a.C_DV_ACC_TYPE,' ')"
				+ " and NVL(a.C_DV_FEE_TYPE, ' ') = b.C_DV_FEE_TYPE"
				+ " and NVL(a.C_DS_CODE, ' ') = b.C_DS_CODE"
				+ " and NVL(a.C_TD_CHAN_CODE, ' ') = NVL(CASE WHEN b.C_TD_CHAN_CODE = '<TD_CHAN>'"
				+ " then NVL(a.C_TD_CHAN_CODE, ' ') else  b.C_TD_CHAN_CODE end,' ')"
				+ " and b.n_detail = 1  and b.n_check_state = 1 and a.c_km_code is null ) x) "
				+ " where cnt>1";
		try {
			conn = loadNewConnection();
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				strBuff.append(rs.getString(1)).append(": ");
				strBuff.append(rs.getString(2)).append("\n");
			}

		} catch (Exception ex) {
			throw new DataAccessException(ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}

		return strBuff.toString();
	}

	/**
	 * Runs the builder's condition query with an empty name list and no paging, then maps every
	 * row into the given class.
	 */
	public <T extends BasePojo> List<T> queryTable(
			HashMap<String, Object> paraMap, Class<?> clazz) {
		List<BasePojo> pojoList = new ArrayList<BasePojo>();
		List<String> paraNameList = new ArrayList<String>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		ResultSetTools rsTools = null;
		try {
			rsTools = new ResultSetTools(this.dbNameResolver, this.sqlbuilder);
			conn = loadNewConnection();

			sql = kmbZdSqlBuilder.getQueryConditionSql(paraNameList);

			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			conn.commit();
			while (rs.next()) {
				BasePojo t = this.setResultSet(rsTools, rs, clazz);
				pojoList.add(t);
			}
			return (List<T>) pojoList;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DataAccessException("\u67e5\u8be2\u5931\u8d25\uff1a" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
	}

	public String insertKmTable(HashMap<String, Object> paraDict) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String sqldel = "";
		try {
			conn = loadNewConnection();

			// The insert from the temp table must run before deleteTemp below; reversing the two
			// would clear the rows before they are copied.
			sql = this.kmbZdSqlBuilder.insertKmTable();

			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();

			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);

			sqldel = kmbZdSqlBuilder.deleteTemp();
			pstmt = conn.prepareStatement(sqldel);
			pstmt.executeUpdate();
			closeStatementFinal(pstmt);

			conn.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DataAccessException("\u67e5\u8be2\u5931\u8d25\uff1a" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}

		return "";
	}

	@Override
	public <T extends BasePojo> void updateById(List<T> pojoList)
			throws DataAccessException {
		Connection conn = null;
		boolean bTrans = false;
		String sql = "";
		PreparedStatement pstmt = null;
		try {
			if (pojoList == null || pojoList.size() == 0)
				throw new InvalidParametersException("baseBean\u6570\u636e\u5b9e\u4f8b\u4e0d\u80fd\u4e3a\u7a7a");

			conn = loadNewConnection();
			// Turns auto-commit off, since bTrans is still false here. bTrans then becomes true,
			// so endTransFinal in the finally block sees an open transaction if anything below
			// fails.
			conn.setAutoCommit(bTrans);
			bTrans = true;

			KmMapZd kmMapZd = (KmMapZd) pojoList.get(0);

			sql = kmbZdSqlBuilder.saveMappingKmbByKmAttr();
			pstmt = conn.prepareStatement(sql);

			pstmt.setString(1, kmMapZd.getC_KM_CODE());
			pstmt.setString(2, kmMapZd.getC_DV_KM_CLS());
			pstmt.setString(3, kmMapZd.getC_DTA_CODE());
			pstmt.setString(4, kmMapZd.getC_DV_ISSUE_MODE());
			pstmt.setString(5, kmMapZd.getC_DV_VAR_DUR());
			pstmt.setString(6, kmMapZd.getC_DV_INVEST_CLS());
			pstmt.setString(7, kmMapZd.getC_DAI_CODE());
			pstmt.setString(8, kmMapZd.getC_CA_CODE());
			pstmt.setString(9, kmMapZd.getC_FEE_CODE());
			pstmt.setString(10, kmMapZd.getC_NET_CODE());
			pstmt.setString(11, kmMapZd.getC_SEC_VAR_CODE());
			pstmt.setString(12, kmMapZd.getC_DV_ACC_TYPE());
			pstmt.setString(13, kmMapZd.getC_DC_CODE());
			pstmt.setString(14, kmMapZd.getC_DV_FEE_TYPE());
			pstmt.setString(15, kmMapZd.getC_DS_CODE());
			pstmt.setString(16, kmMapZd.getC_TD_CHAN_CODE());
			pstmt.setString(17, kmMapZd.getC_DV_JD_WAY());
			pstmt.setString(18, kmMapZd.getC_PLAN_CODE());
			pstmt.setString(19, kmMapZd.getC_KM_NAME());
			pstmt.setString(20, kmMapZd.getC_SEC_CODE());
			pstmt.setString(21, kmMapZd.getC_MKT_CODE());

			pstmt.setString(22, kmMapZd.getfACCTATTR());
			pstmt.setString(23, kmMapZd.getfACCTCLASS());
			pstmt.setString(24, kmMapZd.getfCURCODE());

			pstmt.executeUpdate();
			conn.commit();
			// Turns auto-commit back on with bTrans still true, then clears the flag so the
			// finally block treats the transaction as ended.
			conn.setAutoCommit(bTrans);
			bTrans = false;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DataAccessException("\u66f4\u65b0\u5931\u8d25\uff1a" + ex.getMessage(), ex);
		} finally {
			endTransFinal(conn, bTrans);
			releaseConnection(conn);
		}

	}

	/**
	 * 获取未匹配的老科目
	 * 
	 * @return List
	 */
	public <T extends BasePojo> List<T> getUnMappedOldKmbSd(
			HashMap<String, Object> paraMap, Class<?> clazz) {
		List<BasePojo> pojoList = new ArrayList<BasePojo>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		try {
			conn = loadNewConnection();
			sql = kmbZdSqlBuilder.getQueryConditionSqlSd();
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, Integer.valueOf((String) paraMap.get("YEAR")));
			pstmt.setArray(2, OraDbTool.newInstance().sqlOverLongCondition(
					String.valueOf(paraMap.get("ARRAY_C_PORT_CODE")), conn));
			pstmt.setInt(3, Integer.valueOf((String) paraMap.get("YEAR")));
			pstmt.setArray(4, OraDbTool.newInstance().sqlOverLongCondition(
					String.valueOf(paraMap.get("ARRAY_C_PORT_CODE")), conn));
			rs = pstmt.executeQuery();
			conn.commit();
			while (rs.next()) {
				KmMapZd km = new KmMapZd();
				km.setfACCTATTR(rs.getString("FACCTATTR"));
				km.setfACCTCODE(rs.getString("FACCTCODE"));
				km.setfACCTNAME(rs.getString("FACCTNAME"));
				pojoList.add((T) km);
			}
			return (List<T>) pojoList;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DataAccessException("\u67e5\u8be2\u5931\u8d25\uff1a" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
	}

	/**
	 * Reads mapPath.xml from the "ysssjqy" store path and scans its map elements for an attribute
	 * named tag, stopping at the first one found. The result is "" if the file is missing, has no
	 * map elements or cannot be parsed. It is null when map elements exist but none carries the
	 * attribute.
	 */
	private String readXmlFile(String tag) {
		File xmlFile = null;
		Document doc = null;
		String mapPath = "";
		FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
		try {
			String fileName = fileUtil.getFilePath() + "mapPath.xml";
			xmlFile = this.saxUtil.getFile(fileName);
			if (xmlFile.exists()) {
				doc = this.saxUtil.readDocument(xmlFile);
				Element root = doc.getRootElement();
				Iterator<Element> elList = root.elementIterator("map");
				while (elList.hasNext()) {
					Element el = elList.next();
					mapPath = el.attributeValue(tag);
					if (mapPath != null) {
						break;
					}
				}
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return mapPath;
	}
}
