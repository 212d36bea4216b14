/*
 * Reads one portfolio's per-security detail comparison rows for a book date and maps each row into
 * a YGZ_CJSR_MXPojo, and separately turns a portfolio code into its asset code. queryDetialData
 * gets its SQL from YGZ_CJSR_MXSqlbuilder and runs it on a connection the caller supplies. It
 * closes only its own statement and result set, so that connection stays open. portToAss instead
 * loads and releases its own connection through the inherited GeneralDao helpers. Both methods
 * rethrow any failure as a DataAccessException that keeps the original message and cause.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.datamig.financialcheck.pojo.YGZ_CJSR_MXPojo;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The pool and SQL builder go straight to GeneralDao, from which the logger, dbNameResolver,
 * connection loading and close helpers used below are inherited.
 */
public class YGZ_CJSR_MXDao extends GeneralDao {
    /**
     * 构造函数
     * @param dbPool DbPool 数据源
     * @param sqlBuilder SQLBuilder sql语句
     */
    public YGZ_CJSR_MXDao(DbPool dbPool, SQLBuilder sqlBuilder) {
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
        YGZ_CJSR_MXPojo t=null;
        YGZ_CJSR_MXSqlbuilder dsServiceBuilder=null;
        List<BasePojo> dataList = new ArrayList<BasePojo>();
        
        try {
            // The text must parse under the pattern yyyy-MM-dd, or parse throws ParseException,
            // which the catch below wraps. Turning it into java.sql.Date lets setDate bind a real
            // date value rather than a string.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            actDate=new Date(df.parse(date).getTime());
            dsServiceBuilder=new YGZ_CJSR_MXSqlbuilder();
            rsTools=new ResultSetTools(dbNameResolver, dsServiceBuilder);
            
            sql=dsServiceBuilder.getDetailDataSql();
            pstmt=conn.prepareStatement(sql.toString());
            
            // Parameters are bound by position in the order port code, date, port code, date. The
            // SQL from getDetailDataSql must therefore hold exactly these four placeholders in
            // that order, and changing them there means changing these lines too.
            int i=1;
            pstmt.setString(i++, portCode);
            pstmt.setDate(i++, actDate);
            pstmt.setString(i++, portCode);
            pstmt.setDate(i++, actDate);
            
            logger.debug(sql.toString());
            rs=pstmt.executeQuery();
            
            // Each row becomes a new pojo, and an empty result gives an empty list, not null.
            // Columns are read by label, so every label below must be in the query's select list;
            // a missing one makes the getter throw and fails the whole call.
            while (rs.next()) {
                t=new YGZ_CJSR_MXPojo();
                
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
                // The remaining columns are amounts read in threes: a value, its counterpart and a
                // _DIFF column. The difference comes from the query itself and nothing is computed
                // here. getBigDecimal returns null for SQL NULL, so an absent amount reaches the
                // pojo as null, not zero.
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
                // The deduction and N_INITGZ columns are read as 25/45 pairs, each followed by a
                // difference column. YGZ_GZZZ_MXDao stops before this group.
                t.setN_DEDU_BAL25(rs.getBigDecimal("N_DEDU_BAL25"));
                t.setN_DEDU_BAL45(rs.getBigDecimal("N_DEDU_BAL45"));
                t.setN_DEDU_BAL_DIFF(rs.getBigDecimal("N_DEDU_BAL_DIFF"));
                t.setN_LAST_DEDU_BAL25(rs.getBigDecimal("N_LAST_DEDU_BAL25"));
                t.setN_LAST_DEDU_BAL45(rs.getBigDecimal("N_LAST_DEDU_BAL45"));
                t.setN_LAST_DEDU_BAL_DIFF(rs.getBigDecimal("N_LAST_DEDU_BAL_DIFF"));
                t.setN_DEDU_MONEY25(rs.getBigDecimal("N_DEDU_MONEY25"));
                t.setN_DEDU_MONEY45(rs.getBigDecimal("N_DEDU_MONEY45"));
                t.setN_LAST_DEDU_MONEY_DIFF(rs.getBigDecimal("N_LAST_DEDU_MONEY_DIFF"));
                t.setN_INITGZ_BAL25(rs.getBigDecimal("N_INITGZ_BAL25"));
                t.setN_INITGZ_BAL45(rs.getBigDecimal("N_INITGZ_BAL45"));
                t.setN_INITGZ_BAL_DIFF(rs.getBigDecimal("N_INITGZ_BAL_DIFF"));
                
                dataList.add(t);
                
            }
            
            // The finally block still runs after this return, so the result set and statement are
            // closed before the caller uses the list.
            return dataList;
            
        } catch (Exception ex) {
            // DataAccessException is thrown from a method with no throws clause, so it is
            // unchecked. Parse, SQL and mapping errors all leave this way.
            throw new DataAccessException("查询失败："+ex.getMessage(),ex);
        } finally{
            // conn is deliberately not closed here, because it belongs to the caller.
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
        // The result starts as the input, so a port code with no row in T_P_AB_PORT maps to
        // itself: an unknown "P1" returns "P1". A row whose C_ASS_CODE is NULL returns null.
        String result=portCode;
        try {
            // The method borrows its own connection, so callers need none open, and the finally
            // block releases it even when the query fails.
            conn=loadNewConnection();
            
            sql="SELECT C_ASS_CODE FROM T_P_AB_PORT WHERE C_PORT_CODE = ?";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, portCode);
            
            rs = pstmt.executeQuery();
            
            // The break keeps only the first row. If several rows share the port code, the one
            // used depends on database order, since the SQL has no ORDER BY.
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
}
