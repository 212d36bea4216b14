/*
 * Reads one portfolio's per-security detail comparison rows for the GZZZ check on a book date into
 * YGZ_GZZZ_MXPojo objects, and turns a portfolio code into its asset code. queryDetialData first
 * calls getSetCode, which queries md_lsetlist on a connection taken from the DbPoolFactory pool.
 * It then runs the SQL from YGZ_GZZZ_MXSqlbuilder on the caller's connection and leaves that
 * connection open. Row mapping matches YGZ_CJSR_MXDao except that the deduction and N_INITGZ
 * columns are not read. portToAss borrows and releases its own connection, and failures in either
 * public method come out as DataAccessException.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.datamig.financialcheck.pojo.YGZ_GZZZ_MXPojo;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.db.DbPoolFactory;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import tools.db.DBConnection;

/**
 * 估值增值明细
*/
public class YGZ_GZZZ_MXDao extends GeneralDao {
    /**
     * 构造函数
     * @param dbPool DbPool 数据源
     * @param sqlBuilder SQLBuilder sql语句
     */
    public YGZ_GZZZ_MXDao(DbPool dbPool, SQLBuilder sqlBuilder) {
        super(dbPool, sqlBuilder);
    }
    
    /**
     * @MethodName: queryDetialData
     * @Function: 取明细核对结果数据
     * @param: portCode -- 组合代码 date -- 账套日期 conn -- 数据库连接对象
     * @return List<BasePojo> -- 返回明细核对数据
     */
    public List<BasePojo> queryDetialData(String portCode, String date, Connection conn){
        PreparedStatement pstmt=null;
        ResultSet rs=null;
        String  sql="";
        Date actDate=null;
        ResultSetTools rsTools=null;
        YGZ_GZZZ_MXPojo t=null;
        YGZ_GZZZ_MXSqlbuilder dsServiceBuilder=null;
        List<BasePojo> dataList = new ArrayList<BasePojo>();
        
        try {
            // getSetCode runs first, on a separate connection. If that database or md_lsetlist
            // cannot be reached, the whole call fails with DataAccessException before the main
            // query starts.
            String setCode=getSetCode(conn, portCode);
            setCode="A"+setCode;
            
            // Input not in yyyy-MM-dd form fails here with ParseException, and the catch below
            // wraps it.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            actDate=new Date(df.parse(date).getTime());
            dsServiceBuilder=new YGZ_GZZZ_MXSqlbuilder();
            rsTools=new ResultSetTools(dbNameResolver, dsServiceBuilder);
            
            sql=dsServiceBuilder.getDetailDataSql();
            pstmt=conn.prepareStatement(sql.toString());
            
            // The four parameters are bound by position as port code, date, port code, date. The
            // SQL from getDetailDataSql must have exactly that many placeholders in that order.
            int i=1;
            pstmt.setString(i++, portCode);
            pstmt.setDate(i++, actDate);
            pstmt.setString(i++, portCode);
            pstmt.setDate(i++, actDate);
            
            logger.debug(sql.toString());
            rs=pstmt.executeQuery();
            
            // One pojo is built per row, and no rows gives an empty list. Every label read below
            // must be in the query's select list, or the getter throws and the call fails.
            while (rs.next()) {
                t=new YGZ_GZZZ_MXPojo();
                
                t.setC_PORT_CODE(rs.getString("C_PORT_CODE"));
                t.setC_SEC_CODE(rs.getString("C_SEC_CODE"));
                t.setC_SEC_CODE25(rs.getString("C_SEC_CODE25"));
                t.setC_SEC_VAR_CODE(rs.getString("C_SEC_VAR_CODE"));
                t.setC_SEC_VAR_CODE25(rs.getString("C_SEC_VAR_CODE25"));
                t.setC_MKT_CODE(rs.getString("C_MKT_CODE"));
                t.setC_MKT_CODE25(rs.getString("C_MKT_CODE25"));
                t.setC_DV_INVEST_CLS(rs.getString("C_DV_INVEST_CLS"));
                t.setC_DV_INVEST_CLS25(rs.getString("C_DV_INVEST_CLS25"));
                t.setC_DV_ISSUE_MODE(rs.getString("C_DV_ISSUE_MODE"));
                t.setC_DV_ISSUE_MODE25(rs.getString("C_DV_ISSUE_MODE25"));
                t.setC_TAX_WAY(rs.getString("C_TAX_WAY"));
                t.setC_TAX_WAY25(rs.getString("C_TAX_WAY25"));
                t.setC_TAX_TYPE(rs.getString("C_TAX_TYPE"));
                t.setC_TAX_TYPE25(rs.getString("C_TAX_TYPE25"));
                t.setC_FEE_CODE(rs.getString("C_FEE_CODE"));
                t.setC_FEE_CODE25(rs.getString("C_FEE_CODE25"));
                t.setC_DTA_CODE(rs.getString("C_DTA_CODE"));
                t.setC_DTA_CODE25(rs.getString("C_DTA_CODE25"));
                // The amounts are read in threes: a value, its counterpart and a _DIFF column
                // taken as the query computed it. SQL NULL amounts become null, not zero.
                t.setfJZFS(rs.getBigDecimal("FJZFS"));
                t.setN_BASE(rs.getBigDecimal("N_BASE"));
                t.setN_BASE_DIFF(rs.getBigDecimal("N_BASE_DIFF"));
                t.setfJZYE(rs.getBigDecimal("FJZYE"));
                t.setN_BASE_BAL(rs.getBigDecimal("N_BASE_BAL"));
                t.setN_BASE_BAL_DIFF(rs.getBigDecimal("N_BASE_BAL_DIFF"));
                t.setsFYE_LAST(rs.getBigDecimal("SFYE_LAST"));
                t.setN_TAXBAL_LAST(rs.getBigDecimal("N_TAXBAL_LAST"));
                t.setN_TAXBAL_LAST_DIFF(rs.getBigDecimal("N_TAXBAL_LAST_DIFF"));
                t.setfSFFS(rs.getBigDecimal("FSFFS"));
                t.setN_TAX(rs.getBigDecimal("N_TAX"));
                t.setN_TAX_DIFF(rs.getBigDecimal("N_TAX_DIFF"));
                t.setfSFYE(rs.getBigDecimal("FSFYE"));
                t.setN_TAX_BAL(rs.getBigDecimal("N_TAX_BAL"));
                t.setN_TAX_BAL_DIFF(rs.getBigDecimal("N_TAX_BAL_DIFF"));
                t.setkMYE_LAST(rs.getBigDecimal("KMYE_LAST"));
                t.setN_KMBAL_LAST(rs.getBigDecimal("N_KMBAL_LAST"));
                t.setN_KMBAL_LAST_DIFF(rs.getBigDecimal("N_KMBAL_LAST_DIFF"));
                t.setfPZJE(rs.getBigDecimal("FPZJE"));
                t.setN_VAL_MONEY(rs.getBigDecimal("N_VAL_MONEY"));
                t.setN_VAL_MONEY_DIFF(rs.getBigDecimal("N_VAL_MONEY_DIFF"));
                t.setfPZYE(rs.getBigDecimal("FPZYE"));
                t.setN_KM_BAL(rs.getBigDecimal("N_KM_BAL"));
                t.setN_KM_BAL_DIFF(rs.getBigDecimal("N_KM_BAL_DIFF"));
        
                dataList.add(t);
                
            }
            
            // The finally block runs after this return, closing the result set and statement.
            return dataList;
            
        } catch (Exception ex) {
            // The exception is unchecked, since the method declares no throws clause, and the
            // original cause is kept.
            throw new DataAccessException("查询失败："+ex.getMessage(),ex);
        } finally{
            // conn is left open because the caller owns it.
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
        }
        
    }
    
    /**
    * 获取资产组代码.
    * @param portCode
    * @return
    */
    public String portToAss(String portCode){
        Connection conn=null;
        PreparedStatement pstmt=null;
        ResultSet rs=null;
        
        String sql="";
        // If no T_P_AB_PORT row matches, the input is returned as is. A NULL C_ASS_CODE returns
        // null.
        String result=portCode;
        try {
            // The method uses its own connection, released in finally on both the success and
            // failure paths.
            conn=loadNewConnection();
            
            sql="SELECT C_ASS_CODE FROM T_P_AB_PORT WHERE C_PORT_CODE = ?";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, portCode);
            
            rs = pstmt.executeQuery();
            
            // Only the first row is taken. With no ORDER BY, duplicate port codes give whichever
            // row the database returns first.
            while (rs.next()) {
                result=rs.getString(1);
                break;
            }
        } catch (Exception ex) {
            throw new DataAccessException("查询失败："+ex.getMessage(),ex);
        } finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
            releaseConnection(conn);
        }
        
        return result;
    }
    
    
    /**
     * 取得账套代码（三位编号;账套名称）
     *
     */
    private String getSetCode(Connection conn,String portCode) throws Exception {
        PreparedStatement st = null;
        ResultSet rs = null;
        Connection conn45=null;

        // This stays empty when no md_lsetlist row has fsetid equal to portCode, so an unknown
        // portfolio gives "" rather than an exception.
        String setCode = "";
        try {
            String sql = "select fsetcode,fsetName from md_lsetlist where fsetid=?";
            
            //取得45数据库的连接对象
            DbPool dbPool45=DbPoolFactory.getInstance().getPool();
            // The lookup uses a connection from the DbPoolFactory pool, not the conn argument.
            // That connection is handed to DBConnection.closeConn in finally.
            conn45=dbPool45.getConnection();

            // 取得SetCode
            st = conn45.prepareStatement(sql);
            st.setString(1, portCode);
            rs = st.executeQuery();
            // Only the first row is used. fsetcode is read as an int and zero-padded to at least
            // three digits, then joined to fsetName with a semicolon: code 7 with name X gives
            // "007;X". 1234 stays "1234;X" because the pattern sets a minimum, not a maximum. A
            // NULL fsetcode reads as 0 and becomes "000".
            if (rs.next()) {
                int n = rs.getInt(1);
                DecimalFormat df = new DecimalFormat("000");
                setCode = df.format(n);
                setCode += ";" + rs.getString("fsetName");
            }
        } catch (SQLException se) {
            // SQLException is rethrown unchanged. It and any other exception leave through the
            // throws Exception clause after finally has run.
            throw se;
        } finally {
            DBConnection.closeResultSet(rs);
            DBConnection.closeStatement(st);
            DBConnection.closeConn(conn45);
        }
        return setCode;
    }
}
