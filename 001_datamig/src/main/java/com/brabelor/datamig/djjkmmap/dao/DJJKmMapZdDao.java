/*
 * Builds and stores a mapping from old account rows to new subject codes in the database.
 * getUnMappedOldKmb is the main path. It clears earlier mapping rows and a temporary table, then
 * groups the selected ports by plan code. For each group and year it runs two SQL scripts, whose
 * file names come from an XML config and whose placeholders processCond fills in, and finally
 * pages through the query built by the SQL builder. The other public methods read new codes for a
 * plan, write one mapping, list attributes that match more than one subject code in
 * md_km_map_djj_temp, run the builder's insert and then clear the temporary table, and list old
 * rows for the selected year and ports. The class reads and writes shared tables, so the order in
 * which callers use these methods affects what each one sees.
 */
package com.brabelor.datamig.djjkmmap.dao;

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
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class DJJKmMapZdDao extends GeneralDao {

	/**
	 * Set in the constructor by casting the SQL builder it is given, so the DAO only works with a
	 * DJJKmMapZdSqlBuilder; any other SQLBuilder type makes the constructor throw
	 * ClassCastException.
	 */
	private DJJKmMapZdSqlBuilder kmbZdSqlBuilder = null;
	/**
	 * Shared by readFile and readXmlFile to find files and parse the XML config.
	 */
	private SAXReaderUtil saxUtil = new SAXReaderUtil();

	public DJJKmMapZdDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder);
		kmbZdSqlBuilder = (DJJKmMapZdSqlBuilder) sqlBuilder;
	}

	/**
	 * 获取没有映射的原始科目代码
	 * 
	 * @param paraMap
	 * @param clazz
	 * @param page
	 * @return
	 */
	public <T extends BasePojo> List<T> getUnMappedOldKmb(HashMap<String, Object> paraMap, Class<?> clazz,
			PageInation page) {
		// 返回结果集
		List<T> pojoList = new ArrayList<T>();
		// sqlbuilder参数列表
		List<String> paraNameList = new ArrayList<String>();
		// 数据库连接
		Connection conn = null;
		// PreparedStatement
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// sql语句
		String sql = "";
		// 生成新的resultset结果
		ResultSetTools rsTools = null;

		// Every step here runs on one connection, except the script statements, which exe runs on
		// connections it opens itself. One failure at any point is wrapped in DataAccessException,
		// and the mapping rows and temporary rows deleted earlier are not put back by this method.
		try {
			// 获取新的rset列
			rsTools = new ResultSetTools(this.dbNameResolver, this.sqlbuilder);
			// 载入数据库连接
			conn = this.loadNewConnection();
			// 删除规则表数据
			sql = kmbZdSqlBuilder.deletemap();
			pstmt = conn.prepareStatement(sql);
			// Binds the port list as an array built by OraDbTool from the ARRAY_C_PORT_CODE
			// string. These are the caller's original values, because the loop below overwrites
			// them in paraMap.
			pstmt.setArray(1, OraDbTool.newInstance().sqlOverLongCondition(
					(String) paraMap.get("ARRAY_C_PORT_CODE"), conn));
			pstmt.setString(2, paraMap.get("YEAR").toString());
			pstmt.executeUpdate();
			// 释放statement
			closeStatementFinal(pstmt);
			// 删除临时表数据
			sql = kmbZdSqlBuilder.deleteTemp();
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			// 释放statement
			closeStatementFinal(pstmt);
			// 根据选中组合获取其方案代码
			String sqlStr = kmbZdSqlBuilder.getPlanCodesSQL();
			pstmt = conn.prepareStatement(sqlStr);
			pstmt.setArray(1, OraDbTool.newInstance().sqlOverLongCondition(
					(String) paraMap.get("ARRAY_C_PORT_CODE"), conn));
			// One row comes back for each port with its plan code, and getPortsPlants groups these
			// rows.
			rs = pstmt.executeQuery();
			// 按方案代码对组合分组
			List<DJJPortsPlant> list = getPortsPlants(rs);
			// 关闭资源
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			// 起始年度在循环中会被改写，先保存
			String startYear = paraMap.get("YEAR").toString();
			// 根据组合及年度月份，执行规则表插入与临时规则表调整
			for (DJJPortsPlant portPlant : list) {
				// startYear is read again for each group because paraMap's YEAR ends each pass at
				// endYear. Without this, groups after the first would cover only the last year.
				// Example: with YEAR 2020 and ENDYEAR 2022, every group runs for 2020, 2021 and
				// 2022.
				int beginYear = Integer.valueOf(startYear);
				int endYear = Integer.valueOf(paraMap.get("ENDYEAR").toString());
				for (int i = beginYear; i <= endYear; i++) {
					// 设置年
					paraMap.put("YEAR", String.valueOf(i));
					// These keys in paraMap are overwritten on every pass, so when the method
					// returns the caller's map holds the last group's ports, plan code and year.
					// MONTH is put back as its own string form.
					paraMap.put("ARRAY_C_PORT_CODE", portPlant.getPorts());
					paraMap.put("c_plan_code", portPlant.getPlanCode());
					paraMap.put("MONTH", paraMap.get("MONTH").toString());
					// 读规则表文件
					String sqls = readFile(readXmlFile("DJJKmMapRule"));
					// 将:port, :year,:月,:c_plan_code 替换为实际值
					sqls = processCond(sqls, paraMap);
					// The script is split only on ";", so a literal ";" inside a statement would
					// cut it in two. exe runs the pieces in order and stops at the first one that
					// fails.
					exe(sqls.split(";"));
					// 读更新科目代码文件
					sqls = readFile(readXmlFile("DJJupdateKmCode"));
					// 将:port, :year,:月,:c_plan_code 替换为实际值
					sqls = processCond(sqls, paraMap);
					// The second script runs after the first for the same group and year, so it
					// sees the rows the first script wrote.
					exe(sqls.split(";"));
				}
			}
			// 获取查询条件的sql语句
			sql = sqlbuilder.getQueryConditionSql(paraNameList);
			// No parameters are bound to this query, so the SQL from the builder, once paging is
			// added, must be complete as it stands.
			sql = buildPagingSql(sql, page);
			// 准备sql
			pstmt = conn.prepareStatement(sql);
			// 执行
			rs = pstmt.executeQuery();
			conn.commit();
			while (rs.next()) {
				// 把结果集导入
				T t = (T) setResultSet(rsTools, rs, clazz);
				pojoList.add(t);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw (new DataAccessException("查询失败：" + ex.getMessage(), ex));
		} finally {
			// 关闭结果集
			closeResultSetFinal(rs);
			// 关闭statement
			closeStatementFinal(pstmt);
			// 关闭连接
			this.releaseConnection(conn);
		}

		return pojoList;
	}

	/**
	 * Groups ports by plan code and keeps the order in which each group was first created. When
	 * the current group for a plan code has a count above 400, a new group is started and replaces
	 * it in the map. Later ports for that plan go to the new group, and the full group stays in
	 * the list. Example: rows (P,A), (Q,B), (P,C) give two groups, P with A and C, and Q with B.
	 */
	private List<DJJPortsPlant> getPortsPlants(ResultSet rs) throws Exception {
		List<DJJPortsPlant> list = new ArrayList<DJJPortsPlant>();
		Map<String, DJJPortsPlant> map = new HashMap<String, DJJPortsPlant>();
		while (rs.next()) {
			String c_plan_code = rs.getString("c_plan_code");
			String c_port_code = rs.getString("c_port_code");
			// map中找一下，看看是否有同code的，没有或已超过400个则创建，并设置进去
			DJJPortsPlant ports = map.get(c_plan_code);
			if (ports == null || ports.count > 400) {
				ports = new DJJPortsPlant(c_plan_code);
				map.put(c_plan_code, ports);
				list.add(ports);
			}
			// 添加ports
			ports.add(c_port_code);
		}
		return list;
	}

	/**
	 * 通过组合信息获取其新科目代码
	 * 
	 * @param paraMap
	 * @param clazz
	 * @return
	 */
	public <T extends BasePojo> List<T> getNewKmbByPlanCodes(HashMap<String, Object> paraMap, Class<?> clazz) {
		// 返回结果集
		List<T> pojoList = new ArrayList<T>();
		// 数据库连接
		Connection conn = null;
		// PreparedStatement
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// sql语句
		String sql = "";
		// 生成新的resultset结果
		ResultSetTools rsTools = null;

		try {
			// 获取新的rset列
			rsTools = new ResultSetTools(this.dbNameResolver, this.sqlbuilder);
			// 载入数据库连接
			conn = this.loadNewConnection();
			// The statement takes a single parameter, the c_plan_code value from paraMap, which
			// must be a String or the cast throws.
			sql = kmbZdSqlBuilder.getNewKmbByPlanCodes();
			// 准备sql
			pstmt = conn.prepareStatement(sql);
			// 加入参数，执行
			pstmt.setString(1, (String) paraMap.get("c_plan_code"));// 添加参数
			rs = pstmt.executeQuery();
			conn.commit();
			while (rs.next()) {
				// 把结果集导入
				T t = (T) setResultSet(rsTools, rs, clazz);
				pojoList.add(t);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw (new DataAccessException("查询失败：" + ex.getMessage(), ex));
		} finally {
			// 关闭结果集
			closeResultSetFinal(rs);
			// 关闭statement
			closeStatementFinal(pstmt);
			// 关闭连接
			this.releaseConnection(conn);
		}
		return pojoList;
	}

	/**
	 * 将SQL脚本中的占位符替换为实际值
	 * 
	 * @param sqls
	 * @param paraMap
	 * @return
	 */
	private String processCond(String sqls, HashMap<String, Object> paraMap) {
		// ARRAY_C_PORT_CODE and c_plan_code must be present in paraMap, because calling equals on
		// a missing (null) value throws NullPointerException. An empty port string becomes " in
		// ('') ". Otherwise DbFun.sqlIn turns the string into the contents of the in-list.
		if (paraMap.get("ARRAY_C_PORT_CODE").equals("")) {
			sqls = sqls.replaceAll("=:port", " in ('') ");

		} else {
			sqls = sqls.replaceAll("=:port",
					" in (" + DbFun.sqlIn((String) paraMap.get("ARRAY_C_PORT_CODE")) + ")");
		}
		// The patterns are regular expressions and each one includes the "=" with no space before
		// the colon, so a script must write "=:year" and "=:port" with nothing between them. YEAR
		// is quoted as a string literal, and MONTH is put in without quotes wherever ":month"
		// appears.
		sqls = sqls.replaceAll("=:year", " = '" + toIntegerText(paraMap.get("YEAR")) + "'");
		sqls = sqls.replaceAll(":month", toIntegerText(paraMap.get("MONTH")));
		if (paraMap.get("c_plan_code").equals("")) {
			sqls = sqls.replaceAll("=:c_plan_code", " = '' ");
		} else {
			// Single quotes in the plan code are doubled so it stays one SQL string literal.
			// quoteReplacement stops "$" and "\" from being read as group references by
			// replaceAll.
			sqls = sqls.replaceAll("=:c_plan_code", java.util.regex.Matcher.quoteReplacement(
					" = '" + ((String) paraMap.get("c_plan_code")).replace("'", "''") + "'"));
		}
		// 去掉花括号
		sqls = sqls.replaceAll("\\{", " ");
		sqls = sqls.replaceAll("\\}", " ");
		return sqls;
	}

	/**
	 * Trims the value and accepts only one or more ASCII digits. Example: " 12 " gives "12", while
	 * "-1", "2023-01" or a missing value (seen as the text "null") throws IllegalArgumentException
	 * before any SQL is built.
	 */
	private String toIntegerText(Object value) {
		String text = String.valueOf(value).trim();
		if (!text.matches("\\d+")) {
			throw new IllegalArgumentException("参数格式不正确：" + text);
		}
		return text;
	}

	/**
	 * 更新科目代码
	 * 
	 * @param oldKmb
	 * @param newKmb
	 * @param year
	 * @param portCode
	 * @param planCode
	 * @return
	 */
	public String saveMappingKmbByKmAttr(KmMapZd oldKmb, KmMapZd newKmb, String year, String portCode, String planCode) {
		// 数据库连接
		Connection conn = null;
		// PreparedStatement
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// sql语句
		String sql = "";
		try {
			// 载入数据库连接
			conn = this.loadNewConnection();
			// Unlike updateById, this method takes the attributes from newKmb, the plan code from
			// its own argument, and the row keys from oldKmb.
			sql = kmbZdSqlBuilder.saveMappingKmbByKmAttr();
			pstmt = conn.prepareStatement(sql);
			// Positions 1 to 21 carry the new subject attributes and plan code. Positions 22 to 24
			// select the old rows by attribute, class and currency.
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
			// 设置where
			pstmt.setString(20, newKmb.getC_SEC_CODE());
			pstmt.setString(21, newKmb.getC_MKT_CODE());
			pstmt.setString(22, oldKmb.getfACCTATTR());
			pstmt.setString(23, oldKmb.getfACCTCLASS());
			pstmt.setString(24, oldKmb.getfCURCODE());
			rs = pstmt.executeQuery();
			conn.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw (new DataAccessException("更新失败：" + ex.getMessage(), ex));
		} finally {
			// 关闭结果集
			closeResultSetFinal(rs);
			// 关闭statement
			closeStatementFinal(pstmt);
			// 关闭连接
			this.releaseConnection(conn);
		}
		// Always returns an empty string; failures are reported only by the DataAccessException
		// thrown above.
		return "";
	}

	/**
	 * 读文件转换成sql语句
	 * 
	 * @param fileName
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private String readFile(String fileName) throws FileNotFoundException, IOException {
		StringBuffer sql = new StringBuffer();

		// Script files are looked up in the file store directory named by "ysssjqy". A missing
		// file gives an empty string, not an exception.
		FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
		String fileUrl = fileUtil.getFilePath() + fileName;
		// 验证文件是否存在
		File file = saxUtil.getFile(fileUrl);
		if (file.exists()) {
			InputStreamReader read = new InputStreamReader(new FileInputStream(file), "UTF-8");
			BufferedReader bufferedReader = new BufferedReader(read);
			String content = "";
			// Lines are joined with no separator, so each script line must carry its own leading
			// or trailing space. Blank lines and lines whose trimmed text starts with "--" are
			// dropped, but "--" in the middle of a line is kept.
			while ((content = bufferedReader.readLine()) != null) {
				// 跳过空行和注释行
				if (!content.trim().equals("")) {
					if (!content.trim().startsWith("--")) {
						sql.append(content);
					}
				}
			}
			read.close();
			logger.log(sql.toString());
		}

		return sql.toString();

	}

	/**
	 * 执行sql脚本
	 * 
	 * @param sqls
	 *            执行更新sql数组
	 * @throws Exception
	 */
	private void exe(String[] sqls) throws Exception {
		Statement pstmt = null;
		Connection conn = null;
		String _sql = "";
		try {
			// Every call opens its own connection and one Statement and runs the pieces in the
			// order given.
			conn = this.loadNewConnection();
			pstmt = conn.createStatement();

			// 开始循环插入
			for (String sql : sqls) {
				// Skips only pieces that are exactly one space, such as the text after a script's
				// final ";" when that text is a single space.
				if (!sql.equals(" ")) {
					logger.log(sql);
					// Keeps the statement being run, so that if it fails the exception message
					// shows the failing SQL.
					_sql = sql;
					// 执行插入操作
					pstmt.execute(sql);
				}
			}
		} catch (Exception ex) {
			throw (new DataAccessException("插入失败：\n" + _sql + "\n" + ex.getMessage(), ex));

		} finally {

			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}

	}

	/**
	 * 代码映射完成之后错误代码检查
	 * 
	 * @return
	 */
	public String getWrongCode() {

		// Each line of output is "attribute: subject code" for an FACCTATTR that matches more than
		// one distinct subject code. If there are none, the result is an empty string.
		StringBuffer strBuff = new StringBuffer();
		Connection conn = null;
		// 语句
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// 检查重复科目代码 sql语句
		String sql = "select * from (select x.FACCTATTR,c_km_code, "
				+ "COUNT(*) over (PARTITION BY FACCTATTR) cnt from "
				+ "(select distinct FACCTATTR, b.c_km_code from  md_km_map_djj_temp a , t_f_sc_km b "
				+ "where a.c_plan_code = b.c_plan_code and a.c_dai_code = b.c_dai_code "
				+ "and a.c_dv_km_cls = b.c_dv_km_cls and a.c_dv_jd_way = b.c_dv_jd_way and a.c_dc_code = b.c_dc_code "
				+ "  and NVL(CASE WHEN b.C_DTA_CODE = '[NA]' THEN a.c_Dta_Code ELSE  b.C_DTA_CODE END , ' ') = NVL(a.C_DTA_CODE,' ') "
				+ "and NVL(CASE WHEN b.C_DV_ISSUE_MODE = '[NA]' THEN  A.C_DV_ISSUE_MODE "
				+ "ELSE  b.C_DV_ISSUE_MODE end, ' ') = NVL(A.C_DV_ISSUE_MODE,' ') "
				+ "and NVL(case when b.C_DV_VAR_DUR = '[NA]' then a.C_DV_VAR_DUR else b.C_DV_VAR_DUR "
				+ "end , ' ') = NVL(a.C_DV_VAR_DUR,' ') "
				+ "and NVL(a.C_DV_INVEST_CLS, 'IC_TD') = (case when b.C_DV_INVEST_CLS = ' ' "
				+ "then 'IC_TD' when b.C_DV_INVEST_CLS = '[NA]' THEN NVL(a.C_DV_INVEST_CLS,"
				+ " 'IC_TD') else b.C_DV_INVEST_CLS end ) "
				+ "and NVL(case when b.C_PORT_CLS_CODE='[NA]' then a.C_PORT_CLS_CODE "
				+ "ELSE b.C_PORT_CLS_CODE end , ' ') = NVL(a.C_PORT_CLS_CODE,' ') "
				+ "and NVL(a.C_CA_CODE, ' ') = NVL(CASE WHEN b.C_CA_CODE in( '<CA>','[NA]',' ') "
				+ "then NVL(a.C_CA_CODE, ' ') else  b.C_CA_CODE end,' ') "
				+ "and NVL((case when b.C_SEC_CODE in ('<SEC>','[NA]',' ') then a.C_SEC_CODE "
				+ "else b.C_SEC_CODE end ) , ' ') = NVL(a.C_SEC_CODE,' ') "
				+ "and NVL((case when b.C_FEE_CODE in ('<FEE>','[NA]',' ') then a.C_FEE_CODE "
				+ "else b.C_FEE_CODE end ) , ' ') = NVL(a.C_FEE_CODE,' ') "
				+ " and NVL(a.C_NET_CODE, ' ') = b.C_NET_CODE "
				+ "and NVL(a.C_DT_CODE, ' ') = b.C_DT_CODE "
				+ "and NVL(case when b.c_mkt_code in ('<MKT>','[NA]') then a.C_MKT_CODE "
				+ "else b.c_mkt_code end, ' ') = nvl(a.C_MKT_CODE,' ') "
				+ "and NVL(a.C_SEC_VAR_CODE, ' ') LIKE b.C_SEC_VAR_CODE || '%' "
				+ " and NVL((case when b.C_DV_ACC_TYPE in ('<CA>','[NA]',' ') "
				+ "then a.C_DV_ACC_TYPE else b.C_DV_ACC_TYPE end ) , ' ') = NVL(a.C_DV_ACC_TYPE,' ') "
				+ "and NVL(a.C_DV_FEE_TYPE, ' ') = b.C_DV_FEE_TYPE "
				+ "and NVL(a.C_DS_CODE, ' ') = b.C_DS_CODE "
				+ "and NVL(a.C_TD_CHAN_CODE, ' ') = NVL(CASE WHEN b.C_TD_CHAN_CODE = '<TD_CHAN>' "
				+ "then NVL(a.C_TD_CHAN_CODE, ' ') else  b.C_TD_CHAN_CODE end,' ') "
				+ "and b.n_detail = 1  and b.n_check_state = 1 and a.c_km_code is null ) x) "
				+ " where cnt>1";
		try {
			// 获取数据连接
			conn = loadNewConnection();
			// 生成语句
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				strBuff.append(rs.getString(1)).append(": ");
				strBuff.append(rs.getString(2)).append("\n");

			}
		} catch (Exception ex) {
			throw (new DataAccessException(ex.getMessage(), ex));
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
		return strBuff.toString();
	}

	/**
	 * 按查询条件查询映射结果
	 * 
	 * @param paraMap
	 * @param clazz
	 * @return
	 */
	public <T extends BasePojo> List<T> queryTable(HashMap<String, Object> paraMap, Class<?> clazz) {
		// 返回结果集
		List<T> pojoList = new ArrayList<T>();
		// sqlbuilder参数列表
		List<String> paraNameList = new ArrayList<String>();
		// 数据库连接
		Connection conn = null;
		// PreparedStatement
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// sql语句
		String sql = "";
		// 生成新的resultset结果
		ResultSetTools rsTools = null;

		try {
			// 获取新的rset列
			rsTools = new ResultSetTools(this.dbNameResolver, this.sqlbuilder);
			// 载入数据库连接
			conn = this.loadNewConnection();
			// 获取查询条件的sql语句
			sql = kmbZdSqlBuilder.getQueryConditionSql(paraNameList);
			// 准备sql
			pstmt = conn.prepareStatement(sql);
			// 执行
			rs = pstmt.executeQuery();
			conn.commit();
			while (rs.next()) {
				// 把结果集导入
				T t = (T) setResultSet(rsTools, rs, clazz);
				pojoList.add(t);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw (new DataAccessException("查询失败：" + ex.getMessage(), ex));
		} finally {
			// 关闭结果集
			closeResultSetFinal(rs);
			// 关闭statement
			closeStatementFinal(pstmt);
			// 关闭连接
			this.releaseConnection(conn);
		}
		return pojoList;
	}

	/**
	 * 插入科目表数据并清空临时表
	 * 
	 * @param paraDict
	 * @return
	 */
	public String insertKmTable(HashMap<String, Object> paraDict) {
		// 数据库连接
		Connection conn = null;
		// PreparedStatement
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// sql语句
		String sql = "";
		String sqldel = "";
		try {
			// 载入数据库连接
			conn = this.loadNewConnection();
			// The insert SQL comes from the builder, built from paraDict. The temporary table is
			// then emptied on the same connection, and commit is called only after both statements
			// have run.
			sql = kmbZdSqlBuilder.insertKmTable(paraDict);
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			// 释放资源
			closeResultSetFinal(rs);
			// 释放资源
			closeStatementFinal(pstmt);
			sqldel = kmbZdSqlBuilder.deleteTemp();
			pstmt = conn.prepareStatement(sqldel);
			rs = pstmt.executeQuery();
			// 释放资源
			closeStatementFinal(pstmt);
			conn.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw (new DataAccessException("查询失败：" + ex.getMessage(), ex));
		} finally {
			// 关闭结果集
			closeResultSetFinal(rs);
			// 关闭statement
			closeStatementFinal(pstmt);
			// 关闭连接
			this.releaseConnection(conn);
		}
		return "";
	}

	@Override
	public <T extends BasePojo> void updateById(List<T> pojoList) throws DataAccessException {
		// 数据库连接
		Connection conn = null;
		boolean bTrans = false;
		String sql = "";

		PreparedStatement pstmt = null;

		try {

			// A null or empty list is rejected before any connection is taken. Only the first
			// element of the list is written.
			if (pojoList == null || pojoList.size() == 0) {
				throw new InvalidParametersException("baseBean数据实例不能为空");
			}
			conn = this.loadNewConnection();

			// 设置事务模式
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

			// Unlike saveMappingKmbByKmAttr, the plan code and the three key values for the where
			// clause (positions 22 to 24) all come from the same object.
			pstmt.setString(18, kmMapZd.getC_PLAN_CODE());
			pstmt.setString(19, kmMapZd.getC_KM_NAME());
			pstmt.setString(20, kmMapZd.getC_SEC_CODE());
			pstmt.setString(21, kmMapZd.getC_MKT_CODE());
			// 设置where
			pstmt.setString(22, kmMapZd.getfACCTATTR());
			pstmt.setString(23, kmMapZd.getfACCTCLASS());
			pstmt.setString(24, kmMapZd.getfCURCODE());

			pstmt.executeUpdate();

			conn.commit();

			// 恢复自动提交
			conn.setAutoCommit(bTrans);
			bTrans = false;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw (new DataAccessException("更新失败：" + ex.getMessage(), ex));
		} finally {
			this.endTransFinal(conn, bTrans);
			this.releaseConnection(conn);
		}
	}

	public <T extends BasePojo> List<T> getUnMappedOldKmbSd(HashMap<String, Object> paraMap, Class<?> clazz) {

		List<T> pojoList = new ArrayList<T>();

		// 数据库连接
		Connection conn = null;
		// PreparedStatement
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// sql语句
		String sql = "";

		try {
			// 载入数据库连接
			conn = this.loadNewConnection();

			// The query takes the year and the port array twice, at positions 1 to 2 and again at
			// 3 to 4. YEAR must be a String holding an integer, or the cast or parse throws. The
			// port value goes through String.valueOf, so a missing value becomes the text "null".
			sql = kmbZdSqlBuilder.getQueryConditionSqlSd();
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, Integer.valueOf((String) paraMap.get("YEAR")));
			pstmt.setArray(2,
					OraDbTool.newInstance().sqlOverLongCondition(String.valueOf(paraMap.get("ARRAY_C_PORT_CODE")), conn));
			pstmt.setInt(3, Integer.valueOf((String) paraMap.get("YEAR")));
			pstmt.setArray(4,
					OraDbTool.newInstance().sqlOverLongCondition(String.valueOf(paraMap.get("ARRAY_C_PORT_CODE")), conn));

			rs = pstmt.executeQuery();
			conn.commit();
			while (rs.next()) {

				// Only the attribute, code and name columns are copied, so the other fields of
				// each KmMapZd keep their defaults.
				KmMapZd km = new KmMapZd();
				km.setfACCTATTR(rs.getString("FACCTATTR"));
				km.setfACCTCODE(rs.getString("FACCTCODE"));
				km.setfACCTNAME(rs.getString("FACCTNAME"));
				pojoList.add((T) km);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw (new DataAccessException("查询失败：" + ex.getMessage(), ex));

		} finally {
			// 关闭结果集
			closeResultSetFinal(rs);

			// 关闭statement
			closeStatementFinal(pstmt);
			// 关闭连接
			this.releaseConnection(conn);
		}

		return pojoList;
	}

	/**
	 * Returns the attribute named by tag from the first DJJ element of mapPath.xml in the
	 * "ysssjqy" file store directory. It returns an empty string when the file is missing, when
	 * there is no DJJ element, or when parsing fails. In the last case the stack trace is printed
	 * and nothing is thrown.
	 */
	private String readXmlFile(String tag) {
		File xmlFile = null;
		Document doc = null;
		String mapPath = "";
		FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
		try {
			String fileName = fileUtil.getFilePath() + "mapPath.xml";
			// 验证文件是否存在
			xmlFile = saxUtil.getFile(fileName);
			if (xmlFile.exists()) {
				doc = saxUtil.readDocument(xmlFile);
				Element root = doc.getRootElement();
				Iterator<Element> elList = root.elementIterator("DJJ");
				if (elList.hasNext()) {
					Element el = (Element) elList.next();
					mapPath = el.attributeValue(tag);
				}
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return mapPath;
	}

}
