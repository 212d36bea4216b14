/*
 * Builds one SQL query that lines up detail tax rows stored in T_R_FR_VAT_ZR against rows rebuilt
 * from T_D_OD_YGZ_GZZZ_MX. For each amount it reports the value from both sides and their
 * difference. getDetailDataSql only assembles the statement text and does not touch the database.
 * The caller binds four parameters in order: port code and book date for the T_R_FR_VAT_ZR side,
 * then port code and date for the T_D_OD_YGZ_GZZZ_MX side. getColumnNameByProperty maps a property
 * name to a column name through the supplied DBNameResolver.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

/**
 * Holds no fields, so every method's result depends only on its arguments.
 */
public class YGZ_GZZZ_MXSqlbuilder implements SQLBuilder{

	public String buildInsertSql(DBNameResolver dbNameResolver) {
		return null;
	}

	public String buildUpdateSql(DBNameResolver dbNameResolver) {
		return null;
	}

	public String buildDeleteSql(DBNameResolver dbNameResolver) {
		return null;
	}

	public String buildSelectSql(DBNameResolver dbNameResolver) {
		return null;
	}

	public String getTableName(DBNameResolver dbNameResolver) {
	    return null;
    }

	public String getColumnNameByProperty(DBNameResolver dbNameResolver,String name) {
        // The property name is passed to YGZ_GZZZ_MXHdColumnName.valueOf unchanged, so it must
        // match a constant name there exactly, case included; the resolver then turns that
        // constant into the column name.
        return dbNameResolver.getColumnName( YGZ_GZZZ_MXHdColumnName.valueOf(name));
    }

	public String getRecycleTableName(DBNameResolver dbNameResolver) {
		return null;
	}

	public String getLogSequenceName(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String getQueryConditionSql(List<String> parameters) throws Exception {
		return null;
	}

	@Override
	public String getQueryConditionCountSql(List<String> parameters) throws Exception {
		return null;
	}
	/**
	 * 获取明细
	 */
    public String getDetailDataSql() {
        // A StringBuffer collects the fragments, and every fragment begins with spaces so that
        // joining them never glues two SQL words together; a fragment that lost its leading blanks
        // would change the statement.
        StringBuffer buf = new StringBuffer();

        // Each key column appears twice, the b value aliased with a 25 suffix and the a value
        // under its own name, so both can be read side by side even when one side is missing.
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
        // Because the outer join is a full join, either a or b may be absent for a row; nvl turns
        // the missing side into 0 so every amount and difference is a number, e.g. b.fjzfs = 100
        // with no a row gives fjzfs 100, n_base 0, n_base_diff 100.
        buf.append("       nvl(b.fjzfs, 0) as fjzfs, /*2.5计费基准*/");
        buf.append("       nvl(a.n_base, 0) as n_base, /*4.5计费基准*/");
        // Every *_diff column is the b-side value minus the a-side value, so a positive difference
        // means the b side is larger.
        buf.append("       (nvl(b.fjzfs, 0) - nvl(a.n_base, 0)) as n_base_diff, /*计费基准差异*/");
        // The b-side balance adds the summed fgzye from the ye subquery: b.fjzye = 40 and ye.fgzye
        // = 10 against a.n_base_bal = 45 give fjzye 50 and n_base_bal_diff 5. When no ye row
        // matches, fgzye counts as 0.
        buf.append("       (nvl(b.fjzye, 0)+nvl(ye.fgzye,0)) as fjzye, /*2.5估增余额*/");
        buf.append("       nvl(a.n_base_bal, 0) as n_base_bal, /*4.5估增余额*/");
        buf.append("       (nvl(b.fjzye, 0)+nvl(ye.fgzye,0) - nvl(a.n_base_bal, 0)) as n_base_bal_diff, /*估增余额差异*/");
        // The b side keeps no previous-day tax balance, so it is derived as the day's balance
        // minus the day's amount, except on the date in the literal, where it is forced to 0. With
        // fsfye 50 and fsffs 20 the previous balance is 30.
        buf.append("       case when b.fdate = date'2018-1-1' then 0 else (nvl(b.fsfye, 0) - nvl(b.fsffs, 0)) end as sfye_last, /*2.5上一日税费余额*/");
        buf.append("       nvl(a.n_taxbal_last, 0) as n_taxbal_last, /*4.5上一日税费余额*/");
        buf.append("       (case when b.fdate = date'2018-1-1' then 0 else (nvl(b.fsfye, 0) - nvl(b.fsffs, 0)) end - nvl(a.n_taxbal_last, 0)) as n_taxbal_last_diff, /*上一日税费余额差异*/");
        // Mirrors the rule above: on that date the whole balance fsfye counts as the day's amount
        // (50 in the example), otherwise fsffs is used (20), so previous balance plus day amount
        // always equals fsfye.
        buf.append("       case when b.fdate = date'2018-1-1' then nvl(b.fsfye, 0) else nvl(b.fsffs, 0) end as fsffs, /*2.5当日税费发生额*/");
        buf.append("       nvl(a.n_tax, 0) as n_tax, /*4.5当日税费发生额*/");
        // The CASE is repeated inside the difference because a column alias cannot be referenced
        // within the same select list.
        buf.append("       (case when b.fdate = date'2018-1-1' then nvl(b.fsfye, 0) else nvl(b.fsffs, 0) end  - nvl(a.n_tax, 0)) as n_tax_diff, /*当日税费发生额差异*/");
        buf.append("       nvl(b.fsfye, 0) as fsfye, /*2.5当日税费余额*/");
        buf.append("       nvl(a.n_tax_bal, 0) as n_tax_bal, /*4.5当日税费余额*/");
        buf.append("       (nvl(b.fsfye, 0) - nvl(a.n_tax_bal, 0)) as n_tax_bal_diff, /*当日税费余额差异*/");
        // Likewise the previous subject balance is the day's balance fpzye minus the day's voucher
        // amount fpzje, e.g. 80 - 30 = 50; this one has no date exception.
        buf.append("       (nvl(b.fpzye, 0) - nvl(b.fpzje, 0)) as kmye_last, /*2.5上一日科目余额*/");
        buf.append("       nvl(a.n_kmbal_last, 0) as n_kmbal_last, /*4.5上一日科目余额*/");
        buf.append("       (nvl(b.fpzye, 0) - nvl(b.fpzje, 0) - nvl(a.n_kmbal_last, 0)) as n_kmbal_last_diff, /*上一日科目余额差异*/");
        buf.append("       nvl(b.fpzje, 0) as fpzje, /*2.5当日凭证计提*/");
        buf.append("       nvl(a.n_val_money, 0) as n_val_money, /*4.5当日凭证计提*/");
        buf.append("       (nvl(b.fpzje, 0) - nvl(a.n_val_money, 0)) as n_val_money_diff, /*当日凭证计提差异*/");
        buf.append("       nvl(b.fpzye, 0) as fpzye, /*2.5当日科目余额*/");
        buf.append("       nvl(a.n_km_bal, 0) as n_km_bal, /*4.5当日科目余额*/");
        buf.append("       (nvl(b.fpzye, 0) - nvl(a.n_km_bal, 0)) as n_km_bal_diff /*当日科目余额差异*/");

        // The a side takes rows of T_R_FR_VAT_ZR for fee code ZZS_XX_GZ, one port and one book
        // date (the first and second bind parameters), leaving out rows whose c_sec_code is '*'.
        buf.append("  from (select *");
        buf.append("          from T_R_FR_VAT_ZR zr");
        buf.append("         where zr.c_fee_code = 'ZZS_XX_GZ' ");
        buf.append("                                  and zr.c_port_code = ?");
        buf.append("                                  and zr.d_book_date =?");
        buf.append("                                  and zr.c_sec_code <>'*'");
        buf.append("        ) a");
        // The b side rebuilds the same key columns from T_D_OD_YGZ_GZZZ_MX so they can be joined
        // to a. Security code, variety and market come from one of the reference subqueries c to
        // m, and the class, trading, issue, fee and tax codes come from the CASE expressions and
        // constants below.
        buf.append("  full join (SELECT a.FDATE,");
        buf.append("                    a.FJZKM,");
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
        buf.append("                    a.FCBKM,");
        buf.append("                    a.FTZBZ,");
        buf.append("                    a.FTSFL,");
        buf.append("                    a.FCCSL,");
        buf.append("                    a.FXGBZ,");
        buf.append("                    a.FXGR,");
        buf.append("                    /*证券内码 */");
        // Picks the reference subquery that supplies the code by fzqpz (or fmxpz for futures)
        // together with fszsh. Branches are tried in order and the first match wins, and a row
        // matching none gets a null code. For example fzqpz 'GP' with fszsh 'H' takes c, while
        // fmxpz 'SPQH' with fszsh 'H' reaches m only if no earlier fzqpz branch matched.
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
        buf.append("                      when a.fzqpz = 'JJ' and a.fszsh in ('S', 'H') then");
        buf.append("                       j.c_sec_code");
        buf.append("                      when a.fzqpz = 'JJ' and a.fszsh in ('C') then");
        buf.append("                       k.c_sec_code");
        buf.append("                      when a.fmxpz in ('GZQH', 'ZQQH') and a.fszsh in ('J') then");
        buf.append("                       l.c_sec_code");
        buf.append("                      when a.fmxpz in ('SPQH') and a.fszsh in ('Z', 'H', 'D') then");
        buf.append("                       m.c_sec_code");
        buf.append("                    end as c_sec_code,");
        buf.append("                    /*证券品种 */");
        // Uses the same branch conditions and aliases as the security-code CASE, so a row's code,
        // variety and market (below) always come from the same reference row; a change to one of
        // the three CASEs must be copied to the other two.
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
        buf.append("                      when a.fzqpz = 'JJ' and a.fszsh in ('S', 'H') then");
        buf.append("                       j.c_sec_var_code");
        buf.append("                      when a.fzqpz = 'JJ' and a.fszsh in ('C') then");
        buf.append("                       k.c_sec_var_code");
        buf.append("                      when a.fmxpz in ('GZQH', 'ZQQH') and a.fszsh in ('J') then");
        buf.append("                       l.c_sec_var_code");
        buf.append("                      when a.fmxpz in ('SPQH') and a.fszsh in ('Z', 'H', 'D') then");
        buf.append("                       m.c_sec_var_code");
        buf.append("                    end as c_sec_var_code,");
        buf.append("                    /*投资分类 */");
        buf.append("                    case");
        // Repo and JRWFZ rows get a single space, which the outer join's nvl(..., ' ') treats the
        // same as a null class on the a side.
        buf.append("                      when  a.fzqpz in ('HG','JRWFZ') then");
        buf.append("                       ' '");
        // 'J' and any unlisted ftzbz both map to IC_TD; only 'F' gives IC_FS.
        buf.append("                      when a.ftzbz = 'J' then");
        buf.append("                       'IC_TD'");
        buf.append("                      when a.ftzbz = 'F' then");
        buf.append("                       'IC_FS'");
        buf.append("                      else ");
        buf.append("                       'IC_TD'");
        buf.append("                    end as c_dv_invest_cls,");
        buf.append("                    /*交易属性 */");
        // PT, ZS and ZB pass through unchanged; BK and SK combine with ftzbz T, L or B into buy
        // and sell codes; HG rows not caught earlier get a space, and anything else falls back to
        // PT. This column is shown in the output but is not one of the outer join keys.
        buf.append("                    case");
        buf.append("                      when a.ftsfl = 'PT' then");
        buf.append("                       'PT'");
        buf.append("                      when a.ftsfl = 'ZS' then");
        buf.append("                       'ZS'");
        buf.append("                      when a.ftsfl = 'ZB' then");
        buf.append("                       'ZB'");
        buf.append("                      when a.ftsfl = 'BK' and a.ftzbz = 'T' then");
        buf.append("                       'TJ_BUY'");
        buf.append("                      when a.ftsfl = 'SK' and a.ftzbz = 'T' then");
        buf.append("                       'TJ_SELL'");
        buf.append("                      when a.ftsfl = 'BK' and a.ftzbz = 'L' then");
        buf.append("                      'TL_BUY'");
        buf.append("                      when a.ftsfl = 'SK' and a.ftzbz = 'L' then");
        buf.append("                       'TL_SELL'");
        buf.append("                      when a.ftsfl = 'BK' and a.ftzbz = 'B' then");
        buf.append("                       'TB_BUY'");
        buf.append("                      when a.ftsfl = 'SK' and a.ftzbz = 'B' then");
        buf.append("                       'TB_SELL'");
        buf.append("                      when a.fzqpz = 'HG' then");
        buf.append("                       ' '");
        buf.append("                      else");
        buf.append("                       'PT'");
        buf.append("                    end as c_dta_code,");
        buf.append("                    /*发行方式*/");
        // Issue mode comes from LIKE tests on fkmxz in order: text with the non-public new-share
        // addition pattern gives WSS_WS_ZF, new-share text without the non-public pattern gives
        // WSS_WX, and remaining non-public new-share text gives WSS_WX_FGK. A null fkmxz fails
        // every LIKE and falls through to the HG/JRWFZ space or SS.
        buf.append("                    case");
        buf.append("                      when a.fkmxz like '%非公开发行新股%增发%' then");
        buf.append("                       'WSS_WS_ZF'");
        buf.append("                      when a.fkmxz not like '%非公开发行%新股%' and");
        buf.append("                           a.fkmxz like '%新股%' then");
        buf.append("                       'WSS_WX'");
        buf.append("                      when a.fkmxz not like '%非公开发行%新股增发%' and");
        buf.append("                           a.fkmxz like '%非公开发行%新股%' then");
        buf.append("                      'WSS_WX_FGK'");
        buf.append("                      when a.fzqpz = 'HG' then");
        buf.append("                       ' '");
        buf.append("                      when a.fzqpz = 'JRWFZ' then");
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
        buf.append("                      when a.fzqpz = 'JJ' and a.fszsh in ('S', 'H') then");
        buf.append("                       j.c_mkt_code");
        buf.append("                      when a.fzqpz = 'JJ' and a.fszsh in ('C') then");
        buf.append("                       k.c_mkt_code");
        buf.append("                      when a.fmxpz in ('GZQH', 'ZQQH') and a.fszsh in ('J') then");
        buf.append("                       l.c_mkt_code");
        buf.append("                      when a.fmxpz in ('SPQH') and a.fszsh in ('Z', 'H', 'D') then");
        buf.append("                       m.c_mkt_code");
        buf.append("                    end as c_mkt_code,");
        // Fee code and tax type are constants matching the a side's fee filter, so a rows whose
        // c_tax_type is not XXS_ZG never pair with a b row and show zero b-side amounts.
        buf.append("                    'ZZS_XX_GZ' as c_fee_code,");
        buf.append("                    'XXS_ZG' as c_tax_type,");
        // c_path is carried out because the outer join and the ye join derive the port code from
        // it.
        buf.append("                    a.c_tax_way,");
        buf.append("                    a.c_path,");
        buf.append("                    a.c_cfg_code");
        // All reference joins below are left joins, so a b row is kept with null codes when no
        // reference row matches.
        buf.append("               FROM T_D_OD_YGZ_GZZZ_MX a");

        buf.append("               /*股票*/");
        // Each reference subquery reads T_P_SV_SEC_BASE limited by a variety prefix and market
        // list, and the ON clause ties the market to fszsh. For c, 'H' needs XSHG and 'S' needs
        // XSHE; any other fszsh yields null and no match.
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
        // Matches on the last five characters of fzqdm with blanks trimmed, so a code '12345678'
        // compares '45678'; fszsh 'X' selects HKCG and every other value HKCS.
        buf.append("                 on trim(substr(a.fzqdm, -5)) = d.c_sec_mkt_code");
        buf.append("                and d.c_mkt_code = case");
        buf.append("                      when a.fszsh = 'X' then");
        buf.append("                       'HKCG'");
        buf.append("                      else");
        buf.append("                       'HKCS'");
        buf.append("                    END ");
        // Bonds are matched through md_cszqxx. Grouping by fzqdm and taking max(fscdm) leaves one
        // fscdm per code, so this join cannot multiply rows; e and g below match on f.fscdm, not
        // on fzqdm directly.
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
        // g has no market condition in its ON clause because its subquery already restricts the
        // market to XCFE.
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
        // Compares fzqdm with the part of i.c_sec_code before the first space, e.g. 'ABC 123'
        // gives 'ABC'. With no space instr returns 0, the length becomes -1, and Oracle's substr
        // returns null, so such rows never match.
        buf.append("                 on a.fzqdm = substr(i.c_sec_code,1,instr(i.c_sec_code,' ')-1)");
        buf.append("             /*基金 */");
        buf.append("               left JOIN (select C_SEC_CODE,");
        buf.append("                                C_SEC_VAR_CODE,");
        buf.append("                                C_MKT_CODE,");
        buf.append("                                C_SEC_MKT_CODE");
        buf.append("                           from T_P_SV_SEC_BASE");
        buf.append("                          where c_sec_var_code like 'JJ%'");
        buf.append("                            and c_mkt_code in ('XSHG', 'XSHE')) j");
        buf.append("                 on a.fzqdm = j.c_sec_mkt_code");
        buf.append("                 and j.c_mkt_code = case a.fszsh ");
        buf.append("                     when  'S' then 'XSHE'");
        buf.append("                        when 'H' then 'XSHG' end");
        buf.append("             /*基金 */");
        buf.append("               left JOIN (select C_SEC_CODE,");
        buf.append("                                C_SEC_VAR_CODE,");
        buf.append("                                C_MKT_CODE,");
        buf.append("                                C_SEC_MKT_CODE");
        buf.append("                           from T_P_SV_SEC_BASE");
        buf.append("                          where c_sec_var_code like 'JJ%'");
        buf.append("                            and c_mkt_code in ('COTC')) k");
        buf.append("                 on a.fzqdm = k.c_sec_mkt_code");
        buf.append("             /*股指期货、债券期货 */");
        buf.append("               left JOIN (select C_SEC_CODE,");
        buf.append("                                C_SEC_VAR_CODE,");
        buf.append("                                C_MKT_CODE,");
        buf.append("                                C_SEC_MKT_CODE");
        buf.append("                           from T_P_SV_SEC_BASE");
        buf.append("                          where c_sec_var_code like 'QH%'");
        buf.append("                            and c_mkt_code in ('CCFX')) l");
        // Financial futures in l match on the code alone, while commodity futures in m also map
        // fszsh Z, H and D to XZCE, XSGE and XDCE.
        buf.append("                 on a.fzqdm = l.c_sec_mkt_code");
        buf.append("             /*商品期货 */");
        buf.append("               left JOIN (select C_SEC_CODE,");
        buf.append("                                C_SEC_VAR_CODE,");
        buf.append("                                C_MKT_CODE,");
        buf.append("                                C_SEC_MKT_CODE");
        buf.append("                           from T_P_SV_SEC_BASE");
        buf.append("                          where c_sec_var_code like 'QH%'");
        buf.append("                            and c_mkt_code in ('XZCE', 'XSGE', 'XDCE')) m");
        buf.append("                 on a.fzqdm = m.c_sec_mkt_code");
        buf.append("                 and m.c_mkt_code = case a.fszsh ");
        buf.append("                     when  'Z' then 'XZCE'");
        buf.append("                     when  'H' then 'XSGE'");
        buf.append("                        when 'D' then 'XDCE' end");
        // These are the third and fourth bind parameters, applied to ftype '2' rows. The port code
        // is cut from C_PATH starting at character 5, with length equal to the position of the
        // first '.' minus that of the first 'Z' minus 3; '.' at 12 and 'Z' at 2 give length 7,
        // characters 5 to 11.
        buf.append("              where a.ftype = '2' and  SUBSTR(a.C_PATH, 5, instr(a.C_PATH, '.') - instr(a.C_PATH, 'Z') - 3) = ? ");
        buf.append("                                             and a.fdate = ?");
        buf.append("             ) b");
        // Pairs a and b rows on port code (cut from b.C_PATH as in the filter), date and eight key
        // columns. The full join keeps rows found on only one side, so on such rows each
        // difference equals the present side's value.
        buf.append("    on a.c_port_code =");
        buf.append("       SUBSTR(b.C_PATH, 5, instr(b.C_PATH, '.') - instr(b.C_PATH, 'Z') - 3)");
        buf.append("   and a.d_book_date = b.fdate");
        // nvl(..., ' ') on both sides makes two nulls compare equal, since null = null is not true
        // in SQL. A single-space value is therefore treated the same as null.
        buf.append("   and nvl(a.c_sec_code, ' ') = nvl(b.c_sec_code, ' ')");
        buf.append("   and nvl(a.c_sec_var_code, ' ') = nvl(b.c_sec_var_code, ' ')");
        buf.append("   and nvl(a.c_dv_invest_cls, ' ') = nvl(b.c_dv_invest_cls, ' ')");
        buf.append("   and nvl(a.c_dv_issue_mode, ' ') = nvl(b.c_dv_issue_mode, ' ')");
        buf.append("   and nvl(a.c_mkt_code, ' ') = nvl(b.c_mkt_code, ' ')");
        buf.append("   and nvl(a.c_fee_code, ' ') = nvl(b.c_fee_code, ' ')");
        buf.append("   and nvl(a.c_tax_type, ' ') = nvl(b.c_tax_type, ' ')");
        buf.append("   and nvl(a.c_tax_way, ' ') = nvl(b.c_tax_way, ' ')");
        // ye sums fdrye from T_D_OD_YGZ_LSGZYE per path, date, code, varieties and type,
        // collapsing the detail rows into one sum per group before they meet b.
        buf.append("    left join (select sum(fdrye) as fgzye,");
        buf.append("                      C_PATH,");
        buf.append("                      fdate,");
        buf.append("                      fzqdm,");
        buf.append("                      fzqpz,");
        buf.append("                      fmxpz,");
        buf.append("                      ftype");
        buf.append("                 from T_D_OD_YGZ_LSGZYE b");
        buf.append("                group by C_PATH,fdate, fzqdm, fzqpz, fmxpz, ftype) ye");
        // The ye side's port code uses length instr('.') - instr('Z') - 1; with '.' at 12 and 'Z'
        // at 2 that is 9 characters from position 5.
        buf.append("     on SUBSTR(b.C_PATH, 5, instr(b.C_PATH, '.') - instr(b.C_PATH, 'Z') - 3) = SUBSTR(ye.C_PATH, 5, instr(ye.C_PATH, '.') - instr(ye.C_PATH, 'Z') - 1)");
        buf.append("     and b.fdate = ye.fdate");
        // For fmxpz GGT and SSGGT the b code is cut to its last five characters before comparing
        // with ye.fzqdm; other varieties compare the full code.
        buf.append("      and case");
        buf.append("           when b.fmxpz in ('GGT', 'SSGGT') then");
        buf.append("            substr(b.fzqdm, -5)");
        buf.append("           else");
        buf.append("            b.fzqdm");
        buf.append("         end = ye.fzqdm");
        buf.append("     and b.fzqpz = ye.fzqpz");
        buf.append("     and b.fmxpz = ye.fmxpz");
        // ye.ftype = 0 sits in the ON clause, so it limits which ye rows can join without dropping
        // any a or b rows; unmatched rows get a null fgzye, which the select turns into 0.
        buf.append("     and ye.ftype = 0");
        // The '?' marks are positional, so inserting another placeholder earlier in the text
        // shifts every later binding the caller makes.
        return buf.toString();
    }

}
