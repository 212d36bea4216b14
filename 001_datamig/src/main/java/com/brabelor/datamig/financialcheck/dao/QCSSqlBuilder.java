/*
 * Builds the SQL that sets platform stock balances (T_D_AI_STOCK) beside QCS valuation balances
 * (T_D_OD_YE rows with C_CFG_CODE 'QCS') account by account, links the two through MD_KM_MAP, and
 * flags each pair that differs. getDetailDataSql returns one parameterised statement for the
 * caller to bind and run. appendV2 and appendV4 each write a UNION branch for accounts found on
 * only one side. getColumnNameByProperty maps a property name to a column through YebHdColumnName
 * and the resolver.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

public class QCSSqlBuilder implements SQLBuilder {


	/**
	 * The caller binds eight placeholders in this order: mapping FJJDM, QCS D_DATE, QCS port code
	 * taken from C_PATH, platform c_Year_Month, d_stock and c_port_code, then ignore-list c_year
	 * and c_port_code.
	 */
	public String getDetailDataSql() throws Exception {
		StringBuffer buf = new StringBuffer();

		buf.append(" select * from (");
		buf.append(" SELECT AA.C_PORT_CODE, ");
		buf.append(" AA.C_KM_CODE, ");
		buf.append(" AA.C_KM_NAME, ");
		buf.append(" AA.C_DC_CODE, ");
		buf.append(" AA.N_AMOUNT, ");
		// Money columns are multiplied by DAI.N_FUND_WAY but quantity columns are not; because DAI
		// is a LEFT JOIN, a C_DAI_CODE with no T_S_DAI_ITEM row gives null money values.
		buf.append(" AA.N_ORIG_MONEY * DAI.N_FUND_WAY AS N_ORIG_MONEY, ");
		buf.append(" AA.N_PORT_MONEY * DAI.N_FUND_WAY AS N_PORT_MONEY, ");
		buf.append(" AA.C_KM_CODE2, ");
		buf.append(" AA.C_KM_NAME2, ");
		buf.append(" AA.N_AMOUNT2, ");
		buf.append(" AA.N_ORIG_MONEY2 * DAI.N_FUND_WAY AS N_ORIG_MONEY2, ");
		buf.append(" AA.N_PORT_MONEY2 * DAI.N_FUND_WAY AS N_PORT_MONEY2, ");
		buf.append(" AA.N_AMOUNT_DIFF, ");
		buf.append(" (AA.N_ORIG_MONEY - AA.N_ORIG_MONEY2) * DAI.N_FUND_WAY AS N_PORT_MONEY_DIFF, ");
		buf.append(" (AA.N_PORT_MONEY - AA.N_PORT_MONEY2) * DAI.N_FUND_WAY AS N_ORIG_MONEY_DIFF, ");
		buf.append(" AA.DIFF ,");
		// The four N_PM_* columns are fixed at zero.
		buf.append(" 0 AS N_PM_DEB, ");
		buf.append(" 0 AS N_PM_CRE, ");
		buf.append(" 0 AS N_PM_DEB2, ");
		buf.append(" 0 AS N_PM_CRE2 ");
		// 字段分为两部分，前一部分是平台余额表的数据
		buf.append(" from ( ");
		// DISTINCT collapses duplicate mapping rows that join to the same pair of balances.
		buf.append(" SELECT DISTINCT TRIM(FJJDM) AS C_PORT_CODE, ");
		buf.append(" A.C_KM_CODE, ");
		buf.append(" A.C_KM_NAME, ");
		buf.append(" B.C_DAI_CODE, ");
		buf.append(" '' AS C_DC_CODE, ");
		buf.append(" A.N_AMOUNT, ");
		buf.append(" A.N_ORIG_MONEY, ");
		buf.append(" A.N_PORT_MONEY, ");
		// 第二部分是QCS余额表的数据
		buf.append(" C.FACCTCODE AS C_KM_CODE2, ");
		buf.append(" C.FACCTNAME AS C_KM_NAME2, ");
		buf.append(" NVL(C.FAENDBAL, 0) AS N_AMOUNT2, ");
		buf.append(" NVL(C.FENDBAL, 0) AS N_ORIG_MONEY2, ");
		buf.append(" NVL(C.FBENDBAL, 0) AS N_PORT_MONEY2, ");
		buf.append(" NVL(A.N_AMOUNT,0) - NVL(C.FAENDBAL, 0) AS N_AMOUNT_DIFF, ");
		buf.append(" NVL(A.N_ORIG_MONEY,0) - NVL(C.FENDBAL, 0) AS N_PORT_MONEY_DIFF, ");
		buf.append(" NVL(A.N_PORT_MONEY,0) - NVL(C.FBENDBAL, 0) AS N_ORIG_MONEY_DIFF, ");
		// DIFF is 1 when the account exists on only one side, otherwise 0 only when the quantity,
		// original and portfolio differences are all zero, with nulls counted as 0 by NVL.
		// Example: platform 100/500/500 against QCS 100/500/499 leaves a portfolio difference of
		// 1, so DIFF is 1.
		buf.append(" CASE when A.C_KM_CODE is null and C.FACCTCODE is not null then 1 when A.C_KM_CODE is not null and C.FACCTCODE is  null then 1 ");
		buf.append(" WHEN NVL(A.N_AMOUNT,0) - NVL(C.FAENDBAL, 0) = 0 AND NVL(A.N_ORIG_MONEY,0) - NVL(C.FENDBAL, 0) =0 ");
		buf.append(" and NVL(A.N_PORT_MONEY,0) - NVL(C.FBENDBAL, 0) = 0 then 0 else 1 end DIFF ");
		// Starting from the mapping rows keeps every mapped account even when one side has no
		// balance; the WHERE further down drops pairs missing on both sides.
		buf.append(" FROM (SELECT * FROM MD_KM_MAP WHERE TRIM(FJJDM) = ?) B ");
		// substr(C_PATH, 3, instr(C_PATH, '.')-3) takes the text from the third character up to
		// just before the first dot; for 'xx123.y' the dot is at 6, giving '123'.
		buf.append(" LEFT JOIN  (select * from T_D_OD_YE where D_DATE = ? and substr(C_PATH, 3, instr(C_PATH, '.')-3) =? and c_cfg_code = 'QCS')  C ");
		buf.append(" ON B.FACCTCODE = TRIM(C.FACCTCODE) ");
		buf.append(" LEFT JOIN (select a1.* from T_D_AI_STOCK a1 left join  T_P_AB_PORT a2 on a1.c_port_code = a2.c_port_code where a1.c_Year_Month = ? " +
				" and a1.d_stock = ? and a1.c_port_code =?) A ");
		// A mapped code may hold a placeholder token, which is swapped for the matching code
		// column; tokens are tested in this order and only the first one found is replaced, e.g.
		// '1102<SEC>' with C_SEC_CODE '600000' becomes '1102600000'.
		buf.append(" ON A.C_KM_CODE = case when instr(B.C_KM_CODE,'<SEC>') > 0 then REPLACE(B.C_KM_CODE, '<SEC>', B.C_SEC_CODE) ");
		buf.append(" when instr(B.C_KM_CODE,'<FEE>') > 0 then REPLACE(B.C_KM_CODE, '<FEE>', B.C_FEE_CODE) ");
		buf.append(" when instr(B.C_KM_CODE,'<CA>') > 0 then REPLACE(B.C_KM_CODE, '<CA>', B.C_CA_CODE) ");
		buf.append(" when instr(B.C_KM_CODE,'<TD_CHAN>') > 0 then REPLACE(B.C_KM_CODE, '<TD_CHAN>', B.C_TD_CHAN_CODE) ");
		buf.append(" when instr(B.C_KM_CODE, '<PORT_CLS>') > 0 then REPLACE(B.C_KM_CODE, '<PORT_CLS>', B.C_PORT_CLS_CODE) ");
		buf.append("ELSE B.C_KM_CODE END ");

		// A表示平台介于过来的数据，C表示估值表从QCS同步过来的数据
		buf.append(" WHERE  A.C_KM_CODE IS NOT NULL OR C.FACCTCODE IS NOT NULL ");
		buf.append(" ) AA ");
		buf.append(" LEFT JOIN T_S_DAI_ITEM DAI ");
		buf.append(" on AA.C_DAI_CODE = DAI.C_DAI_CODE ");
		buf.append(" ) yeb");
		// 排除已设置忽略的科目
		buf.append(" where not exists ");
		buf.append(" (");
		buf.append(" select 1 from t_d_km_ignore tdki");
		// Both codes must match an ignore row for the year and port; when either code is null the
		// equality is not true, so one-sided rows are never excluded here.
		buf.append(" where yeb.C_KM_CODE = tdki.C_KM_CODE");
		buf.append(" and yeb.C_KM_CODE2 = tdki.facctcode");
		buf.append(" and tdki.c_year = ?");
		buf.append(" and tdki.c_port_code = ?");
		buf.append(" )");
		return buf.toString();
	}


	/**
	 * 添加V2的数据
	 *
	 * @param buf StringBuffer
	 */
	private void appendV2(StringBuffer buf) {
		// Adds QCS accounts that no mapping row reaches, with the platform side zeroed,
		// differences equal to the negated QCS balances, and DIFF set to 1. The text starts with
		// UNION, so it is valid only after a SELECT with the same columns in the same order. It
		// adds five placeholders: D_DATE, port, FJJDM, D_DATE, port.
		buf.append(" UNION ");
		buf.append(" SELECT DISTINCT TRIM(substr(A.C_PATH,3,instr(A.C_PATH,'.')-3)) AS C_PORT_CODE, ");
		buf.append(" '' AS C_KM_CODE, '' AS C_KM_NAME, '' AS C_DC_CODE, 0 AS N_AMOUNT,");
		buf.append(" 0 AS N_ORIG_MONEY, 0 AS N_PORT_MONEY, A.FACCTCODE AS C_KM_CODE2, A.FACCTNAME AS C_KM_NAME2,");
		buf.append(" NVL(A.FAENDBAL, 0) AS N_AMOUNT2, NVL(A.FENDBAL, 0) AS N_ORIG_MONEY2, ");
		buf.append(" NVL(A.FBENDBAL, 0) AS N_PORT_MONEY2, 0 - NVL(A.FAENDBAL, 0) AS N_AMOUNT_DIFF,");
		buf.append(" 0 - NVL(A.FENDBAL, 0) AS N_PORT_MONEY_DIFF, 0 - NVL(A.FBENDBAL, 0) AS N_ORIG_MONEY_DIFF,1 as DIFF ");
		buf.append(" FROM (select * from T_D_OD_YE where D_DATE = ? and substr(C_PATH, 3, instr(C_PATH, '.')-3) =? AND C_CFG_CODE = 'QCS') A");
		// The subquery repeats the main query's mapping join, so the accounts it lists already
		// appear there.
		buf.append(" WHERE A.FACCTCODE  NOT IN  (SELECT DISTINCT C.FACCTCODE AS C_KM_CODE2");
		buf.append(" FROM (SELECT * FROM MD_KM_MAP WHERE TRIM(FJJDM) =?) B ");
		buf.append(" LEFT JOIN (select * from T_D_OD_YE where D_DATE = ? and substr(C_PATH, 3, instr(C_PATH, '.')-3) =? AND C_CFG_CODE = 'QCS') C ");
		buf.append(" ON B.FACCTCODE = TRIM(C.FACCTCODE) WHERE  C.FACCTCODE IS NOT NULL) ");
	}


	/**
	 * V4版本的数据
	 *
	 * @param buf StringBuffer
	 */
	private void appendV4(StringBuffer buf) {
		// 增加V4版本的数据（平台表中有，估值表中没有）
		buf.append(" union SELECT DISTINCT  A.C_PORT_CODE AS C_PORT_CODE, A.C_KM_CODE AS C_KM_CODE, ");
		buf.append(" A.C_KM_NAME AS C_KM_NAME,'' AS C_DC_CODE,A.N_AMOUNT AS N_AMOUNT,A.N_ORIG_MONEY AS N_ORIG_MONEY, ");
		buf.append(" A.N_PORT_MONEY AS N_PORT_MONEY, '' AS C_KM_CODE2,'' AS C_KM_NAME2, 0 AS N_AMOUNT2, ");
		buf.append(" 0 AS N_ORIG_MONEY2,0 AS N_PORT_MONEY2,NVL(A.N_AMOUNT, 0) AS N_AMOUNT_DIFF, ");
		buf.append(" NVL(A.N_PORT_MONEY, 0) AS N_PORT_MONEY_DIFF, NVL(A.N_ORIG_MONEY, 0) AS N_ORIG_MONEY_DIFF,1 as Diff ");

		buf.append(" From (select a1.*  from T_D_AI_STOCK a1 left join T_P_AB_PORT a2 on a1.c_port_code = a2.c_port_code ");
		buf.append(" where a1.c_Year_Month = ? and a1.d_stock = ? and a1.c_port_code =?) A ");
		buf.append(" WHERE trim(A.C_KM_CODE) is not null and A.C_KM_CODE NOT IN ( ");
		// Codes returned here are those already paired by the mapping join, so NOT IN keeps only
		// unmapped platform codes.
		buf.append(" SELECT A.C_KM_CODE FROM (SELECT * FROM MD_KM_MAP WHERE TRIM(FJJDM) =?) B ");
		buf.append(" LEFT JOIN (select a1.*  from T_D_AI_STOCK a1 left join  T_P_AB_PORT a2 on a1.c_port_code = a2.c_port_code where a1.c_Year_Month = ?  and a1.d_stock = ? and a1.c_port_code =?) A ");
		buf.append(" ON A.C_KM_CODE = case when instr(B.C_KM_CODE,'<SEC>') > 0 then REPLACE(B.C_KM_CODE, '<SEC>', B.C_SEC_CODE) ");
		buf.append(" when instr(B.C_KM_CODE,'<FEE>') > 0 then REPLACE(B.C_KM_CODE, '<FEE>', B.C_FEE_CODE) ");
		buf.append(" when instr(B.C_KM_CODE,'<CA>') > 0 then REPLACE(B.C_KM_CODE, '<CA>', B.C_CA_CODE) ");
		buf.append(" when instr(B.C_KM_CODE,'<TD_CHAN>') > 0 then REPLACE(B.C_KM_CODE, '<TD_CHAN>', B.C_TD_CHAN_CODE) ELSE B.C_KM_CODE END ");
		buf.append(" WHERE A.C_KM_CODE IS NOT NULL) ");
	}

	/**
	 * The insert, update, delete, select, table-name, recycle-table, log-sequence and two
	 * query-condition builders all return null.
	 */
	@Override
	public String buildInsertSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String buildUpdateSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String buildDeleteSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String buildSelectSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String getTableName(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String getColumnNameByProperty(DBNameResolver dbNameResolver, String name) {
		// The property name goes through YebHdColumnName.valueOf, and the resolver then turns that
		// constant into the column name.
		return dbNameResolver.getColumnName(YebHdColumnName.valueOf(name));
	}

	@Override
	public String getRecycleTableName(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String getLogSequenceName(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String getQueryConditionSql(List<String> paraNameList) throws Exception {
		return null;
	}

	@Override
	public String getQueryConditionCountSql(List<String> paraNameList) throws Exception {
		return null;
	}
}
