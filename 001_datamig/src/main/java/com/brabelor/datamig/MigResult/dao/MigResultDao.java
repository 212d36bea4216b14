/*
 * Reads and writes migration-result rows in T_D_DATAMIG on top of the framework's GeneralDao.
 * insert works on a connection the caller supplies, obtains C_IDEN through getSequenceNextNumber,
 * binds the MigResult fields and passes the SQL text as a character stream, then returns the key.
 * queryByConditionPage opens and releases its own connection, gets query text from the SQL builder
 * for the parameter names, runs it through buildPagingSql, binds the map's values in list order
 * and copies each row into a MigResult. getColValue reads the CLOB column for that copy.
 */
package com.brabelor.datamig.MigResult.dao;

import com.brabelor.datamig.MigResult.pojo.MigResult;
import com.brabelor.framework.api.common.co.BaseBean;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.api.mvc.dao.sql.SqlUtil;
import com.brabelor.framework.api.util.StringUtil;
import com.brabelor.framework.db.OraDbTool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MigResultDao extends GeneralDao {
    public MigResultDao(DbPool pool, SQLBuilder sqlBuilder) {
        super(pool, sqlBuilder);
    }

    /**
     * The connection is neither committed nor closed here, so the caller owns it and its
     * transaction; any failure surfaces as DataAccessException.
     */
    public <T extends BaseBean> String insert(T baseBean, Connection conn) throws DataAccessException {
        String ciden = "";
        try {
            // A bean of any other type fails this cast with ClassCastException, which the outer
            // catch turns into a DataAccessException.
            MigResult migResult = (MigResult) baseBean;
            StringBuffer buf = new StringBuffer();
            PreparedStatement pstmt = null;
            PreparedStatement pstmt1 = null;
            PreparedStatement stm = null;
            ResultSet rs = null;
            try {
                // The key is fetched before the insert so that it can be bound as the first
                // parameter and returned to the caller.
                ciden = getSequenceNextNumber(conn, "SEQU_d_datamig");
                // Nine placeholders: C_IDEN first, then the eight columns in this order; the
                // column list and the setX indices below must stay in step.
                buf.append(" INSERT INTO T_D_DATAMIG(C_IDEN, ");
                buf.append(" c_fun_cls,c_state,c_message,c_count,c_operator, ");
                buf.append(" c_begin,c_end,c_sql) ");
                buf.append(" values(?, ");
                buf.append(" ?,?,?,?,?,?,?,? ) ");
                pstmt = conn.prepareStatement(buf.toString());
                pstmt.setString(1, ciden);
                pstmt.setString(2, migResult.getC_FUN_CLS());
                pstmt.setString(3, migResult.getC_STATE());
                pstmt.setString(4, migResult.getC_MESSAGE());
                // The count is a primitive int in MigResult, so setInt never receives null here.
                pstmt.setInt(5, migResult.getC_COUNT());

                pstmt.setString(6, migResult.getC_OPERATOR());

                pstmt.setString(7, migResult.getC_BEGIN());
                pstmt.setString(8, migResult.getC_END());

                // The SQL text is bound as a character stream, the JDBC route for filling the CLOB
                // column that getColValue later reads with getClob.
                StringReader strClob = new StringReader(migResult.getC_SQL());

                pstmt.setCharacterStream(9, strClob,migResult.getC_SQL() == "" ? 0 : migResult.getC_SQL().length());
                pstmt.executeUpdate();
            } catch (Exception ex) {
                throw new DataAccessException("插入失败：" + ex.getMessage(), ex);
            } finally {
                // Only the statements and the buffer are released here; conn stays open for the
                // caller.
                super.closeResultSetFinal(rs);
                super.closeStatementFinal(pstmt, stm);
                super.closeStatementFinal(pstmt1);
                StringUtil.clearStringBuffer(buf);
            }
            return ciden;
        } catch (Exception e) {
            throw new DataAccessException(e.getMessage(), e);
        }
    }
    /**
     * Returns an empty list when no row matches; any failure is printed, wrapped in
     * DataAccessException and thrown, and the finally block releases the result set, statement and
     * connection either way.
     */
    public List<BasePojo> queryByConditionPage(HashMap<String, Object> paraMap, PageInation page, Class<?> clazz) {
        List<BasePojo> pojoList = new ArrayList<BasePojo>();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        MigResult migResult = null;
        try {
            // This list of names drives both the generated SQL and the order in which values are
            // bound, which keeps the two aligned.
            List<String> paraNameList = getParaName(paraMap);
            // A new connection is taken for each call and handed back through releaseConnection in
            // finally.
            conn = this.loadNewConnection();

            sql = this.sqlbuilder.getQueryConditionSql(paraNameList);
            sql = buildPagingSql(sql, page);

            pstmt = conn.prepareStatement(sql);
            logger.debug(sql);
            // When the search-type check is true, the last name is removed, so no value is bound
            // for that entry.
            if (SqlUtil.isSearchTypeValueExists(paraNameList)) {
                paraNameList.remove(paraNameList.size() - 1);
            }
            // Binding is skipped entirely when the SQL text contains no placeholder.
            if (sql.indexOf("?") > -1) {
                // index advances only for names that are bound: with names [A, N_CHECK_STATE, B],
                // A binds to 1 and B to 2.
                int index = 1;
                for (String valueFieldName : paraNameList) {
                    if ("N_CHECK_STATE".equals(valueFieldName))continue;
                    // Names prefixed ARRAY_ have their value turned into a SQL array by OraDbTool
                    // on this same connection and bound as a single parameter.
                    if (valueFieldName.startsWith("ARRAY_")) {
                        pstmt.setArray(index, OraDbTool.newInstance().sqlOverLongCondition(String.valueOf(paraMap.get(valueFieldName)), conn));
                    } else {
                        Object paraValue = paraMap.get(valueFieldName);
                        // A java.util.Date is rebuilt as a java.sql.Date from the same millisecond
                        // value for setDate; any other value goes to setObject and the driver
                        // picks the SQL type.
                        if (paraValue instanceof Date) {
                            java.sql.Date dateValue = new java.sql.Date(((Date) paraValue).getTime());
                            pstmt.setDate(index, dateValue);
                        } else {

                            pstmt.setObject(index, paraValue);
                        }
                        logger.debug(index + ":" + paraValue);
                    }
                    index++;
                }
            }
            rs = pstmt.executeQuery();

            // Each row becomes a new MigResult; C_IDEN goes to the id property that MigResult
            // inherits.
            while (rs.next()) {
                migResult = new MigResult();
                migResult.setC_FUN_CLS(rs.getString("C_FUN_CLS"));
                migResult.setC_MESSAGE(rs.getString("C_MESSAGE"));
                migResult.setC_COUNT(rs.getInt("C_COUNT"));
                migResult.setC_OPERATOR(rs.getString("C_OPERATOR"));
                migResult.setC_STATE(rs.getString("C_STATE"));
                migResult.setC_BEGIN(rs.getString("C_BEGIN"));
                migResult.setC_END(rs.getString("C_END"));
                migResult.setId(rs.getString("C_IDEN"));

                // C_SQL is read as a CLOB through getColValue, which returns an empty string when
                // the column is SQL NULL.
                migResult.setC_SQL(getColValue(rs, "C_SQL"));



                pojoList.add(migResult);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {
            super.closeResultSetFinal(rs);
            super.closeStatementFinal(pstmt);
            super.releaseConnection(conn);
        }

        return pojoList;
    }
    /**
     * Reads the named CLOB line by line and rejoins the lines with \n, so CR or CRLF line ends
     * come back as \n and a trailing break is dropped: "a\r\nb\n" becomes "a\nb". An error from
     * getClob is printed and gives an empty string; an error partway through reading is printed
     * and gives the text read so far.
     */
    private String getColValue(ResultSet rs, String name) {
        // 2、声明变量并实例化 StringBuffer
        StringBuffer strBuff = new StringBuffer();
        // 3、临时变量
        BufferedReader br = null;
        String cont = "";

        // 接收内容值
        Clob clob = null;

        try {
            // 4、从结果集中读取 Clob 类型的值
            clob = rs.getClob(name);

            try {
                // 5、判断接收的 clob 对象是否为空
                if (null == clob) {
                    // 如果为 null 则直接返回空串
                    return "";
                }

                // 如果不为 null,则使用 br 读取文本域里面的内容

                // 6、获取 br 引用
                br = new BufferedReader(clob.getCharacterStream());

                // 7、读取第一行
                cont = br.readLine();

                // 8、如果没有读完则继续
                while (cont != null) {

                    // 9、追加内容
                    strBuff.append(cont);

                    // 10、读取下一行
                    cont = br.readLine();

                    // 11、如果下一行有内容，则追加换行符
                    if (cont != null) {
                        strBuff.append("\n");
                    }
                }

                // 12、关闭 br
                br.close();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        // 13、返回内容
        return strBuff.toString();

    }
}
