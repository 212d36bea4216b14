/*
 * Runs one SQL statement taken from a MigResult on a connection from loadNewConnection and commits
 * it. It reports back in two ways: a text message returned to the caller, and a success or failure
 * state written into the same MigResult. Errors are caught and turned into that message rather
 * than thrown.
 */
package com.brabelor.datamig.sqlexe.dao;

import com.brabelor.datamig.MigResult.pojo.MigResult;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class SqlExeDao extends GeneralDao
{
    public SqlExeDao(DbPool dbPool, SQLBuilder builder)
    {
        super(dbPool, builder);
    }

    /**
     * 同步执行SQL语句
     * @param migResult
     * @return 执行结果描述
     */
    public String sqlExecute(MigResult migResult)
    {
        String sql = migResult.getC_SQL();
        PreparedStatement pst = null;
        Connection conn = null;
        String result = "";
        int rowCount = 0;

        try
        {
            conn = loadNewConnection();
            pst = conn.prepareStatement(sql);
            rowCount = pst.executeUpdate();
            conn.commit();

            result = "执行成功,更新的条数:" + rowCount;
            migResult.setC_STATE("成功");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            migResult.setC_STATE("失败");
            result = "执行失败" + e.getMessage();
            // The finally block still runs before this return, so the statement and connection are
            // released on failure as well.
            return result;
        }
        finally
        {
            closeStatementFinal(pst);
            releaseConnection(conn);
        }
        return result;
    }

}
