/*
 * Compares one portfolio's balance data for one date between the current system and a source
 * system, and reports the result through a BEN_RECORD that is written to the logger at each stage.
 * run opens a connection from the DAO and may build a port map. It picks checkV45 or check by the
 * data source mark to confirm that both sides have rows, then loads detail rows, drops all-zero
 * pairs, flags differing rows and sums local-currency differences by the first digit of the
 * account code. For V2.5 sources without a port map, doOneToMany and doManyToOne re-evaluate
 * flagged rows by grouping. The record is per-run state shared with the check methods, and the
 * connection is released in finally.
 */
package com.brabelor.datamig.financialcheck.admin;

import com.brabelor.datamig.financialcheck.dao.YEBDao;
import com.brabelor.datamig.financialcheck.dao.YEBSqlBuilder;
import com.brabelor.datamig.financialcheck.pojo.CwHd;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.DbLink;
import com.brabelor.framework.api.database.DbFun;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.api.util.SAXReaderUtil;
import com.brabelor.framework.api.util.StringUtil;
import com.brabelor.framework.context.ContextFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.util.DateUtil;
import com.brabelor.platform.support.dataservice.service.IDbLinkDataService;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YEBPorcesser {
	
	private DataCheckForV25 extractor = null;
	private SAXReaderUtil saxUtil = new SAXReaderUtil();
	/**
	 * Built over the shared connection pool; it supplies the run's connection as well as all
	 * detail and mapping queries.
	 */
	private YEBDao dao =null;
	public YEBPorcesser(ILogger sender , String execProcCode) throws Exception{
		this.execProcCode = execProcCode;
		this.sender = sender;
		extractor = DataCheckForV25.getInstance();
		dao =new YEBDao(DbPoolFactory.getInstance().getPool(),new YEBSqlBuilder());
	}
	/**
	 * Replaced at the start of every run; check and checkV45 end it with a warning themselves when
	 * data is missing.
	 */
	private BEN_RECORD ben_Record = null;
	
	private ILogger sender = null; 
	private String execProcCode = "";
	/**
	 * isMapExe must equal "True" exactly to enable the port map; dbMARK is the code of the DbLink
	 * whose mark selects the V4.5 or the other query path.
	 */
	public void run(String portCode, String date, String isMapExe,String dbMARK) throws Exception{
		Connection conn = null;
		try {
			
			// Created before any database work so that the outer catch always has a record to end
			// and write.
			this.ben_Record = new BEN_RECORD(ContextFactory.getContext().getUserCode());
			this.ben_Record.init(portCode, "余额表", DateUtil.toDate(date));
			this.ben_Record.BeginLog("开始核对余额表");
			
			sender.write(execProcCode, ben_Record);
			conn = dao.loadNewConnection();
			HashMap<String, String> portMap = null;
			// A null isMapExe throws here, and the outer catch logs that as a failure.
			if(isMapExe.equals("True"))
			{
				// The map holds only the asset code mapped to itself, so check queries exactly
				// that one source path.
				portMap = this.readPortMapXml(dao.portToAss(portCode));
			}
			
			IDbLinkDataService dbLinkService = (IDbLinkDataService) YssServiceFactory.getInstance().createService(IDbLinkDataService.class);
			boolean haveData =false;
			if (dbMARK==null)
				this.ben_Record.EndLog_Warn("请选择数据源");
			DbLink dbLink = (DbLink) dbLinkService.getDataByCode(dbMARK);
			// The first four characters of the mark decide the path: "V4.5" uses stock tables, and
			// anything else uses the balance tables in check.
			if(dbLink.getC_DB_MARK().substring(0, 4).equals("V4.5"))
				haveData = checkV45(portCode, date,conn,portMap);
			else
				haveData = this.check(portCode, date,conn,portMap);
			// When false, the check method has already ended and written the record with a
			// warning, so nothing more is done.
			if(haveData){
				try
				{
					HashMap<String, Object> paraMap = new HashMap<String, Object>();
					boolean isQdii = false;
					// The QDII result only matters on the non-V4.5 branch below.
					isQdii = dao.checkIsQDII(portCode, date);
					paraMap.put("ARRAY_C_ASS_CODE", portCode);
					paraMap.put("D_DATE", date);
					List<BasePojo> dataList = new ArrayList<BasePojo>();
					if(dbLink.getC_DB_MARK().substring(0, 4).equals("V4.5"))
						dataList = dao.queryDetialDataV45(paraMap, conn,portMap);
					else
					{
						if(isQdii){
							dataList = dao.queryQdiiDetialData(paraMap, conn,portMap);
						}
						else
							dataList = dao.queryDetialData(paraMap, conn,portMap);
						
					}
					dataList = this.removeNoPrice(dataList);
					boolean bDiff = false;
					int diffCount = 0; // 损益符合的差异
					if ( dataList.size() != 0) {				
						// 按科目代码首位分类汇总本币差额
						BigDecimal b1 = BigDecimal.ZERO;
						BigDecimal b2 = BigDecimal.ZERO;
						BigDecimal b3 = BigDecimal.ZERO;
						BigDecimal b4 = BigDecimal.ZERO;
						BigDecimal b6 = BigDecimal.ZERO;
						for(BasePojo pojo : dataList){
							CwHd yeb = (CwHd)pojo;
							
							// The else-if chain assigns each row to one bucket, and the current
							// code is tested before the old one for each digit; e.g. C_KM_CODE
							// "2202" with C_KM_CODE2 "1102" lands in b1. Codes starting with 5 or
							// any other digit feed no bucket.
							if(((yeb.getC_KM_CODE().length() > 0 && yeb.getC_KM_CODE().substring(0, 1).equals("1")) ||
									(yeb.getC_KM_CODE2().length() > 0 && yeb.getC_KM_CODE2().substring(0, 1).equals("1"))))
								b1 = yeb.getN_PORT_MONEY_DIFF().add(b1);
							else if(((yeb.getC_KM_CODE().length() > 0 && yeb.getC_KM_CODE().substring(0, 1).equals("2")) ||
									(yeb.getC_KM_CODE2().length() > 0 && yeb.getC_KM_CODE2().substring(0, 1).equals("2"))))
								b2 = yeb.getN_PORT_MONEY_DIFF().add(b2);
							else if(((yeb.getC_KM_CODE().length() > 0 && yeb.getC_KM_CODE().substring(0, 1).equals("3")) ||
									(yeb.getC_KM_CODE2().length() > 0 && yeb.getC_KM_CODE2().substring(0, 1).equals("3"))))
								b3 = yeb.getN_PORT_MONEY_DIFF().add(b3);
							else if(((yeb.getC_KM_CODE().length() > 0 && yeb.getC_KM_CODE().substring(0, 1).equals("4")) ||
									(yeb.getC_KM_CODE2().length() > 0 && yeb.getC_KM_CODE2().substring(0, 1).equals("4"))))
								b4 = yeb.getN_PORT_MONEY_DIFF().add(b4);
							else if(((yeb.getC_KM_CODE().length() > 0 && yeb.getC_KM_CODE().substring(0, 1).equals("6")) ||
									(yeb.getC_KM_CODE2().length() > 0 && yeb.getC_KM_CODE2().substring(0, 1).equals("6"))))
								b6 = yeb.getN_PORT_MONEY_DIFF().add(b6);
							
							// A row counts as matching only if all four differences are zero and
							// both codes are present, so a row found on only one side is flagged
							// even with zero differences.
							if((yeb.getN_AMOUNT_DIFF().compareTo(BigDecimal.ZERO) == 0
									&& yeb.getN_PORT_MONEY_DIFF().compareTo(BigDecimal.ZERO) == 0
									&& yeb.getN_PM_CRE_DIFF().compareTo(BigDecimal.ZERO) == 0
									&& yeb.getN_PM_DEB_DIFF().compareTo(BigDecimal.ZERO) == 0)
									&& yeb.getC_KM_CODE().length() > 0
									&& yeb.getC_KM_CODE2().length() > 0
							    )
								yeb.setDiff(0);
							else
							{
								// 如果一条核对不上也认为是差异
								yeb.setDiff(1);
								diffCount += 1;
							}
						}
						
						// Bucket sums can net to zero, e.g. +100 and -100 in class 1, but those
						// rows have nonzero differences and are caught by diffCount.
						if(b1.compareTo(BigDecimal.ZERO) != 0 || b2.compareTo(BigDecimal.ZERO) != 0
								|| b3.compareTo(BigDecimal.ZERO) != 0 || b4.compareTo(BigDecimal.ZERO) != 0
								|| b6.compareTo(BigDecimal.ZERO) != 0 || diffCount > 0 )
						{
							bDiff = true;
						}
						
						// These passes run after bDiff is fixed, so they change only the per-row
						// flags serialised below, not the pass or fail outcome.
						if(portMap == null && dbLink.getC_DB_MARK().substring(0, 4).equals("V2.5"))
						{
							doOneToMany(dataList,date,portCode);
							doManyToOne(dataList,date,portCode);
						}
						
						this.ben_Record.appendDetailMes(JsonUtil.toString(dataList));
						
						if(bDiff)
							this.ben_Record.EndLog_Fail("核对存在差异");
						else
							this.ben_Record.EndLog_Success("核对一致"); 
						sender.write(execProcCode, ben_Record);
						
					} else {
						this.ben_Record.EndLog_Warn("当日无数据");
						sender.write(execProcCode, ben_Record);
					}
					
				}catch(Exception ex){
					// Errors in the detail stage end the record as failed and are not rethrown,
					// unlike the outer catch.
					this.ben_Record.EndLog_Fail(ex.getMessage());
					sender.write(execProcCode, ben_Record);
				}
			}
		} 
		catch (Exception ex) {
			// A message containing "无效参数" is reported as a missing data source warning; every
			// error is still rethrown after the record is written.
			if (ex.getMessage() != null && ex.getMessage().contains("无效参数"))
			{
				this.ben_Record.EndLog_Warn("请选择数据源");
			}
			else
			{
				this.ben_Record.EndLog_Fail(ex.getMessage());
			}
			sender.write(execProcCode, ben_Record);
			throw ex;
		}
		finally{
			// Runs on every exit path, including when no connection was obtained.
			dao.releaseConnection(conn);
		}
	}
	
	/**
	 * 去除数据中的起始数为零的数据对
	 * @param dataList
	 * @return
	 */
	private List<BasePojo> removeNoPrice(List<BasePojo> dataList){
		List<BasePojo> ls = new ArrayList<BasePojo>();
		for(BasePojo pojo : dataList){
			CwHd yeb = (CwHd)pojo;
			// A row is dropped only when all six amounts on both sides are zero; e.g. N_AMOUNT 0
			// with N_PORT_MONEY2 5 is kept. The input list is left unchanged.
			if(yeb.getN_AMOUNT().compareTo(BigDecimal.ZERO) == 0
					&& yeb.getN_AMOUNT2().compareTo(BigDecimal.ZERO) == 0
					&& yeb.getN_PORT_MONEY().compareTo(BigDecimal.ZERO) == 0
					&& yeb.getN_PORT_MONEY2().compareTo(BigDecimal.ZERO) == 0
					&& yeb.getN_ORIG_MONEY().compareTo(BigDecimal.ZERO) == 0
					&& yeb.getN_ORIG_MONEY2().compareTo(BigDecimal.ZERO) == 0)
				continue;
			ls.add(pojo);
		}
		return ls;
	}
	
	// 转义 SQL 字符串字面量中的单引号
	private static String escapeSql(String value){
		// Doubling quotes keeps a value inside its literal, e.g. a'b becomes a''b.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns true only when both systems have at least one row for the date; otherwise it ends
	 * the record with a warning that names the missing side or sides.
	 */
	private boolean check(String portCode, String date, Connection conn, HashMap<String, String> portMap) throws Exception {
		Statement st = null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		boolean yHaveData = false;
		boolean bHaveData = false;
		boolean breturn = true;
		
		
		try {
			// rownum = 1 makes this an existence probe that fetches at most one row.
			String sql = "select * from t_f_bm_bal where c_port_code='" + escapeSql(portCode)
			+ "' and d_bal=date'" + escapeSql(date) + "' and rownum = 1";
			st = conn.createStatement();
			rs = st.executeQuery(sql);
			if (rs.next())
				bHaveData = true;
			
			
			// From here portCode holds the asset code, so the source-side queries use it while the
			// current-side query above used the portfolio code.
			portCode = dao.portToAss(portCode);
			if(portMap != null)
			{
				String[] portStr = portMap.get(portCode).split(",");
				for(String port:portStr){
					// Source rows are keyed by a file path built as "YE" + code + ".DBF". The loop
					// stops at the first mapped code that has rows.
					sql = "select * from  t_d_od_ye where c_path = 'YE" + escapeSql(port) +
							".DBF' and d_date=date'" + escapeSql(date) + "' and rownum=1";
					rs1 = st.executeQuery(sql);
					if (rs1.next()){
						yHaveData = true;
						break;
					}
				}
				
			}
			else
			{
				sql = "select * from  t_d_od_ye where c_path = 'YE" + escapeSql(portCode) +
						".DBF' and d_date=date'" + escapeSql(date) + "' and rownum=1";
					rs1 = st.executeQuery(sql);
					if (rs1.next())
						yHaveData = true;			
			}
		
			
			String msg = "";
			if (!bHaveData)
				msg = "现系统[" + date + "]日无余额表数据，";
			
			if (!yHaveData)
				msg += "原系统[" + date+"]日无余额表数据。";

			if(!bHaveData || !yHaveData){
				breturn = false;
				this.ben_Record.EndLog_Warn(msg);
				sender.write(execProcCode, ben_Record);
			}
			

		} catch (Exception ex) {
			throw ex;
		} finally {
			DbFun.closeResultSetFinal(rs,rs1);
			DbFun.closeStatementFinal(st);
		}
		return breturn;
	}
	/**
	 * Same contract as check, but both probes are keyed by the portfolio code and portMap is not
	 * consulted.
	 */
	private boolean checkV45(String portCode, String date, Connection conn, HashMap<String, String> portMap) throws Exception {
		Statement st = null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		boolean yHaveData = false;
		boolean bHaveData = false;
		boolean breturn = true;
		
		
		try {
			String sql = "select * from t_d_ai_stock where c_port_code='" + escapeSql(portCode)
			+ "' and d_stock=date'" + escapeSql(date) + "' and rownum = 1";
			st = conn.createStatement();
			rs = st.executeQuery(sql);
			if (rs.next())
				bHaveData = true;
			
			sql = "select * from  T_O_OD_STOCK where c_port_code = '" + escapeSql(portCode) +
					"' and d_stock=date'" + escapeSql(date) + "' and rownum=1";
				rs1 = st.executeQuery(sql);
				if (rs1.next())
					yHaveData = true;			
		
		
			String msg = "";
			if (!bHaveData)
				msg = "现系统[" + date + "]日无余额表数据，";
			
			if (!yHaveData)
				msg += "原系统[" + date+"]日无余额表数据。";

			if(!bHaveData || !yHaveData){
				breturn = false;
				this.ben_Record.EndLog_Warn(msg);
				sender.write(execProcCode, ben_Record);
			}
			

		} catch (Exception ex) {
			throw ex;
		} finally {
			DbFun.closeResultSetFinal(rs,rs1);
			DbFun.closeStatementFinal(st);
		}
		return breturn;
	}
	
	/**
	 * For each flagged row whose current code has at least 7 characters, compares the summed
	 * amounts of both sides across every row that shares that 7-character prefix, including the
	 * row itself; e.g. 11020101 (N_AMOUNT 100, N_AMOUNT2 60) and 11020102 (0, 40) both total 100.
	 */
	private void doOneToMany(List<BasePojo> dataList, String date, String port) throws Exception{
		// 按科目代码前7位汇总两边金额，汇总一致则视为无差异
		for(BasePojo pojo : dataList)
		{
			CwHd cwhdPojo = (CwHd)pojo;
			if(cwhdPojo.getDiff() != 0
					&& cwhdPojo.getC_KM_CODE().length() >= 7)
			{
				BigDecimal a = BigDecimal.ZERO;
				BigDecimal b = BigDecimal.ZERO;
				BigDecimal c = BigDecimal.ZERO;
				BigDecimal a1 = BigDecimal.ZERO;
				BigDecimal b1 = BigDecimal.ZERO;
				BigDecimal c1 = BigDecimal.ZERO;
				
				for(BasePojo pojo2 : dataList)
				{
					CwHd cwhdPojo2 = (CwHd)pojo2;
					if(cwhdPojo2.getC_KM_CODE().length() >= 7
							&& cwhdPojo.getC_KM_CODE().substring(0, 7).equals(cwhdPojo2.getC_KM_CODE().substring(0, 7)))
					{
						a = a.add(cwhdPojo2.getN_AMOUNT());
						b = b.add(cwhdPojo2.getN_ORIG_MONEY());
						c = c.add(cwhdPojo2.getN_PORT_MONEY());
						
						a1 = a1.add(cwhdPojo2.getN_AMOUNT2());
						b1 = b1.add(cwhdPojo2.getN_ORIG_MONEY2());
						c1 = c1.add(cwhdPojo2.getN_PORT_MONEY2());
					}
				}
				
				// The flag is set again, not only cleared, so the result depends solely on the
				// group totals.
				if(a1.compareTo(a) == 0
						&& b1.compareTo(b) == 0
						&& c1.compareTo(c) == 0)
					cwhdPojo.setDiff(0);
				else
					cwhdPojo.setDiff(1);				
			}
		}
	}
	
	/**
	 * Runs after doOneToMany, so it skips rows already cleared there.
	 */
	private void doManyToOne(List<BasePojo> dataList, String date ,  String port) throws Exception{
		// 在老系统中查询余额表核对结果不相符科目对应的老系统科目一对多关系
		HashMap<String,List<String>> v45KmList = dao.queryMap(date, port);
		for(BasePojo pojo : dataList)
		{
			CwHd cwhdPojo = (CwHd)pojo;
			if(cwhdPojo.getDiff() != 0 && !StringUtil.IsNullOrEmptyT(cwhdPojo.getC_KM_CODE()))
			{
				BigDecimal a = BigDecimal.ZERO;
				BigDecimal b = BigDecimal.ZERO;
				BigDecimal c = BigDecimal.ZERO;
				
				for(BasePojo pojo2 : dataList)
				{
					CwHd cwhdPojo2 = (CwHd)pojo2;
					// If the row's code has no map entry the sums stay zero, so the row is cleared
					// only when its own current amounts are all zero.
					if(v45KmList.containsKey(cwhdPojo.getC_KM_CODE())
							&& v45KmList.get(cwhdPojo.getC_KM_CODE()).contains(cwhdPojo2.getC_KM_CODE2()))
					{
						a = a.add(cwhdPojo2.getN_AMOUNT2());
						b = b.add(cwhdPojo2.getN_ORIG_MONEY2());
						c = c.add(cwhdPojo2.getN_PORT_MONEY2());
					}
				}
				
				// Compares this single row's current-side values against the summed old-side
				// values of all mapped rows.
				if(cwhdPojo.getN_AMOUNT().compareTo(a) == 0
						&& cwhdPojo.getN_ORIG_MONEY().compareTo(b) == 0
						&& cwhdPojo.getN_PORT_MONEY().compareTo(c) == 0)
					cwhdPojo.setDiff(0);
				else
					cwhdPojo.setDiff(1);				
			}
		}
	}
	
	/**
	 * 组合只映射到自身
	 * @param portCode
	 * @return
	 */
	private HashMap<String, String> readPortMapXml(String portCode){
		// No XML is read; the result always has exactly one entry mapping the given code to
		// itself.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(portCode, portCode);
		
		return map;
	}
}
