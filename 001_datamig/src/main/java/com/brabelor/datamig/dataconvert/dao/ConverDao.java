/*
 * Executes one conversion step on a new pooled connection, either as a plain statement or as a
 * callable procedure, and records each attempt as a MigResult with start, end, state and message.
 * The record is written through LogUtil in finally, so failed steps are logged too, and the
 * exception is then rethrown to the caller.
 */
package com.brabelor.datamig.dataconvert.dao;

import com.brabelor.datamig.MigResult.pojo.MigResult;
import com.brabelor.datamig.util.LogUtil;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.util.DateUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class ConverDao extends GeneralDao {

	public ConverDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder);
	}

	/**
	 * 	根据SQL语句或存储过程名字执行相关操作
	 * @param sql
	 * @param sqlBz
	 * @throws Exception
	 */
	public void exe(String sql, boolean sqlBz) throws Exception{
		logger.log(sql);
		// sqlBz is true for text taken from a SQL tag or untagged text and false for a procedure
		// tag.
		if (sqlBz) {
			exeSql(sql);// sql语句
		} else {
			exePrc(sql);// 存储过程
		}
	}
	
	/**
	 * 	按照sql执行数据转换
	 * @param sql
	 * @throws Exception
	 */
	private void exeSql(String sql) throws Exception {
		ResultSet rs = null;
		Connection conn = null;
		Statement stm = null;
		// 新增数据转换日志
		MigResult migResult = new MigResult();
		migResult.setC_BEGIN(DateUtil.getNow());
		migResult.setC_FUN_CLS("DATA_CVT");
		migResult.setC_SQL(sql);

		try {
			conn = loadNewConnection();
			stm = conn.createStatement();
			// execute accepts both queries and updates; any returned rows are not read.
			stm.execute(sql);
			
			// 更改转换日志
			migResult.setC_STATE("成功");
			migResult.setC_END(DateUtil.getNow());
		} catch (Exception ex) {
			// 更改转换日志
			migResult.setC_STATE("失败");
			migResult.setC_MESSAGE(ex.getMessage());
			migResult.setC_END(DateUtil.getNow());
			throw ex;
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(stm);
			releaseConnection(conn);
			// Runs after resources are released, so the log is written even when execution threw.
			LogUtil.writeLog(migResult);
		}
	}

	/**
	 * 	按照存储过程完成数据转换（调用存储过程完成数据转换）
	 * @param prc
	 * @throws Exception
	 */
	private void exePrc(String prc) throws Exception {
		// 新增数据转换日志
		MigResult migResult = new MigResult();
		migResult.setC_BEGIN(DateUtil.getNow());
		// End time is set here and again after execution, so a record always has an end time.
		migResult.setC_END(DateUtil.getNow());
		migResult.setC_FUN_CLS("DATA_CVT");
		migResult.setC_SQL(prc);

		Connection conn = null;
		CallableStatement cst = null;
		try {
			conn = loadNewConnection();
			// prepareCall expects JDBC call text such as {call name(...)}; the configured
			// procedure text is used as given.
			cst = conn.prepareCall(prc);
			cst.execute();
			
			// 更改转换日志
			migResult.setC_STATE("成功");
			migResult.setC_MESSAGE("执行存储过程成功！");
			migResult.setC_END(DateUtil.getNow());
			
		} catch (Exception ex) {
			// 更改转换日志
			migResult.setC_STATE("失败");
			migResult.setC_MESSAGE(ex.getMessage());
			migResult.setC_END(DateUtil.getNow());
			throw ex;
		} finally {
			closeStatementFinal(cst);
			releaseConnection(conn);
			LogUtil.writeLog(migResult);
		}
	}
}
