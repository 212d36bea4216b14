/*
 * Builds the text of one Oracle query that lines up a port's day of rows from T_R_FR_VAT_ZR (alias
 * a) against the same day's rows from T_D_OD_YGZ_CJSR_MX (alias b), and returns each amount from
 * both sides next to their difference. The b side first resolves its own security, variety and
 * market codes through lookups on T_P_SV_SEC_BASE, so both sides can be matched on the same keys.
 * The two sides meet in a full join, so a row found on only one side still comes out, with zeros
 * for the other side. Only getDetailDataSql and getColumnNameByProperty yield values; the other
 * SQLBuilder methods return null.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

/**
 * Keeps no fields; getDetailDataSql builds a new string on each call.
 */
public class YGZ_CJSR_MXSqlbuilder implements SQLBuilder {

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
    public String getColumnNameByProperty(DBNameResolver dbNameResolver, String paraName) {
        // Passes the property name through YGZ_CJSR_MXHdColumnName.valueOf and then through the
        // resolver, so the accepted names are whatever that valueOf accepts, and the column text
        // comes from the resolver, not from this class.
        return dbNameResolver.getColumnName(YGZ_CJSR_MXHdColumnName.valueOf(paraName));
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
     * Detail comparison of the 4.5 transfer ledger with the 2.5 data.
     * Parameters: port code, book date, port code, date.
     */
    public String getDetailDataSql(){
        // Each appended fragment begins or ends with whitespace; a fragment without it would fuse
        // with its neighbour, e.g. '=?' running into the next 'and'.
        StringBuffer buf = new StringBuffer();

        buf.append("/*STORY51989账务核对新增【金融商品转让台账表】核对*/");
        // Key columns come in pairs: the b value carries the suffix 25 and the a value keeps its
        // plain name. Only a.c_port_code is selected, so a row present only on side b comes back
        // with a null port code.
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
        // Every amount is wrapped in nvl(...,0) because the full join leaves the missing side's
        // columns null: a b-only row with fjzfs 100 shows n_base 0 and n_base_diff 100 rather than
        // null. Each difference is b minus a.
        buf.append("       nvl(b.fjzfs, 0) as fjzfs, /*2.5计费基准*/");
        buf.append("       nvl(a.n_base, 0) as n_base, /*4.5计费基准*/");
        buf.append("       (nvl(b.fjzfs, 0) - nvl(a.n_base, 0)) as n_base_diff, /*计费基准差异*/");
        buf.append("       nvl(b.fjzye, 0) as fjzye, /*2.5当日计税基准余额*/");
        buf.append("       nvl(a.n_base_bal, 0) as n_base_bal, /*4.5当日计税基准余额*/");
        buf.append("       (nvl(b.fjzye, 0) - nvl(a.n_base_bal, 0)) as n_base_bal_diff, /*当日计税基准余额差异*/");
        // Side b holds no previous-day tax balance, so it is rebuilt as today's balance minus
        // today's amount: fsfye 500 and fsffs 120 give sfye_last 380, which is then set against
        // a.n_taxbal_last.
        buf.append("       (nvl(b.fsfye, 0) - nvl(b.fsffs, 0)) as sfye_last, /*2.5上一日税费余额*/");
        buf.append("       nvl(a.n_taxbal_last, 0) as n_taxbal_last, /*4.5上一日税费余额*/");
        // The difference repeats the whole expression instead of using the alias sfye_last, since
        // a column alias can't be referenced within the same select list.
        buf.append("       ((nvl(b.fsfye, 0) - nvl(b.fsffs, 0)) - nvl(a.n_taxbal_last, 0)) as n_taxbal_last_diff, /*上一日税费余额差异*/");
        buf.append("       nvl(b.fsffs, 0) as fsffs, /*2.5当日税费发生额*/");
        buf.append("       nvl(a.n_tax, 0) as n_tax, /*4.5当日税费发生额*/");
        buf.append("       (nvl(b.fsffs, 0) - nvl(a.n_tax, 0)) as n_tax_diff, /*当日税费发生额差异*/");
        buf.append("       nvl(b.fsfye, 0) as fsfye, /*2.5当日税费余额*/");
        buf.append("       nvl(a.n_tax_bal, 0) as n_tax_bal, /*4.5当日税费余额*/");
        buf.append("       (nvl(b.fsfye, 0) - nvl(a.n_tax_bal, 0)) as n_tax_bal_diff, /*当日税费余额差异*/");
        // Same rebuild for the account balance: fpzye 1000 less fpzje 250 gives kmye_last 750 for
        // the previous day.
        buf.append("       (nvl(b.fpzye, 0) - nvl(b.fpzje, 0)) as kmye_last, /*2.5上一日科目余额*/");
        buf.append("       nvl(a.n_kmbal_last, 0) as n_kmbal_last, /*4.5上一日科目余额*/");
        buf.append("       (nvl(b.fpzye, 0) - nvl(b.fpzje, 0) - nvl(a.n_kmbal_last, 0)) as n_kmbal_last_diff, /*上一日科目余额差异*/");
        buf.append("       nvl(b.fpzje, 0) as fpzje, /*2.5当日凭证计提*/");
        buf.append("       nvl(a.n_val_money, 0) as n_val_money, /*4.5当日凭证计提*/");
        buf.append("       (nvl(b.fpzje, 0) - nvl(a.n_val_money, 0)) as n_val_money_diff, /*当日凭证计提差异*/");
        buf.append("       nvl(b.fpzye, 0) as fpzye, /*2.5当日科目余额*/");
        buf.append("       nvl(a.n_km_bal, 0) as n_km_bal, /*4.5当日科目余额*/");
        buf.append("       (nvl(b.fpzye, 0) - nvl(a.n_km_bal, 0)) as n_km_bal_diff, /*当日科目余额差异*/");
        // The deduction and initial balances have the same column names on both sides, hence the
        // 25 and 45 suffixes to keep each pair apart in the result.
        buf.append("       nvl(b.n_dedu_bal, 0) as n_dedu_bal25,/*2.5当日抵扣余额*/");
        buf.append("       nvl(a.n_dedu_bal, 0) as n_dedu_bal45,/*4.5当日抵扣余额*/");
        buf.append("       (nvl(b.n_dedu_bal, 0) - nvl(a.n_dedu_bal, 0)) as n_dedu_bal_diff,/*当日抵扣余额差异*/");
        buf.append("       nvl(b.n_last_dedu_bal,0) as n_last_dedu_bal25,/*2.5上一日抵扣余额*/");
        buf.append("       nvl(a.n_last_dedu_bal,0) as n_last_dedu_bal45,/*4.5上一日抵扣余额*/");
        buf.append("       (nvl(b.n_last_dedu_bal,0)-nvl(a.n_last_dedu_bal,0)) as N_LAST_DEDU_BAL_DIFF,/*上一日抵扣余额差异*/");
        buf.append("       nvl(b.n_dedu_money,0) as n_dedu_money25,/*2.5当日估值抵扣发生额*/");
        buf.append("       nvl(a.n_dedu_money,0) as n_dedu_money45,/*4.5当日估值抵扣发生额*/");
        buf.append("       (nvl(b.n_dedu_money,0)-nvl(a.n_dedu_money,0)) as N_LAST_DEDU_MONEY_DIFF,/*当日估值抵扣发生额差异*/");
        buf.append("       nvl(b.n_initgz_bal,0) as n_initgz_bal25,/*2.5初始估增余额*/");
        buf.append("       nvl(a.n_initgz_bal,0) as n_initgz_bal45,/*4.5初始估增余额*/");
        buf.append("       (nvl(b.n_initgz_bal,0)-nvl(a.n_initgz_bal,0)) as N_INITGZ_BAL_DIFF/*初始估增余额差异*/      ");
        // Side a is filtered inside this subquery and not after the join: a WHERE on a.c_port_code
        // after a full join would drop every b-only row, whose a columns are all null.
        buf.append("  from (select *");
        buf.append("          from T_R_FR_VAT_ZR zr");
        // Only rows with this fee code take part. The c_sec_code test drops rows equal to '*' and
        // also rows with a null c_sec_code, since null <> '*' is not true.
        buf.append("         where zr.c_fee_code = 'ZZS_XX_ZR' ");
        buf.append("                                  and zr.c_port_code = ?");
        buf.append("                                  and zr.d_book_date =?");
        buf.append("                                  and zr.c_sec_code <>'*'");
        buf.append("        ) a");
        // Side b has no fee-code filter, so b rows whose fee code differs from the one fixed on
        // side a can only appear unmatched. Its port and date filters are the two binds at the end
        // of this subquery.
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
        buf.append("                    a.FMCJE,");
        buf.append("                    a.FMCCB,");
        buf.append("                    a.FMCSL,");
        buf.append("                    a.FZQPZ,");
        buf.append("                    a.FMXPZ,");
        buf.append("                    a.FCBKM,");
        buf.append("                    a.FTZBZ,");
        buf.append("                    a.FTSFL,");
        buf.append("                    a.FCCSL,");
        buf.append("                    a.FXGBZ,");
        buf.append("                    a.FXGR,");
        buf.append("                    /*证券内码 */");
        // The first WHEN that matches wins, so a row meeting both a fzqpz branch and a later fmxpz
        // branch takes the fzqpz one; with no match the code is null. The same branch list is
        // repeated for c_sec_var_code and c_mkt_code, and the three must stay in step or a row
        // would mix codes from different lookups.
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
        // These three keys are taken straight from the table, with no lookup, and join against the
        // columns of the same names on side a.
        buf.append("                    a.c_dv_invest_cls,");
        buf.append("                    a.c_dta_code,");
        buf.append("                    a.c_dv_issue_mode,");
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
        buf.append("                    a.c_fee_code,");
        buf.append("                    a.c_tax_type,");
        buf.append("                    a.c_tax_way,");
        buf.append("                    a.N_DEDU_BAL,");
        buf.append("                    a.N_LAST_DEDU_BAL,");
        buf.append("                    a.N_DEDU_MONEY,");
        buf.append("                    a.N_INITGZ_BAL,");
        buf.append("                    a.N_VAL,");
        buf.append("                    a.N_INIT_AMOUNT,");
        buf.append("                    a.N_SELL_AMOUNT,");
        // c_path must stay in this select list because the outer join derives b's port code from
        // b.C_PATH.
        buf.append("                    a.c_path,");
        buf.append("                    a.c_cfg_code");
        buf.append("               FROM T_D_OD_YGZ_CJSR_MX a");
        buf.append("               /*股票*/");
        // Every lookup is a left join, so a row stays even when no security matches and then
        // carries null codes. Here 'H' maps to XSHG, 'S' to XSHE, and any other letter to null,
        // which matches nothing. DISTINCT removes exact repeats of the four columns; two different
        // securities sharing a code and market would still double the row.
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
        // Matches on the last five characters of fzqdm, trimmed: '1234567' gives '34567'. A code
        // shorter than five characters gives null in Oracle and so no match. 'X' maps to HKCG and
        // every other letter, 'V' included, to HKCS.
        buf.append("                 on trim(substr(a.fzqdm, -5)) = d.c_sec_mkt_code");
        buf.append("                and d.c_mkt_code = case");
        buf.append("                      when a.fszsh = 'X' then");
        buf.append("                       'HKCG'");
        buf.append("                      else");
        buf.append("                       'HKCS'");
        buf.append("                    END ");
        // Collapses md_cszqxx to one row per fzqdm, keeping the largest fscdm, so this join can't
        // multiply rows. The bond lookups e and g match on that fscdm, not on fzqdm, so a row
        // without an f match gets no bond codes.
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
        // 'S' maps to XSHE, while 'H' and 'G' both map to XSHG.
        buf.append("                 on f.fscdm  = e.c_sec_mkt_code ");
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
        // No market condition beyond the XCFE filter in the subquery, so every XCFE bond row with
        // that fscdm matches.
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
        // Compares fzqdm with the part of c_sec_code before its first space: for 'ABC 123' instr
        // gives 4 and substr(...,1,3) gives 'ABC'. A c_sec_code without a space gives instr 0, a
        // length of -1 and a null, which never matches.
        buf.append("                 on a.fzqdm = substr(i.c_sec_code,1,instr(i.c_sec_code,' ')-1)");
        buf.append("             /*基金 */");
        // j, k, l and m have no DISTINCT, so each repeated row in T_P_SV_SEC_BASE for a code
        // yields another output row.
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
        // Matched on the code alone, within COTC only.
        buf.append("                 on a.fzqdm = k.c_sec_mkt_code");
        buf.append("             /*股指期货、债券期货 */");
        buf.append("               left JOIN (select C_SEC_CODE,");
        buf.append("                                C_SEC_VAR_CODE,");
        buf.append("                                C_MKT_CODE,");
        buf.append("                                C_SEC_MKT_CODE");
        buf.append("                           from T_P_SV_SEC_BASE");
        buf.append("                          where c_sec_var_code like 'QH%'");
        buf.append("                            and c_mkt_code in ('CCFX')) l");
        // Matched on the code alone; the CASE reads it only for fmxpz GZQH or ZQQH with fszsh 'J'.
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
        // 'Z' maps to XZCE, 'H' to XSGE and 'D' to XDCE; other letters give null and no match.
        buf.append("                 and m.c_mkt_code = case a.fszsh ");
        buf.append("                     when  'Z' then 'XZCE'");
        buf.append("                     when  'H' then 'XSGE'");
        buf.append("                        when 'D' then 'XDCE' end");
        // Takes the port code from c_path: start fixed at 5, length = dot position minus R
        // position minus 1. For 'ABCR001.X' R is at 4 and the dot at 8, so the length is 3 and the
        // result '001'. The start doesn't follow R, so the result is the text between R and the
        // dot only when R is the fourth character. A path with no dot gives a negative length and
        // a null, so that row is filtered out.
        buf.append("              where SUBSTR(a.C_PATH, 5, instr(a.C_PATH, '.') - instr(a.C_PATH, 'R') - 1) = ? ");
        buf.append("                                             and a.fdate = ?");
        buf.append("             ) b");
        // Uses the same path expression as the inner filter, so the port derived for b must equal
        // a.c_port_code exactly, and the dates must match as well.
        buf.append("    on a.c_port_code =");
        buf.append("       SUBSTR(b.C_PATH, 5, instr(b.C_PATH, '.') - instr(b.C_PATH, 'R') - 1)");
        buf.append("   and a.d_book_date = b.fdate");
        // Keys compare through nvl(...,' ') because null = null is not true in SQL; without it,
        // two rows both lacking, say, c_dv_issue_mode would never pair and would show up twice,
        // once per side. As a result a null and a single space count as equal. A row pairs only
        // when all eight keys agree along with port and date.
        buf.append("   and nvl(a.c_sec_code, ' ') = nvl(b.c_sec_code, ' ')");
        buf.append("   and nvl(a.c_sec_var_code, ' ') = nvl(b.c_sec_var_code, ' ')");
        buf.append("   and nvl(a.c_dv_invest_cls, ' ') = nvl(b.c_dv_invest_cls, ' ')");
        buf.append("   and nvl(a.c_dv_issue_mode, ' ') = nvl(b.c_dv_issue_mode, ' ')");
        buf.append("   and nvl(a.c_mkt_code, ' ') = nvl(b.c_mkt_code, ' ')");
        buf.append("   and nvl(a.c_fee_code, ' ') = nvl(b.c_fee_code, ' ')");
        buf.append("   and nvl(a.c_tax_type, ' ') = nvl(b.c_tax_type, ' ')");
        buf.append("   and nvl(a.c_tax_way, ' ') = nvl(b.c_tax_way, ' ')");

        return buf.toString();
    }
}
