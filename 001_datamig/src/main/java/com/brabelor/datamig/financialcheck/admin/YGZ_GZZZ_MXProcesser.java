/*
 * Checks one portfolio's value-added-tax provisional ledger for one date against data loaded from
 * the previous system, and records the outcome in a BEN_RECORD sent to an ILogger. run opens a
 * connection and uses check to confirm that both sides have rows. It then fetches per-row
 * comparison results through the DAO, filters them with removeNoPrice and flags each row as
 * matching or differing. check writes to the shared ben_Record field, so run must initialise that
 * field first.
 */
package com.brabelor.datamig.financialcheck.admin;

import com.brabelor.datamig.financialcheck.dao.YGZ_GZZZ_MXDao;
import com.brabelor.datamig.financialcheck.dao.YGZ_GZZZ_MXSqlbuilder;
import com.brabelor.datamig.financialcheck.pojo.YGZ_GZZZ_MXPojo;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.database.DbFun;
import com.brabelor.framework.api.util.DateUtil;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.context.ContextFactory;
import com.brabelor.framework.db.DbPoolFactory;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * 增值税暂估台账表核对
 */
public class YGZ_GZZZ_MXProcesser {

	/** 日志记录对象 */
	private BEN_RECORD ben_Record = null;
	/** 写监控对象 */
	private ILogger sender = null;
	/** 子过程标识代码 */
	private String execProcCode = "";
	/**
	 * Created once per processor; each run call takes its own connection from it and releases it
	 * in finally.
	 */
	private YGZ_GZZZ_MXDao dao = null;

	public YGZ_GZZZ_MXProcesser(ILogger sender, String execProcCode) throws Exception {
		this.sender = sender;
		this.execProcCode = execProcCode;
		dao =  new YGZ_GZZZ_MXDao(DbPoolFactory.getInstance().getPool(), new YGZ_GZZZ_MXSqlbuilder());
	}

	/**
	 * 核对
	 *
	 * @param portCode 组合代码
	 * @param date 日期

	 */
	@SuppressWarnings("unchecked")
	public void run(String portCode, String date) throws Exception {
		Connection conn = null;
		try {
			// Logging starts before any query, so the catch block always has an open record unless
			// building the record itself fails.
			ben_Record = new BEN_RECORD(ContextFactory.getContext().getUserCode());
			ben_Record.init(portCode, "增值税暂估台账表", DateUtil.toDate(date));
			ben_Record.BeginLog("开始核对增值税暂估台账表");
			sender.write(execProcCode, ben_Record);
			conn = dao.loadNewConnection();

			// A false result means check has already written a warning and closed the log.
			boolean haveData = check(portCode,date,conn);
			if(haveData){
				List<BasePojo> dataList=new ArrayList<BasePojo>();

				dataList = dao.queryDetialData(portCode, date,conn);
				boolean bDiff = false;//有差异标识
				// The size test happens before filtering, so a list that filtering empties is
				// logged as consistent with no detail rows.
				if(dataList.size() != 0){
					dataList=removeNoPrice(dataList);
					for (BasePojo pojo : dataList) {
						// Only eight difference amounts are tested here, plus the tax-way codes
						// after nvl; a difference of 0.00 passes because compareTo ignores scale.
						YGZ_GZZZ_MXPojo gz = (YGZ_GZZZ_MXPojo)pojo;
						// 差额都为0且税码一致则无差异
						if (gz.getN_BASE_BAL_DIFF().compareTo(BigDecimal.ZERO) == 0
								&& (gz.getN_BASE_DIFF().compareTo(BigDecimal.ZERO) == 0)
								&& (gz.getN_TAXBAL_LAST_DIFF().compareTo(BigDecimal.ZERO) == 0)
								&& gz.getN_TAX_DIFF().compareTo(BigDecimal.ZERO) == 0
								&& gz.getN_TAX_BAL_DIFF().compareTo(BigDecimal.ZERO) == 0
								&& (gz.getN_KMBAL_LAST_DIFF().compareTo(BigDecimal.ZERO) == 0)
								&& (gz.getN_VAL_MONEY_DIFF().compareTo(BigDecimal.ZERO) == 0)
								&& (gz.getN_KM_BAL_DIFF().compareTo(BigDecimal.ZERO) == 0)
								&& (nvl(gz.getC_TAX_WAY25()).equals(nvl(gz.getC_TAX_WAY()))) 
								) {

							gz.setdIFF(0);
						}else{
							gz.setdIFF(1);
							if(gz.getdIFF() == 1){
								// One differing row fails the whole check, while every row keeps
								// its own flag in the logged JSON.
								bDiff = true;
							}
						}
					}
					// 提交日志
					ben_Record.appendDetailMes(JsonUtil.toString(dataList));

					if(bDiff){
						ben_Record.EndLog_Fail("核对存在差异");
					}else {
						ben_Record.EndLog_Success("核对一致");
					}
					sender.write(execProcCode, ben_Record);
				}else {
					ben_Record.EndLog_Warn("当日无数据");
					sender.write(execProcCode, ben_Record);
				}
			}
		} catch (Exception ex) {
			if (ben_Record != null) {
				// An error whose message is exactly that of an empty-list index lookup is logged
				// as a warning that no matching data was found.
				if("Index: 0, Size: 0".equals(ex.getMessage())){
					ben_Record.EndLog_Warn("未找到符合条件的核对数据");
				}else if(ex.getMessage() != null && ex.getMessage().contains("无效参数")){
					ben_Record.EndLog_Warn("请选择数据源");
				}else {
					ben_Record.EndLog_Fail(new StringBuilder().append("增值税暂估台账表核对出错：").append(ex.getMessage()).toString());
				}
				sender.write(execProcCode, ben_Record);
			}
			// The exception is rethrown after logging so the caller still sees it.
			throw ex;
		} finally {
			dao.releaseConnection(conn);
		}
	}

	/**
	 * 判断核对双方是否有数据
	 * @param date
	 * @return 双方都有数据时返回true
	 * @throws Exception
	 */
	private boolean check(String portCode,String date,Connection conn) throws Exception {
		PreparedStatement st = null;
		PreparedStatement st1 = null;
		ResultSet rs=null;
		ResultSet rs1=null;
		boolean yHaveData=false;
		boolean bHaveData=false;
		boolean breturn=true;
		String sql = "";
		try{
			// 现系统数据
			sql = "select * from T_R_FR_VAT_ZR where c_port_code=? and d_book_date=to_date(?,'yyyy-mm-dd') and rownum = 1";
			st = conn.prepareStatement(sql);
			st.setString(1, portCode);
			st.setString(2, date);
			rs=	st.executeQuery();
			if(rs.next()){
				bHaveData=true;
			}

			// 原系统数据
			portCode = dao.portToAss(portCode);
			sql = "select * from  T_D_OD_YGZ_GZZZ_MX where c_path = ? and fdate=to_date(?,'yyyy-mm-dd') and rownum=1";
			st1 = conn.prepareStatement(sql);
			st1.setString(1, "GZZZ"+portCode+".DBF");
			st1.setString(2, date);
			rs1=	st1.executeQuery();
			if(rs1.next()){
				yHaveData=true;
			}


			String msg="";
			// 现系统无数据
			if(!bHaveData){
				msg="现系统["+date+"]日无增值税暂估台账表数据.";
			}
			// 原系统无数据
			if(!yHaveData){
				msg+="原系统["+date+"]日无增值税暂估台账表数据。";
			}
			// With both sides empty, msg carries both sentences in one warning.
			if(!bHaveData ||!yHaveData){
				breturn=false;
				ben_Record.EndLog_Warn(msg);
				sender.write(execProcCode, ben_Record);
			}
		} catch (Exception ex) {
			throw ex;
		} finally{
			DbFun.closeResultSetFinal( rs, rs1);
			DbFun.closeStatementFinal(st);
			DbFun.closeStatementFinal(st1);
		}
		return breturn;
	}
	/**
	 * 剔除差额全为0且无对比字段的数据
	 * @param dataList
	 * @return
	 */
	private List<BasePojo> removeNoPrice(List<BasePojo> dataList) {
		// A row is skipped only when all eight differences are zero and all four fields ending in
		// 25 are null; any non-null comparison field keeps it.
		List<BasePojo> ls =new ArrayList<BasePojo>();
		for (BasePojo pojo : dataList) {
			YGZ_GZZZ_MXPojo gz = (YGZ_GZZZ_MXPojo)pojo;

			// 差额都为0且对比字段为空
			if (gz.getN_BASE_BAL_DIFF().compareTo(BigDecimal.ZERO) == 0
					&& (gz.getN_BASE_DIFF().compareTo(BigDecimal.ZERO) == 0)
					&& (gz.getN_TAXBAL_LAST_DIFF().compareTo(BigDecimal.ZERO) == 0)
					&&	gz.getN_TAX_DIFF().compareTo(BigDecimal.ZERO) == 0
					&&	gz.getN_TAX_BAL_DIFF().compareTo(BigDecimal.ZERO) == 0
					&& 	(gz.getN_KMBAL_LAST_DIFF().compareTo(BigDecimal.ZERO) == 0)
					&& 	(gz.getN_VAL_MONEY_DIFF().compareTo(BigDecimal.ZERO) == 0)
					&& 	(gz.getN_KM_BAL_DIFF().compareTo(BigDecimal.ZERO) == 0)
					&&	(gz.getC_SEC_CODE25() == null)
					&&	(gz.getC_TAX_WAY25() ==null)
					&& 	(gz.getC_DV_ISSUE_MODE25() ==null)
					&& 	(gz.getC_DV_INVEST_CLS25() ==null)
					){
				continue;
			}else {
				ls.add(pojo);
			}
		}
		return ls;
	}

	/**
	 * 把null或空串转换成空格
	 * @param str
	 * @return
	 */
	public static String nvl(String str) {
		String ret = " ";
		// Null and empty strings both map to one space, so they count as the same tax way.
		if (str != null && !"".equals(str)) {
			ret = str;
		}
		return ret;
	}

}
