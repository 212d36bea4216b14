/*
 * Runs one configured data check for a portfolio over a date range and records the outcome through
 * the ILogger. run reads the range, the portfolio and a JSON check config from the input map. It
 * writes a start record, then either compares financial and asset net values day by day or fills
 * the date and portfolio placeholders in the configured script, splits it into SQL and procedure
 * parts and lets DataCheckDao execute them. A failure marker in the result text decides whether
 * the record ends as failed or succeeded. The finally block writes that record again, even when an
 * exception ends the check.
 */
package com.brabelor.datamig.datacheck.admin;

import com.brabelor.datamig.datacheck.dao.DataCheckDao;
import com.brabelor.datamig.datacheck.dao.DataCheckSqlBuilder;
import com.brabelor.datamig.datacheck.pojo.DataCheckPojo;
import com.brabelor.datamig.datacheck.pojo.DataCheckResult;
import com.brabelor.datamig.dataconvert.pojo.Sql;
import com.brabelor.dayf.actProvider.dbUtils.DBUtils;
import com.brabelor.dayf.actProvider.statistic.asset.AssetStatsService;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.api.util.YssFun;
import com.brabelor.framework.context.ContextFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.util.DateUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DataCheckProcesser {

	/**
	 * Created anew in each run; the same record is written at the start and again at the end.
	 */
	private BEN_RECORD ben_Record = null;// 执行结果记录
	private ILogger sender = null;// Mql日志
	private String execProcCode = "";// 流程编号
	private DataCheckDao serviceDao = null;
	private boolean isAststat_One = false;
	private AssetStatsService navService = null;
	private String CBLZB = "";

	private boolean isYbhq = true;
	private boolean isYbDwcb = true;
	private boolean isZqzh = false;
	private boolean isQdzh = false;
	private boolean isSbZb = false;

	// Logger
	protected Logger logger = LogManager.getLogger(this.getClass());
	
	/**
	 * Placeholder tokens replaced inside the configured check script before it runs.
	 */
	private String PORT_RULE = "#PORT";
	private String START_DATE_RULE = "#START_DATE";
	private String END_DATE_RULE = "#END_DATE";
	private String START_DATE_PRC_RULE = "#PRC_STARTDATE";
	private String END_DATE_PRC_RULE = "#PRC_ENDDATE";
	private String YEAR_RULE = "#YEAR";

	public DataCheckProcesser(ILogger sender, String execProcCode)
			throws Exception {
		super();
		this.execProcCode = execProcCode;
		this.sender = sender;

		serviceDao = new DataCheckDao(DbPoolFactory.getInstance().getPool(),
				new DataCheckSqlBuilder());

		navService = new AssetStatsService();
	}

	/**
	 * Expects the string keys D_BEGIN, D_END and PORT_CODE, plus CFG_LIST holding JSON for a
	 * DataCheckPojo. The two-branch result test below accepts the text produced by either check
	 * path.
	 */
	@SuppressWarnings("unchecked")
	public void run(HashMap<String, Object> hmData) throws Exception {

		String beginDate = "";
		String endDate = "";
		DataCheckPojo infoData = null;

		String portCode = "";

		beginDate = (String) hmData.get("D_BEGIN");
		endDate = (String) hmData.get("D_END");

		infoData = (DataCheckPojo) JsonUtil.toBean((String) hmData
				.get("CFG_LIST"), DataCheckPojo.class);

		portCode = (String) hmData.get("PORT_CODE");

		ben_Record = new BEN_RECORD(ContextFactory.getContext().getUserCode());
		ben_Record.init(portCode, infoData.getC_CK_NAME(), DateUtil
				.toDate(beginDate));

		ben_Record.BeginLog("开始数据检验");
		sender.write(execProcCode, ben_Record);

		Connection conn = null;
		String resultStr = "";
		DataCheckResult checkResult = new DataCheckResult();
		try {

			// 资产净值与财务净值不一致的日期清单
			if (infoData.getC_CK_NAME().equals("校验资产净值和财务净值不一致的日期清单")) {

				StringBuffer sb = new StringBuffer();
				int count = 0;

				// Works one day per pass, moving beginDate forward by a day until dateDiff goes
				// negative.
				while (YssFun.dateDiff(YssFun.parseDate(beginDate), YssFun
						.parseDate(endDate)) >= 0) {

					String CWJZ = getAssetNetValue(portCode, beginDate);// 财务净值

					String ZCJZ = serviceDao.getAssetStatsData1(portCode,
							beginDate, beginDate);// 资产净值
					// 当日没有估值数据（如节假日），无可比较，跳过
					if ("".equals(ZCJZ)) {
						beginDate = YssFun.formatDate(YssFun.addDay(YssFun
								.parseDate(beginDate), 1));
						continue;
					}

					// If getAssetNetValue failed it returned "", which makes this constructor
					// throw; the catch below then records the check as failed.
					BigDecimal a = new BigDecimal(CWJZ);
					BigDecimal b = new BigDecimal(ZCJZ);
					String jzdiff = sub(a, b);

					// The match is on the string form, so it holds for a zero at scale two, e.g.
					// 100.00 and 100.00 give "0.00".
					if ("0.00".equals(jzdiff)) {

						resultStr += "没有发现异常数据，数据校验成功！";
					} else {
						++count;
						sb.append("第" + count + "条");
						sb.append("组合 :" + portCode + "<br>");
						sb.append("日期 :" + beginDate + "<br>");
						sb.append("财务净值 :" + CWJZ + "<br>");
						sb.append("资产净值 :" + ZCJZ + "<br>");
						sb.append("差值 :" + jzdiff + "<br>");
						sb.append("<br>");

						// resultStr keeps collecting text for every day, so a single mismatch is
						// enough for the failure test below to fire.
						resultStr += "发现异常数据，数据校验失败！";
					}
					beginDate = YssFun.formatDate(YssFun.addDay(YssFun
							.parseDate(beginDate), 1));

				}

				checkResult.setIdens(sb.toString());
				checkResult.setResultStr(resultStr);
			} else {
				checkResult = check(infoData.getC_CK_SENTENCE(), beginDate,
						endDate, portCode, infoData.getC_CK_NAME());// 校验
			}
			resultStr = checkResult.getResultStr();
			// 语句校验发现数据时返回“发现校验异常数据共：n 条！”
			if (resultStr.trim().contains("发现异常数据，数据校验失败！") || resultStr.contains("发现校验异常数据共")) {
				// 失败。
				ben_Record.EndLog_Fail(infoData.getC_CK_NAME() + "<校验失败！>");
				resultStr = "发现异常数据，数据校验失败！";

			}else{
				ben_Record.EndLog_Success(infoData.getC_CK_NAME()+"<校验成功！>");
				resultStr = "没有发现异常数据，数据校验成功！";
			}

			// 返回错误原因
			ben_Record
					.setC_Mes_Detail(infoData.getC_CK_NAME() + "<br>" + "<" + resultStr + ">"
							+ "<br>" + checkResult.getIdens());

		} catch (Exception e) {
			resultStr = "检验失败," + e.getMessage();
			ben_Record.EndLog_Fail(infoData.getC_CK_NAME() + " <检验失败 ！>"
					+ e.getMessage());
			ben_Record.setC_Mes_Detail("<数据检验出现异常！>," + e.getMessage()); // 返回错误原因

			// The return still runs the finally block, so the failure record is written.
			return;
		} finally {
			sender.write(execProcCode, ben_Record);
		}
	}

	/**
	 * Date placeholders are filled in across the whole script before it is split; the portfolio
	 * placeholder is then filled in each piece.
	 */
	public DataCheckResult check(String sqlCfg, String startDate,
			String endDate, String port, String infoDesc) throws Exception {
		// 替换日期占位符
		sqlCfg = placeSql(sqlCfg, startDate, endDate);
		// 解析配置文件
		List<Sql> sqlList = parseCfg(sqlCfg);
		String resultStr = "";
		DataCheckResult checkResult = new DataCheckResult();

		// 替换组合占位符
		for (Sql sqlBean : sqlList) {
			String sql = sqlBean.getSql();
			sql = placeSql(sqlBean.getSql(), port);

			sqlBean.setSql(sql);
		}

		// 执行语句
		try {
			checkResult = serviceDao.exe(sqlList, infoDesc);

		} catch (Exception ex) {
			throw ex;
		}

		return checkResult;
	}

	/**
	 * #YEAR becomes an Oracle to_char of the start date. The PRC tokens become the date with
	 * dashes removed, quoted, e.g. '2024-01-31' gives '20240131'. #START_DATE and #END_DATE become
	 * to_date('...','yyyy-mm-dd') expressions.
	 */
	private String placeSql(String sql, String startDate, String endDate) {
		String startDate_prc = startDate.replaceAll("-", "");
		String endDate_prc = endDate.replaceAll("-", "");

         sql = sql.replaceAll(YEAR_RULE, new StringBuilder("to_char(to_date('").append(startDate).append("','yyyy-MM-dd'),'yyyy')").toString());  
		startDate = new StringBuilder("to_date('").append(startDate).append("','yyyy-mm-dd')").toString();
		endDate = new StringBuilder("to_date('").append(endDate).append("','yyyy-mm-dd')").toString();
		sql = sql.replaceAll(START_DATE_PRC_RULE, new StringBuilder("'").append(startDate_prc).append("'").toString());
		sql = sql.replaceAll(END_DATE_PRC_RULE, new StringBuilder("'").append(endDate_prc).append("'").toString());
		sql = sql.replaceAll(START_DATE_RULE, startDate);
		sql = sql.replaceAll(END_DATE_RULE, endDate);

		return sql;
	}

	/**
	 * The portfolio code is inserted in single quotes; with a null or empty port, #PORT is left
	 * unchanged.
	 */
	private String placeSql(String sql, String port) {
		if (port != null && port.length() > 0) {
			sql = sql.replaceAll(PORT_RULE, new StringBuilder("'").append(port)
					.append("'").toString());
		}
		return sql;
	}

	/**
	 * Line breaks become spaces, and the text is cut at each closing tag. A piece that holds <SQL>
	 * or <PRC> drops its first five characters (the tag length) and is marked as SQL (true) or
	 * procedure (false); untagged text counts as SQL. For example, '<SQL>select
	 * 1</SQL><PRC>p</PRC>' gives ('select 1', true) and ('p', false).
	 */
	public List<Sql> parseCfg(String sqlCfg) {
		List<Sql> sqlList = new ArrayList<Sql>();
		sqlCfg = sqlCfg.replaceAll("\r", " ");
		sqlCfg = sqlCfg.replaceAll("\n", " ");
		// 先按照SQL拆分
		String[] sqls = sqlCfg.split("</SQL>");
		if (sqls.length < 1) {
			// 未配置SQL头部,默认全部当作sql输出
			sqlList.add(new Sql(sqlCfg, true));
			return sqlList;
		}
		for (String sql : sqls) {
			// 再按照PRC拆分
			String[] ss = sql.split("</PRC>");
			for (String s : ss) {
				s = s.trim();
				if (s.indexOf("<SQL>") > -1) {
					sqlList.add(new Sql(s.substring(5), true));
				} else if (s.indexOf("<PRC>") > -1) {
					sqlList.add(new Sql(s.substring(5), false));
				} else {
					// 未知标志，当作sql？
					sqlList.add(new Sql(s, true));
				}
			}
		}

		return sqlList;
	}

	/**
	 * 获取财务净值
	 * 
	 * @param port
	 * @param accDate
	 * @return
	 * @throws Exception
	 */
	public String getAssetNetValue(String port, String accDate)
			throws Exception {
		// Opens a new connection and hands it to the asset statistics service for this one
		// calculation. When isAststat_One is set, the work runs with auto-commit off and is rolled
		// back afterwards. Any error is logged, and "" is returned.
		Date frDate = YssFun.toDate(accDate);
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		String netValue = "";
		Logger logger = LogManager.getLogger(this.getClass());
		try {
			conn = serviceDao.loadNewConnection();
			navService.setDbConn(conn);
			if (isAststat_One) {
				conn.setAutoCommit(false);
			}
			netValue = YssFun.toDecimal(String.valueOf(navService
					.assetNetValueCheck(port, frDate))).toString();

		} catch (Exception ex) {
			logger.log(ex.getMessage());
		} finally {
			if (isAststat_One) {
				conn.rollback();
				conn.setAutoCommit(true);
			}
			serviceDao.releaseConnection(conn);
			DBUtils.cleanUp(rs, pst);
		}
		return netValue;
	}

	/**
	 * sub:(2个BigDecimal相减). <br/>
	 * 
	 * @param a1
	 * @param b1
	 * @return
	 */
	public String sub(BigDecimal a1, BigDecimal b1) {
		// Returns b1 minus a1; in run that is the asset value minus the financial value, e.g.
		// 100.00 and 100.05 give "0.05".
		BigDecimal v = b1.subtract(a1);
		return String.valueOf(v);
	}
}
