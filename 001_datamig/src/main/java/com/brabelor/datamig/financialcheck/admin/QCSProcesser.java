/*
 * Checks opening balances for one port and date between the current system and a source system,
 * logging through a BEN_RECORD written to the ILogger under execProcCode. run opens a connection
 * and calls check to confirm both sides have data. It then asks the DAO for detail rows by port
 * and date, ending the record as failed if any row comes back with diff 1 and as successful
 * otherwise. The diff flags are taken from the DAO as they arrive, not recomputed here.
 */
package com.brabelor.datamig.financialcheck.admin;

import com.brabelor.datamig.financialcheck.dao.QCSDao;
import com.brabelor.datamig.financialcheck.dao.QCSSqlBuilder;
import com.brabelor.datamig.financialcheck.pojo.CwHd;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.database.DbFun;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.api.util.YssFun;
import com.brabelor.framework.context.ContextFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.util.DateUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class QCSProcesser
{
	private BEN_RECORD ben_Record = null;
	private ILogger sender = null;
    private DataCheckForV25 extractor = null;
	private String execProcCode = "";
	private QCSDao dao = null;

    public QCSProcesser(ILogger sender,String execProcCode) throws Exception
    {
    	this.execProcCode = execProcCode;
    	this.sender = sender;
        extractor = DataCheckForV25.getInstance();
        dao = new QCSDao(DbPoolFactory.getInstance().getPool(),new QCSSqlBuilder());
    }
    
    public void run(String portCode, String date) throws Exception
    {
    	Connection conn  = null;
		try {
			// Each run creates a fresh record, and check writes its warning into this same
			// instance.
			ben_Record = new BEN_RECORD(ContextFactory.getContext().getUserCode());
			ben_Record.init(portCode, "\u671f\u521d\u6570", DateUtil.toDate(date));
			
	    	ben_Record.BeginLog("\u5f00\u59cb\u6838\u5bf9\u671f\u521d\u6570");
	    	sender.write(execProcCode, ben_Record);

			conn = dao.loadNewConnection();

			//1、基础数据检查
			boolean haveData = check(portCode,date,conn);

			//2、查询明细数据并核对
			if(haveData){
				try {
					// The DAO takes its parameters as a map under the keys ARRAY_C_ASS_CODE and
					// D_DATE, both passed straight from the arguments.
					HashMap<String, Object> paraMap = new HashMap<String, Object>();
					paraMap.put("ARRAY_C_ASS_CODE", portCode);
					paraMap.put("D_DATE", date);
					List<BasePojo> dataList = dao.queryDetialData(paraMap,conn);

					boolean bDiff = false;

					if(dataList.size() != 0)//核对有数据情况处理
					{
						//格式化、处理日志信息，返回检测信息到日志中
						for (BasePojo pojo : dataList)
						{
							CwHd yeb = (CwHd)pojo;
							// One flagged row is enough to fail the whole check, so the scan stops
							// at the first one.
							if(yeb.getDiff() == 1){
								bDiff = true;
								break;
							}
						}

						ben_Record.appendDetailMes(JsonUtil.toString(dataList));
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
					// Detail-phase errors end the record as failed but are not rethrown; errors
					// before this point are logged and rethrown by the outer catch.
					ben_Record.EndLog_Fail(ex.getMessage());
					sender.write(execProcCode, ben_Record);
				}
			}
		} catch (Exception ex) {
			ben_Record.EndLog_Fail(ex.getMessage());
			sender.write(execProcCode, ben_Record);
			throw ex;
		}finally
		{
			dao.releaseConnection(conn);
		}
    }

    /**
     * Returns true only when both the current stock table and the source balance table have at
     * least one row. Otherwise it writes a warning naming each empty side and returns false, which
     * makes run skip the detail phase.
     */
    private boolean check(String portCode, String date,Connection conn) throws Exception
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
			//1、检查现系统是否有当年期初数据
			String year = date.split("-")[0];
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date d = new Date(df.parse(date).getTime());//yyyy-mm-dd格式转为date
			d = DateUtil.nextMonth(d, -1);//上月
			d = DateUtil.getLastNatureDayOnMonth(d);
			sql = "select * from T_D_AI_STOCK where c_port_code=?"
					+ " and c_year_month=? and d_stock = to_date(?,'yyyy-mm-dd') and rownum = 1";

			st = conn.prepareStatement(sql);
			st.setString(1, portCode);
			// Opening balances are stored under the year followed by 00, so date 2020-03-15 gives
			// c_year_month 202000.
			st.setString(2, year + "00");
			st.setString(3, String.valueOf(YssFun.toSqlDate(date)));
			rs = st.executeQuery();
			if (rs.next())
			{
				bHaveData = true;
			}

			//2、检查t_d_od_ye中是否包含当日的数据
			//检查基础数据原系统是否有当日数据（v25系统中，期初数文件名=QC+端口代码）
			sql = "select * from  t_d_od_ye where c_path = 'QC' || ? || '.DBF' and d_date=to_date(?,'yyyy-mm-dd') and rownum=1";
			st1 = conn.prepareStatement(sql);
			// The source path uses the port code as given, so port 001 matches c_path 'QC001.DBF'.
			st1.setString(1, portCode);
			st1.setString(2, date);
			rs1 = st1.executeQuery();
			if (rs1.next())
			{
				yHaveData = true;
			}
			String msg = "";
			if (!bHaveData)
				msg = "\u73b0\u7cfb\u7edf[" + date + "]\u65e5\u65e0\u671f\u521d\u6570\u6570\u636e\uff0c";
			if (!yHaveData)
				msg += "\u539f\u7cfb\u7edf[" + date + "]\u65e5\u65e0\u671f\u521d\u6570\u6570\u636e\u3002";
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

	public void sort(){}
}
