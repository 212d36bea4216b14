/*
 * Reads and writes mappings between old-system subject rows (OldKmb) and new-system subject rows
 * (NewKmb, NewFullKmb) through plain JDBC, taking most SQL from the KmMapSqlBuilder given to the
 * constructor. Each public read method borrows its own pooled connection, maps rows to pojos by
 * column name, and releases everything in finally. Saving a mapping first loads the full
 * new-system row by id, then deletes and re-inserts the old-to-new rows in one transaction;
 * delMappedKmb removes rows the same way. insert works on the caller's connection instead, and the
 * paged query and count first resolve a set code that is bound as their second parameter.
 */
package com.brabelor.datamig.kmmap.dao;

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

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <B>描述：</B> 直接使用JDBC实现的一个DAO<br/>
 */
public class KmMapDao extends GeneralDao {

	/**
	 * The same object as the inherited sqlBuilder, held under its concrete type so the
	 * mapping-specific SQL methods can be called.
	 */
	private KmMapSqlBuilder kmbSqlBuilder = null;

	public KmMapDao(DbPool dbPool, SQLBuilder sqlBuilder) {
		super(dbPool, sqlBuilder);
		// The cast throws ClassCastException unless the builder passed in is a KmMapSqlBuilder.
		kmbSqlBuilder = (KmMapSqlBuilder) sqlBuilder;
	}

	/**
	 * 根据基金代码获取其对应的计划代码
	 */
	public String getPlanCodes(String portCode) {
		// Collects every returned c_plan_code followed by a comma; the trailing comma is stripped
		// after the connection is released.
		StringBuffer strBuff = new StringBuffer();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String sql = kmbSqlBuilder.getPlanCodesSQL();
			conn = this.loadNewConnection();
			pstmt = conn.prepareStatement(sql);
			// The port code is bound as a single SQL array built by OraDbTool on this same
			// connection.
			pstmt.setArray(1, OraDbTool.newInstance().sqlOverLongCondition(portCode, conn));
			rs = pstmt.executeQuery();
			while (rs.next()) {
				strBuff.append(rs.getString("c_plan_code")).append(",");
			}
		} catch (Exception ex) {
			// Any failure, including SQLException, reaches the caller wrapped in
			// DataAccessException.
			throw new DataAccessException("查询执行计划代码失败：" + ex.getMessage(), ex);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}

		String planCodes = strBuff.toString();
		int length = planCodes.length();
		// No matching rows gives an empty buffer, so the empty string is returned rather than
		// calling substring with -1.
		if (length == 0) {
			return "";
		}
		// Example: rows P1 and P2 build "P1,P2," of length 6, and substring(0, 5) returns "P1,P2".
		return planCodes.substring(0, length - 1);
	}

	/**
	 * 查询旧系统中未进行映射的资产
	 * 
	 * @param year
	 *            年份
	 * @param portCode
	 *            组合代码
	 */
	public List<OldKmb> getUnMappedOldKmb(int year, String portCode) {
		List<OldKmb> list = new ArrayList<>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String sql = kmbSqlBuilder.getUnMappedKmbSQL();
			conn = this.loadNewConnection();
			pstmt = conn.prepareStatement(sql);
			// Year and port code are bound twice, at 1-2 and again at 3-4, so the builder's SQL
			// must use the pair twice in that order.
			pstmt.setInt(1, year);
			pstmt.setString(2, portCode);
			pstmt.setInt(3, year);
			pstmt.setString(4, portCode);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				OldKmb oldKmb = new OldKmb();
				// Year and set code come from the integer columns C_YEAR and C_FSET, while the set
				// id is the string column FJJDM.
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
			return list;
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
	}

	/**
	 * 新系统资产映射旧系统资产时，插入数据
	 */
	public void saveMappingKmb(List<OldKmb> oldKmbList, NewKmb newKmb) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		PreparedStatement delPstmt = null;
		try {
			// Runs on its own connection before the transaction below opens; an unknown id yields
			// a NewFullKmb with no fields set.
			NewFullKmb fullKmb = this.getNewFullKmbById(newKmb.getId());
			// Passing false, false selects the delete form that filters on year and set id as
			// well, which is why four parameters are bound per row.
			String delSql = kmbSqlBuilder.getDelMappedKmbSQL(false, false);
			String insSql = kmbSqlBuilder.getInsertKmMapbSQL();
			conn = this.loadNewConnection();
			// Auto-commit is turned off so the delete batch and the insert batch commit together
			// or not at all.
			conn.setAutoCommit(false);
			// 先删除旧有映射
			delPstmt = conn.prepareStatement(delSql);
			// One delete per old row removes any existing mapping between that old account and
			// this new subject code for the same year and set id.
			for (OldKmb oldKmb : oldKmbList) {
				delPstmt.setString(1, oldKmb.getfAcctCode());
				delPstmt.setString(2, newKmb.getC_KM_CODE());
				delPstmt.setInt(3, oldKmb.getfYear());
				delPstmt.setString(4, oldKmb.getfSetId());
				delPstmt.addBatch();
			}
			delPstmt.executeBatch();
			// 新增映射
			pstmt = conn.prepareStatement(insSql);
			// Each insert row joins the old account's fields (parameters 1-17) with the full
			// new-system row (18-56); the same fullKmb is reused for every old row.
			for (OldKmb oldKmb : oldKmbList) {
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
				// Year and set code are stored as strings here, although they are read as ints
				// from the old tables.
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
			// Restores auto-commit before the connection goes back to the pool.
			conn.setAutoCommit(true);
		} catch (Exception ex) {
			// On any failure the connection is handed to endTransFinal with true before the
			// wrapped exception is thrown.
			endTransFinal(conn, true);
			throw new DataAccessException("插入失败：" + ex.getMessage(), ex);
		} finally {
			this.closeStatementFinal(delPstmt);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
	}

	/**
	 * 根据科目代码获取旧系统资产
	 * 
	 * @param isAllPort
	 *            是否跨组合（基金）
	 * @param isAllYear
	 *            是否跨年度
	 */
	public List<OldKmb> getOldKmbByAcctCode(OldKmb kmb, boolean isAllPort, boolean isAllYear) {
		List<OldKmb> list = new ArrayList<>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String sql = kmbSqlBuilder.getOldKmbByAcctCodeSQL(isAllPort, isAllYear);
			conn = this.loadNewConnection();
			pstmt = conn.prepareStatement(sql);
			// The parameter index advances only for the filters in use, so the optional year and
			// set id must appear in the SQL in that order after the account code.
			int i = 1;
			pstmt.setString(i++, kmb.getfAcctCode());
			// Example: isAllYear false and isAllPort true binds the account code at 1 and the year
			// at 2, with no set id.
			if (!isAllYear) {
				pstmt.setInt(i++, kmb.getfYear());
			}
			if (!isAllPort) {
				pstmt.setString(i++, kmb.getfSetId());
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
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
			return list;
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
	}

	/**
	 * 根据计划代码查询新系统资产 旧系统资产映射新系统资产时使用
	 */
	public List<NewKmb> getNewKmbByPlanCode(String planCodes) {
		List<NewKmb> list = new ArrayList<>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String sql = kmbSqlBuilder.getKmbByPlanCodeSQL();
			conn = this.loadNewConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setArray(1, OraDbTool.newInstance().sqlOverLongCondition(planCodes, conn));
			rs = pstmt.executeQuery();
			while (rs.next()) {
				NewKmb newKmb = new NewKmb();
				// c_iden is kept as the id; saveMappingKmb later passes newKmb.getId() to
				// getNewFullKmbById to load the complete row.
				newKmb.setId(rs.getString("c_iden"));
				newKmb.setC_PLAN_CODE(rs.getString("c_plan_code"));
				newKmb.setC_KM_CODE(rs.getString("c_km_code"));
				newKmb.setC_KM_NAME(rs.getString("c_km_name"));
				newKmb.setC_KM_CODE_P(rs.getString("c_km_code_p"));
				list.add(newKmb);
			}
			return list;
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
	}

	/**
	 * 根据ID(iden)获取新系统资产信息
	 */
	private NewFullKmb getNewFullKmbById(String id) {
		NewFullKmb kmb = new NewFullKmb();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// Only this lookup uses a fixed SQL string instead of the builder, reading every
			// column of t_f_sc_km.
			String sql = "select * from t_f_sc_km where c_iden = ?";
			conn = this.loadNewConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, id);

			rs = pstmt.executeQuery();
			// Only the first row is read; with none, the empty object created above is returned.
			if (rs.next()) {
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
	 * 删除科目映射
	 * 
	 * @param isAllPort
	 *            是否跨基金
	 * @param isAllYear
	 *            是否跨年
	 * @return 执行受影响的行数
	 */
	public int[] delMappedKmb(List<KmMap> list, boolean isAllPort, boolean isAllYear) {
		int[] result = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			// The flags drop the year and/or set id filters from the delete, so one mapping can be
			// removed across all years or all sets at once.
			String sql = kmbSqlBuilder.getDelMappedKmbSQL(isAllPort, isAllYear);
			conn = this.loadNewConnection();
			conn.setAutoCommit(false);

			pstmt = conn.prepareStatement(sql);

			// Parameters are rebuilt per entry with the same flag-driven index order as
			// getOldKmbByAcctCode: account code, subject code, then optional year and set id.
			for (KmMap kmMap : list) {
				int i = 1;
				pstmt.setString(i++, kmMap.getfACCTCODE());
				pstmt.setString(i++, kmMap.getC_KM_CODE());
				if (!isAllYear) {
					pstmt.setInt(i++, kmMap.getfYEAR());
				}
				if (!isAllPort) {
					pstmt.setString(i++, kmMap.getfSETID());
				}
				pstmt.addBatch();
			}

			// The returned array holds one update count per list entry, in list order, and is
			// returned only after the commit succeeds.
			result = pstmt.executeBatch();
			conn.commit();
			conn.setAutoCommit(true);
			return result;
		} catch (Exception ex) {
			endTransFinal(conn, true);
			throw new DataAccessException("删除失败：" + ex.getMessage(), ex);
		} finally {
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
	}

	/**
	 * Writes one mapping row per plan code found for km's set id, on the caller's connection,
	 * which it neither commits nor releases, so the caller owns the transaction. For each plan row
	 * it chooses AddMappingKm or saveMappingKmbByKmCode by the "新增" prefix of C_Src and binds the
	 * same 31 parameters to either. Plan code and port code come from the plan row, the set code
	 * from convertPORTtoFSET, and the classification and balance direction pass through convertfby
	 * and convertfbaldc. It returns the empty string it starts with.
	 */
	@Override
	public <T extends BaseBean> String insert(T baseBean, Connection conn) throws DataAccessException {
		String ciden = "";
		PreparedStatement pstmt = null;
		PreparedStatement pstmt2 = null;
		KmMap km = (KmMap) baseBean;
		String sql = "";
		ResultSet rs = null;
		ResultSet rs2 = null;
		try {
			String sqlStr = kmbSqlBuilder.getPlanCodesSQL();
			pstmt = conn.prepareStatement(sqlStr);
			// The set id is bound through the same array helper as getPlanCodes, and each result
			// row supplies both c_plan_code and c_port_code.
			pstmt.setArray(1, OraDbTool.newInstance().sqlOverLongCondition(km.getfSETID(), conn));

			rs = pstmt.executeQuery();
			// Add or update is chosen from the "新增" prefix of C_Src; the same prefix decides
			// parameters 17 and 24 below.
			while (rs.next()) {
				if (km.getC_Src().startsWith("新增")) {
					sql = kmbSqlBuilder.AddMappingKm();
				} else {
					sql = kmbSqlBuilder.saveMappingKmbByKmCode();
				}

				pstmt2 = conn.prepareStatement(sql);
				pstmt2.setString(1, km.getC_KM_CODE());
				pstmt2.setString(2, km.getC_DV_KM_CLS());
				pstmt2.setString(3, km.getC_DTA_CODE());
				pstmt2.setString(4, km.getC_DV_ISSUE_MODE());
				pstmt2.setString(5, km.getC_DV_VAR_DUR());
				pstmt2.setString(6, km.getC_DV_INVEST_CLS());
				pstmt2.setString(7, km.getC_DAI_CODE());
				pstmt2.setString(8, km.getC_CA_CODE());
				pstmt2.setString(9, km.getC_FEE_CODE());
				pstmt2.setString(10, km.getC_NET_CODE());
				pstmt2.setString(11, km.getC_SEC_VAR_CODE());
				pstmt2.setString(12, km.getC_DV_ACC_TYPE());
				pstmt2.setString(13, km.getC_DC_CODE());
				pstmt2.setString(14, km.getC_DV_FEE_TYPE());
				pstmt2.setString(15, km.getC_DS_CODE());
				pstmt2.setString(16, km.getC_TD_CHAN_CODE());
				// For a new mapping a balance direction of "借" forces "JD_D"'s counterpart "JD_J"
				// and "贷" forces "JD_D"; any other direction, or an update, keeps C_DV_JD_WAY.
				if (km.getC_Src().startsWith("新增")) {
					if (km.getfBALDC().equals("借")) {
						pstmt2.setString(17, "JD_J");
					} else if (km.getfBALDC().equals("贷")) {
						pstmt2.setString(17, "JD_D");
					} else {
						pstmt2.setString(17, km.getC_DV_JD_WAY());
					}
				} else {
					pstmt2.setString(17, km.getC_DV_JD_WAY());
				}
				pstmt2.setString(18, rs.getString("c_plan_code"));// 计划代码
				pstmt2.setString(19, km.getC_KM_NAME());
				pstmt2.setString(20, km.getC_SEC_CODE());
				pstmt2.setString(21, km.getC_MKT_CODE());
				// Opens a separate pooled connection per plan row to translate the port code into
				// a set code.
				pstmt2.setString(22, convertPORTtoFSET(rs.getString("c_port_code")));
				pstmt2.setString(23, km.getfACCTNAME());
				if (km.getC_Src().startsWith("新增")) {
					// substring(2) drops the two-character prefix, so "新增X" is stored as "X";
					// other sources are stored unchanged.
					pstmt2.setString(24, km.getC_Src().substring(2));
				} else {
					pstmt2.setString(24, km.getC_Src());
				}
				pstmt2.setString(25, km.getC_PORT_CLS_CODE());
				// Parameter 26 is always the constant 1.
				pstmt2.setInt(26, 1);
				pstmt2.setString(27, convertfby(km.getfBY()));
				pstmt2.setInt(28, convertfbaldc(km.getfBALDC()));
				pstmt2.setString(29, km.getfACCTCODE());
				pstmt2.setString(30, rs.getString("c_port_code"));
				// Both statements take the year as the 31st parameter.
				pstmt2.setInt(31, km.getfYEAR());
				// New mappings use execute and updates use executeUpdate; both run the prepared
				// statement once.
				if (km.getC_Src().startsWith("新增")) {
					pstmt2.execute();
				} else {
					pstmt2.executeUpdate();
				}
				this.closeResultSetFinal(rs2);
				// Closing here, inside the loop, ensures each plan row's statement is closed
				// before the next is prepared.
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

	private String convertPORTtoFSET(String portCode) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String fset = "";
		try {
			// Oracle substr is 1-based, so this takes characters 2 to 4 of fsetcode, for example
			// "X001" gives "001".
			String sql = "select substr(fsetcode,2,3) from md_t_cssysjj where fjjdm = ?";
			conn = this.loadNewConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, portCode);

			rs = pstmt.executeQuery();

			// Only the first matching row is used; with no match the empty string is returned.
			if (rs.next()) {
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

	public List<BasePojo> queryByConditionPage(HashMap<String, Object> paraMap, PageInation page, Class<?> clazz) {
		List<BasePojo> pojoList = new ArrayList<>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String fset = "";
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		String sql1 = "";
		ResultSetTools rsTools = null;
		try {
			// ResultSetTools is built from the inherited dbNameResolver and sqlbuilder and is used
			// below to fill each pojo.
			rsTools = new ResultSetTools(dbNameResolver, sqlbuilder);
			List<String> paraNameList = getParaName(paraMap);
			conn = loadNewConnection();
			// 先从表（md_t_cssysjj）获取数据 -》 表（md_lsetlist） -》 表（md_tfundinfo）。
			if (IsTableExit("MD_T_CSSYSJJ", conn, pstmt1, rs1)) {
				// The CASE keeps characters 2-4 of a code longer than three characters and
				// otherwise zero-pads to three digits, for example 5 becomes "005" and 1012
				// becomes "012".
				sql1 = "select case when length(fsetcode) >3 then substr(fsetcode,2,3)  else trim(to_char(fsetcode,'000')) end as fsetcode "
						+ " from md_t_cssysjj where fjjdm= ? ";
				pstmt1 = conn.prepareStatement(sql1);
				// PORT_CODE and C_YEAR must both be present in paraMap; a missing key throws
				// NullPointerException, which is wrapped in DataAccessException.
				pstmt1.setString(1, paraMap.get("PORT_CODE").toString());
				rs1 = pstmt1.executeQuery();
				if (rs1.next()) {
					fset = rs1.getString(1);
				}
			}
			if (IsTableExit("MD_LSETLIST", conn, pstmt, rs) && fset == "") {
				sql1 = "select case when length(fsetcode) >3 then substr(fsetcode,2,3)  else trim(to_char(fsetcode,'000')) end as fsetcode "
						+ " from md_lsetlist where fsetid= ? and fyear= ? ";
				pstmt1 = conn.prepareStatement(sql1);
				pstmt1.setString(1, paraMap.get("PORT_CODE").toString());
				pstmt1.setString(2, paraMap.get("C_YEAR").toString());
				rs1 = pstmt1.executeQuery();
				// With several matching rows the loop keeps the last value.
				while (rs1.next()) {
					fset = rs1.getString(1);
				}
			}
			if (IsTableExit("MD_TFUNDINFO", conn, pstmt, rs) && fset == "") {
				sql1 = "select case when length(L_FUNDID) >3 then substr(L_FUNDID,2,3)  else trim(to_char(L_FUNDID,'000')) end as fsetcode "
						+ " from md_tfundinfo where VC_CODE= ?";
				pstmt1 = conn.prepareStatement(sql1);
				pstmt1.setString(1, paraMap.get("PORT_CODE").toString());
				rs1 = pstmt1.executeQuery();
				while (rs1.next()) {
					fset = rs1.getString(1);
				}
			}

			sql = sqlbuilder.getQueryConditionSql(paraNameList);
			sql = buildPagingSql(sql, page);
			pstmt = conn.prepareStatement(sql);
			// The condition SQL takes port code, resolved set code and year as its first three
			// parameters, in that order.
			pstmt.setString(1, paraMap.get("PORT_CODE").toString());
			pstmt.setString(2, fset);
			pstmt.setString(3, paraMap.get("C_YEAR").toString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				rs.getString("fbaldc");

				// Each row becomes a pojo of clazz and then passes through getConvertKey before
				// being added.
				BasePojo t = setResultSet(rsTools, rs, clazz);
				getConvertKey(PojoUtils.getPropertyDescriptors(t), t);
				pojoList.add(t);
			}
			return pojoList;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.closeResultSetFinal(rs1);
			this.closeStatementFinal(pstmt1);
			this.releaseConnection(conn);
		}
	}

	@Override
	public int queryByConditionCount(HashMap<String, Object> paraMap) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String fset = null;
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		// Unlike the paged query, this count reads only md_lsetlist, and a code longer than three
		// characters is kept whole by to_char rather than cut to characters 2-4.
		String sql1 = "select case when length(fsetcode) >3 then to_char(fsetcode) else trim(to_char(fsetcode,'000')) end as fsetcode "
				+ " from md_lsetlist where fsetid= ? and fyear= ? ";
		String sql = "";
		int recCount = 0;
		try {
			List<String> paraNameList = getParaName(paraMap);
			conn = loadNewConnection();

			pstmt1 = conn.prepareStatement(sql1);
			pstmt1.setString(1, paraMap.get("PORT_CODE").toString());
			pstmt1.setString(2, paraMap.get("C_YEAR").toString());
			rs1 = pstmt1.executeQuery();
			while (rs1.next()) {
				// If no row matches, fset stays null and null is bound as the second parameter.
				fset = rs1.getString(1);
			}

			sql = sqlbuilder.getQueryConditionCountSql(paraNameList);
			pstmt = conn.prepareStatement(sql);

			pstmt.setString(1, paraMap.get("PORT_CODE").toString());
			pstmt.setString(2, fset);
			pstmt.setString(3, paraMap.get("C_YEAR").toString());

			rs = pstmt.executeQuery();
			while (rs.next()) {
				// The count query is read from column 1; with several rows the last one wins.
				recCount = rs.getInt(1);
			}
			return recCount;
		} catch (Exception ex) {
			throw new DataAccessException("条件查询失败：" + ex.getMessage(), ex);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.closeResultSetFinal(rs1);
			this.closeStatementFinal(pstmt1);
			this.releaseConnection(conn);
		}
	}

	// 分类名称转换为旧系统的分类代码 fby
	private String convertfby(String fby) {
		// Each assignment tests the original fby, so a name matching no entry passes through
		// unchanged, for example "套利" gives "L" and an unknown name returns itself.
		String cvtfby = "";
		cvtfby = "交易类".equals(fby) ? "C" : fby;
		cvtfby = "可供出售".equals(fby) ? "S" : cvtfby;
		cvtfby = "持有到期".equals(fby) ? "F" : cvtfby;
		cvtfby = "投机".equals(fby) ? "T" : cvtfby;
		cvtfby = "套保".equals(fby) ? "B" : cvtfby;
		cvtfby = "投机".equals(fby) ? "T" : cvtfby;
		cvtfby = "套利".equals(fby) ? "L" : cvtfby;
		cvtfby = "转持".equals(fby) ? "Z" : cvtfby;
		return cvtfby;
	}

	/**
	 * Maps the balance direction "借" to 1, "贷" to -1 and "平" to 0.
	 */
	private int convertfbaldc(String fbaldc) {
		Integer cvtfbaldc = null;
		// 借1 平0 贷-1
		if ("借".equals(fbaldc)) {
			cvtfbaldc = 1;
		}
		if ("贷".contains(fbaldc)) {
			cvtfbaldc = -1;
		}
		if ("平".contains(fbaldc)) {
			cvtfbaldc = 0;
		}
		// Any value matching none of the three leaves cvtfbaldc null, and unboxing it on return
		// throws NullPointerException.
		return cvtfbaldc;
	}

	/**
	 * Runs the builder's existence query for tableName and returns true when it yields at least
	 * one row.
	 */
	private boolean IsTableExit(String tableName, Connection conn, PreparedStatement pstmt, ResultSet rs) {
		boolean bool = false;
		String tableExitSql = kmbSqlBuilder.getTableExit(tableName);
		try {
			pstmt = conn.prepareStatement(tableExitSql);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				bool = true;
			}
			return bool;
		} catch (SQLException ex) {
			throw new DataAccessException("条件查询失败：" + ex.getMessage(), ex);
		} finally {
			// The statement and result set opened here are closed before returning, so the
			// caller's variables of those names are not used after this call.
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
		}
	}
}
