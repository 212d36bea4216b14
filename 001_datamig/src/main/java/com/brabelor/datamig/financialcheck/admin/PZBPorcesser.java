/*
 * Reconciles voucher-table data for one port and date between the current system and a source
 * system, recording the outcome on a BEN_RECORD that is written through the ILogger under
 * execProcCode. run resolves the chosen database link to decide whether the source is V4.5, opens
 * one connection and calls check to confirm both sides have rows for the day. Only when check
 * passes does it query detail rows and flag each row's diff. For non-V4.5 sources it then calls
 * doManyToOne to clear flags where several source accounts add up to one current account.
 */
package com.brabelor.datamig.financialcheck.admin;

import com.brabelor.datamig.financialcheck.dao.LSYEBSqlBuilder;
import com.brabelor.datamig.financialcheck.dao.PZBDao;
import com.brabelor.datamig.financialcheck.pojo.CwHd;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.DbLink;
import com.brabelor.framework.api.database.DbFun;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.api.util.DateUtil;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.api.util.StringUtil;
import com.brabelor.framework.context.ContextFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.platform.support.dataservice.service.IDbLinkDataService;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PZBPorcesser
{

	/**
	 * Log record for the current run; run replaces it on each call and check writes its warning
	 * into this same instance, so check relies on run having initialised it.
	 */
	private BEN_RECORD ben_Record = null;
	private ILogger sender =null;
	private String execProcCode = "";
	private PZBDao dao = null;

	public PZBPorcesser(ILogger sender,String execProcCode) throws Exception
	{
		this.sender = sender;
		this.execProcCode = execProcCode;
		dao = new PZBDao(DbPoolFactory.getInstance().getPool(),new LSYEBSqlBuilder());
	}

	public void run(String portCode, String date,String dbMARK) throws Exception {

		Connection conn  = null;
		try {
			ben_Record = new BEN_RECORD(ContextFactory.getContext().getUserCode());
			ben_Record.init(portCode, "\u51ed\u8bc1\u8868", DateUtil.toDate(date));

			ben_Record.BeginLog("\u5f00\u59cb\u6838\u5bf9\u51ed\u8bc1\u8868");
			sender.write(execProcCode, ben_Record);

			//查询V45数据源
			boolean isV45 = false;//V45数据源标识
			IDbLinkDataService dbLinkService = (IDbLinkDataService)YssServiceFactory.getInstance().createService(IDbLinkDataService.class);
			if(dbMARK == null)
				ben_Record.EndLog_Warn("\u8bf7\u9009\u62e9\u6570\u636e\u6e90");
			// The link is looked up by the code passed as dbMARK; its mark's first four characters
			// choose the branch, so a mark starting with V4.5 selects the V4.5 queries.
			DbLink dbLink = (DbLink) dbLinkService.getDataByCode(dbMARK);
			if(dbLink.getC_DB_MARK().substring(0, 4).equals("V4.5"))
				isV45 = true;

			// This one connection serves check and the detail queries, and finally releases it
			// whether run succeeds, returns early or throws.
			conn = dao.loadNewConnection();

			//1、基础数据检查
			boolean havaData = check(portCode,date,conn,isV45);

			// When check returns false it has already ended and written the record as a warning,
			// so neither branch runs.
			if(havaData&&!isV45){
				try {  
					boolean isQdii = false;
					isQdii = dao.checkIsQDII(portCode,date);//是否为QDII
					List<BasePojo> pojoList = new ArrayList<BasePojo>();
					if(isQdii)//如果是QDII
						pojoList = dao.queryDetialDataQdii(portCode,date,conn);
					else
						pojoList = dao.queryDetialData(portCode,date,conn);
					if(pojoList.size() != 0)//核对有数据情况处理
					{
						CwHd pzb = new CwHd();
						boolean bDiff = false;//情况是否一致
						//处理记录是否一致
						for (BasePojo pojo : pojoList)
						{
							pzb = (CwHd)pojo;
							// A row differs if any of the three diff amounts is nonzero or if
							// either side's account code is blank. A null code or amount throws.
							if(pzb.getN_AMOUNT_DIFF().compareTo(BigDecimal.ZERO) != 0 || pzb.getN_PM_CRE_DIFF().compareTo(BigDecimal.ZERO) != 0 || pzb.getN_PM_DEB_DIFF().compareTo(BigDecimal.ZERO) != 0
									||pzb.getC_KM_CODE().trim().equals("") || pzb.getC_KM_CODE2().trim().equals(""))//字段值不一致或者有一方无记录
							{
								pzb.setDiff(1);//1表示有差异
							}
							else
							{
								pzb.setDiff(0);//0表示无差异
							}
						}
						//处理多对一的情况
						doManyToOne(pojoList,date,portCode);
						// Flags are read only after doManyToOne may have cleared some, so the
						// overall result reflects the many-to-one adjustment.
						for (BasePojo pojo : pojoList)
						{
							if(((CwHd)pojo).getDiff() == 1)
								bDiff = true;
						}
						//格式化日志信息
						ben_Record.appendDetailMes(JsonUtil.toString(pojoList));
						//处理日志信息，返回检测信息到日志中
						if(bDiff)
							ben_Record.EndLog_Fail("\u6838\u5bf9\u5b58\u5728\u5dee\u5f02");
						else
							ben_Record.EndLog_Success("\u6838\u5bf9\u4e00\u81f4");
						
						sender.write(execProcCode, ben_Record);
					}
					else
					{
						ben_Record.EndLog_Warn("\u5f53\u65e5\u65e0\u6570\u636e");
						sender.write(execProcCode, ben_Record);
					}
				} catch (Exception ex) {
					// Detail-phase errors end the record as failed and are not rethrown, unlike
					// earlier errors, which reach the outer catch.
					ben_Record.EndLog_Fail(ex.getMessage());
					sender.write(execProcCode, ben_Record);
				} 
			}
			else if(havaData&&isV45)
			{	
				try {  
					List<BasePojo> pojoList = new ArrayList<BasePojo>();
					// The V4.5 path uses its own detail query and skips the many-to-one step, so
					// bDiff is set in the same pass that flags each row.
					pojoList = dao.queryDetialDataV45(portCode,date,conn);
					if(pojoList.size() != 0)//核对有数据情况处理
					{
						CwHd pzb = new CwHd();
						boolean bDiff = false;//情况是否一致
						//处理记录是否一致
						for (BasePojo pojo : pojoList)
						{
							pzb = (CwHd)pojo;
							if(pzb.getN_AMOUNT_DIFF().compareTo(BigDecimal.ZERO) != 0 || pzb.getN_PM_CRE_DIFF().compareTo(BigDecimal.ZERO) != 0 || pzb.getN_PM_DEB_DIFF().compareTo(BigDecimal.ZERO) != 0
									||pzb.getC_KM_CODE().trim().equals("") || pzb.getC_KM_CODE2().trim().equals(""))//字段值不一致或者有一方无记录
							{
								pzb.setDiff(1);//1表示有差异
							}
							else
							{
								pzb.setDiff(0);//0表示无差异
							}

							if(pzb.getDiff() == 1)
								bDiff = true;
						}
						//格式化日志信息
						ben_Record.appendDetailMes(JsonUtil.toString(pojoList));
						//处理日志信息，返回检测信息到日志中
						if(bDiff)
							ben_Record.EndLog_Fail("\u6838\u5bf9\u5b58\u5728\u5dee\u5f02");
						else
							ben_Record.EndLog_Success("\u6838\u5bf9\u4e00\u81f4");
						
						sender.write(execProcCode, ben_Record);
					}
					else
					{
						ben_Record.EndLog_Warn("\u5f53\u65e5\u65e0\u6570\u636e");
						sender.write(execProcCode, ben_Record);
					}
				} catch (Exception ex) {
					ben_Record.EndLog_Fail(ex.getMessage());
					sender.write(execProcCode, ben_Record);
				} 
			}
		} catch (Exception ex) {
			// A message containing a fixed marker text is logged as a warning, any other as a
			// failure; either way the record is written and the exception rethrown.
			if(ex.getMessage() != null && ex.getMessage().contains("\u65e0\u6548\u53c2\u6570"))
				ben_Record.EndLog_Warn("\u8bf7\u9009\u62e9\u6570\u636e\u6e90");
			else
				ben_Record.EndLog_Fail(ex.getMessage());
			sender.write(execProcCode, ben_Record);
			throw ex;
		}finally
		{
			dao.releaseConnection(conn);
		}
	}
	


	/**
	 * Returns true only if both systems hold a row for the port and date (rownum = 1 fetches at
	 * most one). The current side reads T_D_AI_ACT_VAL, and the source side reads T_O_OD_VAL for
	 * V4.5 or t_d_od_pz otherwise. If either side is empty, the record is ended and written as a
	 * warning naming each empty side.
	 */
	private boolean check(String portCode, String date,Connection conn,boolean isV45) throws Exception
	{
		PreparedStatement st = null;
		PreparedStatement st1 = null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		String sql = "";
		boolean yHaveData = false;
		boolean bHaveData = false;
		boolean breturn = true;

		try
		{
			//1、检查现系统是否有当日的数据
			sql = "select * from T_D_AI_ACT_VAL where c_port_code=? and d_trade=to_date(?,'yyyy-mm-dd') and rownum = 1";

			st = conn.prepareStatement(sql);
			st.setString(1, portCode);
			st.setString(2, date);
			rs = st.executeQuery();
			if (rs.next())
			{
				bHaveData = true;
			}

			if(isV45){
				//V45检查
				sql = "select * from  T_O_OD_VAL where c_port_code = ? and d_trade=to_date(?,'yyyy-mm-dd') and rownum=1";
			}else{
				//2、检查t_d_od_pz中是否包含当日的数据
				//检查基础数据原系统是否有当日数据（v25系统中，凭证表文件名=pz+端口代码）
				portCode = dao.portToAss(portCode);
				// Here the port code has already been mapped by portToAss, so a mapped code 001
				// matches c_path 'PZ001.DBF'.
				sql = "select * from  t_d_od_pz where c_path = 'PZ' || ? || '.DBF' and d_date=to_date(?,'yyyy-mm-dd') and rownum=1";
			}
			st1 = conn.prepareStatement(sql);
			st1.setString(1, portCode);
			st1.setString(2, date);
			rs1 = st1.executeQuery();
			if (rs1.next())
			{
				yHaveData = true;
			}
			String msg = "";
			if (!bHaveData)
				msg = "\u73b0\u7cfb\u7edf[" + date + "]\u65e5\u65e0\u51ed\u8bc1\u8868\u6570\u636e\u3002 ";
			if (!yHaveData)
				msg += "\u539f\u7cfb\u7edf[" + date + "]\u65e5\u65e0\u51ed\u8bc1\u8868\u6570\u636e\u3002";
			if (!bHaveData || !yHaveData)
			{
				breturn = false;
				ben_Record.EndLog_Warn(msg);
				sender.write(execProcCode, ben_Record);
			}
		}
		catch (Exception ex)
		{
			throw ex;
		}finally {
			DbFun.closeResultSetFinal(rs,rs1);
			DbFun.closeStatementFinal(st);
			DbFun.closeStatementFinal(st1);
		}
		return breturn;
	}
	
	/**
	 * For each flagged row with a non-empty C_KM_CODE, sums the five source-side values of every
	 * row whose C_KM_CODE2 is in that code's mapping list. The flag is cleared only when all five
	 * current values equal the sums. Example: K maps to [A, B], and rows A and B carry amounts 30
	 * and 70, so a K row with amount 100 and matching other totals gets diff 0. An unmapped code
	 * leaves every sum at zero.
	 */
	private void doManyToOne(List<BasePojo> dataList,String date,String port) throws Exception
	{
		//查询科目中多对一的对应关系
		HashMap<String,List<String>> v45KmList = dao.queryMap(date,port);
		for (BasePojo pojo : dataList)//循环核对结果的检测日志情况，处理多对一的情况
		{
			CwHd cwhdPojo = (CwHd) pojo;
			if(cwhdPojo.getDiff() != 0&&!StringUtil.IsNullOrEmptyT(cwhdPojo.getC_KM_CODE()))//核对有差异的情况下，科目代码v45不为空
			{
				BigDecimal amountSum = BigDecimal.ZERO;
				BigDecimal origMoneySum = BigDecimal.ZERO;
				BigDecimal portMoneySum = BigDecimal.ZERO;
				BigDecimal preCreSum = BigDecimal.ZERO;
				BigDecimal preDebSum = BigDecimal.ZERO;
				for (BasePojo pojo2 : dataList)
				{
					CwHd cwhdPojo2 = (CwHd) pojo2;
					//包含科目代码之间的多对一关系
					if(v45KmList.containsKey(cwhdPojo.getC_KM_CODE()) && v45KmList.get(cwhdPojo.getC_KM_CODE()).contains(cwhdPojo2.getC_KM_CODE2()))
					{
						//合计多对一关系的金额
						amountSum = amountSum.add(cwhdPojo2.getN_AMOUNT2());
						origMoneySum = origMoneySum.add(cwhdPojo2.getN_ORIG_MONEY2());
						portMoneySum = portMoneySum.add(cwhdPojo2.getN_PORT_MONEY2());
						preCreSum = preCreSum.add(cwhdPojo2.getN_PM_CRE2());
						preDebSum = preDebSum.add(cwhdPojo2.getN_PM_DEB2());
					}
				}
				//值与合计后的结果相等，则无差异
				if(cwhdPojo.getN_AMOUNT().compareTo(amountSum)==0 && cwhdPojo.getN_ORIG_MONEY().compareTo(origMoneySum)==0 && cwhdPojo.getN_PORT_MONEY().compareTo(portMoneySum)==0
						&& cwhdPojo.getN_PM_CRE().compareTo(preCreSum)==0 && cwhdPojo.getN_PM_DEB().compareTo(preDebSum)==0)
				{
					cwhdPojo.setDiff(0);//0表示无差异
				}
				else //不相等则有差异
					cwhdPojo.setDiff(1);//1表示有差异
			}

		}

	}

}
