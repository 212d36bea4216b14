/*
 * Moves data from the source MD_ tables into target T_ tables and records each run. exe runs
 * configured SQL scripts and stored procedures and writes a MigResult log entry. insert,
 * queryByCondition and updateById store script configurations in T_D_SQLCFG. excuteYJ builds
 * commission rows in T_P_CO_TRADE_COMM, and excuteSS rebuilds OTC fund subscription, confirmation
 * and redemption trades with their fee rows in T_D_AC_TRADE_SALE. check dispatches on a script
 * description to read-only queries that return warning text joined with <br> tags. The entry
 * points load and release their own pooled connections, while the helpers used inside one run take
 * that run's connection so their work shares it.
 */
package com.brabelor.datamig.dataconvert.dao;

import com.brabelor.datamig.MigResult.pojo.MigResult;
import com.brabelor.datamig.dataconvert.pojo.DataConvert;
import com.brabelor.datamig.dataconvert.pojo.OtcTrade;
import com.brabelor.datamig.dataconvert.pojo.OtcTradeFee;
import com.brabelor.datamig.dataconvert.pojo.Sql;
import com.brabelor.datamig.mig.dao.DaoTools;
import com.brabelor.datamig.util.LogUtil;
import com.brabelor.framework.api.common.co.BaseBean;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.IEffectivable;
import com.brabelor.framework.api.common.co.ParamPojo;
import com.brabelor.framework.api.database.DbFun;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.exception.InvalidParametersException;
import com.brabelor.framework.api.mvc.AutoDateProc;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.api.mvc.dao.sql.SqlUtil;
import com.brabelor.framework.api.util.StringUtil;
import com.brabelor.framework.api.util.YssD;
import com.brabelor.framework.api.util.YssFun;
import com.brabelor.framework.db.OraDbTool;
import com.brabelor.framework.util.DateUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Extends GeneralDao and relies on its inherited members: logger, sqlbuilder, n_check,
 * autDateProc, dbNameResolver, and the connection, sequence and close helpers.
 */
public class DataConvertDao extends GeneralDao{
	/**
	 * Both arguments go straight to GeneralDao. This class declares no fields, so each call works
	 * only through its parameters and the connections it loads.
	 */
	public DataConvertDao(DbPool dbPool, SQLBuilder sqlbuilder){
		super(dbPool, sqlbuilder);	
	}
	
	/**
	 * 执行脚本
	 * 参数sqlList 要执行的sql集合
	 * 参数infoDesc 脚本的描述信息
	 * 参数startDate 校验的开始日期
	 * 参数endDate 校验的结束日期
	 * 参数port 要校验的组合
	 * return 执行记录行数等信息 
	 */
	public String exe(List<Sql> sqlList, String infoDesc, String startDate, String endDate, String port) throws Exception{		
		// Every script in sqlList runs on this one connection, which finally releases. This method
		// never changes the connection's auto-commit mode.
		Connection conn = loadNewConnection();
		MigResult migResult = null;
		String resultStr = "";
		String sqlResult = "";
		try{
			for(Sql sqlBean :sqlList){
				String sql = sqlBean.getSql();
				// Blank entries are skipped before any logging object is created. A list holding
				// only blank SQL therefore leaves migResult null, count stays "0" and nothing is
				// written to the log.
				if(sql.trim().equals("")) continue;
				
				// When isSqlBz is true the text runs through exeSql and its message is appended.
				// Otherwise it runs as a callable statement and a fixed success message is
				// appended.
				if(sqlBean.isSqlBz()){
					resultStr += exeSql(sql,conn);
				}
				else{
					exePrc(sql,conn);
					resultStr += "存储过程执行成功";
				}	
				// With several scripts, C_SQL collects every non-blank statement followed by a
				// semicolon, so 'a' then 'b' gives 'a;b;'. A one-element list stores its statement
				// unchanged.
				if(sqlList.size() > 1){
					sqlResult += sql + ";";
					sqlResult = sqlResult.trim();
				}
				else{
					sqlResult = sql;
				}
				
				// A new MigResult is built after each statement, so only the last one survives to
				// be logged, carrying the accumulated SQL. Its C_BEGIN is the time the last
				// statement finished, not the start of the batch.
				migResult = createMigRult(sqlResult);
			}

			String count = "";
			// The count is parsed back out of the message text, and only the first 插入了 (inserted)
			// marker counts. For '插入了25条数据！<br>' the marker is at 0, the digits start at 3 and the
			// next 条 is at 5, so count becomes "25".
			if(!resultStr.contains("插入了")){
				count = "0";
			}
			else{
				count = resultStr.substring(resultStr.indexOf("插入了") + 3, 
						resultStr.indexOf("条", resultStr.indexOf("插入了") + 1));
			}

			// The source-system voucher count is fetched on every run but read only in the branch
			// below. A failed query inside findCount yields "0".
			String countOld = findCount(conn, startDate, endDate, port);
			// For the voucher-query description (凭证查询), the parsed insert count is compared as
			// text with the source count, and a consistent or inconsistent verdict is appended to
			// the message.
			if(infoDesc.equals("凭证查询")){
					if(count.equals(countOld)){
						resultStr += "原系统有" + countOld + "条数据," + "现系统有" + count + "条数据<br> 经检验,核对一致";
					}
					else{
						resultStr += "原系统有" + countOld + "条数据," + "现系统有" + count + "条数据<br> 经检验,核对不一致";
					}
			}
			
			// Integer.valueOf needs count to be a pure digit string. Anything else between the
			// markers throws NumberFormatException, which the catch below turns into a failure
			// entry.
			if(migResult != null){
				migResult.setC_MESSAGE(infoDesc + ":" + resultStr);
				migResult.setC_COUNT(Integer.valueOf(count));
			}
		}catch(Exception ex){
			// On any failure a fresh failure record replaces the success record and drops the
			// accumulated SQL. The exception is rethrown after finally writes the log.
			migResult = new MigResult();
			migResult.setC_BEGIN(DateUtil.getNow(MigResult.DATE_FORMAT));
			migResult.setC_STATE("失败");
			migResult.setC_FUN_CLS("DATA_CVT");
			migResult.setC_OPERATOR(" ");
			
			migResult.setC_MESSAGE(infoDesc + ":" + ex.getMessage());
			throw ex;
		}finally{
			// finally runs on success and on failure alike, so the connection is returned and the
			// surviving MigResult gets its end time and is written through LogUtil exactly once.
			releaseConnection(conn);
			if(migResult != null){
				migResult.setC_END(DateUtil.getNow(MigResult.DATE_FORMAT));
				LogUtil.writeLog(migResult);
			}
		}
		
		return resultStr;
	}
	
	
	
	/**
	 * 执行单条sql
	 * @param sql 要执行的sql
	 * @param conn 数据库连接
	 * @return 执行结果信息
	 */
	private String exeSql(String sql, Connection conn)throws Exception{
	    // The statement is logged before it runs, so a failing statement still appears in the log.
	    logger.log(sql);
	    Statement stm = null;
	    String result = "";
	    long count = 0L;
	    try {
	      stm = conn.createStatement();
	      // executeUpdate runs whatever text is passed. The affected-row count it returns feeds
	      // the messages built below.
	      count = stm.executeUpdate(sql);
	      // The message is chosen by the leading keyword after trimming and upper-casing: INSERT
	      // gives 'inserted N rows', UPDATE 'updated N rows', DELETE 'deleted N rows'. exe parses
	      // only the insert wording back into a count.
	      if ((sql.trim().toUpperCase().startsWith("INSERT")) || 
	        (sql.trim().toUpperCase().startsWith("\nINSERT")) || 
	        (sql.trim().toUpperCase().startsWith("\r\nINSERT"))) {
	        result = "插入了" + count + "条数据！<br>";
	      }
	      else if ((sql.trim().toUpperCase().startsWith("UPDATE")) || 
	        (sql.trim().toUpperCase().startsWith("\nUPDATE")) || 
	        (sql.trim().toUpperCase().startsWith("\r\nUPDATE"))) {
	        result = "更新了" + count + "条数据！<br>";
	      }
	      else if ((sql.trim().toUpperCase().startsWith("DELETE")) || 
	        (sql.trim().toUpperCase().startsWith("DELETE")) || 
	        (sql.trim().toUpperCase().startsWith("\r\nDELETE"))) {
	        result = "删除了" + count + "条数据！<br>";
	      }else{
	    	 // Any other statement gets an empty message unless PORT_CHECK occurs after its first
	    	 // character; then the duplicate fund codes from findPort are reported. Text that
	    	 // begins with PORT_CHECK has index 0 and gets no report.
	    	 if(sql.trim().toUpperCase().indexOf("PORT_CHECK")>0){
	    		 result="组合代码重复的组合:"+findPort(conn)+" <br>";
	    	 }
	      }
	    }
	    catch (Exception ex) {
	      // The exception is printed and rethrown so exe can record the failure. The statement is
	      // closed in finally either way.
	      ex.printStackTrace();
	      throw ex;
	    }
	    finally {
	      DbFun.closeStatementFinal(stm);
	    }
	    
	    return result;
	}
	
	/**
	 * 查询原系统中重复的基金代码
	 */	
	private String findPort(Connection conn){
		String ports = "";
		String sql = "";
		PreparedStatement stm = null;
		ResultSet rs = null;
		try{
			// Grouping by FJJDM with HAVING COUNT(*)>1 returns each fund code that occurs in more
			// than one MD_T_CSSYSJJ row, once per code.
			sql = "SELECT MIN(FJJDM) FROM MD_T_CSSYSJJ B GROUP BY FJJDM HAVING COUNT(*)>1";
			stm = conn.prepareStatement(sql);	    
			rs = stm.executeQuery(sql);
			// Each code is followed by one space, so duplicates A and B give 'A B '. Errors are
			// printed and whatever was collected so far is returned.
			while(rs.next()){
				ports = ports + rs.getString(1) + " ";
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			this.closeResultSetFinal(rs);
				this.closeStatementFinal(stm);
			}
		return ports;
	}
	
	/**
	 * 根据凭证查询条件查询原系统中的凭证数量
	 * @param conn 联接
	 * @param startDate 开始日期
	 * @param endDate 结束日期
	 * @param port 组合
	 * @return 查询结果 
	 */
	private String findCount(Connection conn, String startDate, String endDate, String port){		
		int num = 0;
		String sql = "";	
		PreparedStatement stm = null;
		ResultSet rs = null;
		try{
			// The join key pads short set codes. A fsetcode of at most 3 characters is formatted
			// with the '000' mask and trimmed, so 7 becomes '007'; longer codes are used as plain
			// text.
			sql = "select count(*) from md_fcwvch a left join md_lsetlist b" +
			" on a.c_fset = case when length(fsetcode) >3 then to_char(fsetcode) else trim(to_char(fsetcode,'000')) end" +
			" where b.fsetid in(?) " +
			"and A.fdate between to_date(?,'yyyy-mm-dd') and to_date(?,'yyyy-mm-dd')";
			// port is bound as one value inside in(?), so it matches a single fsetid. The dates
			// are yyyy-mm-dd text converted by to_date in the query.
			stm = conn.prepareStatement(sql);	    
			stm.setString(1, port);
			stm.setString(2, startDate);
			stm.setString(3, endDate);
			rs = stm.executeQuery();
			
			// count(*) gives one row. Errors are printed and leave num at 0, so "0" is returned on
			// failure as well as when nothing matches.
			while(rs.next()){
				num = rs.getInt(1);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			this.closeResultSetFinal(rs);
				this.closeStatementFinal(stm);
			}
		return String.valueOf(num);
	}
	
	/**
	 * 执行存储过程
	 * @param prc 存储过程
	 * @param conn 联接
	 */
	private void exePrc(String prc, Connection conn)throws Exception{
		CallableStatement cst = null;
		try {
			// The whole text goes to prepareCall, so it must be a form the JDBC driver accepts as
			// a callable statement, such as a call escape or a PL/SQL block. No output is read.
			cst = conn.prepareCall(prc);
		    cst.execute();
		}catch(Exception ex){
			 throw ex;
		}finally {
		      closeStatementFinal(cst);
		}
	}	

	/**
	 * 创建MigResult对象
	 * @param sql 要执行的sql
	 * @return MigResult对象
	 */
	private MigResult createMigRult(String sql){
		// Builds a success-state record with function class DATA_CVT and a single-space operator.
		// exe fills in the message, count and end time later.
		MigResult migResult = new MigResult();
		migResult.setC_BEGIN(DateUtil.getNow(MigResult.DATE_FORMAT));
		migResult.setC_STATE("成功");
		migResult.setC_FUN_CLS("DATA_CVT");
		migResult.setC_SQL(sql);
		migResult.setC_OPERATOR(" ");
		
		return migResult;
	}	
	
	/**
	 * 保存配置的sql  重写基类insert方法  公用  入参是对象的实例
	 * @param obj  配置的实例
	 * @param conn 联接
	 */
	public<T extends BaseBean> String  insert(T obj, Connection conn) throws DataAccessException {
		// Returns the new C_IDEN, taken from SEQU_d_sqlcfg before the insert, so the caller learns
		// the key without reading the row back.
		String ciden = "" ;
		try {
			// The cast assumes obj is a DataConvert. Any other BaseBean throws ClassCastException,
			// which the outer catch wraps as DataAccessException.
			DataConvert sqlCfg = (DataConvert)obj;
			StringBuffer buf = new StringBuffer();
		    PreparedStatement pstmt = null;
		    PreparedStatement pstmt1 = null;
		    PreparedStatement stm = null;
		    ResultSet rs = null;
			try {
				// The sequence value and the insert both use the caller's connection. This method
				// issues no commit, so transaction handling belongs to the caller.
				ciden = this.getSequenceNextNumber(conn, "SEQU_d_sqlcfg");	
				 
				buf.append(" INSERT INTO T_D_SQLCFG(C_IDEN, ");
				buf.append(" c_sys_cls,c_info_cls,c_info_desc,c_exe_no, ");
				buf.append(" n_check_state,c_update_by,c_update_time, ");
				buf.append(" c_check_by,c_check_time,c_sql) ");
				buf.append(" values(?, ");
				buf.append(" ?,?,?,?,?,?,?,?,?,? ) ");
				
				pstmt = conn.prepareStatement(buf.toString());
		 	      
		 	    //-----------参数赋值----------//  
		        pstmt.setString(1,ciden);
		        pstmt.setString(2,sqlCfg.getC_SYS_CLS());
		        pstmt.setString(3,sqlCfg.getC_INFO_CLS());
		        pstmt.setString(4,sqlCfg.getC_INFO_DESC());
		        pstmt.setString(5,sqlCfg.getC_EXE_NO());
		        // Parameters 6 to 10 map the audit state, modifier, modify date, operator and
		        // audit date to the check-state, update and check columns.
		        pstmt.setInt   (6,sqlCfg.getAuditState());
		        pstmt.setString(7,sqlCfg.getModifier());
		        pstmt.setString(8,sqlCfg.getModifyDate());
		        pstmt.setString(9,sqlCfg.getOperator());
		        pstmt.setString(10,sqlCfg.getAuditDate());
		        //注意保存clob字段
		        StringReader strClob = null ;
		       	// The SQL text reaches the CLOB through a character stream. An empty string is
		       	// replaced by a single space of length 1. A null getC_SQL throws here and surfaces
		       	// as DataAccessException.
		       	if(sqlCfg.getC_SQL().equals("")){
		       		strClob = new StringReader(" ");		       		
		       		pstmt.setCharacterStream(11, strClob, 1);
		       	}else{
		       		strClob = new StringReader(sqlCfg.getC_SQL());
		       		pstmt.setCharacterStream(11, strClob, sqlCfg.getC_SQL().length());
		       	}
		      
				pstmt.executeUpdate();
				
				
				
			}catch(Exception ex) {
				// Failures get an insert-failed prefix here and are wrapped again by the outer
				// catch, which reuses the inner message.
				throw new DataAccessException("插入失败：" + ex.getMessage(),ex);
			}finally{
				this.closeResultSetFinal(rs);
		        this.closeStatementFinal(pstmt,stm);
		        this.closeStatementFinal(pstmt1);
		        StringUtil.clearStringBuffer(buf);
			}
			return ciden;
		}catch(Exception e){
			throw new DataAccessException(e.getMessage(),e);
		}		
	}
	
	/**
	 * 重写基类queryByCondition方法
	 * @param paraMap 实体的属性名与值
	 * @return   返回 列表
	 */
	public List<BasePojo> queryByCondition(HashMap<String, Object> paraMap,Class<?> clazz) {
		//2、准备返回对象
		List<BasePojo> pojoList = new ArrayList<BasePojo>();
		Connection conn = null ;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "" ;
		DataConvert sqlCfg = null ;
		try{			
			// The same name list drives both getQueryConditionSql and the binding loop below, so
			// placeholders are bound in the list's order.
			List<String>  paraNameList = this.getParaName(paraMap); 
			//加载连接
			conn = this.loadNewConnection();
			//获取对应sql	
			sql = this.sqlbuilder.getQueryConditionSql(paraNameList);
			//创建语句对象
			pstmt = conn.prepareStatement(sql);
			//判断是否存在的查询模式的属性，如果存在，则删除，因为此属性不参于生成sql，但需要在后面赋值的时候少赋一次。
			logger.debug(sql);
			// The search-type entry is taken to be the last element, so only the final name is
			// dropped.
			if(SqlUtil.isSearchTypeValueExists(paraNameList)){
				paraNameList.remove(paraNameList.size() - 1);
			}
			//进行参数赋值
			if(sql.indexOf("?") > -1) {
				int index = 1;
				for(String valueFieldName : paraNameList) {
					//State字段是数值类型，DropDownList取不到值均处理为0,故去掉
					if("N_CHECK_STATE".equals(valueFieldName)) {
						// continue also skips index++, so no placeholder position is used up for
						// the state field.
						continue;
					}else if(valueFieldName.startsWith("ARRAY_")) {
						//对很长很长的字段进行条件数组值给定
						pstmt.setArray(index, OraDbTool.newInstance().sqlOverLongCondition(String.valueOf(paraMap.get(valueFieldName)), conn));
					}else {
						Object paraValue = paraMap.get(valueFieldName);
						
						// java.util.Date values become java.sql.Date built from their millisecond
						// time. Every other value goes to setObject unchanged.
						if(paraValue instanceof Date) {
							java.sql.Date dateValue = new java.sql.Date(((Date)paraValue).getTime());
							pstmt.setDate(index,dateValue);						
						}else {
							pstmt.setObject(index,paraValue);
						}
						logger.debug(index+":"+paraValue);
					}
					index++;
				}
			}
			//查询数据
			rs = pstmt.executeQuery();
			//读取数据
			while (rs.next()) {				
				// Each row becomes a DataConvert. C_SQL is read through getColValue, which turns a
				// null CLOB into an empty string.
				sqlCfg = new DataConvert();
				sqlCfg.setC_SYS_CLS(rs.getString("C_SYS_CLS")); 
				sqlCfg.setC_INFO_CLS(rs.getString("C_INFO_CLS")); 
				sqlCfg.setC_INFO_DESC(rs.getString("C_INFO_DESC")); 
				sqlCfg.setC_EXE_NO(rs.getString("C_EXE_NO")); 
				sqlCfg.setAuditState(rs.getInt("N_CHECK_STATE")); 
				sqlCfg.setModifier(rs.getString("C_UPDATE_BY")); 
				sqlCfg.setModifyDate(rs.getString("C_UPDATE_TIME")); 
				sqlCfg.setOperator(rs.getString("C_CHECK_BY")); 
				sqlCfg.setAuditDate(rs.getString("C_CHECK_TIME")); 
				sqlCfg.setId(rs.getString("C_IDEN"));
				sqlCfg.setC_SQL(this.getColValue(rs,"C_SQL"));
			
				pojoList.add(sqlCfg);
			}	
		}catch(Exception ex) {
			ex.printStackTrace();
			throw new DataAccessException("查询失败：" + ex.getMessage(),ex);
		}finally{
		    this.closeResultSetFinal(rs);
		    this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
	//估值V2.5的组合类追加两条特殊类配置
	if(pojoList.size()>0){
		// Only the first returned row is inspected. When it has the portfolio info class (组合类)
		// together with the system class tested here, two special-class rows are appended: a
		// trade-commission entry with id -1 and an open-end subscription/redemption FIFO entry
		// with id -2. These ids do not come from the sequence. The FIFO description is one of the
		// values check dispatches on.
		if(((DataConvert)pojoList.get(0)).getC_INFO_CLS().equals("组合类") &&
				(((DataConvert)pojoList.get(0)).getC_SYS_CLS().equals("估值V2.5"))){
			DataConvert pojo = new DataConvert();
			pojo.setC_EXE_NO("1");
			pojo.setC_INFO_CLS("特殊类");
			pojo.setC_INFO_DESC("交易佣金");
			pojo.setC_SYS_CLS("估值V2.5");
			pojo.setAuditState(1);
			pojo.setId("-1");
			pojoList.add(pojo);	
			
			DataConvert pojojj = new DataConvert();
			pojojj.setC_EXE_NO("1");
			pojojj.setC_INFO_CLS("特殊类");
			pojojj.setC_INFO_DESC("开放申赎业务先进先出");
			pojojj.setC_SYS_CLS("估值V2.5");
			pojojj.setAuditState(1);
			pojojj.setId("-2");
			pojoList.add(pojojj);	
		}
	}
		return pojoList; 
	}
	
	
	/**
	 * 根据ID主键更新SQL配置信息
	 * @param pojoList 实体列表
	 */
	public<T extends BasePojo> void updateById(List<T> pojoList) throws DataAccessException{
		Connection conn = null;
		boolean bTrans = false;
		try {
			// A null or empty list is rejected. Otherwise only the first element is updated and
			// any further elements are ignored.
			if (pojoList == null || pojoList.size() == 0) {
				throw new InvalidParametersException("baseBean数据实例不能为空");
			}	
			//2、加载连接
			conn = this.loadNewConnection();
			//3、开启事务
			conn.setAutoCommit(bTrans);
			bTrans = true;
			// The single-row overload runs on this connection, so its work belongs to the open
			// transaction.
			updateById(pojoList.get(0),conn);
			//提交事务
			conn.commit();
			//恢复自动提交
			conn.setAutoCommit(bTrans);
			bTrans = false;		
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DataAccessException("更新失败：" + ex.getMessage(),ex);
		} finally {
			 this.endTransFinal(conn,bTrans);
			 this.releaseConnection(conn);	
		}
	}
	
	/**
	 * 更新配置SQL   重写基类更新方法
	 * @param basePojo 配置实例
	 * @param conn 联接
	 */
	public<T extends BasePojo> void updateById(T basePojo, Connection conn) throws DataAccessException {
		//1、转义并且准备资源对象
		DataConvert sqlCfg = (DataConvert)basePojo;
		StringBuffer buf = new StringBuffer();
	    PreparedStatement pstmt = null;
	    ResultSet rs  = null;
		try {
		 
			//2、如果是有效期数据,这里要进行数据处理 
			if (basePojo instanceof IEffectivable && n_check ==0) { 
				// For effective-dated pojos, and only while the inherited n_check is 0,
				// AutoDateProc processes the effective dates before the row itself is rewritten.
				// It uses the same connection, so it shares the caller's transaction.
				autDateProc = new AutoDateProc(dbNameResolver,sqlbuilder,conn);
				autDateProc.inEffectiveDate((ParamPojo)basePojo);
				autDateProc.effectiveData((ParamPojo)basePojo);
			}    
			
			//4、拼装sql 
			buf.append("UPDATE " + "T_D_SQLCFG" + " SET ");
			buf.append("C_SYS_CLS = ?, ");
			buf.append("C_INFO_CLS = ?, ");
			buf.append("C_INFO_DESC = ?, ");
			buf.append("C_SQL = ?, ");
			buf.append("N_CHECK_STATE = ?, ");
			buf.append("C_UPDATE_BY = ?, ");
			buf.append("C_UPDATE_TIME = ?, ");
			buf.append("C_CHECK_BY = ?, ");
			buf.append("C_CHECK_TIME = ? , ");
			buf.append("C_EXE_NO= ? ");
			buf.append(" WHERE C_IDEN = ? ");	

			pstmt = conn.prepareStatement(buf.toString());
 	      
 	        //-----------参数赋值----------//  
 	        
 	        pstmt.setString(1,sqlCfg.getC_SYS_CLS());
 	        pstmt.setString(2,sqlCfg.getC_INFO_CLS());
 	        pstmt.setString(3,sqlCfg.getC_INFO_DESC());
 	        
 	       //clob字段操作  
 	       StringReader strClob = new StringReader(sqlCfg.getC_SQL());
 	       pstmt.setCharacterStream(4, strClob,sqlCfg.getC_SQL() == "" ? 0 : sqlCfg.getC_SQL().length());
 	   
 	        pstmt.setInt(5,sqlCfg.getAuditState());
 	        pstmt.setString(6,sqlCfg.getModifier());
 	        // C_UPDATE_TIME is stamped with the current time in yyyyMMdd HH:mm:ss form rather than
 	        // taken from the pojo's modify date.
 	        pstmt.setString(7,DateUtil.getNow("yyyyMMdd HH:mm:ss"));
 	        pstmt.setString(8,sqlCfg.getOperator());
 	        pstmt.setString(9,sqlCfg.getAuditDate());
 	        pstmt.setString(10,sqlCfg.getC_EXE_NO());
 	        pstmt.setString(11,sqlCfg.getId());
		    
		    
		    //7、执行更新
 	        pstmt.executeUpdate(); 
		       	 
		} catch (Exception ex) { 
			 throw new DataAccessException("更新失败："+ex.getMessage(), ex);
		} finally {
			  this.closeResultSetFinal(rs);
		      this.closeStatementFinal(pstmt);
		      StringUtil.clearStringBuffer(buf);	       
			
		}		
	}
	
	
	/**
	 * <p>获取clob字段的数据</p>
	 * @param rs 结果集
	 * @param name 字段名
	 * @return 字段内容，字段为空时返回空串
	 */
	private String getColValue(ResultSet rs,String name){
		StringBuffer strBuff = new StringBuffer();
		Clob clob = null;
		try {
			clob = rs.getClob(name);
			try {
				// A null CLOB yields an empty string.
				if(clob == null) return "";
					BufferedReader br = new BufferedReader(clob
							.getCharacterStream());
					// Lines are joined with a single \n and no trailing newline, because readLine
					// strips the line ends. Text 'a\r\nb\n' therefore comes back as 'a\nb'.
					String line = br.readLine();
					while (line != null) {
						strBuff.append(line);
						line = br.readLine();
						if (line != null)
							strBuff.append("\n");
				}
				br.close();
			} catch (SQLException e) {
				// Read errors are printed and the text gathered so far is returned.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		return strBuff.toString();
	}
	
/******************业绩公式开始*************************************************/
	
	public int excuteYJ(String portCode,String src) {
		Connection conn = null;
		PreparedStatement pstmt =null;
		ResultSet rs = null;
		int n = 0;
		
		String XW = " ";
		String GD = " ";
		String VAR = " ";
		String VAR2 = " ";
		String SEC = " ";
		String DT = " ";
		String PLAT = " ";
		String FEE = " ";
		String MKT = " ";
		
		String sql = "";
		String XWGD = " ";
		String FJYDM = " ";
		
		try {
			conn = this.loadNewConnection();
			
			// Each source commission row for the fund can lead to one insert. Its FZQLB category
			// is mapped by the cvt helpers to the variety, security, trade-type and platform
			// codes.
			sql = "SELECT * FROM md_v_csyjlv A JOIN MD_T_CSSYSJJ B ON A.FSETCODE = B.FSETCODE" +
					" WHERE B.FJJDM = ? AND A.SRC=B.SRC";
			pstmt = conn.prepareStatement(sql);
			
			pstmt.setString(1, portCode);
			rs = pstmt.executeQuery();
			while(rs.next()){
				VAR2 = rs.getString("FZQLB");
				VAR = cvtZQLB(VAR2);
				SEC = cvtSEC(VAR2);
				DT = cvtDT(VAR2);
				PLAT = cvtPLAT(VAR2);
				FEE = rs.getString("FEE");
				MKT = rs.getString("FSZSH");
				XWGD = rs.getString("FXWGD");
				
				// The shareholder code is looked up by the row's market (FSZSH). Rows with no
				// shareholder in that market are skipped below.
				GD = this.queryGDByMkt(portCode, MKT, conn);
				FJYDM = rs.getString("FJYDM");
				
				// The channel is the row's FJYDM, unless the row is keyed by shareholder code
				// (股东代码) or FJYDM is 全部 (all); then the literal ALL is used.
				if(!XWGD.equals("股东代码") && !FJYDM.equals("全部")){
					XW = FJYDM;
				}else
					XW = "ALL";
				
				if(StringUtil.IsNullOrEmptyT(GD))
					continue;
				// isThere prevents duplicates, so a rerun over the same fund adds only missing
				// combinations. When isThere itself fails it returns false and an insert is
				// attempted.
				if( !isThere(XW, GD, VAR, SEC, DT, conn, FEE, PLAT) ){
					n+=insertYJ(portCode, XW, GD, VAR, VAR2, SEC, DT, conn, XWGD, PLAT, MKT, FJYDM);
				}
				// A commit follows every source row, so rows inserted before an error stay
				// committed. The error is then printed and the count so far returned.
				conn.commit();
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
		return n;
	}
	
/******************业绩公式结束*************************************************/
	
	
	
/******************赎申迁移开始*************************************************/
	
	public int excuteSS(String beginDate,String endDate,String portCode,String src) {
		Connection conn = null;
		int n = 0;
		// All ten lists live only for this run. qrUnList and sqUnList hold confirmation and
		// application remainders still waiting to be linked, qrcList and shcList hold the rows to
		// insert, and the two fee lists hold fee rows.
		List<OtcTrade> sqList =  new ArrayList();
		List<OtcTrade> qrList =  new ArrayList();
		List<OtcTrade> qrcList =  new ArrayList();
		List<OtcTrade> shList =  new ArrayList();
		List<OtcTrade> dzList =  new ArrayList();
		List<OtcTrade> sqUnList =  new ArrayList();
		List<OtcTrade> qrUnList =  new ArrayList();
		List<OtcTrade> shcList =  new ArrayList();
		List<OtcTradeFee> feeList =  new ArrayList();
		List<OtcTradeFee> shfeeList =  new ArrayList();
		try {
			conn = this.loadNewConnection();
			// Auto-commit is off, so the delete and every insert below commit together at the end.
			conn.setAutoCommit(false);
			// Deleting first makes a run over the same fund and range repeatable. Only rows
			// carrying the migration marker in C_CFG_CODE are removed.
			DeleteSS(beginDate,endDate,portCode,conn);
			//query申请记录
			sqList = querySQ(beginDate,endDate,portCode,src,conn); 
			
			// Each application gets its real sequence id written back into the pojo, because
			// confirmations link to applications by setting C_IDEN_SUB to that id. The rownum id
			// from the query is discarded.
			for(OtcTrade pojo : sqList){
				String id = insertSS(pojo,conn);
				pojo.setId(id);
				
				n++;
			}
			//query确认记录
			qrList = queryQR(beginDate,endDate,portCode,src,conn); 
			
			// Applications are walked in query order (security, business type, date), so earlier
			// applications take confirmations first. Remainders in qrUnList and sqUnList carry
			// over from one application to the next.
			for (OtcTrade sqpojo : sqList){
				boolean sqUsed = false;
				// A confirmation remainder with the same security and sub-type is consumed before
				// any fresh confirmation.
				if(qrUnList!= null && qrUnList.size() > 0 ){
					//如果确认未匹配还有数据
					for(OtcTrade qrUnPojo : qrUnList){
						if(sqpojo.getC_SEC_CODE().equals(qrUnPojo.getC_SEC_CODE())
								&&sqpojo.getC_DV_TYPE_SUB().equals(qrUnPojo.getC_DV_TYPE_SUB())){
							double sqje = sqpojo.getN_TD_MONEY().doubleValue();	
							double qrje = qrUnPojo.getN_TD_MONEY().doubleValue();							
							
							OtcTrade qrcpojo = (OtcTrade)qrUnPojo.clone();
							qrcpojo.setC_IDEN_SUB(sqpojo.getId());
							// If the remainder exceeds the application, the application takes a
							// proportional slice and is finished. With remainder money 1000,
							// amount 500 and application 600, the slice gets money 600 and amount
							// 600*500/1000 = 300 through YssD.round, and the remainder keeps 400
							// and 200. sqUsed then stops the application matching new
							// confirmations.
							if(qrje > sqje){
								double qrsl = qrUnPojo.getN_TD_AMOUNT().doubleValue();
								double qrlx = qrUnPojo.getN_INCOME().doubleValue();
								double ffy = qrUnPojo.getFFY().doubleValue();
								qrcpojo.setN_TD_MONEY(new BigDecimal(sqje));
								qrcpojo.setN_TD_AMOUNT(new BigDecimal(YssD.round((sqje * qrsl)/qrje,2)));
								qrUnPojo.setN_TD_MONEY(new BigDecimal(qrje - sqje));
								qrUnPojo.setN_TD_AMOUNT(new BigDecimal(qrsl - (YssD.round((sqje * qrsl)/qrje,2))));
								if(qrlx>0){
									qrcpojo.setN_INCOME(new BigDecimal(YssD.round(qrlx * sqje / qrje,2)));
									qrUnPojo.setN_INCOME(new BigDecimal(qrlx - (YssD.round(qrlx * sqje / qrje,2))));
								}
								if(ffy>0){
									qrcpojo.setFFY(new BigDecimal(YssD.round(ffy * sqje / qrje,2)));
									qrUnPojo.setFFY(new BigDecimal(ffy - (YssD.round(ffy * sqje / qrje,2))));
								}
								qrcList.add(qrcpojo);
								sqpojo.setN_TD_MONEY(new BigDecimal(0));
								sqUsed = true;
								break;
							}
							// Otherwise the whole remainder is linked to this application and
							// dropped from qrUnList, and the application's money falls by the
							// remainder's. sqUsed stays false, so the reduced application still
							// matches the confirmations below.
							qrcList.add(qrcpojo);
							// Each removal from a list being iterated is followed at once by
							// break, so the for-each never advances over the changed list.
							qrUnList.remove(qrUnPojo);
							sqpojo.setN_TD_MONEY(new BigDecimal(sqje - qrje));
							break;
						}
					}						
				}
				// Every confirmation is visited for each application. Before the comparison, any
				// application remainder with the same security and sub-type is paid out of it.
				for (OtcTrade qrpojo : qrList){	
					if(sqUnList!= null && sqUnList.size() > 0 ){
						//如果未匹配申请还有数据
						for(OtcTrade sqUnPojo : sqUnList){
							if(qrpojo.getC_SEC_CODE().equals(sqUnPojo.getC_SEC_CODE())
									&&qrpojo.getC_DV_TYPE_SUB().equals(sqUnPojo.getC_DV_TYPE_SUB())){
								// The application remainder is taken whole: the confirmation is
								// split by money, its amount is scaled by sqje/qrje, and it keeps
								// the rest. A remainder of 400 against a confirmation of 1000
								// money and 500 amount links a slice of 400 and 200, leaving the
								// confirmation at 600 and 300.
								double sqje = sqUnPojo.getN_TD_MONEY().doubleValue();	
								double qrje = qrpojo.getN_TD_MONEY().doubleValue();
								double qrsl = qrpojo.getN_TD_AMOUNT().doubleValue();
								double qrlx = qrpojo.getN_INCOME().doubleValue();
								double ffy = qrpojo.getFFY().doubleValue();
								OtcTrade qrcpojo = (OtcTrade)qrpojo.clone();
								qrcpojo.setC_IDEN_SUB(sqUnPojo.getId());	
								qrcpojo.setN_TD_MONEY(new BigDecimal(sqje));
								qrcpojo.setN_TD_AMOUNT(new BigDecimal(YssD.round((sqje * qrsl)/qrje,2)));
								qrcList.add(qrcpojo);
								sqUnList.remove(sqUnPojo);
								qrpojo.setN_TD_MONEY(new BigDecimal(qrje - sqje));
								qrpojo.setN_TD_AMOUNT(new BigDecimal(qrsl - (YssD.round((sqje * qrsl)/qrje,2))));
								// Income and fee are split in the same proportion, only when positive.
								if(qrlx>0){
									qrcpojo.setN_INCOME(new BigDecimal(YssD.round(qrlx * sqje / qrje,2)));
									qrpojo.setN_INCOME(new BigDecimal(qrlx - (YssD.round(qrlx * sqje / qrje,2))));
								}
								if(ffy>0){
									qrcpojo.setFFY(new BigDecimal(YssD.round(ffy * sqje / qrje,2)));
									qrpojo.setFFY(new BigDecimal(ffy - (YssD.round(ffy * sqje / qrje,2))));
								}
								break;
							}
						}						
					}
					// The current application is compared with this confirmation only while it is
					// not used up and both share security and sub-type. Each of the three outcomes
					// below ends the confirmation loop.
					if(!sqUsed && sqpojo.getC_SEC_CODE().equals(qrpojo.getC_SEC_CODE())
							&&sqpojo.getC_DV_TYPE_SUB().equals(qrpojo.getC_DV_TYPE_SUB())){
						double sqje = sqpojo.getN_TD_MONEY().doubleValue();
						double qrje = qrpojo.getN_TD_MONEY().doubleValue();
						double qrsl = qrpojo.getN_TD_AMOUNT().doubleValue();
						double qrlx = qrpojo.getN_INCOME().doubleValue();
						double ffy = qrpojo.getFFY().doubleValue();
						
						OtcTrade qrcpojo = (OtcTrade)qrpojo.clone();	
						// Equal money: the confirmation is linked whole and removed from qrList,
						// so no later application sees it.
						if(sqje == qrje){ 
							qrcpojo.setC_IDEN_SUB(sqpojo.getId());
							qrcList.add(qrcpojo);
							qrList.remove(qrpojo);									
							break;
						}
						else if(YssD.sub(sqje,qrje)>0){
							qrcpojo.setC_IDEN_SUB(sqpojo.getId());
							qrcList.add(qrcpojo);
							qrList.remove(qrpojo);
							OtcTrade sqUnPojo = (OtcTrade)sqpojo.clone();
							sqUnPojo.setN_TD_MONEY(new BigDecimal(sqje - qrje));
							sqUnList.add(sqUnPojo);
							break;
						}
						else if(YssD.sub(sqje,qrje)<0){
							qrcpojo.setC_IDEN_SUB(sqpojo.getId());
							qrcpojo.setN_TD_MONEY(new BigDecimal(sqje));
							qrcpojo.setN_TD_AMOUNT(new BigDecimal(YssD.round((sqje * qrsl)/qrje,2)));
							if(qrlx>0)
							qrcpojo.setN_INCOME(new BigDecimal(YssD.round(qrlx * sqje / qrje,2)));
							if(ffy>0)
							qrcpojo.setFFY(new BigDecimal(YssD.round(ffy * sqje / qrje,2)));
							qrcList.add(qrcpojo);
							qrList.remove(qrpojo);		
							OtcTrade qrUnPojo = (OtcTrade)qrpojo.clone();
							qrUnPojo.setN_TD_MONEY(new BigDecimal(qrje - sqje));
							qrUnPojo.setN_TD_AMOUNT(new BigDecimal(qrsl - (YssD.round((sqje * qrsl)/qrje,2))));
							
							if(qrlx>0)
								qrUnPojo.setN_INCOME(new BigDecimal(qrlx - (YssD.round(qrlx * sqje / qrje,2))));
								if(ffy>0)
									qrUnPojo.setFFY(new BigDecimal(ffy - (YssD.round(ffy * sqje / qrje,2))));
							
							qrUnList.add(qrUnPojo);
							break;
						}
					}
				}
			}	
			// Confirmations no application matched are unmatched too.
			qrUnList.addAll(qrList);
			//如果确认未匹配还有数据
			if(qrUnList != null && qrUnList.size() > 0 ){
				// Each still-unmatched confirmation gets a synthesized application so it can be
				// linked. The clone keeps the money but has amount 0 and no parent. Its trade code
				// is turned from confirmation to application (CWSS_SGQR becomes CWSS_SGSQ) and the
				// confirm word in its description becomes apply.
				for(OtcTrade qrUnPojo : qrUnList){
					OtcTrade sqcpojo = (OtcTrade)qrUnPojo.clone();
					sqcpojo.setC_IDEN_SUB("[root]");
					sqcpojo.setN_TD_AMOUNT(new BigDecimal(0));
					sqcpojo.setC_DT_CODE(qrUnPojo.getC_DT_CODE().replace("QR","SQ"));
					sqcpojo.setC_DESC(qrUnPojo.getC_DESC().replace("确认", "申请"));
					//使用系统的节假日处理 获得申请日期
					java.sql.Date fdate = getTargetDateOnHoliday("CN",(java.sql.Date)qrUnPojo.getD_DATE(),-1,"W",conn);
					// The synthesized application is dated one working day before the
					// confirmation, using holiday calendar CN through GETDAY_HDAY. If the lookup
					// fails it keeps the confirmation's date.
					sqcpojo.setD_DATE(fdate);
					sqcpojo.setD_TRADE(fdate);
					sqcpojo.setD_SETT_DUE(fdate);
					sqcpojo.setD_SETT_FACT(fdate);
					
					OtcTrade qrcpojo = (OtcTrade)qrUnPojo.clone();
					// The synthesized application is inserted first so its new id can become the
					// confirmation's C_IDEN_SUB. The application is counted here and the
					// confirmation when qrcList is inserted below.
					qrcpojo.setC_IDEN_SUB(insertSS(sqcpojo,conn));	
					n++;
									
					qrcList.add(qrcpojo);
				}
			}
			
			//确认记录插入
			for(OtcTrade pojo : qrcList){
				// Confirmations are inserted only after all linking is done. Each new id is
				// written back because the fee rows below reference it.
				String id = insertSS(pojo,conn);
				pojo.setId(id);
				
				n++;
			}
			
			for(OtcTrade pojo : qrcList){
				// A fee row is made for each linked confirmation with a positive fee. Subscription
				// CWSS_SG gets XSL_SGF and initial offer CWSS_RG gets XSL_RGF; neither code is set
				// for any other sub-type.
				if(pojo.getFFY().doubleValue()>0){
					OtcTradeFee feepojo = new OtcTradeFee(); 
					if(pojo.getC_DV_TYPE_SUB().equals("CWSS_RG")){
						feepojo.setC_FEE_CODE("XSL_RGF");
					}
					if(pojo.getC_DV_TYPE_SUB().equals("CWSS_SG")){
						feepojo.setC_FEE_CODE("XSL_SGF");
					}
					feepojo.setC_IDEN_RELA(pojo.getId());
					feepojo.setN_FEE_MONEY(pojo.getFFY());
					feeList.add(feepojo);
				}
			}
			//手续费插入
			for(OtcTradeFee pojo : feeList){
				this.insertSSfee(pojo, conn);				
			}	
			
			//query赎回
			shList = querySH(beginDate,endDate,portCode,src,conn); 
			//query资金到账
			dzList = queryDZ(beginDate,endDate,portCode,src,conn); 
			
			// With no cash arrival, every redemption is kept as read, with the zero settlement
			// money querySH gives it.
			if(dzList == null || dzList.size()<1){
				for(OtcTrade shpojo : shList){
					shcList.add(shpojo);
				}
			}
			// shLastList collects redemptions fully paid by an arrival that still had money left
			// over. They are removed from shList before the next arrival is matched.
			List<OtcTrade> shLastList = new ArrayList();
			for(OtcTrade dzpojo : dzList){
				shList.removeAll(shLastList);
				// Each arrival pays redemptions of the same security in order until its money runs
				// out. An arrival of 1000 against redemptions of 400 and 800 settles the 400 and
				// drops to 600. The 800 then gets settlement money 600, both leave shList, and the
				// loop moves to the next arrival.
				for(OtcTrade shpojo : shList){
					if(dzpojo.getC_SEC_CODE().equals(shpojo.getC_SEC_CODE())){
						double shje = shpojo.getN_TD_MONEY().doubleValue();
						double dzje = dzpojo.getN_SETT_MONEY_DUE().doubleValue();
						
						// When the arrival exceeds the redemption, the settlement money equals the
						// redemption money, and the settlement dates and account come from the
						// arrival. Matching continues with what is left of the arrival.
						if(dzje>shje){
							shpojo.setN_SETT_MONEY_DUE(shpojo.getN_TD_MONEY());  
							shpojo.setD_SETT_DUE(dzpojo.getD_SETT_DUE());  
							shpojo.setD_SETT_FACT(dzpojo.getD_SETT_FACT());  
							shpojo.setC_CA_CODE_SETT_DUE(dzpojo.getC_CA_CODE_SETT_DUE());  
							dzpojo.setN_SETT_MONEY_DUE(new BigDecimal(dzje - shje));
							shcList.add(shpojo);
							shLastList.add(shpojo);
							continue;
						}else{
							// Otherwise, including the equal case, the redemption takes all the
							// arrival's remaining money and this arrival is finished. Earlier
							// redemptions it settled are dropped from shList as well.
							shpojo.setN_SETT_MONEY_DUE(dzpojo.getN_SETT_MONEY_DUE());  
							shpojo.setD_SETT_DUE(dzpojo.getD_SETT_DUE());  
							shpojo.setD_SETT_FACT(dzpojo.getD_SETT_FACT());  
							shpojo.setC_CA_CODE_SETT_DUE(dzpojo.getC_CA_CODE_SETT_DUE());  
							shcList.add(shpojo);
							shList.remove(shpojo);
							if(shLastList != null && shLastList.size()>0){
								for(OtcTrade shLastPojo :shLastList){
									if(shpojo.getC_SEC_CODE().equals(shLastPojo.getC_SEC_CODE())){
										shList.remove(shLastPojo);
									}
								}
							}
							break;
						}						
					}
				}
				
			}
			
			// Redemptions no arrival reached are appended unchanged, but only when arrivals exist,
			// because the empty case already copied every redemption into shcList.
			shList.removeAll(shLastList);
			if(dzList != null && dzList.size()>0){
				shcList.addAll(shList);
			}
			for(OtcTrade pojo : shcList){
				String id = insertSS(pojo,conn);
				pojo.setId(id);
				
				n++;
			}
		
			for(OtcTrade pojo : shcList){
				// Each redemption with a positive fee gets one XSL_SHF fee row, linked to its new
				// id.
				if(pojo.getFFY().doubleValue()>0){
					OtcTradeFee feepojo = new OtcTradeFee(); 
					
					feepojo.setC_FEE_CODE("XSL_SHF");
				
					feepojo.setC_IDEN_RELA(pojo.getId());
					feepojo.setN_FEE_MONEY(pojo.getFFY());
					shfeeList.add(feepojo);
				}
			}
			//手续费插入
			for(OtcTradeFee pojo : shfeeList){
				this.insertSSfee(pojo, conn);				
			}		
			// One commit covers the delete and every insert of the run; auto-commit is then
			// restored.
			conn.commit();
			conn.setAutoCommit(true);
		} catch(Exception e) {
			// The run is one transaction: a failure keeps the earlier rows and is reported.
			this.endTransFinal(conn, true);
			throw new DataAccessException("赎申迁移失败：" + e.getMessage(), e);
		} finally {
			this.releaseConnection(conn);
		}
		return n;
	}
	
	//申购认购申请sql
	private List<OtcTrade> querySQ(String beginDate,String endDate,String portCode,String src,Connection conn){
		// Reads subscription and initial-offer applications (申购申请, 认购申请) for OTC fund securities
		// of one fund and source within the date range. OTC fund securities are those with a
		// variety code starting JJ and market COTC. sj.c_fset is matched to three characters of
		// fsetcode starting at its second. fsh is decoded to the check state: 1 gives -1, 2 gives
		// 1, anything else 0.
		List<OtcTrade> sqList = new ArrayList();
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = "";
		OtcTrade pojo;
		try{										
			// rownum is only a temporary id that excuteSS replaces after insert. The sub-type is
			// CWSS_SG for subscription applications and CWSS_RG otherwise, with trade codes
			// CWSS_SGSQ and CWSS_RGSQ. The account code is the largest mapped C_CA_CODE, or a
			// single space when no mapping exists.
			sql = "select rownum as c_iden, '[root]' c_iden_sub, 'CWSS'  c_td_type,"
				+" case when fywlb = '申购申请' then 'CWSS_SG' else 'CWSS_RG' end  c_dv_type_sub,"
				+" zccs.fjjdm c_port_code, c_sec_code c_sec_code,"
				+" case when fywlb = '申购申请' then 'CWSS_SGSQ' ELSE 'CWSS_RGSQ' END c_dt_code,"
				+" c_sec_var_code c_sec_var_code, c_dc_code c_dc_code, pz.c_mkt_code c_mkt_code,"
				+" 'PT' c_dta_code, CASE WHEN SJ.FYWLB LIKE '认购%' THEN 'WSS_WX' ELSE 'SS' END c_dv_issue_mode,"
				+" ' ' c_td_chan_code,"
				+" case when ftzbz ='S' then 'IC_FS' when ftzbz ='F' then 'IC_HM' else 'IC_TD'"
				+" end c_dv_invest_cls,"
				+" ' ' c_sh_acc_code,"
				+" ' ' c_aux_sign,"
				+" sj.fdate  d_trade,"
				+" sj.fsl n_td_amount,"
				+" 0 n_td_price,"
				+" sj.flxsr n_income,"
				+" sj.fje n_td_money,"
				+" 0 n_sett_money_due,"
				+" sj.fdate  d_sett_due,"
				+" NVL(M.C_CA_CODE,' ') c_ca_code_sett_due,"
				+" sj.fdate  d_sett_fact,"
				+" ' ' c_td_no,"
				+" 'S' c_dv_state,"
				+" 'H' c_data_idf,"
				//还原时候 要按条件删除  故此加标示
				+" 'gz25迁移' c_cfg_code,"
				+" sj.fdate d_date,"
				+" SJ.FYWLB c_desc,"
				+" decode(sj.fsh,1,-1,2,1,0) n_check_state,"
				+" sj.fzzr c_update_by,"
				+" to_char(sysdate,'yyyymmdd hh24:mi:ss') c_update_time,"
				+" sj.fchk c_check_by,"
				+" to_char(sysdate,'yyyymmdd hh24:mi:ss') c_check_time,"
				+" ' ' c_port_code_sub,"
				+" ' ' c_open_addr,"
				+" ' ' c_open_acc_no,"
				+" ' ' c_open_acc_name,"
				+" sj.ffy "
				+" from  (select * from md_JJYWXX where fywlb in ('申购申请','认购申请')) sj "
				+" join  (select c_sec_code,c_sec_var_code,c_dc_code,c_mkt_code,c_sec_mkt_code from T_P_SV_SEC_BASE ba where ba.c_sec_var_code like 'JJ%' and c_mkt_code ='COTC') pz"
				+" on sj.fjjdm = pz.c_sec_mkt_code "
				+" join  (select fsetcode,src,fjjdm from md_t_cssysjj)  zccs"
				+" on sj.c_fset=substr(zccs.fsetcode,2,3) and zccs.src = sj.src"
				+" LEFT JOIN (SELECT MAX(C_CA_CODE) C_CA_CODE,fjjdm, SRC ,FSET,FACCTCODE"
				+" FROM MD_KM_MAP GROUP BY fjjdm, SRC,FSET,FACCTCODE) M"
				+" ON M.SRC = SJ.SRC AND M.FSET = SJ.C_FSET AND M.FACCTCODE = SJ.fhfyh"
				+" WHERE sj.fdate between ? AND ? AND zccs.fjjdm = ?"
				+" AND sj.SRC = ?"
				+" order by c_sec_code,fywlb,sj.fdate ";	
			// Rows come back ordered by security code, business type and date, the order excuteSS
			// relies on for first-in-first-out matching.
			pst = conn.prepareStatement(sql);
			pst.setDate(1,YssFun.toSqlDate(beginDate));
			pst.setDate(2,YssFun.toSqlDate(endDate));
			pst.setString(3,portCode);
			pst.setString(4,src);
			rs = pst.executeQuery();
			while(rs.next()){
				pojo = this.getOtcTrade(rs);
				sqList.add(pojo);										
			}	
			return 	sqList;
		} catch(Exception e) {
			throw new DataAccessException("查询失败：" + e.getMessage(), e);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pst);
		}
	}	
		
	//申购认购确认sql
	private List<OtcTrade> queryQR(String beginDate,String endDate,String portCode,String src,Connection conn){
		// Reads confirmation, fund-establishment and failure records (认购确认, 基金成立, 认购失败, 申购确认,
		// 申购失败), with the same joins, filters and columns as querySQ.
		List<OtcTrade> resultList = new ArrayList();
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = "";
		OtcTrade pojo;
		try{										
			// The sub-type is CWSS_SG when the business type starts with 申购 (subscription) and
			// CWSS_RG otherwise, so a fund-establishment record (基金成立) counts as an initial-offer
			// confirmation. The trade codes are CWSS_SGQR and CWSS_RGQR, whose QR part excuteSS
			// rewrites to SQ.
			sql = "select rownum as c_iden, rownum as c_iden_sub, "
				 + " 'CWSS'  c_td_type,"
				 + " case when fywlb LIKE '申购%' then 'CWSS_SG' else 'CWSS_RG' end  c_dv_type_sub,"
				 + " zccs.fjjdm c_port_code, pz.c_sec_code c_sec_code,"
				 + " case when fywlb LIKE '申购%'  then 'CWSS_SGQR' ELSE 'CWSS_RGQR' END c_dt_code,"
				 +" pz.c_sec_var_code c_sec_var_code,"
				 +" c_dc_code c_dc_code,"
				 +" pz.c_mkt_code c_mkt_code,"
				 +" 'PT' c_dta_code,"
				 +" CASE WHEN SJ.FYWLB LIKE '认购%' THEN 'WSS_WX' ELSE 'SS' END c_dv_issue_mode,"
				 +" ' ' c_td_chan_code,"
				 +" case when SJ.ftzbz ='S' then 'IC_FS' when SJ.ftzbz ='F' then 'IC_HM' else 'IC_TD' end c_dv_invest_cls,"
				 +" ' ' c_sh_acc_code,"
				 +" ' ' c_aux_sign,"
				 +" sj.fdate  d_trade,"
				 +" sj.fsl n_td_amount,"
				 +" 0 n_td_price,"
				 +" sj.flxsr n_income,"
				 +" sj.fje n_td_money,"
				 +" 0 n_sett_money_due,"
				 +" sj.fdate  d_sett_due,"
				 +" NVL(M.C_CA_CODE,' ') c_ca_code_sett_due,"
				 +" sj.fdate  d_sett_fact,"
				 +" ' ' c_td_no,"
				 +" 'S' c_dv_state,"
				 +" 'H' c_data_idf,"
				//还原时候 要按条件删除  故此加标示
				 +" 'gz25迁移' c_cfg_code,"
				 +" sj.fdate d_date,"
				 +" SJ.FYWLB c_desc,"
				 +" decode(sj.fsh,1,-1,2,1,0) n_check_state,"
				 +" sj.fzzr c_update_by,"
				 +" to_char(sysdate,'yyyymmdd hh24:mi:ss') c_update_time,"
				 +" sj.fchk c_check_by,"
				 +" to_char(sysdate,'yyyymmdd hh24:mi:ss') c_check_time,"
				 +" ' ' c_port_code_sub,"
				 +" ' ' c_open_addr,"
				 +" ' ' c_open_acc_no,"
				 +" ' ' c_open_acc_name,"
				 +" sj.ffy"
				 +" from  (select * from md_JJYWXX where fywlb in ('认购确认','基金成立','认购失败','申购确认','申购失败')) sj "
				 +" JOIN (select c_sec_code,c_sec_var_code,c_dc_code,c_mkt_code,c_sec_mkt_code from T_P_SV_SEC_BASE ba where ba.c_sec_var_code like 'JJ%' and c_mkt_code ='COTC')"
				 +" pz on sj.fjjdm = pz.c_sec_mkt_code "
				 +" join  (select fsetcode,src,fjjdm from md_t_cssysjj)  zccs"
				 +" on sj.c_fset=substr(zccs.fsetcode,2,3) and zccs.src = sj.src"
				 +" LEFT JOIN (SELECT MAX(C_CA_CODE) C_CA_CODE,fjjdm, SRC ,FSET,FACCTCODE"
				 +" FROM MD_KM_MAP GROUP BY fjjdm, SRC,FSET,FACCTCODE) M"
				 +" ON M.SRC = SJ.SRC AND M.FSET = SJ.C_FSET AND M.FACCTCODE = SJ.fhfyh"
				 +" WHERE sj.fdate between ? AND ? AND zccs.fjjdm = ? AND sj.SRC = ?"
				 +" order by c_sec_code,fywlb,sj.fdate ";
			pst = conn.prepareStatement(sql);
			pst.setDate(1,YssFun.toSqlDate(beginDate));
			pst.setDate(2,YssFun.toSqlDate(endDate));
			pst.setString(3,portCode);
			pst.setString(4,src);
			rs = pst.executeQuery();
			while(rs.next()){
				pojo = this.getOtcTrade(rs);
				resultList.add(pojo);										
			}	
			return 	resultList;
		} catch(Exception e) {
			throw new DataAccessException("查询失败：" + e.getMessage(), e);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pst);
		}
	
	}
	
	//赎回sql
	private List<OtcTrade> querySH(String beginDate,String endDate,String portCode,String src,Connection conn){
		// Reads fund redemptions (基金赎回). Settlement money is 0 and the settlement account falls
		// back to '01' when no mapping exists, so excuteSS fills in the settlement details from
		// cash arrivals.
		List<OtcTrade> resultList = new ArrayList();
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = "";
		OtcTrade pojo;
		try{										
			sql = "select rownum as c_iden, '[root]' as c_iden_sub,  'CWSS'  c_td_type,"
				 +" 'CWSS_SH'  c_dv_type_sub,"
				 +" zccs.fjjdm c_port_code,"
				 +" c_sec_code c_sec_code,"
				 +" 'CWSS_SHQR' c_dt_code,"
				 +" PZ.c_sec_var_code c_sec_var_code,"
				 +" c_dc_code c_dc_code,"
				 +" pz.c_mkt_code c_mkt_code, 'PT' c_dta_code,"
				 +" 'SS' c_dv_issue_mode,"
				 +" ' ' c_td_chan_code,"
				 +" case when SJ.ftzbz ='S' then 'IC_FS' when SJ.ftzbz ='F' then 'IC_HM' else 'IC_TD' end c_dv_invest_cls,"
				 +" ' ' c_sh_acc_code,"
				 +" ' ' c_aux_sign,"
				 +" sj.fdate  d_trade,"
				 +" sj.fsl n_td_amount,"
				 +" 0 n_td_price, sj.flxsr n_income,"
				 +" sj.fje n_td_money, 0 n_sett_money_due,"
				 +" sj.fdate  d_sett_due,"
				 +" NVL(M.C_CA_CODE,'01') c_ca_code_sett_due,"
				 +" sj.fdate  d_sett_fact,"
				 +" ' ' c_td_no, 'S' c_dv_state, 'H' c_data_idf,"
				//还原时候 要按条件删除  故此加标示
				 +" 'gz25迁移' c_cfg_code,"
				 +" sj.fdate d_date,"
				 +" SJ.FYWLB c_desc,"
				 +" decode(sj.fsh,1,-1,2,1,0) n_check_state,"
				 +" sj.fzzr c_update_by,"
				 +" to_char(sysdate,'yyyymmdd hh24:mi:ss') c_update_time,"
				 +" sj.fchk c_check_by,"
				 +" to_char(sysdate,'yyyymmdd hh24:mi:ss') c_check_time,"
				 +" ' ' c_port_code_sub,"
				 +" ' ' c_open_addr,"
				 +" ' ' c_open_acc_no,"
				 +" ' ' c_open_acc_name,"
				 +" sj.ffy"
				 +" from  (select * from md_JJYWXX where fywlb ='基金赎回') sj "
				 +" JOIN (select c_sec_code,c_sec_var_code,c_dc_code,c_mkt_code,c_sec_mkt_code from T_P_SV_SEC_BASE ba where ba.c_sec_var_code like 'JJ%' and c_mkt_code ='COTC')"
				 +" pz on sj.fjjdm = pz.c_sec_mkt_code "
				 +" join  (select fsetcode,src,fjjdm from md_t_cssysjj)  zccs"
				 +" on sj.c_fset=substr(zccs.fsetcode,2,3) and zccs.src = sj.src"
				 +" LEFT JOIN (SELECT MAX(C_CA_CODE) C_CA_CODE,fjjdm, SRC ,FSET,FACCTCODE"
				 +" FROM MD_KM_MAP GROUP BY fjjdm, SRC,FSET,FACCTCODE) M"
				 +" ON M.SRC = SJ.SRC AND M.FSET = SJ.C_FSET AND M.FACCTCODE = SJ.fhfyh"
				 +" WHERE sj.fdate between ? AND ? AND zccs.fjjdm = ? AND sj.SRC = ?"
				 +" order by c_sec_code,fywlb,sj.fdate ";			
			pst = conn.prepareStatement(sql);
			pst.setDate(1,YssFun.toSqlDate(beginDate));
			pst.setDate(2,YssFun.toSqlDate(endDate));
			pst.setString(3,portCode);
			pst.setString(4,src);
			rs = pst.executeQuery();
			while(rs.next()){
				pojo = this.getOtcTrade(rs);
				resultList.add(pojo);										
			}	
			return 	resultList;
		} catch(Exception e) {
			throw new DataAccessException("查询失败：" + e.getMessage(), e);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pst);
		}
	
		
	}
	
	//查询赎回到账sql
	private List<OtcTrade> queryDZ(String beginDate,String endDate,String portCode,String src,Connection conn){
		// Reads redemption cash arrivals (赎回到帐) in the same shape as querySH, except that
		// n_sett_money_due carries the arrived amount fje, which excuteSS spends across
		// redemptions.
		List<OtcTrade> resultList = new ArrayList();
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = "";
		OtcTrade pojo;
		try{										
			sql = "select rownum as c_iden, '[root]' as c_iden_sub,  'CWSS'  c_td_type,"
				+" 'CWSS_SH'  c_dv_type_sub,"
				+" zccs.fjjdm c_port_code,"
				+" c_sec_code c_sec_code,"
				+" 'CWSS_SHQR' c_dt_code,"
				+" PZ.c_sec_var_code c_sec_var_code,"
				+" c_dc_code c_dc_code,"
				+" pz.c_mkt_code c_mkt_code,"
				+" 'PT' c_dta_code,"
				+" 'SS' c_dv_issue_mode,"
				+" ' ' c_td_chan_code,"
				+" case when SJ.ftzbz ='S' then 'IC_FS' when SJ.ftzbz ='F' then 'IC_HM' else 'IC_TD' end c_dv_invest_cls,"
				+" ' ' c_sh_acc_code,"
				+" ' ' c_aux_sign,"
				+" sj.fdate  d_trade,"
				+" sj.fsl n_td_amount,"
				+" 0 n_td_price,"
				+" sj.flxsr n_income,"
				+" sj.fje n_td_money,"
				+" sj.fje n_sett_money_due,"
				+" sj.fdate  d_sett_due,"
				+" NVL(M.C_CA_CODE,'01') c_ca_code_sett_due,"
				+" sj.fdate  d_sett_fact,"
				+" ' ' c_td_no,"
				+" 'S' c_dv_state,"
				+" 'H' c_data_idf,"
				//还原时候 要按条件删除  故此加标示
				+" 'gz25迁移' c_cfg_code,"
				+" sj.fdate d_date,"
				+" SJ.FYWLB c_desc,"
				+" decode(sj.fsh,1,-1,2,1,0) n_check_state,"
				+" sj.fzzr c_update_by,"
				+" to_char(sysdate,'yyyymmdd hh24:mi:ss') c_update_time,"
				+" sj.fchk c_check_by,"
				+" to_char(sysdate,'yyyymmdd hh24:mi:ss') c_check_time,"
				+" ' ' c_port_code_sub,"
				+" ' ' c_open_addr,"
				+" ' ' c_open_acc_no,"
				+" ' ' c_open_acc_name,"
				+" sj.ffy"
				+" from  (select * from md_JJYWXX where fywlb ='赎回到帐') sj "
				+" JOIN (select c_sec_code,c_sec_var_code,c_dc_code,c_mkt_code,c_sec_mkt_code from T_P_SV_SEC_BASE ba where ba.c_sec_var_code like 'JJ%' and c_mkt_code ='COTC')"
				+" pz on sj.fjjdm = pz.c_sec_mkt_code "
				+" join  (select fsetcode,src,fjjdm from md_t_cssysjj)  zccs"
				+" on sj.c_fset=substr(zccs.fsetcode,2,3) and zccs.src = sj.src"
				+" LEFT JOIN (SELECT MAX(C_CA_CODE) C_CA_CODE,fjjdm, SRC ,FSET,FACCTCODE"
				+" FROM MD_KM_MAP GROUP BY fjjdm, SRC,FSET,FACCTCODE) M"
				+" ON M.SRC = SJ.SRC AND M.FSET = SJ.C_FSET AND M.FACCTCODE = SJ.fhfyh"
				+" WHERE sj.fdate between ? AND ? AND zccs.fjjdm = ? AND sj.SRC = ?"
				+" order by c_sec_code,fywlb,sj.fdate ";
			pst = conn.prepareStatement(sql);
			pst.setDate(1,YssFun.toSqlDate(beginDate));
			pst.setDate(2,YssFun.toSqlDate(endDate));
			pst.setString(3,portCode);
			pst.setString(4,src);
			rs = pst.executeQuery();
			while(rs.next()){
				pojo = this.getOtcTrade(rs);
				resultList.add(pojo);										
			}	
			return 	resultList;
		} catch(Exception e) {
			throw new DataAccessException("查询失败：" + e.getMessage(), e);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pst);
		}		

	}
	
	private java.sql.Date getTargetDateOnHoliday(String holidaysCode, java.sql.Date markDate,int offsetDays ,String offsetDayType, Connection conn){
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = "";
		// Shifts markDate by offsetDays of the given day type in the given holiday calendar
		// through the database function GETDAY_HDAY. If the call fails or returns no row, markDate
		// itself is returned.
		java.sql.Date fdate = markDate;
		try{										
			sql = "select GETDAY_HDAY(?, ? , ?, ?) fdate from dual";
			pst = conn.prepareStatement(sql);
			pst.setString(1, holidaysCode);
			pst.setDate(2, YssFun.toSqlDate(markDate));
			pst.setInt(3, offsetDays);
			pst.setString(4, offsetDayType);
			
			rs = pst.executeQuery();
			if(rs.next()){			
				fdate = rs.getDate("fdate");									
			}	
			return 	fdate;
		} catch(Exception e) {
			e.printStackTrace();
			return 	fdate;
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pst);
		}				
	}	
	
	//OTC实体
	private OtcTrade getOtcTrade(ResultSet rs) throws Exception {			
		// Maps one row from any of the four trade queries, so every alias read here must exist in
		// all of them. ffy is kept on the pojo for fee rows and is not written by insertSS.
		OtcTrade pojo= new OtcTrade();
		pojo.setId(rs.getString("c_iden"));
		pojo.setC_IDEN_SUB(rs.getString("c_iden_sub"));
		pojo.setC_TD_TYPE(rs.getString("c_td_type"));
		pojo.setC_DV_TYPE_SUB(rs.getString("c_dv_type_sub"));
		pojo.setC_PORT_CODE(rs.getString("c_port_code"));
		pojo.setC_SEC_CODE(rs.getString("c_sec_code"));
		pojo.setC_DT_CODE(rs.getString("c_dt_code"));
		pojo.setC_SEC_VAR_CODE(rs.getString("c_sec_var_code"));
		pojo.setC_DC_CODE(rs.getString("c_dc_code"));
		pojo.setC_MKT_CODE(rs.getString("c_mkt_code"));
		pojo.setC_DTA_CODE(rs.getString("c_dta_code"));
		pojo.setC_DV_ISSUE_MODE(rs.getString("c_dv_issue_mode"));
		pojo.setC_TD_CHAN_CODE(rs.getString("c_td_chan_code"));
		pojo.setC_DV_INVEST_CLS(rs.getString("c_dv_invest_cls"));
		pojo.setC_SH_ACC_CODE(rs.getString("c_sh_acc_code"));
		pojo.setC_AUX_SIGN(rs.getString("c_aux_sign"));
		pojo.setD_TRADE(rs.getDate("d_trade"));
		pojo.setN_TD_AMOUNT(rs.getBigDecimal("n_td_amount"));
		pojo.setN_TD_PRICE(rs.getBigDecimal("n_td_price"));
		pojo.setN_INCOME(rs.getBigDecimal("n_income"));
		pojo.setN_TD_MONEY(rs.getBigDecimal("n_td_money"));
		pojo.setN_SETT_MONEY_DUE(rs.getBigDecimal("n_sett_money_due"));
		pojo.setD_SETT_DUE(rs.getDate("d_sett_due"));
		pojo.setC_CA_CODE_SETT_DUE(rs.getString("c_ca_code_sett_due"));
		pojo.setD_SETT_FACT(rs.getDate("d_sett_fact"));
		pojo.setC_TD_NO(rs.getString("c_td_no"));
		pojo.setC_DV_STATE(rs.getString("c_dv_state"));
		pojo.setC_DATA_IDF(rs.getString("c_data_idf"));
		pojo.setC_CFG_CODE(rs.getString("c_cfg_code"));
		pojo.setD_DATE(rs.getDate("d_date"));
		pojo.setC_DESC(rs.getString("c_desc"));
		pojo.setAuditState(rs.getInt("n_check_state"));
		pojo.setModifier(rs.getString("c_update_by"));
		pojo.setModifyDate(rs.getString("c_update_time"));
		pojo.setOperator(rs.getString("c_check_by"));
		pojo.setAuditDate(rs.getString("c_check_time"));
		pojo.setC_PORT_CODE_SUB(rs.getString("c_port_code_sub"));
		pojo.setC_OPEN_ADDR(rs.getString("c_open_addr"));
		pojo.setC_OPEN_ACC_NO(rs.getString("c_open_acc_no"));
		pojo.setC_OPEN_ACC_NAME(rs.getString("c_open_acc_name"));
		pojo.setFFY(rs.getBigDecimal("ffy"));

		return pojo;
	}
	
	/**
	 * 删除迁移的申赎数据
	 * 参数beginDate 开始日期
	 * 参数endDate 结束日期
	 * 参数portCode 组合代码
	 * return null
	 */	
	public String DeleteSS(String beginDate,String endDate,String portCode,Connection conn) throws Exception {
		PreparedStatement pst1 = null;
		PreparedStatement pst2 = null;
		
		StringBuffer buf = new StringBuffer();
		
		try {
				// Fee rows are deleted first because they are chosen through EXISTS on their
				// parent trade rows; deleting the trades first would leave those fees unmatched.
				// Both deletes are limited to the fund, D_DATE within the range inclusive at both
				// ends, trade type CWSS and the migration marker.
				buf.append("DELETE FROM ");
				buf.append(" T_D_AC_TRADE_SALE_FEE ");
				buf.append(" A WHERE EXISTS( ");
				buf.append(" SELECT * FROM ");
				buf.append(" T_D_AC_TRADE_SALE ");
				buf.append(" A1 WHERE ");
				buf.append(" A1.C_PORT_CODE = ? ");
				//只删除迁移时加了标示的数据
				buf.append(" AND A1.C_CFG_CODE = 'gz25迁移' ");
				buf.append(" AND A1.D_DATE >= ? ");
				buf.append(" AND A1.D_DATE <= ? ");
				buf.append(" AND A1.C_TD_TYPE = 'CWSS' ");
				buf.append(" AND A1.C_IDEN = A.C_IDEN_RELA ) ");
				pst1 = conn.prepareStatement(buf.toString());
				pst1.setString(1, portCode);
				pst1.setDate(2,YssFun.toSqlDate(beginDate));
				pst1.setDate(3,YssFun.toSqlDate(endDate));		
				pst1.executeUpdate();
				
				buf.setLength(0);
				buf.append("DELETE FROM ");
				buf.append(" T_D_AC_TRADE_SALE ");
				buf.append(" A1 WHERE ");
				buf.append(" A1.C_PORT_CODE  = ? ");
				//只删除迁移时加了标示的数据
				buf.append(" AND A1.C_CFG_CODE = 'gz25迁移' ");
				buf.append(" AND A1.D_DATE >= ? ");
				buf.append(" AND A1.D_DATE <= ? ");
				buf.append(" AND A1.C_TD_TYPE = 'CWSS' ");
			
				pst2 = conn.prepareStatement(buf.toString());
				pst2.setString(1, portCode);
				pst2.setDate(2,YssFun.toSqlDate(beginDate));
				pst2.setDate(3,YssFun.toSqlDate(endDate));		
				pst2.executeUpdate();
		}catch (Exception ex) {
		      throw ex;
		    }finally{
		      DbFun.closeStatementFinal(pst1,pst2);
		      StringUtil.clearStringBuffer(buf);
		    }
		// The return value is always null; failures propagate to the caller.
		return null;
	}
	
	//最后写入数据
	private String insertSS(OtcTrade pojo,Connection conn) throws DataAccessException {
		String ciden = "" ;
		try {
			StringBuffer buf = new StringBuffer();
		    PreparedStatement pstmt = null;
		    ResultSet rs = null;
			
			try {
				// The new id comes from sequ_d_ac_trade_sale and is returned so callers can link
				// child rows to it. The column list and the setters below follow the same order,
				// and dates go through YssFun.toSqlDate.
				ciden = this.getSequenceNextNumber(conn, "sequ_d_ac_trade_sale");
		 		
				buf.append(" insert into t_d_ac_trade_sale(c_iden,c_iden_sub,c_td_type,c_dv_type_sub,c_port_code,c_sec_code,c_dt_code, ");
				buf.append(" c_sec_var_code,c_dc_code,c_mkt_code,c_dta_code,c_dv_issue_mode,c_td_chan_code,c_dv_invest_cls,c_sh_acc_code, ");
				buf.append(" c_aux_sign,d_trade,n_td_amount,n_td_price,n_income,n_td_money,n_sett_money_due,d_sett_due,c_ca_code_sett_due, ");
				buf.append(" d_sett_fact,c_td_no,c_dv_state,c_data_idf,c_cfg_code,d_date,c_desc,n_check_state,c_update_by,c_update_time, ");
				buf.append(" c_check_by,c_check_time,c_port_code_sub,c_open_addr,c_open_acc_no,c_open_acc_name) ");
				buf.append(" values(?, ");
				buf.append(" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
	
				pstmt = conn.prepareStatement(buf.toString());
		 	      
		 	    //-----------参数赋值----------//  
		        pstmt.setString(1, ciden);
		        pstmt.setString(2, pojo.getC_IDEN_SUB());
		        pstmt.setString(3, pojo.getC_TD_TYPE());
		        pstmt.setString(4, pojo.getC_DV_TYPE_SUB());
		        pstmt.setString(5, pojo.getC_PORT_CODE());
		        pstmt.setString(6, pojo.getC_SEC_CODE());
		        pstmt.setString(7, pojo.getC_DT_CODE());
		        pstmt.setString(8, pojo.getC_SEC_VAR_CODE());
		        pstmt.setString(9, pojo.getC_DC_CODE());
		        pstmt.setString(10,pojo.getC_MKT_CODE());
		        pstmt.setString(11, pojo.getC_DTA_CODE());
		        pstmt.setString(12, pojo.getC_DV_ISSUE_MODE());
		        pstmt.setString(13, pojo.getC_TD_CHAN_CODE());
		        pstmt.setString(14, pojo.getC_DV_INVEST_CLS());
		        pstmt.setString(15, pojo.getC_SH_ACC_CODE());
		        pstmt.setString(16, pojo.getC_AUX_SIGN());
		        pstmt.setDate(17, YssFun.toSqlDate(pojo.getD_TRADE()));
		        pstmt.setBigDecimal(18, pojo.getN_TD_AMOUNT());
		        pstmt.setBigDecimal(19, pojo.getN_TD_PRICE());
		        pstmt.setBigDecimal(20, pojo.getN_INCOME());
		        pstmt.setBigDecimal(21, pojo.getN_TD_MONEY());
		        pstmt.setBigDecimal(22, pojo.getN_SETT_MONEY_DUE());
		        pstmt.setDate(23, YssFun.toSqlDate(pojo.getD_SETT_DUE()));
		        pstmt.setString(24, pojo.getC_CA_CODE_SETT_DUE());
		        pstmt.setDate(25, YssFun.toSqlDate(pojo.getD_SETT_FACT()));
		        pstmt.setString(26, pojo.getC_TD_NO());
		        pstmt.setString(27, pojo.getC_DV_STATE());
		        pstmt.setString(28, pojo.getC_DATA_IDF());
		        pstmt.setString(29, pojo.getC_CFG_CODE());
		        pstmt.setDate(30, YssFun.toSqlDate(pojo.getD_DATE()));
		        pstmt.setString(31, pojo.getC_DESC());
		        pstmt.setInt(32, pojo.getAuditState());
		        pstmt.setString(33, pojo.getModifier());
		        pstmt.setString(34, pojo.getModifyDate());
		        pstmt.setString(35, pojo.getOperator());
		        pstmt.setString(36, pojo.getAuditDate());
		        pstmt.setString(37, pojo.getC_PORT_CODE_SUB());
		        pstmt.setString(38, pojo.getC_OPEN_ADDR());
		        pstmt.setString(39, pojo.getC_OPEN_ACC_NO());
		        pstmt.setString(40, pojo.getC_OPEN_ACC_NAME());
		
				pstmt.executeUpdate();
			}catch(Exception ex) {
				throw new DataAccessException("插入失败：" + ex.getMessage(),ex);
			}finally{
				this.closeResultSetFinal(rs);
		        this.closeStatementFinal(pstmt);
		        StringUtil.clearStringBuffer(buf);
			}
			return ciden;
		}catch(Exception e){
			throw new DataAccessException(e.getMessage(),e);
		}		
	}
	
	//写入申赎费用数据
	private void insertSSfee(OtcTradeFee pojo,Connection conn) throws DataAccessException {
		try {
			StringBuffer buf = new StringBuffer();
		    PreparedStatement pstmt = null;
		    ResultSet rs = null;
			
			try {
				buf.append(" insert into t_d_ac_trade_sale_fee (c_iden, c_iden_rela, c_fee_code, n_fee_money) ");
				// The fee id comes from sequ_d_ac_trade_sale_fee.nextval inside the statement, so
				// nothing is returned. C_IDEN_RELA must already hold the inserted trade id.
				buf.append(" values (sequ_d_ac_trade_sale_fee.nextval, ?, ?, ?) ");
	
				pstmt = conn.prepareStatement(buf.toString());
		 	      
		 	    //-----------参数赋值----------//  
		        pstmt.setString(1, pojo.getC_IDEN_RELA());
		        pstmt.setString(2, pojo.getC_FEE_CODE());
		        pstmt.setBigDecimal(3, pojo.getN_FEE_MONEY());		        
		
				pstmt.executeUpdate();
			}catch(Exception ex) {
				throw new DataAccessException("插入失败：" + ex.getMessage(),ex);
			}finally{
				this.closeResultSetFinal(rs);
		        this.closeStatementFinal(pstmt);
		        StringUtil.clearStringBuffer(buf);
			}
			return ;
		}catch(Exception e){
			throw new DataAccessException(e.getMessage(),e);
		}		
	}
	
/******************赎申迁移结束*************************************************/
	
	
	/**
	 * 查询限定的席位股东在md_csgddm中和md_csqsxw中的对应的市场是否相同
	 * 参数XW 交易席位
	 * 参数GD 股东
	 * return 市场是否相同
	 */
	private boolean xwgdMKT(String XW, String GD, Connection conn) {
		boolean isSame = false;
		PreparedStatement pst = null;
		ResultSet rs = null;
		
		String sql = "";
		try {
			// Returns true when at least one market value occurs in both subqueries. A query
			// failure returns false.
			sql = "select * from " + 
					"(select distinct fszsh as a from MD_CSGDDM where fgddm = ?)a , " +
					"(select distinct fszsh as b from md_csqsxw where fqsxw = ?)" +
					" where a = b";
			pst = conn.prepareStatement(sql);
			pst.setString(1, XW);
			pst.setString(2, GD);
			rs = pst.executeQuery();
			if(rs.next()){
				isSame = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return isSame;
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pst);
		}
		return isSame;
	}

	
	/**
	 * 查询限定的席位股东在目标库中的对应的数据是否存在
	 * 参数XW 交易席位
	 * 参数GD 股东
	 * 参数VAR 证券品种
	 * 参数SEC 证券代码
	 * 参数DT 交易类型
	 * 参数FEE 费用
	 * 参数PLAT 交易平台
	 * return 是否存在
	 */
	private boolean isThere(String XW, String GD, String VAR, String SEC, String DT, Connection conn, String FEE, String PLAT) {
		boolean exist = false;
		PreparedStatement pst = null;
		ResultSet rs = null;
		
		String sql = "";
		try {
			// Looks for an existing commission setting with all seven keys equal. The single-space
			// defaults from excuteYJ are compared as stored values.
			sql = "select * from " +
					"T_P_CO_TRADE_COMM where C_TD_CHAN_CODE = ? AND C_SH_ACC_CODE = ? " +
					"AND C_SEC_VAR_CODE = ? AND C_SEC_CODE = ? AND C_DT_CODE = ? AND C_FEE_CODE = ? AND C_DV_PLAT = ?";
			pst = conn.prepareStatement(sql);
			pst.setString(1, XW);
			pst.setString(2, GD);
			pst.setString(3, VAR);
			pst.setString(4, SEC);
			pst.setString(5, DT);
			pst.setString(6, FEE);
			pst.setString(7, PLAT);
			rs = pst.executeQuery();
			if(rs.next()){
				exist = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return exist;
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pst);
		}
		return exist;
	}
	
	/**
	 * 查询组合的交易席位
	 * 参数portCode 组合
	 * return xwList 
	 */
	public List<String> queryXW(String portCode, Connection conn) {
		// srcConn only remembers the caller's connection. The query runs on a connection from
		// loadNewConnection, which finally releases when it is a different object from the one
		// passed in.
		Connection srcConn = conn;
		List<String> xwList = new ArrayList();		
		PreparedStatement pst = null;
		ResultSet rs = null;
		
		String sql = "";
		try {			
			// Lists distinct trade-seat codes for the fund from rows keyed by trade seat (交易席位),
			// mapping 全部 to ALL in the same way excuteYJ does.
			sql = "select DISTINCT CASE WHEN FJYDM = '全部' THEN 'ALL' ELSE FJYDM END " +
					" from md_v_csyjlv a join md_t_cssysjj b " +
					"on b.FSETCODE = a.FSETCODE  WHERE A.FXWGD = '交易席位'   AND b.fjjdm = ?";
			
			conn = this.loadNewConnection();
			pst = conn.prepareStatement(sql);
			pst.setString(1, portCode);
			rs = pst.executeQuery();

			while(rs.next()){
				xwList.add(rs.getString(1));
			}
			
			return xwList;
		} catch (Exception e) {
			e.printStackTrace();
			return xwList;
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pst);
			if(conn != srcConn)
				this.releaseConnection(conn);
		}
	}
	
	/**
	 * 查询组合的股东
	 * 参数portCode 组合
	 * return gdList 
	 */
	public List<String> queryGD(String portCode, Connection conn) {
		// Same connection handling as queryXW. Returns every shareholder code for the fund's set
		// and source, without removing duplicates.
		Connection srcConn = conn;
		List<String> gdList = new ArrayList();		
		PreparedStatement pst = null;
		ResultSet rs = null;
		
		String sql = "";
		try {			
			sql = "SELECT FGDDM FROM MD_CSGDDM a join md_t_cssysjj b " +
					"on b.FSETCODE = a.FSETCODE  AND A.SRC = B.SRC where b.fjjdm = ?";
			
			conn = this.loadNewConnection();
			pst = conn.prepareStatement(sql);
			pst.setString(1, portCode);
			rs = pst.executeQuery();

			while(rs.next()){
				gdList.add(rs.getString(1));
			}
			
			return gdList;
		} catch (Exception e) {
			e.printStackTrace();
			return gdList;
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pst);
			if(conn != srcConn)
				this.releaseConnection(conn);
		}
	}
	
	/**
	 * 查询组合下市场一致的股东
	 * 参数portCode 组合
	 * 参数fszsh 市场
	 * return 股东代码 
	 */
	public String queryGDByMkt(String portCode, String fszsh, Connection conn) {
		String GD = "";		
		PreparedStatement pst = null;
		ResultSet rs = null;
		
		String sql = "";
		try {			
			// Uses the caller's connection. rownum = 1 gives at most one shareholder code for the
			// fund and market. An empty string means none was found, and errors also give an empty
			// string, which excuteYJ treats as a row to skip.
			sql = "SELECT FGDDM FROM MD_CSGDDM a join md_t_cssysjj b " +
					"on b.FSETCODE = a.FSETCODE  AND A.SRC = B.SRC where b.fjjdm = ? and a.fszsh = ? and rownum =1";
						
			pst = conn.prepareStatement(sql);
			pst.setString(1, portCode);
			pst.setString(2, fszsh);
			rs = pst.executeQuery();

			while(rs.next()){
				GD = rs.getString(1);
			}
			
			return GD;
		} catch (Exception e) {
			e.printStackTrace();
			return GD;
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pst);
		}
	}

	
	/**
	 * 参数portCode 组合
	 * 参数XW 交易席位
	 * 参数GD 股东
	 * 参数VAR 证券品种
	 * 参数SEC 证券代码
	 * 参数DT 交易类型
	 * 参数conn 联接
	 * return 插入的记录数
	 */
	private int insertYJ(String portCode,String XW, String GD, String VAR, String VAR2, String SEC, 
			String DT, Connection conn, String xwgd, String PLAT, String MKT, String FJYDM) {
		StringBuffer sql = new StringBuffer();
		PreparedStatement pst = null;
		ResultSet rs = null;
		int count = 0;
		try {
			// Inserts through INSERT ... SELECT, so one call can add several rows, one per
			// distinct inner row. The count is executeUpdate's row count, or 0 when an error is
			// printed.
			sql.append("insert into T_P_CO_TRADE_COMM (C_IDEN, C_SEC_VAR_CODE, C_TD_CHAN_CODE, C_SH_ACC_CODE, C_DV_CHG_TYPE, C_DV_COMM_CAL,");
			sql.append(" C_DV_COMM_SETT, N_COMM_RATE, N_SP_MONEY, C_DV_SP_MARK, D_BEGIN, D_END, C_DESC, C_UPDATE_BY, C_UPDATE_TIME, C_CHECK_BY,");
			sql.append(" C_CHECK_TIME, C_DV_ACC_MODE, N_CHECK_STATE, N_RD_COMM, N_RD_FEE, C_SEC_CODE, C_DT_CODE,C_DV_PLAT,C_FEE_CODE)");
			//***********************佣金比例转换问题**********************************************
			sql.append("select  sequ_p_co_trade_comm.nextval,a.* from (");
			sql.append(" select distinct ");
			sql.append(" ? AS C_SEC_VAR_CODE,");
			sql.append(" ? AS C_TD_CHAN_CODE,? AS C_SH_ACC_CODE,'CHGT_FIX' AS C_DV_CHG_TYPE,");
			// C_DV_COMM_CAL is chosen in order. A positive transfer fee (I) or the fee-inclusive
			// flag f set to 1 gives COMM_YJ_FEE_ALL. Otherwise three-character fee names other
			// than 风险金 summing to 0 give COMM_YJ and summing to 2 give COMM_YJ_FEE0. Anything
			// else, including no such fees, gives COMM_YJ_FEE.
			sql.append(" CASE WHEN (I.FY>0 or f.fvarvalue=1) THEN 'COMM_YJ_FEE_ALL' WHEN J.FY = 0 THEN 'COMM_YJ' WHEN J.FY=2 THEN 'COMM_YJ_FEE0' ELSE 'COMM_YJ_FEE' END  AS C_DV_COMM_CAL/*佣金计算公式*/, ");
			// A daily-settlement flag of 1 gives CSF_MRJS. Otherwise a positive sum of fees whose
			// name contains 包含 gives CSF_FMRJS_KFY, and the rest CSF_FMRJS. The rate is divided by
			// 1000, so a source rate of 0.3 is stored as 0.0003.
			sql.append(" case when e.fvarvalue=1 then 'CSF_MRJS' when M.fy>0 then 'CSF_FMRJS_KFY' else 'CSF_FMRJS' end AS C_DV_COMM_SETT,b.fyjlv/1000 AS N_COMM_RATE,b.FZDYJ AS N_SP_MONEY/*起点金额*/,");
			sql.append(" case when f.fvarvalue = 0 then 'COMM_NO_FEE' else 'COMM_BD_FEE' end AS C_DV_SP_MARK/*设默认值*/,");
			sql.append(" B.FQYDATE AS D_BEGIN,TO_DATE('9998-12-31','yyyy-mm-dd') AS D_END,' ' AS C_DESC,'ADMIN' AS C_UPDATE_BY,TO_CHAR(SYSDATE,'YYYYMMDD HH24:MI:SS') AS C_UPDATE_TIME,'ADMIN' AS C_CHECK_BY,TO_CHAR(SYSDATE,'YYYYMMDD HH24:MI:SS') AS C_CHECK_TIME,");
			// Categories containing 债券 take the calculation method from K, defaulting to
			// NET_PRICE. Other categories use MON_VALUE when FTJLB is blank or 0 and FULL_FARE
			// otherwise.
			sql.append(" CASE WHEN B.FZQLB LIKE '%债券%' THEN NVL(TRIM(K.LB), 'NET_PRICE') WHEN NVL(TRIM(B.FTJLB),0) = 0 THEN 'MON_VALUE' ELSE 'FULL_FARE' END AS C_DV_ACC_MODE/*佣金基准*/,1 as N_CHECK_STATE,");
			// 深圳市场 的保留位数情况
			sql.append(" CASE WHEN B.FSZSH = 'S' THEN  NVL(TO_NUMBER(G.FVARVALUE),2) ELSE 2 END as N_RD_COMM,");
			// 深圳市场 的保留位数情况
			sql.append(" CASE WHEN B.FSZSH = 'S' THEN  NVL(TO_NUMBER(H.FVARVALUE),2) ELSE 2 END as N_RD_FEE,");
			sql.append(" ? as C_SEC_CODE,");
			sql.append(" ? as C_DT_CODE, ? as C_DV_PLAT,FEE from md_v_csyjlv b join md_t_cssysjj c on c.FSETCODE = B.FSETCODE AND C.SRC = B.SRC ");
			// Each MD_LVARLIST join matches a variable whose first four characters,
			// substr(fvarname,0,4), equal the set code, and only approved entries with fsh = 2.
			sql.append(" LEFT join (SELECT * FROM MD_LVARLIST WHERE FVARNAME LIKE 'A___佣金每日交收' and fsh = 2) e on substr(e.fvarname,0,4)=b.fsetcode AND E.SRC=B.SRC");
			sql.append(" LEFT join (SELECT * FROM MD_LVARLIST WHERE FVARNAME LIKE 'A___计算比较佣金含一级费用' AND FSH = 2) f on substr(f.fvarname,0,4)=b.fsetcode AND F.SRC=B.SRC");
			// 深圳保留位数
			sql.append(" LEFT join (SELECT * FROM MD_LVARLIST WHERE FVARNAME LIKE 'A___深圳佣金保留位数' and fsh = 2) G on substr(G.fvarname,0,4)=b.fsetcode AND G.SRC=B.SRC");
			// 计算深圳佣金时减保留两位的一级费用 
			sql.append(" LEFT join (SELECT * FROM MD_LVARLIST WHERE FVARNAME LIKE 'A___计算深圳佣金时减保留两位的一级费用' AND FSH = 2) H on substr(H.fvarname,0,4)=b.fsetcode AND H.SRC=B.SRC");
			// 过户费
			sql.append(" LEFT JOIN (select SUM(FFYVAL) AS FY,fsetcode, fxwdm,FSZSH,FZQLB,SRC from MD_xwfeiysz WHERE FFYNAME IN ('过户费') group by fsetcode, fxwdm,FSZSH,FZQLB,SRC)I ");
			// The fee table keys the set by its numeric part: SUBSTR(B.FSETCODE,2) drops the first
			// character before TO_NUMBER.
			sql.append(" ON I.FSETCODE = TO_NUMBER(SUBSTR(B.FSETCODE,2)) AND I.FXWDM = B.FJYDM AND I.FSZSH = B.FSZSH AND I.FZQLB = B.FZQLB AND I.SRC=B.SRC ");
			sql.append(" LEFT JOIN (select SUM(FFYVAL) AS FY,fsetcode, fxwdm,FSZSH,FZQLB,SRC from MD_xwfeiysz  WHERE LENGTH(FFYNAME)=3 and FFYNAME<>'风险金' group by fsetcode, fxwdm,FSZSH,FZQLB,SRC)j ");
			sql.append(" ON J.FSETCODE = TO_NUMBER(SUBSTR(B.FSETCODE,2)) AND J.FXWDM = B.FJYDM AND J.FSZSH = B.FSZSH AND J.FZQLB = B.FZQLB AND J.SRC=B.SRC ");
			sql.append(" LEFT JOIN (select SUM(FFYVAL) AS FY,fsetcode, fxwdm,FSZSH,FZQLB,SRC from MD_xwfeiysz  WHERE FFYNAME LIKE '%包含%' group by fsetcode, fxwdm,FSZSH,FZQLB,SRC) M ");
			sql.append(" ON M.FSETCODE = TO_NUMBER(SUBSTR(B.FSETCODE,2)) AND M.FXWDM = B.FJYDM AND M.FSZSH = B.FSZSH AND M.FZQLB = B.FZQLB AND M.SRC=B.SRC ");
			// 佣金计算方式
			sql.append(" LEFT join (SELECT FVARNAME, CASE WHEN FVARVALUE=0 THEN 'NET_PRICE' WHEN FVARVALUE=1 THEN 'FULL_FARE' ELSE 'NP_ADDTAX' END AS LB,SRC FROM MD_LVARLIST ");
			sql.append(" WHERE FVARNAME LIKE '%佣金计算方式' and fsh = 2) k on substr(k.fvarname,0,4)=b.fsetcode and k.fvarname like '%'||b.fzqlb||'%' AND K.SRC=B.SRC");
			//0债券，1非债券情况搜索
			sql.append(" AND 1 = (CASE WHEN B.FZQLB = '债券' THEN 0 ELSE 1 END) ");
			sql.append(" where b.fxwgd = ? and b.fsh = 2 and FJYDM = ? AND b.FZQLB = ?");
			sql.append("  AND C.FJJDM = ? AND B.FSZSH = ? ");
			sql.append(" ) a");

			pst = conn.prepareStatement(sql.toString());
		 	int index = 1;
			// Binding follows placeholder order: six select-list values first (VAR, XW, GD, SEC,
			// DT, PLAT), then the filters. Among the filters, the raw category VAR2 selects source
			// rows, while the converted code VAR is what gets written.
			pst.setString(index++,VAR);
			pst.setString(index++,XW);
			pst.setString(index++,GD);
			pst.setString(index++,SEC);
			pst.setString(index++,DT);
			pst.setString(index++,PLAT);
			pst.setString(index++,xwgd);
			pst.setString(index++,FJYDM);
			pst.setString(index++,VAR2);
			pst.setString(index++,portCode);
			pst.setString(index++,MKT);

			count = pst.executeUpdate();		
		}catch(Exception ex) {
			ex.printStackTrace();  
			return count;
		}finally {
			this.closeResultSetFinal(rs);
				this.closeStatementFinal(pst);
			}
		return count;
	}	
	
	/**
	 * 转换证券品种
	 * 参数zqlb 证券类别
	 * return 证券品种代码 
	 */
	private String cvtZQLB(String zqlb){
		// The checks run in sequence and a later match overwrites an earlier one, so warrants (权证)
		// beat repos (回购), which beat funds, then bonds, then stock. 股票质押式回购 first becomes GP,
		// then HG_ZYS_GP. Inside the bond chain the first listed match wins. A category matching
		// nothing is returned unchanged.
		String varCode = zqlb;
		if(zqlb.indexOf("股票") > -1 || zqlb.indexOf("要约") > -1) {
			varCode = "GP";
		}

		if(zqlb.indexOf("股权") > -1) {
			varCode = "GP_GQ";
		}
		if(zqlb.indexOf("资产证券化")>-1)
			varCode="ZQ_ZCZQH";
		else if(zqlb.indexOf("地方政府债")>-1)
			varCode="ZQ_DFZFZ";
		else if(zqlb.indexOf("公司债")>-1)
			varCode="ZQ_GSZ";
		else if(zqlb.indexOf("企业债")>-1)
			varCode="ZQ_QYZ";
		else if(zqlb.indexOf("可转换债")>-1)
			varCode="ZQ_KZZ";
		else if(zqlb.indexOf("国债")>-1||zqlb.indexOf("国开债")>-1)
			varCode="ZQ_GZXQ";
		else if(zqlb.indexOf("次级债")>-1)
			varCode="ZQ_CJZ";
		else if(zqlb.indexOf("私募债")>-1)
			varCode="ZQ_SMZQ";
		else if(zqlb.indexOf("债券")>-1)
			varCode="ZQ";
		
		
		// Money-market ETF is tested before the general ETF match, because its name also contains
		// ETF.
		if(zqlb.indexOf("基金_货币ETF") > -1) {
			varCode = "JJ_KFS_HBX_JY";
		} else if(zqlb.indexOf("ETF") > -1) {
			varCode = "JJ_KFS_ETF";
		} else if(zqlb.indexOf("LOF") > -1) {
			varCode = "JJ_KFS_LOF";
		} else if(zqlb.indexOf("基金_封闭式") > -1) {
			varCode = "JJ_FBS";
		} else if(zqlb.indexOf("基金") > -1) {
			varCode = "JJ";
		}
		
		if(zqlb.indexOf("股票质押式回购") > -1) {
			varCode = "HG_ZYS_GP";
		} else if(zqlb.indexOf("回购") > -1) {
			varCode = "HG";
		}
		
		if(zqlb.indexOf("权证") > -1) {
			varCode = "QZ";
		}
		return varCode;
	}	
	
	private String cvtSEC(String zqlb){
		String secCode = " ";
		
		//回购类别取第3位起作为证券代码，按首位确定市场后缀
		if(zqlb.startsWith("回购")){
			// 回购1234 gives '1234 SZ', while a bare 回购 gives a single space. A category not
			// starting with 回购 keeps the single-space default.
			secCode = zqlb.substring(2);
			
			if(StringUtil.IsNullOrEmptyT(secCode)){
				secCode = " ";
			}else if(secCode.startsWith("1")){
				secCode = secCode + " SZ";
			}else if(secCode.startsWith("2")){
				secCode = secCode + " SH";
			}else {
				secCode = secCode + " IB";
			}
		}
		
		
		return secCode;
	}
	
	private String cvtDT(String zqlb){
		// Only tender-offer categories (要约) get a trade code. The others get a single space, which
		// is also the value isThere matches on.
		String dtCode = " ";
		
		if(zqlb.indexOf("要约") > -1){
			dtCode = "GPJY_YYSG";
		}
		return dtCode;
	}
	
	private String cvtPLAT(String zqlb){
		// Block trade (大宗) is tested first, so a category containing both words gets PLAT_BULK.
		// Otherwise fixed income (固定) gives PLAT_FIXINC and everything else a single space.
		String platCode = " ";
		
		if((zqlb.indexOf("大宗") > -1)){
			platCode = "PLAT_BULK";
		} else if ((zqlb.indexOf("固定") > -1)){
			platCode = "PLAT_FIXINC";
		}
		
		return platCode;
	}
	
	/**
	 * 按脚本描述进行迁移前的数据检查
	 */	
	public String check(String beginDate,String endDate,String portCode,String C_INFO_DESC,String src) {
		// Dispatches on the exact script description. The listed descriptions are distinct, so at
		// most one check runs, and an unknown description returns an empty string. Only the
		// fee-formula and redemption checks use the fund, range or source arguments.
		String retlog = "";
		if("存放品种信息".equals(C_INFO_DESC)){
			retlog = checkCkpz();
		}
		if("债券基本信息".equals(C_INFO_DESC)){
			retlog = checkZqpz();
		}
		if("基准日期设置".equals(C_INFO_DESC)){
			retlog = checkJzrq();
		}
		if("交易账户设置".equals(C_INFO_DESC)){
			retlog = checkGd();
		}
		if("交易渠道设置".equals(C_INFO_DESC)){
			retlog = checkXw();
		}
		if("运营费用设置_资产费用计提公式设置".equals(C_INFO_DESC)){
			retlog = checkFundTwoFee(portCode);
		}
		if("开放申赎业务先进先出".equals(C_INFO_DESC)){
			retlog = checkSh(beginDate,endDate,portCode,src);
		}
		if("债券基本信息_v3.0".equals(C_INFO_DESC)){
			retlog = checkZqfx();
		}
		if("理财产品信息_非标".equals(C_INFO_DESC)){
			retlog = checkFb();
		}
		return retlog;
	}
	
	/**
	 * @存放品种信息_付息频率信息
	 */
	private String checkCkpz() {
		// Each check loads its own pooled connection and closes the connection, statement and
		// result set together through DaoTools.close. Errors are printed and an empty or partial
		// message is returned.
		String retlog = "";
		//首先要确定资源在何处得到,---从连接池中获取
		Connection conn=this.loadNewConnection();
		String sql = "";
		//创建语句对象
		PreparedStatement stm  = null;
		ResultSet rs = null;
		try{		
		   	// Reports the last six characters of FCFYHKM for first-period (首期) deposits whose
		   	// coupon method FFXFS is 5 to 8, one warning line per distinct value.
		   	sql = "select distinct substr(FCFYHKM,-6) from md_yHCKYWNEW where FJYLB='首期' and FFXFS in ('5','6','7','8')";
			stm = conn.prepareStatement(sql);	    	    
			rs = stm.executeQuery(sql);
			while(rs.next()){
				retlog += "付息频率对应V4.5中不支持，以下数据将不会进行转入:" + rs.getString(1) + "<BR>";				
		   	}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			DaoTools.close(conn,stm,rs);
		}
		return retlog;
	}
	
	/**
	 * @基准日期设置_日期类型
	 */
	private String checkJzrq() {
		String retlog = "";
		//首先要确定资源在何处得到,---从连接池中获取
		Connection conn=this.loadNewConnection();
		String sql = "";
		//创建语句对象
		PreparedStatement stm  = null;
		ResultSet rs = null;
		try{		
		   	// Date types other than 0, 4, 5 and 14 are reported. Each line prints the date
		   	// followed directly by the fund code, with no separator.
		   	sql = "select distinct b.fjjdm, a.fdate from md_CSXTKFR a join md_t_cssysjj b  on a.fsetcode = b.fsetcode and a.src = b.src where FDATETYPE not in (0,4,5,14)";
			stm = conn.prepareStatement(sql);	    
			rs = stm.executeQuery(sql);
			while(rs.next()){
		   		retlog += "日期类型对应V4.5中不支持，以下日期数据将不会进行转入:" + rs.getDate(2).toString() + rs.getString(1) + "<BR>";
		   	 }
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			DaoTools.close(conn,stm,rs);
		}
		return retlog;
	}
	
	/**
	 * @债券基本信息_证券市场
	 */
	private String checkZqpz() {
		String retlog = "";
		//首先要确定资源在何处得到,---从连接池中获取
		Connection conn=this.loadNewConnection();
		String sql = "";
		//创建语句对象
		PreparedStatement stm  = null;
		ResultSet rs = null;
		try{		
		   	// Bond codes whose market is blank are reported. In Oracle, trimming all-space text
		   	// gives null.
		   	sql = "select distinct fzqdm from md_cszqxx where trim(fszsh) is null";
			stm = conn.prepareStatement(sql);	    
			rs = stm.executeQuery(sql);
			while(rs.next()){		
	   			retlog += "证券市场为空，以下数据将不会进行转入:" + rs.getString(1) + "<BR>";				
		   }
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			DaoTools.close(conn,stm,rs);
		}
		return retlog;
	}
	
	/**
	 * @席位市场_席位代码
	 */
	private String checkXw() {
		String retlog = "";
		//首先要确定资源在何处得到,---从连接池中获取
		Connection conn=this.loadNewConnection();
		String sql = "";
		//创建语句对象
		PreparedStatement stm  = null;
		ResultSet rs = null;
		try{		
		   	// Seats with a blank market are reported the same way.
		   	sql = "select distinct fqsxw from md_csqsxw where trim(fszsh) is null";
			stm = conn.prepareStatement(sql);	    
			rs = stm.executeQuery(sql);
			while(rs.next()){
				retlog += "席位市场为空，以下数据将不会进行转入:" + rs.getString(1) + "<BR>";				
		   }
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			DaoTools.close(conn,stm,rs);
		}
		return retlog;
	}
	
	/**
	 * @股东账户市场_股东代码
	 */
	private String checkGd() {
		String retlog = "";
		//首先要确定资源在何处得到,---从连接池中获取
		Connection conn=this.loadNewConnection();
		String sql = "";
		//创建语句对象
		PreparedStatement stm  = null;
		ResultSet rs = null;
		try{		
		   	// Shareholder codes with a blank market are reported the same way.
		   	sql = "select distinct fgddm from md_csgddm where trim(fszsh) is null";
			stm = conn.prepareStatement(sql);	    
			rs = stm.executeQuery(sql);
			while(rs.next()){
		   		retlog += "股东账户市场为空，以下数据将不会进行转入:" + rs.getString(1) + "<BR>";				
		   }
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			DaoTools.close(conn,stm,rs);
		}
		return retlog;
	}
	
	private String checkFundTwoFee(String port) {
		String retlog = "";
		//首先要确定资源在何处得到,---从连接池中获取
		Connection conn=this.loadNewConnection();
		String sql = "";
		//创建语句对象
		PreparedStatement stm  = null;
		ResultSet rs = null;
		try{		
		   	// Every fee formula type set up for the fund produces one line asking for manual
		   	// entry, duplicates included.
		   	sql = "select fexprstype from md_fundtwofee a join md_t_cssysjj b on a.fsetcode = b.fsetcode and a.src = b.src where b.fjjdm = ?";
			stm = conn.prepareStatement(sql);	
			stm.setString(1,port);
			rs = stm.executeQuery();
			while(rs.next()){
				retlog += "运营费用设置采用公式 " + rs.getString(1) + "请手工录入" + "<BR>";				
		   }
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			DaoTools.close(conn,stm,rs);
		}
		return retlog;
	}
	
	/**
	 * @赎申迁移开放申赎业务只有赎回到帐无基金赎回检查
	 */
	private String checkSh(String beginDate,String endDate,String portCode,String src) {
		String retlog = "";
		//首先要确定资源在何处得到,---从连接池中获取
		Connection conn=this.loadNewConnection();
		StringBuffer sql = new StringBuffer();
		//创建语句对象
		PreparedStatement pst  = null;
		ResultSet rs = null;
		try{		
		   	// Finds arrivals (赎回到帐) with no redemption (基金赎回) in the range by left joining on set,
		   	// fund and source and keeping rows where the redemption side is null. The range is
		   	// bound twice, once per subquery. These are the arrivals excuteSS would find no
		   	// redemption for.
		   	sql.append("select c_sec_code from ");
		   	sql.append(" (select A.* from ");
		   	sql.append(" (select distinct c_fset,fjjdm,fywlb,src from md_JJYWXX where fywlb ='赎回到帐' ");
			sql.append(" and fdate between ? AND ? ) A ");
			sql.append(" left join (select distinct c_fset,fjjdm,fywlb,src from md_JJYWXX where fywlb ='基金赎回' ");
			sql.append(" and fdate between ? AND ? ) B ");
			sql.append(" on A.c_fset=B.c_fset AND A.fjjdm=B.fjjdm AND A.src=B.src ");
			sql.append(" WHERE TRIM(B.c_fset) IS NULL) sj ");			
			sql.append(" JOIN (select c_sec_code,c_sec_var_code,c_dc_code,c_mkt_code,c_sec_mkt_code from T_P_SV_SEC_BASE ba where ba.c_sec_var_code like 'JJ%' and c_mkt_code ='COTC') ");
			sql.append(" pz on sj.fjjdm = pz.c_sec_mkt_code ");
			sql.append(" join  (select fsetcode,src,fjjdm from md_t_cssysjj)  zccs ");
			sql.append(" on sj.c_fset=substr(zccs.fsetcode,2,3) and zccs.src = sj.src ");	
			sql.append(" WHERE zccs.fjjdm= ? AND sj.SRC = ? ");
			pst = conn.prepareStatement(sql.toString());	    
			pst.setDate(1,YssFun.toSqlDate(beginDate));
			pst.setDate(2,YssFun.toSqlDate(endDate));
			pst.setDate(3,YssFun.toSqlDate(beginDate));
			pst.setDate(4,YssFun.toSqlDate(endDate));
			pst.setString(5,portCode);
			pst.setString(6,src);
			rs = pst.executeQuery();
			while(rs.next()){
		   		retlog += "组合代码:" + portCode + "证券代码:" + rs.getString("c_sec_code") + "，在日期范围内只有赎回到帐数据无基金赎回数据。" + "<BR>";	
			}			
		   
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			DaoTools.close(conn,pst,rs);
		}
		return retlog;
	}

	private String checkZqfx() {
		String retlog = "";
		//首先要确定资源在何处得到,---从连接池中获取
		Connection conn=this.loadNewConnection();
		String sql = "";
		//创建语句对象
		PreparedStatement stm  = null;
		ResultSet rs = null;
		try{		
		   	// Reports bonds that have an exchange code but no fund code, except the W row of codes
		   	// also listed under another exchange. A bond is reported when its months per coupon is
		   	// not 1, 3, 6 or 12. The term counts from the day after the end unless start and end
		   	// share month and day. A 12-month term with 4 coupons gives 3 and passes, while 5
		   	// gives 2.4 and is reported. Single-coupon bonds are never reported.
		   	sql = "select distinct fzqdm from md_cszqxx a where trim(fexcode) is not null and trim(fjjdm) is null " +
		   			" and (fzqdm,fexcode) not in (select distinct fzqdm,'W' as fexcode from md_cszqxx " +
		   			" where fzqdm in (select fzqdm from md_cszqxx where fexcode<>'W') " +
		   			" and fzqdm in (select fzqdm from md_cszqxx where fexcode='W')) " +
		   			" and ffxcs <> 1 and case when to_char(fjxjzr,'MMdd')=to_char(fjxqsr,'MMdd') " +
		   			" then months_between(fjxjzr,fjxqsr)/ffxcs else months_between(fjxjzr+1,fjxqsr)/ffxcs end not in (1,3,6,12)";
			stm = conn.prepareStatement(sql);	    
			rs = stm.executeQuery(sql);
			while(rs.next()){		
	   			retlog += "期限与付息次数不规则，以下数据默认为一次性付息:" + rs.getString(1) + "<BR>";				
		   }
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			DaoTools.close(conn,stm,rs);
		}
		return retlog;

	}
	
	private String checkFb() {
		String retlog = "";
		//首先要确定资源在何处得到,---从连接池中获取
		Connection conn=this.loadNewConnection();
		String sql = "";
		//创建语句对象
		PreparedStatement stm  = null;
		ResultSet rs = null;
		try{		
		   	// Products with a non-blank FZQFL and an irregular or quarter-end coupon frequency are
		   	// reported. The listed frequencies are matched exactly, plus any starting with 不规则.
		   	sql = "select distinct FZQDM from MD_T_FGDSYXX where FZQFL<>' ' and (FFXZQ='不定期'" +
		   			" or FFXZQ='按季末月第N个自然日'or FFXZQ='按季末月第N个自然日(顺延)'" +
		   			"or FFXZQ='按季末月第N个工作日'or FFXZQ like'不规则%')";
			stm = conn.prepareStatement(sql);	    
			rs = stm.executeQuery(sql);
			while(rs.next()){		
	   			retlog += "此付息频率对应V4.5中不支持，数据将不会进行转入:" + rs.getString(1) + "<BR>";				
		   }
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			DaoTools.close(conn,stm,rs);
		}
		return retlog;
	}
	
	/**
	 * 校验凭证数据是否一致
	 */
	public String isWarn(String sql) {
		// Runs the caller's SQL text as given. Columns 1 to 5 must hold the voucher number, the
		// entry number, two values to compare and a date.
		String info = "";
		int count = 0;
		int wrong = 0;
		Connection conn=this.loadNewConnection();

		PreparedStatement stm  = null;
		ResultSet rs = null;
		try{	
			stm = conn.prepareStatement(sql);	   
			rs = stm.executeQuery(sql);
			while(rs.next()){
				if(rs.getInt(3) != rs.getInt(4)){        //第3、4列不一致时记为异常
					wrong ++;
					info += wrong + ". 日期: " + rs.getDate(5) + 
					"           凭证号: " + rs.getInt(1) + 
					"            分录号: " + rs.getInt(2) + "<br>";
				}
				count ++;
		   }
			// With no mismatch the result is an empty string. Otherwise a summary of the mismatch
			// and total counts goes in front of the numbered details, so 10 rows with 2 mismatches
			// give 异常数:2条 and 共计:10条 before the two detail lines.
			if(wrong != 0){
				info = "数据校验存在异常<br>异常数:" + wrong + "条<br>共计:" + count + "条<br>异常具体如下:<br>" + info; 
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			DaoTools.close(conn,stm,rs);
		}

		return info;
	}
	
	
}
