/*
 * Builds the SQL for a reconciliation check of interest and tax figures. getDetailDataSql
 * full-joins day rows from T_R_FR_VAT_DK (alias a, marked 4.5 in the SQL comments) with rows from
 * T_D_OD_YGZ_LXSR_MX (alias b, marked 2.5). Before the join, b's own codes are mapped to security,
 * market and classification codes. For each matched key the query returns both sides' interest,
 * tax and ledger amounts and their differences. Of the SQLBuilder interface methods, only the
 * column lookup does work, delegating to the resolver; the others return null.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

/**
 * Has no fields, so each call to getDetailDataSql builds a new string and one instance can be
 * shared.
 */
public class YGZ_LXSR_MXSqlbuilder implements SQLBuilder {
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
		// The property name goes unchanged to YGZ_CJSR_MXHdColumnName.valueOf, so it must be
		// spelled as that type expects; the resolver then turns the result into a column name.
		return dbNameResolver.getColumnName(YGZ_CJSR_MXHdColumnName.valueOf(name));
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

	/**
	 * Description 取明细数据SQL
	 * STORY51990账务核对新增【贷款服务收入台账】核对 校验
	 */
	public String getDetailDataSql(){
		// The finished SQL has four ? placeholders, bound in this order: portfolio code and book
		// date for side a, then the portfolio code compared with b's C_PATH, then b's date.
		// Nothing is inserted between appends, so every fragment starts with spaces; removing them
		// would fuse a trailing comma or comment with the next token.
		StringBuffer buf = new StringBuffer();
		buf.append("/*STORY51990账务核对新增【贷款服务收入台账】核对 校验*/");
		// Key columns come in pairs: the 25-suffixed value from b and the plain value from a, so a
		// row found on only one side shows nulls for the other side's keys.
		buf.append("     select a.c_port_code, ");
		buf.append("            b.c_sec_code as c_sec_code25, ");
		buf.append("            a.c_sec_code, ");
		buf.append("            b.c_sec_var_code as c_sec_var_code25, ");
		buf.append("            a.c_sec_var_code, ");
		buf.append("            b.c_mkt_code as c_mkt_code25, ");
		buf.append("            a.c_mkt_code, ");
		buf.append("            b.c_dv_invest_cls as c_dv_invest_cls25,");
		buf.append("            a.c_dv_invest_cls, ");
		buf.append("            b.c_dv_issue_mode as c_dv_issue_mode25, ");
		buf.append("            a.c_dv_issue_mode, ");
		buf.append("            b.c_tax_way as c_tax_way25, ");
		buf.append("            a.c_tax_way, ");
		buf.append("            b.c_tax_type as c_tax_type25, ");
		buf.append("            a.c_tax_type, ");
		buf.append("            b.c_fee_code as c_fee_code25, ");
		buf.append("            a.c_fee_code, ");
		buf.append("            b.c_dta_code as c_dta_code25, ");
		buf.append("            a.c_dta_code, ");
		//2.5核对账户数字段、4.5核对账户数字段
		buf.append("       (nvl(b.fjzye, 0)-nvl(b.fjzfs,0)) as lxye_last,/*2.5上一日利息余额*/");
		buf.append("       nvl(a.n_interest_last, 0) as n_interest_last,/*4.5上一日利息余额*/");
		// Every difference is b minus a after nvl, so when the full join finds a row on one side
		// only, the difference equals b's amount, or the negation of a's amount for a-only rows.
		buf.append("       ((nvl(b.fjzye, 0)-nvl(b.fjzfs,0)) - nvl(a.n_interest_last, 0)) as n_interest_last_diff,/*上一日利息余额差异*/");

		buf.append("       nvl(b.fjzfs, 0) as fjzfs,/*2.5当日利息发生额*/");
		buf.append("       nvl(a.n_interest, 0) as n_interest,/*4.5当日利息发生额*/");
		buf.append("       (nvl(b.fjzfs, 0) - nvl(a.n_interest, 0)) as n_interest_diff, /*当日利息发生额差异*/");

		buf.append("       nvl(b.fjzye, 0) as fjzye,/*2.5当日利息余额*/");
		buf.append("       nvl(a.n_interest_bal, 0) as n_interest_bal,/*4.5当日利息余额*/");
		buf.append("       (nvl(b.fjzye, 0) - nvl(a.n_interest_bal, 0)) as n_interest_bal_diff, /*当日利息余额差异*/");

		buf.append("       nvl(b.fsffs, 0) as fsffs,/*2.5当日税费发生额*/");
		buf.append("       nvl(a.n_tax, 0) as n_tax,/*4.5当日税费发生额*/");
		buf.append("       (nvl(b.fsffs, 0) - nvl(a.n_tax, 0)) as n_tax_diff, /*当日税费发生额差异*/");

		buf.append("       nvl(b.fsfye, 0) as fsfye,/*2.5当日税费余额*/");
		buf.append("       nvl(a.n_tax_bal, 0) as n_tax_bal,/*4.5当日税费余额*/");
		buf.append("       (nvl(b.fsfye, 0) - nvl(a.n_tax_bal, 0)) as n_tax_bal_diff, /*当日税费余额差异*/");

		// Same derivation for tax: fsfye 50 with fsffs 8 gives a previous-day balance of 42.
		buf.append("       (nvl(b.fsfye, 0) - nvl(b.fsffs, 0)) as sfye_last,/*2.5上一日税费余额*/");
		buf.append("       nvl(a.n_tax_last, 0) as n_tax_last,/*4.5上一日税费余额*/");
		buf.append("       ((nvl(b.fsfye, 0) - nvl(b.fsffs, 0)) - nvl(a.n_tax_last, 0)) as n_tax_last_diff, /*上一日税费余额差异*/");

		//2.5核对账户数字段、4.5核对账户数字段
		buf.append("       (nvl(b.fpzye, 0) - nvl(b.fpzje, 0)) as kmye_last,/*2.5上一日科目余额*/");
		buf.append("       nvl(n_kmbal_last, 0) as n_kmbal_last,/*4.5上一日科目余额*/");
		buf.append("       ((nvl(b.fpzye, 0) - nvl(b.fpzje, 0)) -  nvl(n_kmbal_last, 0)) as n_kmbal_last_diff, /*上一日科目余额差异*/");

		buf.append("       nvl(b.fpzje, 0) as fpzje,/*2.5当日凭证计提差异*/");
		buf.append("       nvl(a.n_val_money, 0) as n_val_money,/*4.5当日凭证计提差异*/");
		buf.append("       (nvl(b.fpzje, 0) - nvl(a.n_val_money, 0)) as n_val_money_diff, /*当日凭证计提差异*/");

		buf.append("       nvl(b.fpzye, 0) as fpzye,/*2.5当日科目余额*/");
		buf.append("       nvl(a.n_km_bal, 0) as n_km_bal,/*4.5当日科目余额*/");
		// The last select item has no trailing comma, so any column added after it needs one.
		buf.append("       (nvl(b.fpzye, 0) - nvl(a.n_km_bal, 0)) as n_km_bal_diff /*当日科目余额差异*/");


		// Side a holds the T_R_FR_VAT_DK rows for the bound portfolio and book date, excluding
		// rows whose c_sec_code is '*'.
		buf.append("  from (select *");
		buf.append("          from T_R_FR_VAT_DK dk");
		buf.append("         where dk.c_port_code = ? and dk.d_book_date =? and dk.c_sec_code<>'*') a");
		// The full join keeps rows that exist in only one source, which is how unmatched records
		// reach the check output.
		buf.append("  full join (SELECT a.FDATE,");
		buf.append("                    a.FJZKM,");
		buf.append("                    a.FLXKM,");
		buf.append("                    a.FZQDM,");
		buf.append("                    a.FSZSH,");
		buf.append("                    a.FTYPE,");
		buf.append("                    a.FZSZT,");
		buf.append("                    a.FZSSL,");
		buf.append("                    a.FKMXZ,");
		buf.append("                    a.FJZFS,");
		buf.append("                    a.FJZYE,");
		buf.append("                    a.FSFFS,");
		buf.append("                    a.FSFYE,");
		buf.append("                    a.FPZJE,");
		buf.append("                    a.FPZYE,");
		buf.append("                    a.FZQPZ,");
		buf.append("                    a.FMXPZ,");
		buf.append("                    a.FTZBZ,");
		buf.append("                    a.FTSFL,");
		buf.append("                    a.FCCSL,");
		buf.append("                    a.FXGBZ,");
		buf.append("                    a.FXGR,");
		buf.append("                    /*证券内码 */");
		// Takes the security code from the lookup that fits the type flag fzqpz and the market
		// flag fszsh. Combinations not listed, such as GP with 'G', yield NULL, which the outer
		// join later compares as a single space.
		buf.append("                    case");
		buf.append("                      when a.fzqpz = 'GP' and a.fszsh in ('S', 'H') then");
		buf.append("                       c.c_sec_code");
		buf.append("                      when a.fzqpz = 'GP' and a.fszsh in ('X', 'V') then");
		buf.append("                       d.c_sec_code");
		buf.append("                      when a.fzqpz = 'ZQ' and a.fszsh in ('S', 'H', 'G') then");
		buf.append("                       e.c_sec_code");
		buf.append("                      when a.fzqpz = 'ZQ' and a.fszsh in ('Y') then");
		buf.append("                       g.c_sec_code");
		buf.append("                      when a.fzqpz = 'HG' and a.fszsh in ('S', 'H') then");
		buf.append("                       h.c_sec_code");
		buf.append("                      when a.fzqpz = 'HG' and a.fszsh in ('Y') then");
		buf.append("                       i.c_sec_code");
		buf.append("                    end as c_sec_code,");
		buf.append("                    /*证券品种 */");
		buf.append("                    case");
		buf.append("                      when a.fzqpz = 'GP' and a.fszsh in ('S', 'H') then");
		buf.append("                       c.c_sec_var_code");
		buf.append("                      when a.fzqpz = 'GP' and a.fszsh in ('X', 'V') then");
		buf.append("                       d.c_sec_var_code");
		buf.append("                      when a.fzqpz = 'ZQ' and a.fszsh in ('S', 'H', 'G') then");
		buf.append("                       e.c_sec_var_code");
		buf.append("                      when a.fzqpz = 'ZQ' and a.fszsh in ('Y') then");
		buf.append("                       g.c_sec_var_code");
		buf.append("                      when a.fzqpz = 'HG' and a.fszsh in ('S', 'H') then");
		buf.append("                       h.c_sec_var_code");
		buf.append("                      when a.fzqpz = 'HG' and a.fszsh in ('Y') then");
		buf.append("                       i.c_sec_var_code");
		buf.append("                    end as c_sec_var_code,");
		buf.append("                    /*投资分类 */");
		// Conditions run in order, so ftzbz is tested before the HG rule. An HG row with ftzbz 'F'
		// still gets IC_FS, and only HG rows with another ftzbz get a blank. All remaining rows
		// default to IC_TD.
		buf.append("                    case");
		buf.append("                      when a.ftzbz = 'J' then");
		buf.append("                       'IC_TD'");
		buf.append("                      when a.ftzbz = 'F' then");
		buf.append("                       'IC_FS'");
		buf.append("                      when a.ftzbz = 'C' then");
		buf.append("                       'IC_HM'");
		buf.append("                      when a.fzqpz = 'HG' then");
		buf.append("                       ' '");
		buf.append("                      else 'IC_TD'");
		buf.append("                    end as c_dv_invest_cls,");
		buf.append("                    /*交易属性 */");
		// Same ordering as the investment class: a recognised ftsfl wins, HG rows otherwise get a
		// blank, and everything else falls back to PT.
		buf.append("                    case");
		buf.append("                      when a.ftsfl = 'PT' then");
		buf.append("                       'PT'");
		buf.append("                      when a.ftsfl = 'ZS' then");
		buf.append("                       'ZS'");
		buf.append("                      when a.ftsfl = 'ZB' then");
		buf.append("                       'ZB'");
		buf.append("                      when a.fzqpz = 'HG' then");
		buf.append("                       ' '");
		buf.append("                      else");
		buf.append("                       'PT'");
		buf.append("                    end as c_dta_code,");
		buf.append("                    /*发行方式*/");
		// The patterns are tested on fkmxz in order, and the first match wins. For example, text
		// containing 新股 but not the 非公开发行…新股 pattern yields WSS_WX. A NULL fkmxz makes every LIKE
		// unknown, so it falls through to the blank for HG or to SS.
		buf.append("                    case");
		buf.append("                      when a.fkmxz like '%非公开发行新股%增发%' then");
		buf.append("                       'WSS_WS_ZF'");
		buf.append("                      when a.fkmxz not like '%非公开发行%新股%' and");
		buf.append("                           a.fkmxz like '%新股%' then");
		buf.append("                       'WSS_WX'");
		buf.append("                      when a.fkmxz not like '%非公开发行%新股增发%' and");
		buf.append("                           a.fkmxz like '%非公开发行%新股%' then");
		buf.append("                       'WSS_WX_FGK'");
		buf.append("                      when a.fzqpz = 'HG' then");
		buf.append("                       ' '");
		buf.append("                      else");
		buf.append("                       'SS'");
		buf.append("                    end as c_dv_issue_mode,");
		buf.append("                    /*交易市场 */");
		buf.append("                    case");
		buf.append("                      when a.fzqpz = 'GP' and a.fszsh in ('S', 'H') then");
		buf.append("                       c.c_mkt_code");
		buf.append("                      when a.fzqpz = 'GP' and a.fszsh in ('X', 'V') then");
		buf.append("                       d.c_mkt_code");
		buf.append("                      when a.fzqpz = 'ZQ' and a.fszsh in ('S', 'H', 'G') then");
		buf.append("                       e.c_mkt_code");
		buf.append("                      when a.fzqpz = 'ZQ' and a.fszsh in ('Y') then");
		buf.append("                       g.c_mkt_code");
		buf.append("                      when a.fzqpz = 'HG' and a.fszsh in ('S', 'H') then");
		buf.append("                       h.c_mkt_code");
		buf.append("                      when a.fzqpz = 'HG' and a.fszsh in ('Y') then");
		buf.append("                       i.c_mkt_code");
		buf.append("                    end as c_mkt_code,");
		// Fee code and tax type are constants for every b row, so b rows pair only with a rows
		// carrying the same two values.
		buf.append("                    'ZZS_XX_LX' as c_fee_code,");
		buf.append("                    'XXS_QD' as c_tax_type,");
		buf.append("                    a.c_tax_way,");
		buf.append("                    a.c_path,");
		buf.append("                    a.c_cfg_code");
		// Every lookup below is a left join, so a b row with no matching security still appears,
		// with NULL codes from that lookup.
		buf.append("               FROM T_D_OD_YGZ_LXSR_MX a");
		buf.append("               /*股票*/");
		// Matches fzqdm to c_sec_mkt_code and requires the market to fit fszsh ('H' to XSHG, 'S'
		// to XSHE). For other flags the CASE is NULL and no row joins.
		buf.append("               left JOIN (select distinct C_SEC_CODE,");
		buf.append("                                C_SEC_VAR_CODE,");
		buf.append("                                C_MKT_CODE,");
		buf.append("                                C_SEC_MKT_CODE");
		buf.append("                           from T_P_SV_SEC_BASE");
		buf.append("                          where c_sec_var_code like 'GP%GP%'");
		buf.append("                            and c_mkt_code in ('XSHG', 'XSHE')) c");
		buf.append("                 on a.fzqdm = c.c_sec_mkt_code ");
		buf.append("                 and c.c_mkt_code = case a.fszsh ");
		buf.append("                     when  'H' then 'XSHG'");
		buf.append("                        when 'S' then 'XSHE' end");
		buf.append("                /*股票 */");
		buf.append("               left JOIN (select distinct C_SEC_CODE,");
		buf.append("                                C_SEC_VAR_CODE,");
		buf.append("                                C_MKT_CODE,");
		buf.append("                                C_SEC_MKT_CODE");
		buf.append("                           from T_P_SV_SEC_BASE");
		buf.append("                          where c_sec_var_code like 'GP%GP%'");
		buf.append("                            and c_mkt_code in ('HKCG', 'HKCS')) d");
		// Compares only the last five characters of fzqdm, trimmed. 'X' selects HKCG and every
		// other flag HKCS, though the CASEs above use this lookup only for 'X' and 'V'.
		buf.append("                 on trim(substr(a.fzqdm, -5)) = d.c_sec_mkt_code");
		buf.append("                and d.c_mkt_code = case");
		buf.append("                      when a.fszsh = 'X' then");
		buf.append("                       'HKCG'");
		buf.append("                      else");
		buf.append("                       'HKCS'");
		buf.append("                    END ");
		// Reduces md_cszqxx to one row per fzqdm by keeping the largest fscdm, so this join adds
		// no duplicate b rows. The bond lookups e and g match on this fscdm rather than on fzqdm.
		buf.append("               left JOIN (select fzqdm, max(fscdm) as fscdm");
		buf.append("                           from md_cszqxx");
		buf.append("                          group by fzqdm) f");
		buf.append("                 on a.fzqdm = f.fzqdm");
		buf.append("                 /*债券 */");
		buf.append("               left JOIN (select distinct C_SEC_CODE,");
		buf.append("                                C_SEC_VAR_CODE,");
		buf.append("                                C_MKT_CODE,");
		buf.append("                                C_SEC_MKT_CODE");
		buf.append("                           from T_P_SV_SEC_BASE");
		buf.append("                          where c_sec_var_code like 'ZQ%'");
		buf.append("                            and c_mkt_code in ('XSHG', 'XSHE')) e");
		buf.append("                 on f.fscdm = e.c_sec_mkt_code ");
		// 'G' is treated like 'H' here and maps to XSHG.
		buf.append("                 and e.c_mkt_code = case a.fszsh ");
		buf.append("                     when  'S' then 'XSHE'");
		buf.append("                        when 'H' then 'XSHG' when 'G' then 'XSHG' end");
		buf.append("                 /*债券 */");
		buf.append("               left JOIN (select distinct C_SEC_CODE,");
		buf.append("                                C_SEC_VAR_CODE,");
		buf.append("                                C_MKT_CODE,");
		buf.append("                                C_SEC_MKT_CODE");
		buf.append("                           from T_P_SV_SEC_BASE");
		buf.append("                          where c_sec_var_code like 'ZQ%'");
		buf.append("                            and c_mkt_code in ('XCFE')) g");
		// This bond lookup has no market condition beyond the XCFE filter in its subquery.
		buf.append("                            on f.fscdm = g.c_sec_mkt_code ");
		buf.append("                 /*回购 */");
		buf.append("               left JOIN (select distinct C_SEC_CODE,");
		buf.append("                                C_SEC_VAR_CODE,");
		buf.append("                                C_MKT_CODE,");
		buf.append("                                C_SEC_MKT_CODE");
		buf.append("                           from T_P_SV_SEC_BASE");
		buf.append("                          where c_sec_var_code like 'HG%'");
		buf.append("                            and c_mkt_code in ('XSHG', 'XSHE')) h");
		buf.append("                 on a.fzqdm = h.c_sec_mkt_code ");
		buf.append("                 and h.c_mkt_code = case a.fszsh ");
		buf.append("                     when  'S' then 'XSHE'");
		buf.append("                        when 'H' then 'XSHG' end");
		buf.append("                 /*回购 */");
		buf.append("               left JOIN (select distinct C_SEC_CODE,");
		buf.append("                                C_SEC_VAR_CODE,");
		buf.append("                                C_MKT_CODE,");
		buf.append("                                C_SEC_MKT_CODE");
		buf.append("                           from T_P_SV_SEC_BASE");
		buf.append("                          where c_sec_var_code like 'HG%'");
		buf.append("                            and c_mkt_code in ('XCFE')) i");
		// Matches fzqdm against the part of i.c_sec_code before its first space. If the code has
		// no space, instr returns 0 and substr gets length -1, which Oracle returns as NULL, so
		// such codes never match.
		buf.append("                 on a.fzqdm = substr(i.c_sec_code,1,instr(i.c_sec_code,' ')-1)");
		// The portfolio code is cut from C_PATH: substr from position 5 with length (position of
		// '.') minus (position of 'R') minus 1. For example, with 'R' at 4 and '.' at 11 it takes
		// the six characters at positions 5 to 10. Only ftype '1' rows for the bound portfolio and
		// date are kept.
		buf.append("              where a.ftype = '1' and  SUBSTR(a.C_PATH, 5, instr(a.C_PATH, '.') - instr(a.C_PATH, 'R') - 1) = ? ");
		buf.append("                   and a.fdate = ?");
		buf.append("             ) b");
		// The join repeats the C_PATH extraction to line b up with a's portfolio. It then requires
		// the same date and equal values for the eight attribute codes.
		buf.append("    on a.c_port_code =");
		buf.append("       SUBSTR(b.C_PATH, 5, instr(b.C_PATH, '.') - instr(b.C_PATH, 'R') - 1)");
		buf.append("   and a.d_book_date = b.fdate");
		// nvl maps NULL to a single space on both sides, so two missing codes count as equal.
		// c_dta_code is selected but is not part of the key, so rows differing only in it still
		// pair up.
		buf.append("   and nvl(a.c_sec_code,' ') = nvl(b.c_sec_code,' ')");
		buf.append("   and nvl(a.c_sec_var_code,' ') = nvl(b.c_sec_var_code,' ')");
		buf.append("   and nvl(a.c_dv_invest_cls,' ') = nvl(b.c_dv_invest_cls,' ')");
		buf.append("   and nvl(a.c_dv_issue_mode,' ') = nvl(b.c_dv_issue_mode,' ')");
		buf.append("   and nvl(a.c_mkt_code,' ') = nvl(b.c_mkt_code,' ')");
		buf.append("   and nvl(a.c_fee_code,' ') = nvl(b.c_fee_code,' ')");
		buf.append("   and nvl(a.c_tax_type,' ') = nvl(b.c_tax_type,' ')");
		buf.append("   and nvl(a.c_tax_way,' ') = nvl(b.c_tax_way,' ')");
		// Returns only the text; no values are bound here, so the caller must supply all four
		// parameters.
		return buf.toString();
	}
}
