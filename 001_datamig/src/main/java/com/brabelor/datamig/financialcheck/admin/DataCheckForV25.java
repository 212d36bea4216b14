package com.brabelor.datamig.financialcheck.admin;

import com.brabelor.datamig.financialcheck.dao.YEBDao;
import com.brabelor.datamig.financialcheck.dao.YEBSqlBuilder;
import com.brabelor.framework.api.common.co.DbLink;
import com.brabelor.framework.api.database.DbFun;
import com.brabelor.framework.db.DbPoolFactory;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * <p>原系统财务数据导入</p>
 * Reads one day's report rows from the old system through the link's pool (as KmbTransferDao
 * does) and puts them into the import tables of the target database in place of the rows kept
 * there under the same keys, the keys the checks read: the file name C_PATH (e.g. 'GZ' + code +
 * '.DBF') and the date, or for V4.5 the port code and the date. Each do* method returns true when
 * the old system had rows for the day; a missing source table raises "表不存在：table".
 * <p>
 * V2.5 and V3.0 (V4.0 QDII keeps the same ledger, as KmbTransferDao reads lsetlist for it too): the
 * tables of a fund set are named a + year + set code (3 digits) + name, the set code and name of an
 * asset code (fsetid) in a year coming from lsetlist, as KmbTransferDao reads a&lt;yyyy&gt;&lt;nnn&gt;laccount.
 * Balances are kept by month in lbalance (FMONTH 0 is the year's opening, as kmmap reads
 * md_lbalance), subject names in laccount, vouchers in fcwvch; the other reports in the set's
 * tables gzb, hzjkqs, ygz_lsgzye, ygz_gzzz_mx, ygz_lxsr_mx, ygz_cjsr_mx, with the columns the
 * import table keeps. other_Oracle (HS30): the fund id L_FUNDID of tfundinfo (VC_CODE = asset code,
 * as MigDao reads md_tfundinfo) takes the set code's place. V4.5: its own T_R_FR_ASTSTAT,
 * T_D_AI_STOCK and T_D_AI_ACT_VAL by port code.
 */
public class DataCheckForV25 {

	/**
	 * Lazy singleton; getInstance is synchronized, so only one instance and one YEBDao are ever
	 * built.
	 */
	private static DataCheckForV25 instance = null;

	/** 导入行的用户：核对按 C_USER = 'sysdbo' 取原系统的行 */
	private static final String USER = "sysdbo";

	/** 固定列中代表套账名称的值，查到套账后换成其名称 */
	private static final Object FSET_NAME = new Object();

	/**
	 * copy inserts each source column under its own label, so the import table needs a column of
	 * every name listed here.
	 */
	private static final String GZ_COLS = "A0,A1,A2,A3,N_AMOUNT,N_ORIT_COST,N_ORIT_MV,A7,A8,A9,A10,A11";
	private static final String YE_COLS = "b.FACCTCODE,a.FACCTNAME,b.FISDETAIL,b.FAENDBAL,b.FENDBAL,b.FBENDBAL,b.FBDEBIT,b.FBCREDIT";
	private static final String PZ_COLS = "FKMH,FJD,FSL,FBAL,FBBAL";
	private static final String QS_COLS = "A0,A1,A2,A3,A4,A5,A6,A7,A8,A9,A10,A11,A12,A15";
	private static final String YGZ_COLS = "FJZKM,FZQDM,FSZSH,FTYPE,FZSZT,FZSSL,FKMXZ,FJZFS,FJZYE,FSFFS,FSFYE,FPZJE,FPZYE,"
			+ "FZQPZ,FMXPZ,FTZBZ,FTSFL,FCCSL,FXGBZ,FXGR,C_TAX_WAY";

	private YEBDao dao = null;

	private DataCheckForV25() {
		// The DAO uses the default pool, which is the target database; source rows come from the
		// link's pool through open.
		dao = new YEBDao(DbPoolFactory.getInstance().getPool(), new YEBSqlBuilder());
	}

	public static synchronized DataCheckForV25 getInstance() {
		if (instance == null) {
			instance = new DataCheckForV25();
		}
		return instance;
	}

	/** 估值表 */
	public boolean doGZB(String assCode, String date, DbLink dbLink) throws Exception {
		return gzb(assCode, date, dbLink, false);
	}

	public boolean doGZBQdii(String assCode, String date, DbLink dbLink) throws Exception {
		// Same as doGZB: QDII reads the same set tables.
		return gzb(assCode, date, dbLink, false);
	}

	public boolean doGZB_HS30(String assCode, String date, DbLink dbLink) throws Exception {
		return gzb(assCode, date, dbLink, true);
	}

	public boolean doGZBV45(String portCode, String date, DbLink dbLink) throws Exception {
		return fromV45(portCode, date, dbLink, "T_R_FR_ASTSTAT", "D_ASTSTAT", "C_NAV_TYPE,C_KEY_CODE,C_KEY_NAME,C_KM_CODE,"
				+ "C_KM_NAME,N_AMOUNT,N_ORIG_COST,N_ORIG_MV,N_ORIG_IV,N_PORT_COST,N_PORT_MV,N_PORT_IV,C_SUSPENSION", "T_O_OD_ASTSTAT");
	}

	/** 余额表：日期所在月的余额 */
	public boolean doYEB(String assCode, String date, DbLink dbLink) throws Exception {
		// Characters 5 and 6 of a yyyy-MM-dd date are the month, so "03" gives 3. A one-digit
		// month breaks the parse.
		return yeb(assCode, assCode, date, dbLink, false, "YE", Integer.parseInt(date.substring(5, 7)));
	}

	public boolean doQDIIYEB(String assCode, String date, DbLink dbLink) throws Exception {
		return doYEB(assCode, date, dbLink);
	}

	public boolean doYEB_HS30(String assCode, String date, DbLink dbLink) throws Exception {
		return yeb(assCode, assCode, date, dbLink, true, "YE", Integer.parseInt(date.substring(5, 7)));
	}

	public boolean doYEBV45(String portCode, String date, DbLink dbLink) throws Exception {
		return fromV45(portCode, date, dbLink, "T_D_AI_STOCK", "D_STOCK", "C_KM_CODE,C_KM_NAME,N_AMOUNT,N_ORIG_MONEY,N_PORT_MONEY",
				"T_O_OD_STOCK");
	}

	/** 期初数：年初余额（FMONTH 0），按组合代码存放（'QC' + 组合代码） */
	public boolean doQCS(String portCode, String date, DbLink dbLink) throws Exception {
		// The set is found through the asset code of the port, while the file key keeps the port
		// code, e.g. 'QC' + port code + '.DBF'. Month 0 sets C_CFG_CODE to QCS.
		return yeb(dao.portToAss(portCode), portCode, date, dbLink, false, "QC", 0);
	}

	/** 凭证表 */
	public boolean doPZB(String assCode, String date, DbLink dbLink) throws Exception {
		// Date.valueOf throws IllegalArgumentException unless the date has the form
		// yyyy-[m]m-[d]d.
		Date day = Date.valueOf(date);
		return fromSet(assCode, date, dbLink, false, "fcwvch", "select " + PZ_COLS + " from {SET}fcwvch where FDATE = ?", day,
				"T_D_OD_PZ", new String[] { "C_PATH", "D_DATE", "C_CFG_CODE", "C_USER", "FDATE" }, new Object[] {
						"PZ" + assCode + ".DBF", day, "PZB", USER,
						// 核对取 FDATE 第8、9位为两位年份，即 Oracle 日期文字 DD-MON-YY
						new SimpleDateFormat("dd-MMM-yy", Locale.ENGLISH).format(day).toUpperCase() });
	}

	public boolean doPZBQdii(String assCode, String date, DbLink dbLink) throws Exception {
		return doPZB(assCode, date, dbLink);
	}

	public boolean doPZBV45(String portCode, String date, DbLink dbLink) throws Exception {
		return fromV45(portCode, date, dbLink, "T_D_AI_ACT_VAL", "D_TRADE", "C_KM_CODE,C_KM_NAME,N_AMOUNT,N_WAY,N_ORIG_MONEY,C_DESC,"
				+ "C_DT_CODE", "T_O_OD_VAL");
	}

	/** 汇总接口清算表，按组合代码存放（'QS' + 组合代码） */
	public boolean doHZJKQSB(String portCode, String date, DbLink dbLink) throws Exception {
		// The set is looked up by asset code, but the key keeps the port code.
		return report(dao.portToAss(portCode), date, dbLink, "hzjkqs", QS_COLS, "T_D_OD_HZJKQS", "QS" + portCode);
	}

	/** 增值税历史估增余额 */
	public boolean doYGZ_LSGZYE(String assCode, String date, DbLink dbLink) throws Exception {
		return report(assCode, date, dbLink, "ygz_lsgzye", "FZQDM,FZQPZ,FMXPZ,FTYPE,FDRYE", "T_D_OD_YGZ_LSGZYE", "LSGZ" + assCode);
	}

	/** 增值税暂估台账明细 */
	public boolean doYGZ_GZZZ(String assCode, String date, DbLink dbLink) throws Exception {
		return report(assCode, date, dbLink, "ygz_gzzz_mx", YGZ_COLS + ",FCBKM", "T_D_OD_YGZ_GZZZ_MX", "GZZZ" + assCode);
	}

	/** 贷款服务收入台账 */
	public boolean doYGZ_LXSR_MX(String assCode, String date, DbLink dbLink) throws Exception {
		return report(assCode, date, dbLink, "ygz_lxsr_mx", YGZ_COLS + ",FLXKM", "T_D_OD_YGZ_LXSR_MX", "LXSR" + assCode);
	}

	/** 金融商品转让台账明细 */
	public boolean doYGZ_CJSR_MX(String assCode, String date, DbLink dbLink) throws Exception {
		return report(assCode, date, dbLink, "ygz_cjsr_mx", YGZ_COLS + ",FCBKM,FMCSL,FMCJE,FMCCB,C_DTA_CODE,C_DV_INVEST_CLS,"
				+ "C_DV_ISSUE_MODE,C_FEE_CODE,C_TAX_TYPE,N_DEDU_BAL,N_LAST_DEDU_BAL,N_DEDU_MONEY,N_INITGZ_BAL,N_VAL,N_INIT_AMOUNT,"
				+ "N_SELL_AMOUNT", "T_D_OD_YGZ_CJSR_MX", "CJSR" + assCode);
	}

	private boolean gzb(String assCode, String date, DbLink dbLink, boolean hs30) throws Exception {
		Date day = Date.valueOf(date);
		// The delete keys are C_PATH and D_DATE. FSET_NAME, in the last place, becomes the set's
		// name.
		return fromSet(assCode, date, dbLink, hs30, "gzb", "select " + GZ_COLS + " from {SET}gzb where FDATE = ?", day,
				"T_D_OD_GZ", new String[] { "C_PATH", "D_DATE", "FFDATE", "C_CFG_CODE", "C_USER", "C_HDAY_CODE" },
				new Object[] { "GZ" + assCode + ".DBF", day, day, "GZB", USER, FSET_NAME });
	}

	/** 余额（某月，0 为年初）连同科目名称；code 为文件名中的代码 */
	private boolean yeb(String assCode, String code, String date, DbLink dbLink, boolean hs30, String prefix, int month)
			throws Exception {
		// The left join keeps balances whose subject has no laccount row; their name stays null.
		return fromSet(assCode, date, dbLink, hs30, "lbalance,laccount", "select " + YE_COLS
				+ " from {SET}lbalance b left join {SET}laccount a on a.FACCTCODE = b.FACCTCODE where b.FMONTH = ?", month,
				"T_D_OD_YE", new String[] { "C_PATH", "D_DATE", "C_CFG_CODE", "C_HDAY_CODE" },
				new Object[] { prefix + code + ".DBF", Date.valueOf(date), month == 0 ? "QCS" : "YE", FSET_NAME });
	}

	/** 按日期（FDATE）存放的报表：套账表 name 当日的行 */
	private boolean report(String assCode, String date, DbLink dbLink, String name, String cols, String target, String path)
			throws Exception {
		Date day = Date.valueOf(date);
		// C_CFG_CODE is the upper-cased table name, e.g. HZJKQS for hzjkqs.
		return fromSet(assCode, date, dbLink, false, name, "select " + cols + " from {SET}" + name + " where FDATE = ?", day,
				target, new String[] { "C_PATH", "FDATE", "C_CFG_CODE" }, new Object[] { path + ".DBF", day, name.toUpperCase() });
	}

	/**
	 * 原系统套账表的数据导入：select 中的 {SET} 为套账表名前缀，tables 为须存在的套账表；
	 * 原系统当年没有该资产代码的套账时只清空导入表的当日数据。
	 */
	private boolean fromSet(String assCode, String date, DbLink dbLink, boolean hs30, String tables, String select,
			Object param, String target, String[] cols, Object[] vals) throws Exception {
		Connection src = open(dbLink);
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			if (hs30) {
				// The FSETCODE alias lets the same getString read both lookups. This query has no
				// year filter.
				pstmt = src.prepareStatement("select L_FUNDID as FSETCODE, '' as FSETNAME from tfundinfo where VC_CODE = ?");
				pstmt.setString(1, assCode);
			} else {
				pstmt = src.prepareStatement("select FSETCODE, FSETNAME from lsetlist where FYEAR = ? and FSETID = ?");
				pstmt.setInt(1, Integer.parseInt(date.substring(0, 4)));
				pstmt.setString(2, assCode);
			}
			rs = pstmt.executeQuery();
			// No set for the year: copy with no select only deletes the day's rows, then returns
			// false.
			if (!rs.next()) {
				return copy(src, null, null, target, cols, vals);
			}
			// Pads the trimmed set code to three digits: "7" becomes "007" and "42" becomes "042";
			// a longer code stays as it is. The prefix then reads a + yyyy + 007.
			String setCode = rs.getString("FSETCODE").trim();
			String prefix = "a" + date.substring(0, 4) + "000".substring(Math.min(setCode.length(), 3)) + setCode;
			// The clone replaces the sentinel without changing the caller's array.
			Object[] values = vals.clone();
			for (int i = 0; i < values.length; i++) {
				if (values[i] == FSET_NAME) {
					values[i] = rs.getString("FSETNAME");
				}
			}
			// Every table is checked before copy runs, so a missing table throws before any import
			// row is deleted.
			for (String table : tables.split(",")) {
				exists(src, prefix + table);
			}
			return copy(src, select.replace("{SET}", prefix), new Object[] { param }, target, cols, values);
		} finally {
			DbFun.closeResultSetFinal(rs);
			DbFun.closeStatementFinal(pstmt);
			DbFun.releaseConnection(src);
		}
	}

	/** V4.5 的数据导入：原系统 table 中该组合当日的行 */
	private boolean fromV45(String portCode, String date, DbLink dbLink, String table, String dateCol, String cols,
			String target) throws Exception {
		Connection src = open(dbLink);
		try {
			// Throws before copy, so the import table keeps its rows when the source table is
			// missing.
			exists(src, table);
			Date day = Date.valueOf(date);
			// The delete keys are the port code and the date, the same values the select filters
			// on.
			return copy(src, "select " + cols + " from " + table + " where C_PORT_CODE = ? and " + dateCol + " = ?",
					new Object[] { portCode, day }, target, new String[] { "C_PORT_CODE", dateCol }, new Object[] { portCode, day });
		} finally {
			DbFun.releaseConnection(src);
		}
	}

	private static Connection open(DbLink dbLink) {
		// The pool is chosen by the link's connection code; the callers release the connection in
		// their finally blocks.
		return DbPoolFactory.getInstance(dbLink).getPool(dbLink.getC_CONN_CODE()).getConnection();
	}

	private static void exists(Connection src, String table) throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// user_tab_comments lists the tables and views of the connected user, under upper-case
			// names, hence toUpperCase.
			pstmt = src.prepareStatement("select table_name from user_tab_comments where table_name = ?");
			pstmt.setString(1, table.toUpperCase());
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				throw new Exception("表不存在：" + table);
			}
		} finally {
			DbFun.closeResultSetFinal(rs);
			DbFun.closeStatementFinal(pstmt);
		}
	}

	/**
	 * 读原系统的行（select 为 null 时无行），在一个事务中删除导入表 target 中键为前两个固定列值的行，
	 * 再插入读到的各行：固定列 cols 取 vals，其余列按原系统的列名。
	 */
	private boolean copy(Connection src, String select, Object[] params, String target, String[] cols, Object[] vals)
			throws Exception {
		// The fixed columns come first and the source labels follow, so vals must have exactly as
		// many entries as cols.
		List<String> names = new ArrayList<String>(Arrays.asList(cols));
		List<Integer> types = new ArrayList<Integer>();
		List<Object[]> rows = new ArrayList<Object[]>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			if (select != null) {
				pstmt = src.prepareStatement(select);
				for (int i = 0; i < params.length; i++) {
					pstmt.setObject(i + 1, params[i]);
				}
				rs = pstmt.executeQuery();
				ResultSetMetaData meta = rs.getMetaData();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					names.add(meta.getColumnLabel(i));
					types.add(meta.getColumnType(i));
				}
				// All source rows are read into memory before the target connection opens, so a
				// failed read leaves the target unchanged.
				while (rs.next()) {
					Object[] row = new Object[types.size()];
					for (int i = 0; i < row.length; i++) {
						row[i] = rs.getObject(i + 1);
					}
					rows.add(row);
				}
			}
		} finally {
			DbFun.closeResultSetFinal(rs);
			DbFun.closeStatementFinal(pstmt);
		}

		Connection conn = dao.loadNewConnection();
		PreparedStatement delete = null;
		PreparedStatement insert = null;
		try {
			conn.setAutoCommit(false);
			// Only the first two fixed columns key the delete; rows that differ in later fixed
			// columns are deleted too.
			delete = conn.prepareStatement("delete from " + target + " where " + cols[0] + " = ? and " + cols[1] + " = ?");
			delete.setObject(1, vals[0]);
			delete.setObject(2, vals[1]);
			delete.executeUpdate();
			// The delete runs even when the source has no rows, so a day without data clears the
			// rows imported earlier.
			if (!rows.isEmpty()) {
				StringBuilder marks = new StringBuilder("?");
				for (int i = 1; i < names.size(); i++) {
					marks.append(",?");
				}
				insert = conn.prepareStatement("insert into " + target + " (" + String.join(",", names) + ") values (" + marks
						+ ")");
				for (Object[] row : rows) {
					int i = 1;
					for (Object value : vals) {
						// The VARCHAR type matters only when a fixed value is null.
						bind(insert, i++, value, Types.VARCHAR);
					}
					for (int j = 0; j < row.length; j++) {
						// Null source values are bound with the source column's SQL type.
						bind(insert, i++, row[j], types.get(j));
					}
					insert.addBatch();
				}
				insert.executeBatch();
			}
			conn.commit();
			conn.setAutoCommit(true);
		} catch (Exception ex) {
			// The rollback undoes the delete too, so a failed insert keeps the earlier rows.
			conn.rollback();
			conn.setAutoCommit(true);
			throw ex;
		} finally {
			DbFun.closeStatementFinal(delete, insert);
			DbFun.releaseConnection(conn);
		}
		// True only when the source had rows; the delete has run either way.
		return !rows.isEmpty();
	}

	private static void bind(PreparedStatement pstmt, int index, Object value, int type) throws Exception {
		// setNull needs a SQL type, since setObject cannot tell a column type from null.
		if (value == null) {
			pstmt.setNull(index, type);
		} else {
			pstmt.setObject(index, value);
		}
	}
}
