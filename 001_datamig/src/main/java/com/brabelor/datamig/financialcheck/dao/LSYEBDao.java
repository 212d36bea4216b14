/*
 * Reads and writes balance-check data: it resolves a port code to its asset code, runs the balance
 * comparison query from LSYEBSqlBuilder, and stores comparison rows in t_d_ye_check. portToAss
 * loads and releases its own connection. The other three methods work on a connection the caller
 * passes in and close only their own statements and result sets, so the caller keeps control of
 * commit and closing. Every failure is rethrown as DataAccessException with the cause attached.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.datamig.financialcheck.pojo.LsyebHd;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class LSYEBDao extends GeneralDao{

	public LSYEBDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder);
	}

	// 根据组合代码查找对应的资产代码，查不到时返回原组合代码
	public String portToAss(String portCode){
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		try {
			// The connection is loaded here and released in finally, unlike the other methods,
			// which borrow the caller's.
			conn = loadNewConnection();
			sql = "SELECT C_ASS_CODE FROM T_P_AB_PORT WHERE C_PORT_CODE = ?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, portCode);
			rs = pstmt.executeQuery();
			
			// Only the first match is read; with no row the input port code is returned, and a
			// NULL C_ASS_CODE yields null.
			if(rs.next()){
				portCode = rs.getString(1);
			}
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		}finally{
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
		return portCode;
	}

	public List<BasePojo> queryDetialData(String port,String date,Connection conn){
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String sql = "";
		ResultSetTools rsTools = null;
		LsyebHd lhd = null;
		List<BasePojo> dataList = new ArrayList<BasePojo>();
		LSYEBSqlBuilder dsServiceBuilder = null;
		try {
			dsServiceBuilder = new LSYEBSqlBuilder();
			rsTools = new ResultSetTools(dbNameResolver, dsServiceBuilder);
			sql = dsServiceBuilder.getDetailDataSql();
			pstm = conn.prepareStatement(sql);
			// Binds date then port twice, matching the old-balance subquery and then the
			// new-balance subquery of getDetailDataSql; the date must be 'yyyy-mm-dd' text.
			pstm.setString(1, date);
			pstm.setString(2, port);
			pstm.setString(3, date);
			pstm.setString(4, port);

			logger.debug(sql);

			rs=pstm.executeQuery();
			while(rs.next()){
				// Each row becomes one LsyebHd; an empty result gives an empty list, never null.
				lhd = (LsyebHd) rsTools.ResultToBeanGeneric(rs, LsyebHd.class);
				dataList.add(lhd);
			}
			return dataList;
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		}finally{
			closeResultSetFinal(rs);
			// The connection belongs to the caller and stays open.
			closeStatementFinal(pstm);
		}
	}
	public boolean addDataIntoTable(LsyebHd pojo, Connection conn){
		boolean bool=false;
		PreparedStatement pstm=null;
		// IDEN comes from SEQU_D_YE_CHECK, leaving seventeen placeholders: port, date text, then
		// an x, y, z triple for each of ZC, FZ, GT, QY and SY.
		String sql = "insert into t_d_ye_check (IDEN,C_PORT_CODE,D_TRADE,N_ZCHJ,N_YZCHJ,N_CZCHJ,N_FZHJ,N_YFZHJ,N_CFZHJ,N_GTHJ,N_YGTHJ,N_CGTHJ,N_QYHJ,N_YQYHJ,N_CQYHJ,N_SYHJ,N_YSYHJ,N_CSYHJ) values(SEQU_D_YE_CHECK.Nextval,?,TO_DATE(?,'yyyy-MM-dd'),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		try {
			pstm=conn.prepareStatement(sql);
			pstm.setString(1, pojo.getPort());
			pstm.setString(2, pojo.getDate());
			pstm.setBigDecimal(3, pojo.getXzc());
			pstm.setBigDecimal(4, pojo.getYzc());
			pstm.setBigDecimal(5, pojo.getZzc());
			pstm.setBigDecimal(6, pojo.getXfz());
			pstm.setBigDecimal(7, pojo.getYfz());
			pstm.setBigDecimal(8, pojo.getZfz());
			pstm.setBigDecimal(9, pojo.getXgt());
			pstm.setBigDecimal(10, pojo.getYgt());
			pstm.setBigDecimal(11, pojo.getZgt());
			pstm.setBigDecimal(12, pojo.getXqy());
			pstm.setBigDecimal(13, pojo.getYqy());
			pstm.setBigDecimal(14, pojo.getZqy());
			pstm.setBigDecimal(15, pojo.getXsy());
			pstm.setBigDecimal(16, pojo.getYsy());
			pstm.setBigDecimal(17, pojo.getZsy());

			int result=pstm.executeUpdate();
			// True only when the insert reports at least one row.
			if (result > 0) {
				bool=true;
			}
		} catch (Exception ex) {
			throw new DataAccessException("数据插入历史余额表表失败：" + ex.getMessage(), ex);
		}finally{
			closeStatementFinal(pstm);
		}
		return bool;
	}
	public boolean delData(String port,String date, Connection conn){
		boolean bool=false;
		PreparedStatement pstm=null;
		String sql = "delete from t_d_ye_check where c_port_code = ? and d_trade = TO_DATE(?,'yyyy-MM-dd')";
		try {
			pstm=conn.prepareStatement(sql);
			pstm.setString(1, port);
			pstm.setString(2, date);
			// executeUpdate returns a count of zero or more, so this is true whenever no exception
			// occurs, even if no row matched.
			if(pstm.executeUpdate()!=-1){
				bool=true;
			}
			return bool;
		} catch (Exception ex) {
			throw new DataAccessException("删除余额核对表对应数据失败：" + ex.getMessage(), ex);
		}finally{
			closeStatementFinal(pstm);
		}
	}
}
