/*
 * Keeps account-subject mappings between an old chart of accounts and a new one, as a DAO built on
 * GeneralDao. Reads fetch the plan codes for a fund, old subjects that are unmapped or match a
 * code, new subjects for given plan codes, and paged mapping rows for a fund and year. Writes
 * replace or delete mapping rows in batches, with one transaction per call. Most SQL comes from
 * the builder held in kmbSqlBuilder, so each method's parameter binding order must match that
 * builder's SQL. Most methods open a pooled connection and release it in finally, but insert works
 * on the caller's connection.
 */
package com.brabelor.datamig.djjkmmap.dao;

import com.brabelor.datamig.kmmap.pojo.KmMap;
import com.brabelor.datamig.kmmap.pojo.NewFullKmb;
import com.brabelor.datamig.kmmap.pojo.NewKmb;
import com.brabelor.datamig.kmmap.pojo.OldKmb;
import com.brabelor.framework.api.common.co.BaseBean;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.db.OraDbTool;
import com.brabelor.framework.util.PojoUtils;

import java.beans.PropertyDescriptor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every read and batch method goes through the casted builder field, so a builder of another type
 * fails at construction rather than on first use.
 */
public class DJJKmMapDao  extends GeneralDao {

	/**
	 * Refers to the same builder object handed to the superclass, held under its concrete type so
	 * the mapping-specific SQL getters can be called.
	 */
	private DJJKmMapSqlBuilder kmbSqlBuilder = null;

	public DJJKmMapDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder);
		// The cast throws ClassCastException at construction if the caller supplies any other
		// SQLBuilder type.
		kmbSqlBuilder = (DJJKmMapSqlBuilder) sqlBuilder;
	}

	/**
	 * 根据基金代码关联执行计划表，查询计划代码
	 * @param portCode 基金代码
	 * @return 执行计划代码，多个以逗号分割
	 */
	public String getPlanCodes(String portCode) {
		// Each plan code is appended with a trailing comma, for example rows P1 and P2 give
		// "P1,P2,", and the final comma is cut off after the loop.
		StringBuffer strBuff = new StringBuffer();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String sql = kmbSqlBuilder.getPlanCodesSQL(); // 获取sql语句
			conn = this.loadNewConnection();
			pstmt = conn.prepareStatement(sql);
			// The port code is bound as an SQL array built by OraDbTool from the same connection,
			// so the builder's SQL must expect an array at its only placeholder.
			pstmt.setArray(1, OraDbTool.newInstance().sqlOverLongCondition(portCode, conn));
			rs = pstmt.executeQuery();
			while (rs.next()) {
				strBuff.append(rs.getString("c_plan_code")).append(",");
			}
		} catch (Exception ex) {
			throw new DataAccessException("查询执行计划代码失败："
					+ ex.getMessage(), ex);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
		String planCodes = strBuff.toString();
		int length = planCodes.length();
		// No rows leaves the buffer empty, and this guard returns "" before substring would be
		// asked for a negative end index.
		if (length == 0) {
			return "";
		}
		// Removes only the last trailing comma, so "P1,P2," becomes "P1,P2".
		return planCodes.substring(0, length - 1);
	}
	
	
	/**
	 * 查询各个基金未映射的科目
	 */
	public List<OldKmb> getUnMappedOldKmb(int year, String portCode){
		List<OldKmb> list = new ArrayList<OldKmb>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String sql = kmbSqlBuilder.getUnMappedKmbSQL();
			conn = this.loadNewConnection();
			pstmt = conn.prepareStatement(sql);
			// Year and port code are each bound twice, at 1 and 3 and at 2 and 4, so the builder's
			// SQL must use the pair twice in exactly that order.
			pstmt.setInt(1, year);
			pstmt.setString(2, portCode);
			pstmt.setInt(3, year);
			pstmt.setString(4, portCode);
			rs = pstmt.executeQuery();
			while(rs.next()){
				OldKmb oldKmb = new OldKmb();
				// Columns from the old-subject tables are copied into OldKmb one for one; this
				// mapping is repeated in getOldKmbByAcctCode, so a new column must be added in
				// both places.
				oldKmb.setfYear(rs.getInt("C_YEAR"));
				oldKmb.setfSetId(rs.getString("FJJDM"));
				oldKmb.setfSetCode(rs.getInt("C_FSET"));
				oldKmb.setfAcctCode(rs.getString("FACCTCODE"));
				oldKmb.setfAcctName(rs.getString("FACCTNAME"));
				oldKmb.setfAcctLevel(rs.getInt("FACCTLEVEL"));
				oldKmb.setfAcctParent(rs.getString("FACCTPARENT"));
				oldKmb.setfAcctDetail(rs.getInt("FACCTDETAIL"));				
				oldKmb.setfAcctClass(rs.getString("FACCTCLASS"));
				oldKmb.setfAcctAttr(rs.getString("FACCTATTR"));
				oldKmb.setfCurCode(rs.getString("fCurCode"));
				oldKmb.setfBaldc(rs.getInt("FBALDC"));
				oldKmb.setfAmount(rs.getInt("FAMOUNT"));
				oldKmb.setfCarryAcc(rs.getInt("FCARRYACC"));
				oldKmb.setfEname(rs.getString("FENAME"));
				oldKmb.setfBy(rs.getString("FBY"));
				list.add(oldKmb);
			}
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
		return list;
	}
	
	/**
	 * 保存映射关系
	 */
	public void saveMappingKmb(List<OldKmb> oldKmbList, NewKmb newKmb) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		PreparedStatement delPstmt = null;
		try {
			// The full new subject is loaded first on its own connection. If no row matches the
			// id, an unfilled NewFullKmb is returned and its default values are what the inserts
			// below bind.
			NewFullKmb fullKmb = getNewFullKmbById(newKmb.getId());
			// Both flags false make the delete SQL take four parameters (old code, new code, year,
			// set id), matching the binds in the loop below.
			String delSql = kmbSqlBuilder.getDelMappedKmbSQL(false, false);
			String insSql = kmbSqlBuilder.getInsertKmMapbSQL();
			
			conn = this.loadNewConnection();
			// Autocommit is switched off so the delete batch and the insert batch commit together;
			// commit is reached only after both batches succeed.
			conn.setAutoCommit(false);
			delPstmt = conn.prepareStatement(delSql);
			// Any existing mapping for the same old code, new subject code, year and set id is
			// deleted first, so saving the same pair again replaces the row instead of adding a
			// second one.
			for (OldKmb oldKmb : oldKmbList) {
				delPstmt.setString(1, oldKmb.getfAcctCode());
				delPstmt.setString(2, newKmb.getC_KM_CODE());
				delPstmt.setInt(3, oldKmb.getfYear());
				delPstmt.setString(4, oldKmb.getfSetId());
				delPstmt.addBatch();
			}
			delPstmt.executeBatch();
			
			pstmt = conn.prepareStatement(insSql);
			for (OldKmb oldKmb : oldKmbList) {
				// Parameters 1 to 17 come from each old subject, and year and set code are bound
				// as strings. Parameters 18 to 56 repeat the same new subject on every row.
				pstmt.setString(1, oldKmb.getfAcctCode());
				pstmt.setString(2, oldKmb.getfAcctName());
				pstmt.setInt(3, oldKmb.getfAcctLevel());
				pstmt.setString(4, oldKmb.getfAcctParent());
				pstmt.setInt(5, oldKmb.getfAcctDetail());
				pstmt.setString(6, oldKmb.getfAcctClass());
				pstmt.setString(7, oldKmb.getfAcctAttr());
				pstmt.setString(8, oldKmb.getfAcctAttrId());
				pstmt.setString(9, oldKmb.getfCurCode());
				pstmt.setInt(10, oldKmb.getfBaldc());
				pstmt.setInt(11, oldKmb.getfAmount());
				pstmt.setInt(12, oldKmb.getfCarryAcc());
				pstmt.setString(13, oldKmb.getfEname());
				pstmt.setString(14, oldKmb.getfBy());
				pstmt.setString(15, String.valueOf(oldKmb.getfYear()));
				pstmt.setString(16, String.valueOf(oldKmb.getfSetCode()));
				pstmt.setString(17, oldKmb.getfSetId());
				
				pstmt.setString(18, fullKmb.getC_PLAN_CODE());
				pstmt.setString(19, fullKmb.getC_KM_CODE());
				pstmt.setString(20, fullKmb.getC_KM_NAME());
				pstmt.setString(21, fullKmb.getC_KM_CODE_P());
				pstmt.setString(22, fullKmb.getC_DV_KM_CLS());
				pstmt.setString(23, fullKmb.getC_DTA_CODE());
				pstmt.setString(24, fullKmb.getC_DV_ISSUE_MODE());
				pstmt.setString(25, fullKmb.getC_DV_VAR_DUR());
				pstmt.setString(26, fullKmb.getC_DV_INVEST_CLS());
				pstmt.setString(27, fullKmb.getC_PORT_CLS_CODE());
				pstmt.setString(28, fullKmb.getC_DAI_CODE());
				pstmt.setString(29, fullKmb.getC_CA_CODE());
				pstmt.setString(30, fullKmb.getC_SEC_CODE());
				pstmt.setString(31, fullKmb.getC_FEE_CODE());
				pstmt.setString(32, fullKmb.getC_NET_CODE());
				pstmt.setString(33, fullKmb.getC_DT_CODE());
				pstmt.setString(34, fullKmb.getC_MKT_CODE());
				pstmt.setString(35, fullKmb.getC_SEC_VAR_CODE());
				pstmt.setString(36, fullKmb.getC_DV_ACC_TYPE());
				pstmt.setString(37, fullKmb.getC_DC_CODE());
				pstmt.setString(38, fullKmb.getC_DV_FEE_TYPE());
				pstmt.setString(39, fullKmb.getC_DS_CODE());
				pstmt.setString(40, fullKmb.getC_TD_CHAN_CODE());
				pstmt.setString(41, fullKmb.getC_CAI_CURR());
				pstmt.setInt(42, fullKmb.getN_DETAIL());
				pstmt.setString(43, fullKmb.getC_DAI_DETAI());
				pstmt.setString(44, fullKmb.getC_DV_BOOL_TYPE_AM());
				pstmt.setString(45, fullKmb.getC_DV_JD_WAY());
				pstmt.setString(46, fullKmb.getC_DV_BOOL_TYPE_AUX());
				pstmt.setString(47, fullKmb.getC_DESC());
				pstmt.setString(48, fullKmb.getC_UPDATE_BY());
				pstmt.setString(49, fullKmb.getC_UPDATE_TIME());
				pstmt.setString(50, fullKmb.getC_CHECK_BY());
				pstmt.setString(51, fullKmb.getC_CHECK_TIME());
				pstmt.setString(52, fullKmb.getC_DVA_ITEM_CODE());
				pstmt.setInt(53, fullKmb.getN_CHECK_STATE());
				pstmt.setInt(54, fullKmb.getN_STATE());
				pstmt.setString(55, fullKmb.getC_IDEN());
				pstmt.setString(56, fullKmb.getC_ATTR_CODE());
				pstmt.addBatch();
			}
			pstmt.executeBatch();
			conn.commit();
			conn.setAutoCommit(true);
		} catch (Exception ex) {
			// Any failure in either batch ends the transaction through endTransFinal before the
			// exception is rethrown wrapped, and the finally block still closes both statements.
			endTransFinal(conn, true);
			throw new DataAccessException("插入失败：" + ex.getMessage(), ex);
		} finally {
			this.closeStatementFinal(delPstmt);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
	}
	
	/**
	 * 根据基金ID或科目代码查所有的旧科目
	 */
	public List<OldKmb> getOldKmbByAcctCode(OldKmb kmb, boolean isAllPort, boolean isAllYear){
		List<OldKmb> list = new ArrayList<OldKmb>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String sql = kmbSqlBuilder.getOldKmbByAcctCodeSQL(isAllPort, isAllYear);
			conn = this.loadNewConnection();
			pstmt = conn.prepareStatement(sql);
			
			// The parameter index moves only for the conditions that are present. With isAllYear
			// false and isAllPort true, for example, just the account code (1) and the year (2)
			// are bound, so the builder SQL must place its placeholders in the same order.
			int i=1;
			pstmt.setString(i++, kmb.getfAcctCode());
			if(!isAllYear){
				pstmt.setInt(i++, kmb.getfYear());
			}
			if(!isAllPort){
				pstmt.setString(i++, kmb.getfSetId());
			}
			rs = pstmt.executeQuery();
			while(rs.next()){
				OldKmb oldKmb = new OldKmb();
				oldKmb.setfYear(rs.getInt("C_YEAR"));
				oldKmb.setfSetId(rs.getString("FJJDM"));
				oldKmb.setfSetCode(rs.getInt("C_FSET"));
				oldKmb.setfAcctCode(rs.getString("FACCTCODE"));
				oldKmb.setfAcctName(rs.getString("FACCTNAME"));
				oldKmb.setfAcctLevel(rs.getInt("FACCTLEVEL"));
				oldKmb.setfAcctParent(rs.getString("FACCTPARENT"));
				oldKmb.setfAcctDetail(rs.getInt("FACCTDETAIL"));
				oldKmb.setfAcctClass(rs.getString("FACCTCLASS"));
				oldKmb.setfAcctAttr(rs.getString("FACCTATTR"));
				oldKmb.setfCurCode(rs.getString("fCurCode"));
				oldKmb.setfBaldc(rs.getInt("FBALDC"));
				oldKmb.setfAmount(rs.getInt("FAMOUNT"));
				oldKmb.setfCarryAcc(rs.getInt("FCARRYACC"));
				oldKmb.setfEname(rs.getString("FENAME"));
				oldKmb.setfBy(rs.getString("FBY"));
				list.add(oldKmb);
			}
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
		return list;
	}
	
	/**
	 * 根据执行计划代码查询新科目
	 */
	public List<NewKmb> getNewKmbByPlanCode(String planCodes){
		List<NewKmb> list = new ArrayList<NewKmb>();
			Connection conn = null;
	    	PreparedStatement pstmt = null;
	    	ResultSet rs = null;
	    	try {
	    		String sql = kmbSqlBuilder.getKmbByPlanCodeSQL();
	    		conn = this.loadNewConnection();
	    		pstmt = conn.prepareStatement(sql);
	    		// planCodes is bound as an SQL array, in the same way getPlanCodes binds a port
	    		// code, so the comma-joined result of getPlanCodes can be passed here directly.
	    		pstmt.setArray(1,OraDbTool.newInstance().sqlOverLongCondition(planCodes, conn));
	    		rs = pstmt.executeQuery();
	    		while(rs.next()){
	    			NewKmb newKmb = new NewKmb();
	    			// c_iden becomes the id that saveMappingKmb later passes to getNewFullKmbById
	    			// to reload the complete row.
	    			newKmb.setId(rs.getString("c_iden"));
	    			newKmb.setC_PLAN_CODE(rs.getString("c_plan_code"));
	    			newKmb.setC_KM_CODE(rs.getString("c_km_code"));
	    			newKmb.setC_KM_NAME(rs.getString("c_km_name"));
	    			newKmb.setC_KM_CODE_P(rs.getString("c_km_code_p"));
					list.add(newKmb);
	    		}
	    		return list;
			} catch (Exception ex) {
				throw new DataAccessException("查询失败："
						+ ex.getMessage(), ex);
			} finally {
				this.closeResultSetFinal(rs);
				this.closeStatementFinal(pstmt);
				this.releaseConnection(conn);
			}
		}
	
	/**
	 * Reads one new-subject row by its c_iden and uses only the first row found. If no row
	 * matches, it returns a NewFullKmb with no fields set.
	 */
	private NewFullKmb getNewFullKmbById(String id){
		NewFullKmb kmb = new NewFullKmb();
		Connection conn = null;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	try {
    		String sql = "select * from t_f_sc_km where c_iden = ?";
    		conn = this.loadNewConnection();
    		pstmt = conn.prepareStatement(sql);
    		pstmt.setString(1,id);
    		rs = pstmt.executeQuery();
    		if(rs.next()){
    			kmb.setC_PLAN_CODE(rs.getString("C_PLAN_CODE"));
    			kmb.setC_KM_CODE(rs.getString("C_KM_CODE"));
    			kmb.setC_KM_NAME(rs.getString("C_KM_NAME"));
    			kmb.setC_KM_CODE_P(rs.getString("C_KM_CODE_P"));
    			kmb.setC_DV_KM_CLS(rs.getString("C_DV_KM_CLS"));
    			kmb.setC_DTA_CODE(rs.getString("C_DTA_CODE"));
    			kmb.setC_DV_ISSUE_MODE(rs.getString("C_DV_ISSUE_MODE"));
    			kmb.setC_DV_VAR_DUR(rs.getString("C_DV_VAR_DUR"));
    			kmb.setC_DV_INVEST_CLS(rs.getString("C_DV_INVEST_CLS"));
    			kmb.setC_PORT_CLS_CODE(rs.getString("C_PORT_CLS_CODE"));
    			kmb.setC_DAI_CODE(rs.getString("C_DAI_CODE"));
    			kmb.setC_CA_CODE(rs.getString("C_CA_CODE"));
    			kmb.setC_SEC_CODE(rs.getString("C_SEC_CODE"));
    			kmb.setC_FEE_CODE(rs.getString("C_FEE_CODE"));
    			kmb.setC_NET_CODE(rs.getString("C_NET_CODE"));
    			kmb.setC_DT_CODE(rs.getString("C_DT_CODE"));
    			kmb.setC_MKT_CODE(rs.getString("C_MKT_CODE"));
    			kmb.setC_SEC_VAR_CODE(rs.getString("C_SEC_VAR_CODE"));
    			kmb.setC_DV_ACC_TYPE(rs.getString("C_DV_ACC_TYPE"));
    			kmb.setC_DC_CODE(rs.getString("C_DC_CODE"));
    			kmb.setC_DV_FEE_TYPE(rs.getString("C_DV_FEE_TYPE"));
    			kmb.setC_DS_CODE(rs.getString("C_DS_CODE"));
    			kmb.setC_TD_CHAN_CODE(rs.getString("C_TD_CHAN_CODE"));
    			kmb.setC_CAI_CURR(rs.getString("C_CAI_CURR"));
    			kmb.setN_DETAIL(rs.getInt("N_DETAIL"));
    			kmb.setC_DAI_DETAI(rs.getString("C_DAI_DETAI"));
    			kmb.setC_DV_BOOL_TYPE_AM(rs.getString("C_DV_BOOL_TYPE_AM"));
    			kmb.setC_DV_JD_WAY(rs.getString("C_DV_JD_WAY"));
    			kmb.setC_DV_BOOL_TYPE_AUX(rs.getString("C_DV_BOOL_TYPE_AUX"));
    			kmb.setC_DESC(rs.getString("C_DESC"));
    			kmb.setC_UPDATE_BY(rs.getString("C_UPDATE_BY"));
    			kmb.setC_UPDATE_TIME(rs.getString("C_UPDATE_TIME"));
    			kmb.setC_CHECK_BY(rs.getString("C_CHECK_BY"));
    			kmb.setC_CHECK_TIME(rs.getString("C_CHECK_TIME"));
    			kmb.setC_DVA_ITEM_CODE(rs.getString("C_DVA_ITEM_CODE"));
    			kmb.setN_CHECK_STATE(rs.getInt("N_CHECK_STATE"));
    			kmb.setN_STATE(rs.getInt("N_STATE"));
    			kmb.setC_IDEN(rs.getString("C_IDEN"));
    			kmb.setC_ATTR_CODE(rs.getString("C_ATTR_CODE"));
    		}
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
		return kmb;
	}
	
	/**
     * 根据传入的条件，逐条执行删除
     * @param list 删除条件
     * @return 执行结果
     */
    public int[] delMappedKmb(List<KmMap> list, boolean isAllPort, boolean isAllYear) {
		int[] result = null;
    	Connection conn = null;
    	PreparedStatement pstmt = null;
    	try {
    		// The flags decide how many placeholders the delete SQL has: two always (account code,
    		// subject code), then year unless isAllYear, then set id unless isAllPort, bound in
    		// that order below.
    		String sql = kmbSqlBuilder.getDelMappedKmbSQL(isAllPort, isAllYear);
    		conn = this.loadNewConnection();
    		conn.setAutoCommit(false);
    		pstmt = conn.prepareStatement(sql);
    		for(KmMap kmMap : list){
				int i=1;
				pstmt.setString(i++, kmMap.getfACCTCODE());
				pstmt.setString(i++, kmMap.getC_KM_CODE());
				if(!isAllYear){
					pstmt.setInt(i++, kmMap.getfYEAR());
				}
				if(!isAllPort){
					pstmt.setString(i++, kmMap.getfSETID());
				}
				pstmt.addBatch();
    		}
    		// Returns the driver's per-row update counts, in the same order as the list, after all
    		// deletes are run as one batch and committed together.
    		result = pstmt.executeBatch();
			conn.commit();
			conn.setAutoCommit(true);
    	} catch (Exception ex) {
    		endTransFinal(conn, true);
    		throw new DataAccessException("删除失败：" + ex.getMessage(), ex);
    	} finally {
    		this.closeStatementFinal(pstmt); //在语句集执行完毕，需要关闭Statement，否则会出现游标异常的情况
    		this.releaseConnection(conn);
    	}
    	return result;
    }

	@Override
	public <T extends BaseBean> String insert(T baseBean, Connection conn) throws DataAccessException {
		String ciden = "";
    	PreparedStatement pstmt = null;
		PreparedStatement pstmt2 = null;
    	KmMap km = (KmMap)baseBean;
		String sql = "";
		ResultSet rs = null;
		ResultSet rs2 = null;
    	try {
    		//根据fset查询计划编码和基金代码
    		String sqlStr = kmbSqlBuilder.getPlanCodesSQL();
    		pstmt = conn.prepareStatement(sqlStr);
    		// The set id is bound as an SQL array to the plan-code query; each result row supplies
    		// c_plan_code and c_port_code for one insert.
    		pstmt.setArray(1,OraDbTool.newInstance().sqlOverLongCondition(km.getfSETID(), conn));
    		rs = pstmt.executeQuery();
			while (rs.next()) {
				//根据新科目表的字段数据和rs返回的执行计划代码、基金代码、fset做插入
				sql =  kmbSqlBuilder.saveMappingKmbByKmCode();
				pstmt2 = conn.prepareStatement(sql);
				//c_KM_CODE
				pstmt2.setString(1, km.getC_KM_CODE());
				//c_DV_KM_CLS
				pstmt2.setString(2, km.getC_DV_KM_CLS());
				//c_DTA_CODE
				pstmt2.setString(3, km.getC_DTA_CODE());
				//C_DV_ISSUE_MODE
				pstmt2.setString(4, km.getC_DV_ISSUE_MODE());
				//C_DV_VAR_DUR
				pstmt2.setString(5, km.getC_DV_VAR_DUR());
				//C_DV_INVEST_CLS
				pstmt2.setString(6, km.getC_DV_INVEST_CLS());
				//C_DAI_CODE
				pstmt2.setString(7, km.getC_DAI_CODE());
				//C_CA_CODE
				pstmt2.setString(8, km.getC_CA_CODE());
				//C_FEE_CODE
				pstmt2.setString(9, km.getC_FEE_CODE());
				//C_NET_CODE
				pstmt2.setString(10, km.getC_NET_CODE());
				//C_SEC_VAR_CODE
				pstmt2.setString(11, km.getC_SEC_VAR_CODE());
				//C_DV_ACC_TYPE
				pstmt2.setString(12, km.getC_DV_ACC_TYPE());
				//C_DC_CODE
				pstmt2.setString(13, km.getC_DC_CODE());
				//C_DV_FEE_TYPE
				pstmt2.setString(14, km.getC_DV_FEE_TYPE());
				//C_DS_CODE
				pstmt2.setString(15, km.getC_DS_CODE());
				//C_TD_CHAN_CODE
				pstmt2.setString(16, km.getC_TD_CHAN_CODE());
				//C_DV_JD_WAY
				pstmt2.setString(17, km.getC_DV_JD_WAY());
				//执行计划代码
				pstmt2.setString(18, rs.getString("c_plan_code"));
				//c_KM_NAME
				pstmt2.setString(19, km.getC_KM_NAME());
				//C_SEC_CODE
				pstmt2.setString(20, km.getC_SEC_CODE());
				//C_MKT_CODE
				pstmt2.setString(21, km.getC_MKT_CODE());
				//C_FSET
				pstmt2.setString(22, convertPORTtoFSET(rs.getString("c_port_code")));
				//facctname
				pstmt2.setString(23, km.getfACCTNAME());
				//C_Src
				pstmt2.setString(24, km.getC_Src());
				//C_PORT_CLS_CODE
				pstmt2.setString(25, km.getC_PORT_CLS_CODE());
				//n_state
				pstmt2.setInt(26, 1);
				//fby
				pstmt2.setString(27, convertfby(km.getfBY()));
				//fbaldc
				pstmt2.setInt(28, convertfbaldc(km.getfBALDC()));
				//facctcode
				pstmt2.setString(29, km.getfACCTCODE());
				//fsetid
				pstmt2.setString(30, rs.getString("c_port_code"));
				//fyear
				pstmt2.setInt(31, km.getfYEAR());

				// Each row is inserted at once instead of batched, and its statement is closed
				// inside the loop before the next one is prepared.
				pstmt2.executeUpdate();
				this.closeResultSetFinal(rs2);
				this.closeStatementFinal(pstmt2);
			}
    	} catch (Exception ex) {
    		throw new DataAccessException("插入失败：" + ex.getMessage(), ex);
    	} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
    	}
    	return ciden;
	}

	//根据基金代码查询md_t_cssysjj确定fset
	private String convertPORTtoFSET(String portCode){

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String fset = "";
		try {
			// substr(fsetcode,2,3) keeps three characters starting at the second one, for example
			// '1023' gives '023'. The first matching row is used, and "" is returned when the fund
			// code has no row.
			String sql = "select substr(fsetcode,2,3) from md_t_cssysjj where fjjdm = ?";
			conn = this.loadNewConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1,portCode);
			rs = pstmt.executeQuery();
			if(rs.next()){
				fset = rs.getString(1);
			}
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
		return fset;

	}

	//fby转C/B/F/S/T/L/Z
	private String convertfby(String fby){
		// Maps the listed category labels to one-letter codes, for example 交易类 becomes C and 套利
		// becomes L. Each later line compares against the original fby and only overrides on a
		// match, so any value not listed is returned unchanged.
		String cvtfby = "";
		cvtfby = ("交易类".equals(fby)) ? "C" : fby;
		cvtfby = ("可供出售".equals(fby)) ? "S" : cvtfby;
		cvtfby = ("持有到期".equals(fby)) ? "F" : cvtfby;
		cvtfby = ("投机".equals(fby)) ? "T" : cvtfby;
		cvtfby = ("套保".equals(fby)) ? "B" : cvtfby;
		cvtfby = ("投机".equals(fby)) ? "T" : cvtfby;
		cvtfby = ("套利".equals(fby)) ? "L" : cvtfby;
		cvtfby = ("转持".equals(fby)) ? "Z" : cvtfby;
		return cvtfby;
	}

	//fbaldc转1/-1/0
	private int convertfbaldc(String fbaldc){
		// Maps the balance-direction labels to numbers: 借 to 1, 贷 to -1 and 平 to 0. Later lines
		// override earlier ones when they match.
		Integer cvtfbaldc = null;
		cvtfbaldc = ("借".equals(fbaldc)) ? 1 : cvtfbaldc;
		cvtfbaldc = ("贷".contains(fbaldc)) ? -1 : cvtfbaldc;
		cvtfbaldc = ("平".contains(fbaldc)) ? 0 : cvtfbaldc;
		return cvtfbaldc;
	}

	/**
	 * 根据Map中的字段信息，依据Dao里SQLBuilder中定义的SQL进行执行，再进行分页处理
	 * @param paraMap 参数
	 * @param page 分页对象
	 * 
	 * @return 执行结果
	 */
	public List<BasePojo> queryByConditionPage(HashMap<String, Object> paraMap, PageInation page,  Class<?> clazz) {
		List<BasePojo> pojoList = new ArrayList<BasePojo>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String fset = null;
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		// to_char with '000' pads the set code to three digits with a leading sign space, which
		// trim removes, so 7 becomes '007'.
		String sql1 = "select trim(to_char(fsetcode,'000')) as fsetcode  from md_lsetlist where fsetid= ? and fyear= ? ";
		ResultSetTools rsTools = null;
		try {
			rsTools = new ResultSetTools(this.dbNameResolver, this.sqlbuilder);
			List<String> paraNameList = this.getParaName(paraMap);
			conn =loadNewConnection();
			//查询fset
			pstmt1 = conn.prepareStatement(sql1);
			// PORT_CODE and C_YEAR must both be present in paraMap, since toString is called on
			// them directly; a missing key fails here and is rethrown as DataAccessException.
			pstmt1.setString(1,paraMap.get("PORT_CODE").toString());
			pstmt1.setString(2,paraMap.get("C_YEAR").toString());
			rs1 = pstmt1.executeQuery();
			// If several rows match, the last one's fset wins; if none match, fset stays null and
			// null is bound as parameter 2 below.
			while (rs1.next()) {
				fset = rs1.getString(1);
			}
			//获取查询的sql
			sql = sqlbuilder.getQueryConditionSql(paraNameList);
			// Paging is wrapped around the condition SQL, but the three parameters are still bound
			// at positions 1 to 3, so the paging wrapper must not add placeholders in front of
			// them.
			sql = this.buildPagingSql(sql, page);
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1,paraMap.get("PORT_CODE").toString());
			pstmt.setString(2,fset);
			pstmt.setString(3,paraMap.get("C_YEAR").toString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				rs.getString("fbaldc");
				// Each row is mapped into an instance of clazz, and getConvertKey then runs over
				// that object's property descriptors before it is added to the result.
				BasePojo t = this.setResultSet(rsTools, rs, clazz);
				PropertyDescriptor[] proDescrtptors = PojoUtils.getPropertyDescriptors(t);
				this.getConvertKey(proDescrtptors, t);
				pojoList.add(t);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
			// The fset lookup statement and its result set are closed after the connection is
			// released, because they were created on that same connection.
			this.closeResultSetFinal(rs1);
			this.closeStatementFinal(pstmt1);
		}
		return pojoList;
	}

	/**
	 * 获取满足查询条件的总数，依据Dao中SQLBuilder中定义的SQL进行执行
	 * @param paraMap 参数
	 * 
	 * @return 执行结果
	 */
	@Override
	public int queryByConditionCount(HashMap<String, Object> paraMap) {

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String fset = null;
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		// Uses the same three-digit fset lookup as queryByConditionPage, so both methods filter on
		// the same port, fset and year values.
		String sql1 = "select trim(to_char(fsetcode,'000')) as fsetcode  from md_lsetlist where fsetid= ? and fyear= ? ";
		String sql = "";
		int recCount = 0;

		try {
			List<String> paraNameList = this.getParaName(paraMap);
			conn =loadNewConnection();
			//查询fset
			pstmt1 = conn.prepareStatement(sql1);
			pstmt1.setString(1,paraMap.get("PORT_CODE").toString());
			pstmt1.setString(2,paraMap.get("C_YEAR").toString());
			rs1 = pstmt1.executeQuery();
			while (rs1.next()) {
				fset = rs1.getString(1);
			}
			//获取查询的sql
			sql = sqlbuilder.getQueryConditionCountSql(paraNameList);
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1,paraMap.get("PORT_CODE").toString());
			pstmt.setString(2,fset);
			pstmt.setString(3,paraMap.get("C_YEAR").toString());
			rs = pstmt.executeQuery();
			// Takes the first column of the last row returned, and the count stays 0 if no row
			// comes back.
			while (rs.next()) {
				recCount = rs.getInt(1);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DataAccessException("条件查询失败：" + ex.getMessage(), ex);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
			this.closeResultSetFinal(rs1);
			this.closeStatementFinal(pstmt1);
		}
		return recCount;

	}


}
