/*
 * Runs a MigResult's SQL through SqlExeDao, then copies the outcome into that MigResult. The
 * returned text becomes its message, and on success the row count is parsed back out of that text.
 * The record then goes to LogUtil.writeLog on both paths, and the same text is returned to the
 * caller.
 */
package com.brabelor.datamig.sqlexe.service.imp;

import com.brabelor.datamig.MigResult.pojo.MigResult;
import com.brabelor.datamig.sqlexe.dao.SqlExeDao;
import com.brabelor.datamig.sqlexe.dao.SqlExeSqlBuilder;
import com.brabelor.datamig.sqlexe.service.ISqlExeService;
import com.brabelor.datamig.util.LogUtil;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class SqlExeService extends ServiceBus<SqlExeService> implements ISqlExeService
{
    public SqlExeService() throws Exception
    {
        super();
    }

    private SqlExeDao serviceDao = null;

    {
        serviceDao = new SqlExeDao(DbPoolFactory.getInstance().getPool(), new SqlExeSqlBuilder()); // 构造dao
        dao = serviceDao;
    }

    @Override
    public String sqlExecute(MigResult migResult)
    {
        String result = serviceDao.sqlExecute(migResult);
        migResult.setC_MESSAGE(result);
        if (result.contains("成功"))
        {
            // Example: when the DAO's success text ends in ":3", everything after the first colon
            // is "3", so C_COUNT becomes 3.
            String str = result.substring(result.indexOf(":") + 1);
            int count = Integer.valueOf(str);
            migResult.setC_COUNT(count);
        }
        LogUtil.writeLog(migResult);
        return result;
    }

}
