/*
 * Decides whether data is locked by running DataLockSqlBuilder.isLock() SQL plus a port condition.
 * Parameters 1 to 4 are system class, info class, info description and begin date, some translated
 * to short codes. Any returned row means locked.
 */
package com.brabelor.datamig.lock.dao;

import com.brabelor.datamig.dataconvert.pojo.DataConvert;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
* @Title: DataLockDao.java 
* @Package com.brabelor.datamig.lock.dao 
* @Description: 锁表操作
*
 */
public class DataLockDao extends GeneralDao {

	public DataLockDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder);
	}
	
	
	/**
	 * 
	* @Title: isLock 
	* @Description: 判断数据是否被锁定 
	* @param data
	* @param beginDate
	* @param portCode
	* @return boolean    返回类型 
	 */
	public boolean isLock(DataConvert data,String beginDate,String portCode){
		boolean flag = false;
		ResultSet rs = null;
		PreparedStatement pst = null;
		StringBuffer buf = new StringBuffer();
		Connection conn = null;
		DataLockSqlBuilder sqlBuilder = new DataLockSqlBuilder();
		buf.append(sqlBuilder.isLock());
		// The fifth placeholder exists only for a non-empty port code, and the binding below
		// repeats this test. An empty code matches rows with a NULL port, and a null portCode
		// throws here before any connection opens.
		if (portCode.equals("")) {
			buf.append(" AND A.C_PORT_CODE IS NULL ");
		} else {
			buf.append(" AND A.C_PORT_CODE = ? ");
		}
		try {
			conn = this.loadNewConnection();
			pst = conn.prepareStatement(buf.toString());

			// Several system class labels are bound as short codes, and any other value is bound
			// unchanged.
			if (data.getC_SYS_CLS().equals("\u4f30\u503cV2.5")) {
				pst.setString(1, "GZv2.5");
			}else if(data.getC_SYS_CLS().equals("QDIIv4.0")) {
				pst.setString(1, "QDIIv4.0");
			}else if(data.getC_SYS_CLS().equals("\u4f30\u503c\u4fdd\u9669v3.0")) {
				pst.setString(1, "GZBXv3.0");
			}else if(data.getC_SYS_CLS().equals("\u4f30\u503cV4.5")) {
				pst.setString(1, "GZv4.5");
			}else if(data.getC_SYS_CLS().equals("\u5916\u56f4\u7cfb\u7edf")) {
				pst.setString(1, "HS3.0");
			}else {
				pst.setString(1, data.getC_SYS_CLS());
			}
			if (data.getC_INFO_CLS().equals("\u7ec4\u5408\u7c7b")) {
				pst.setString(2, "ZHL");
			}else if(data.getC_INFO_CLS().equals("\u516c\u5171\u7c7b")) {
				pst.setString(2, "GGL");
			}else {
				pst.setString(2, data.getC_INFO_CLS());
			}
			
			pst.setString(3,data.getC_INFO_DESC());
			pst.setString(4,beginDate);
			if (!portCode.equals("")) {
				pst.setString(5,portCode);
			}
			rs = pst.executeQuery();
			if (rs.next()) {
				flag = true;//数据已经被锁定
			}

		} catch (SQLException e) {
			e.printStackTrace();
			// A failed query reports the data as locked, and the finally block still releases the
			// result set, statement and connection.
			return true;
		} finally {
			super.closeResultSetFinal(rs);
			super.closeStatementFinal(pst);
			super.releaseConnection(conn);
		}
		return flag;
	}
	
}
