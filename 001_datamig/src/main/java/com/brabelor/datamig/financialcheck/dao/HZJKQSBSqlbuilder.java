/*
 * Supplies the SQL that compares imported settlement rows with current trade rows, and resolves
 * bean property names to columns through HzjkqsbHdColumnName. Only getColumnNameByProperty and
 * getDetailDataSql do work; every other SQLBuilder method returns null. HZJKQSBDao calls
 * getDetailDataSql and binds its four parameters, and ResultSetTools uses the column lookup when
 * filling each HzjkqsbPojo.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

public class HZJKQSBSqlbuilder implements SQLBuilder {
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

	/**
	 * name must be an enum constant name such as "zQDM"; any other name makes valueOf throw
	 * IllegalArgumentException.
	 */
	public String getColumnNameByProperty(DBNameResolver dbNameResolver, String name) {
		return dbNameResolver.getColumnName(HzjkqsbHdColumnName.valueOf(name));
	}

	public String getRecycleTableName(DBNameResolver dbNameResolver) {
		return null;
	}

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
	 * Full-joins imported rows (qs) with current trades plus their summed fees (ivt), so rows that
	 * exist on only one side still appear, with nulls for the missing side.
	 */
	public String getDetailDataSql() {
		StringBuffer buf = new StringBuffer();

		buf.append("select a0 as zqdm,");
		buf.append("       a1 as jysc,");
		buf.append("       a2 as jyfs,");
		buf.append("       a3 as ywlx,");
		buf.append("       a4 as jysx,");
		buf.append("       qs.a6 as yxtcjje,");
		buf.append("       ivt.n_td_money as xxtcjje,");
		buf.append("       qs.a5 as yxtsl,");
		buf.append("       ivt.n_td_amount as xxtsl,");
		// Differences are imported minus current; a5 = 100 and n_td_amount = 90 give cjslcy = 10,
		// and a null on either side gives a null difference.
		buf.append("       (qs.a5 - ivt.n_td_amount) as cjslcy,");
		buf.append("       qs.a7 as yxtyj,");
		buf.append("       ivt.yj as xxtyj,");
		buf.append("       qs.a8 as yxtjsf,");
		buf.append("        ivt.jsf as xxtjsf,");
		buf.append("       (qs.a8 - ivt.jsf) as jsfcy,");
		buf.append("       qs.a9 as yxtyhs,");
		buf.append("       ivt.yhs as xxtyhs,");
		buf.append("       (qs.a9 - ivt.yhs) as yhscy,");
		buf.append("       qs.a10 as yxtzgf,");
		buf.append("       ivt.zgf as xxtzgf,");
		buf.append("       (qs.a10 - ivt.zgf) as zgfcy,");
		buf.append("       qs.a11 as yxtghf,");
		buf.append("       ivt.ghf as xxtghf,");
		buf.append("       (qs.a11 - ivt.ghf) as ghfcy,");
		buf.append("       qs.a12 as yxtfxj,");
		buf.append("       ivt.fxj as xxtfxj,");
		buf.append("       (qs.a12 - ivt.fxj) as fxjcy,");
		buf.append("       qs.a15 as yxtjyqd,");
		buf.append("       ivt.c_td_chan_code,");
		buf.append("       case");
		// A null channel code on either side makes the equality not true, so the row falls to 1
		// (differs).
		buf.append("         when a15 = c_td_chan_code then");
		buf.append("          0");
		buf.append("         else");
		buf.append("          1");
		buf.append("       end as jyxwcy,");
		// diff is 0 in every row; the query never sets it to any other value.
		buf.append("       0 as diff");
		buf.append("  from (select *");
		buf.append("          from t_d_od_hzjkqs");
		// Placeholder 1 is the date. Placeholder 2 is compared with text cut from C_PATH: for
		// "QSP01.DBF", instr('.') = 6 and instr('S') = 2, so length is 3 and SUBSTR from position
		// 3 gives "P01". The start is fixed at 3, so the cut is right only when the first 'S' is
		// the second character.
		buf.append("        where fdate = ? and SUBSTR(C_PATH, 3, instr(C_PATH,'.') - instr(C_PATH,'S') - 1) =?");
		buf.append("        ) qs");
		buf.append("  full join (select d_trade,");
		// Keeps the security code up to the first space: "600000 SH" gives "600000". With no
		// space, instr gives 0, SUBSTR gets length -1 and returns null, and nvl falls back to the
		// whole code.
		buf.append("                    nvl(trim(SUBSTR(A.C_SEC_CODE,");
		buf.append("                                    1,");
		buf.append("                                    instr(A.C_SEC_CODE, ' ') - 1)),");
		buf.append("                        A.C_SEC_CODE) as c_sec_code,");
		buf.append("                    c_mkt_code,");
		buf.append("                    c_dt_code,");
		buf.append("                    c_dv_type_sub,");
		buf.append("                    c_dta_code,");
		buf.append("                    n_td_amount,");
		buf.append("                    n_td_money,");
		buf.append("                    yjfee.yj,");
		buf.append("                    jsffee.jsf,");
		buf.append("                    yhsfee.yhs,");
		buf.append("                    zgffee.zgf,");
		buf.append("                    ghffee.ghf,");
		buf.append("                    fxjfee.fxj,");
		buf.append("                    case");
		// Income is split by security variety prefix: HG codes go to shsy and ZQ codes to shlx,
		// and any other variety gets 0 in both.
		buf.append("                      when c_sec_var_code like 'HG%' then");
		buf.append("                       n_income");
		buf.append("                      else");
		buf.append("                       0");
		buf.append("                    end as shsy,");
		buf.append("                    case");
		buf.append("                      when c_sec_var_code like 'ZQ%' then");
		buf.append("                       n_income");
		buf.append("                      else");
		buf.append("                       0");
		buf.append("                    end as shlx,");
		buf.append("                     c_td_chan_code");
		// Placeholders 3 and 4 limit current trades to the date and the port code.
		buf.append("               from (select * from T_D_AC_TRADE_IVT where d_trade = ?");
		buf.append("                      and c_port_code = ?) a ");
		// Each fee subquery is grouped by c_iden_rela, so a trade joins at most one row per fee
		// type and is never duplicated; a trade with no such fee gets null.
		buf.append("               left join (select sum(n_fee_money) as yj, c_iden_rela");
		buf.append("                           from t_d_ac_trade_ivt_fee");
		// Commission (yj) sums two fee codes; each other fee uses one code.
		buf.append("                          where (c_fee_code = 'YFL_YJ'");
		buf.append("                            or c_fee_code = 'YJL_JYJ')");
		buf.append("                          group by c_iden_rela) yjfee");
		buf.append("                 on a.c_iden = yjfee.c_iden_rela");
		buf.append("               left join (select sum(n_fee_money) as jsf, c_iden_rela");
		buf.append("                           from t_d_ac_trade_ivt_fee");
		buf.append("                          where c_fee_code = 'ZQL_JSOF'");
		buf.append("                          group by c_iden_rela) jsffee");
		buf.append("                 on a.c_iden = jsffee.c_iden_rela");
		buf.append("               left join (select sum(n_fee_money) as yhs, c_iden_rela");
		buf.append("                           from t_d_ac_trade_ivt_fee");
		buf.append("                          where c_fee_code = 'ZQL_YHS'");
		buf.append("                           group by c_iden_rela) yhsfee");
		buf.append("                 on a.c_iden = yhsfee.c_iden_rela");
		buf.append("               left join (select sum(n_fee_money) as zgf, c_iden_rela");
		buf.append("                           from t_d_ac_trade_ivt_fee");
		buf.append("                          where c_fee_code = 'ZQL_ZGF'");
		buf.append("                          group by c_iden_rela) zgffee");
		buf.append("                 on a.c_iden = zgffee.c_iden_rela");
		buf.append("               left join (select sum(n_fee_money) as ghf, c_iden_rela");
		buf.append("                           from t_d_ac_trade_ivt_fee");
		buf.append("                          where c_fee_code = 'ZQL_GHF'");
		buf.append("                          group by c_iden_rela) ghffee");
		buf.append("                 on a.c_iden = ghffee.c_iden_rela");
		buf.append("               left join (select sum(n_fee_money) as fxj, c_iden_rela");
		buf.append("                           from t_d_ac_trade_ivt_fee");
		buf.append("                          where c_fee_code = 'ZQL_FXJ'");
		buf.append("                          group by c_iden_rela) fxjfee");
		buf.append("                  on a.c_iden = fxjfee.c_iden_rela) ivt");
		// Security, market and date must match exactly, so a null key never joins. The three nvl('
		// ') keys let nulls on both sides match each other.
		buf.append("    on qs.fdate = ivt.d_trade");
		buf.append("   and qs.a0 = ivt.c_sec_code");
		buf.append("   and qs.a1 = ivt.c_mkt_code");
		buf.append("   and nvl(qs.a2,' ') = nvl(ivt.c_dt_code,' ')");
		buf.append("   and nvl(qs.a3,' ') = nvl(ivt.c_dv_type_sub,' ')");
		buf.append("   and nvl(qs.a4,' ') = nvl(ivt.c_dta_code,' ')");

		return buf.toString();

	}

}
