/*
 * Runs one configured data-conversion job. run reads the dates, portfolio, subject code, source
 * and a JSON config from the input map and writes a start log. It then stops on locked non-special
 * jobs, converts and checks, and writes one final log record. Special-class jobs call fixed DAO
 * routines chosen by the config description. Other jobs split the configured text into SQL and
 * procedure steps, fill in the # markers and pass the list to the DAO. ben_Record is shared with
 * CompareItem, which may write it itself, so run must create it first.
 */
package com.brabelor.datamig.dataconvert.admin;

import com.brabelor.datamig.dataconvert.dao.DataConvertDao;
import com.brabelor.datamig.dataconvert.dao.DataConvertSqlBuilder;
import com.brabelor.datamig.dataconvert.pojo.DataConvert;
import com.brabelor.datamig.dataconvert.pojo.Sql;
import com.brabelor.datamig.lock.dao.DataLockDao;
import com.brabelor.datamig.lock.dao.DataLockSqlBuilder;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.api.util.StringUtil;
import com.brabelor.framework.context.ContextFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

public class DataConvertProcesser {
	
	/**
	 * Log record for the current run; created at the start of run and also written by CompareItem,
	 * so CompareItem depends on run having set it.
	 */
	private BEN_RECORD ben_Record = null;
	
	private ILogger sender = null;
	
	/**
	 * Key passed with every sender.write call so all log entries of one run are grouped under it.
	 */
	private String execProcCode = "";
	
	/**
	 * Both DAOs are built in the constructor on the pool from DbPoolFactory, so construction fails
	 * if no pool is available.
	 */
	private DataConvertDao serviceDao = null;
	
	private DataLockDao lockDao = null;
	
	/**
	 * 	SQL配置中的通配符
	 */
	private String PORT_RULE = "#PORT";
	/**
	 * Each marker is passed to String.replaceAll as a regex; '#', letters and '_' are literal
	 * there, so every occurrence of the marker text is replaced.
	 */
	private String START_DATE_RULE = "#START_DATE";
	private String END_DATE_RULE = "#END_DATE";
	private String KM_CODE = "#KMCODE";
	private String SRC = "#SRC";
	
	/**
	 * 	带参构造器
	 * @param sender		日志发送器
	 * @param execProcCode
	 * @throws Exception
	 */
	public DataConvertProcesser(ILogger sender,String execProcCode) throws Exception{
		this.execProcCode = execProcCode;
		this.sender = sender;
		serviceDao = new DataConvertDao(DbPoolFactory.getInstance().getPool(), new DataConvertSqlBuilder());
		lockDao = new DataLockDao(DbPoolFactory.getInstance().getPool(), new DataLockSqlBuilder());
	}
	
	/*****************************************************************
	 *		入参： 
	 * 				D_BEGIN 	查询起始日期
	 * 				D_END	查询的终止日期			
	 *				CFG_LIST 	配置集合					
	 * 				PORT_CODE 	投资组合代码
	 * 				KM_CODE		科目代码  
	 * 				C_DB_LINK 	数据源
	 * 
	 *****************************************************************/
	public void run(HashMap<String, Object> hmData) throws Exception{
		String beginDate = (String)hmData.get("D_BEGIN");
		String endDate = (String)hmData.get("D_END");
		// CFG_LIST holds the job config as JSON; its C_INFO_CLS chooses between the special,
		// portfolio and general paths below.
		DataConvert infoData = (DataConvert)JsonUtil.toBean((String)hmData.get("CFG_LIST"), DataConvert.class);
		
		String portCode = (String) hmData.get("PORT_CODE");
		String kmCode = (String) hmData.get("KM_CODE");
		String src = (String) hmData.get("C_DB_LINK");
	
		// 初始化
		ben_Record = new BEN_RECORD(ContextFactory.getContext().getUserCode());
		
		// portCode must not be null here; an empty code logs the run under the common-class label
		// instead of a portfolio.
		if (portCode.equals(""))
		{
			ben_Record.init("公共类",infoData.getC_INFO_DESC(),
					DateUtil.toDate(beginDate));
		} else {
			ben_Record.init(portCode,infoData.getC_INFO_DESC(),
					DateUtil.toDate(beginDate));
		}
		ben_Record.BeginLog("开始数据转换");
		sender.write(execProcCode,ben_Record);
		
		// 定义返回结果
		String resultStr = "";
		
		String flag = "";

		// Special-class jobs skip the lock check entirely; other classes stop here with a failure
		// log if the begin date is locked for this portfolio.
		if (!infoData.getC_INFO_CLS().equals("特殊类"))
		{
			if (isLock(infoData, beginDate, portCode)) 
			{
				ben_Record.appendDetailMes("数据被加锁,无法执行转换！");
				ben_Record.EndLog_Fail("数据转换失败");	
				sender.write(execProcCode,ben_Record);
				return;
			} 
		}

		try {
			
			if (infoData.getC_INFO_CLS().equals("特殊类")) {
				resultStr += convert(beginDate, endDate, portCode, infoData.getC_INFO_DESC(),src);
			} else if (infoData.getC_INFO_CLS().equals("组合类")) {
				resultStr += convert(infoData.getC_SQL(), beginDate, endDate,portCode,kmCode,src,infoData.getC_INFO_DESC());
			} else {
				// General-class jobs pass an empty port and subject code, so #PORT stays in the
				// SQL untouched and #KMCODE becomes '%'.
				resultStr += convert(infoData.getC_SQL(), beginDate, endDate,"","",src,infoData.getC_INFO_DESC());
			}
			
			// The check runs after a successful convert; a non-empty result is appended to the
			// message and downgrades the outcome to a warning.
			String checkStr = check(beginDate, endDate, portCode,infoData.getC_INFO_DESC(),src);
			// convert for the special class always returns a count message, so only the SQL paths
			// can end here with the no-valid-SQL warning.
			if (resultStr.trim().equals(""))
			{
				flag = "无有效SQL语句！";
				ben_Record.EndLog_Warn(flag);
			} else if (StringUtil.IsNullOrEmptyT(checkStr)){
				flag = "数据转换成功";
				ben_Record.EndLog_Success(flag);		
			} else {
				resultStr += checkStr;
				flag = "数据检查异常";
				ben_Record.EndLog_Warn(flag);
			}
		} 
		catch (Exception e) 
		{
			flag = "转换失败," + e.getMessage();
			resultStr = flag;
			
			ben_Record.EndLog_Fail("数据转换失败");			
		} 
		finally 
		{
			// CompareItem writes the record itself when it finds differences and returns true; the
			// final write is then skipped so the record is not sent twice.
			boolean falg = false;
			// Balance comparison runs only for the voucher-query config and only when convert did
			// not throw.
			if (infoData.getC_INFO_DESC().equals("凭证查询") && !flag.startsWith("转换失败"))
			{
				try {
					falg = CompareItem(beginDate, endDate, portCode);
				} catch (Exception e) {
					resultStr = "转换失败," + e.getMessage();
					ben_Record.EndLog_Fail("数据转换失败");
				}
			}
			if (!falg) 
			{
				ben_Record.appendDetailMes(resultStr);
				sender.write(execProcCode,ben_Record);
			}
		}
	}

	private String check(String beginDate, String endDate, String portCode,String C_INFO_DESC,String src) {
		
		String chkstr = serviceDao.check(beginDate,endDate, portCode,C_INFO_DESC,src);
		
		return chkstr;
	}

	/**
	 * 	特殊类数据转换
	 * @param beginDate
	 * @param endDate
	 * @param portCode
	 * @param c_INFO_DESC 
	 * @param src
	 * @return
	 */
	public String convert(String beginDate, String endDate, String portCode, String c_INFO_DESC, String src) {
		// Descriptions other than the two routines below leave count at 0, giving the message with
		// 0 rows.
		int count = 0;
		if(c_INFO_DESC.equals("交易佣金")){
			count = serviceDao.excuteYJ(portCode,src);
		}
		if(c_INFO_DESC.equals("开放申赎业务先进先出")){
			count = serviceDao.excuteSS(beginDate,endDate,portCode,src);
		}
		return "更新了" + count + "条数据！";
	}

	/**
	 * 	组合类、通用类数据转换
	 * @param sqlCfg	SQL语句
	 * @param startDate	查询的起始日期
	 * @param endDate	查询的结束日期
	 * @param port		投资组合代码
	 * @param kmcode 	科目代码
	 * @param src		数据源
	 * @param infoDesc	配置描述
	 * @return
	 * @throws Exception
	 */
	public String convert(String sqlCfg, String startDate, String endDate ,String port,String kmcode ,String src,String infoDesc) throws Exception {
		// 替换开始与结束日期
		sqlCfg = placeSql(sqlCfg, startDate, endDate);//	替换#START_DATE和#END_DATE为日期
		
		// 所有的SQL配置项集合
		List<Sql> sqlList = parseCfg(sqlCfg);//	拆分所有的sql任务
		
		String resultStr = "";
		
		// Port replacement is skipped for an empty port, while #KMCODE and #SRC are always
		// replaced, even with empty values.
		for (Sql sqlBean : sqlList) {
			String sql = sqlBean.getSql();
			
			if (!port.equals("")) {
				sql = placeSql(sqlBean.getSql(), port);
				sqlBean.setSql(sql);
			} 
			
			sql = placeSql(sqlBean.getSql(), kmcode, src, 0);
			sqlBean.setSql(sql);
		}
		
		try {
			resultStr += serviceDao.exe(sqlList,infoDesc,startDate,endDate,port);
		} catch (Exception ex) {
			throw ex;
		}
		return resultStr;
	}

	/**
	 * Wraps each date as an Oracle to_date literal in yyyy-mm-dd format; quoteReplacement stops
	 * '$' or '\' in the value being read as group references.
	 */
	private String placeSql(String sql, String startDate, String endDate) {
		startDate = "to_date('"+escapeLiteral(startDate)+"','yyyy-mm-dd')";
		endDate = "to_date('"+escapeLiteral(endDate)+"','yyyy-mm-dd')";
		sql = sql.replaceAll(START_DATE_RULE, Matcher.quoteReplacement(startDate));
		sql = sql.replaceAll(END_DATE_RULE, Matcher.quoteReplacement(endDate));

		return sql;
	}

	private String placeSql(String sql, String port) {
		if (port != null && port.length() > 0){
			sql = sql.replaceAll(PORT_RULE, Matcher.quoteReplacement("'" + escapeLiteral(port) + "'"));
		}

		return sql;
	}
	
	private String placeSql(String sql, String kmCode, String src, int tag) {
		
		// The subject code gets a trailing %, e.g. 1102 becomes '1102%', a prefix pattern for
		// LIKE.
		sql = sql.replaceAll(KM_CODE, Matcher.quoteReplacement("'" + escapeLiteral(kmCode) + "%'"));
		sql = sql.replaceAll(SRC, Matcher.quoteReplacement("'" + escapeLiteral(src) + "'"));
		
		return sql;
	}

	private static String escapeLiteral(String value) {
		// Doubles single quotes so the value stays inside its SQL string literal, e.g. A'B becomes
		// A''B; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	public List<Sql> parseCfg(String sqlCfg){
		List<Sql> sqlList = new ArrayList<Sql>();

		// These patterns match carriage return and newline characters.
		sqlCfg = sqlCfg.replaceAll("\r", " ").replaceAll("\n", " ");
		// Example: "<SQL>update t</SQL><PRC>{call p}</PRC>" splits into "<SQL>update t" and
		// "<PRC>{call p}</PRC>", giving a SQL step "update t" and a procedure step "{call p}";
		// split drops trailing empty pieces.
		String[] sqls = sqlCfg.split("</SQL>");

		if (sqls.length < 1) {
			sqlList.add(new Sql(sqlCfg, true));
			return sqlList;
		}

		String[] ss1, ss2;
		for (String sql : sqls)
		{
			ss1 = sql.split("</PRC>");
			for (String s : ss2 = ss1)
			{
				s = s.trim();
				// The substring assumes the tag starts the trimmed piece; a piece without a tag is
				// taken as plain SQL, and whitespace after the last closing tag yields an empty
				// SQL step.
				if (s.indexOf("<SQL>") > -1){
					sqlList.add(new Sql(s.substring("<SQL>".length()), true));//	存放sql语句
				}
				else if (s.indexOf("<PRC>") > -1){
					sqlList.add(new Sql(s.substring("<PRC>".length()), false));//	存放存储过程
				}
				else{
					sqlList.add(new Sql(s, true));
				}
			}

		}

		return sqlList;
	}

	// 是否锁定
	public boolean isLock(DataConvert infoData, String beginDate, String portCode) {
		
		// Lock state is looked up by config, begin date and portfolio only; the end date is not
		// considered.
		return lockDao.isLock(infoData, beginDate, portCode);
	}
	
	/**
	 * 将凭证余额与实际款项余额比对，存在差异时记录日志并返回true。
	 * @param startDate 
	 * @param endDate 
	 * @param port 
	 * 
	 * */
	public boolean CompareItem(String startDate, String endDate, String port) throws Exception 
	{
		String sql = "SELECT A.FVCHPDH,A.FVCHBH, A.FBBAL,C.N_PORT_MONEY,A.FDATE  FROM MD_FCWVCH A "
			 		+ " JOIN MD_KM_MAP B "
			 		+ " ON A.C_YEAR = B.FYEAR AND A.C_FSET = B.FSET AND A.SRC = B.SRC"
			 		+ " AND upper(A.FKMH) = upper(B.FACCTCODE) "
			 		+ " LEFT JOIN T_D_AI_ACT_VAL C "
			 		+ " ON B.C_KM_CODE = C.C_KM_CODE_T AND B.FJJDM = C.C_PORT_CODE AND A.FDATE = C.D_CHK_ACC "
			 		+ " AND A.FVCHPDH = C.N_VCH_NUM AND A.FVCHBH = C.N_FL_NUM "
			 		+ " WHERE A.FDATE between to_date('" + escapeLiteral(startDate) + "','yyyy-mm-dd') AND to_date('" + escapeLiteral(endDate)  + "','yyyy-mm-dd')"
			 		+ " AND B.FJJDM = '" + escapeLiteral(port) + "'";
		
		// isWarn returns an empty string when no difference is found; any other text is treated as
		// a difference report.
		String info = serviceDao.isWarn(sql);
		
		if (!info.equals("")) 
		{
			ben_Record.appendDetailMes(info);
			ben_Record.EndLog_Warn("转换过程中存在异常");				
			sender.write(execProcCode,ben_Record);
			return true;
		}
		
		return false;
	}
	
}
