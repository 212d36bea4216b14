/*
 * Builds the balance comparison query used by LSYEBDao.queryDetialData and maps result properties
 * to columns through LsyebHdColumnName. The query sums one day's detail balances for one port in
 * two ways. From t_d_od_ye it sums by the first digit of the account code; from t_f_bm_bal it sums
 * by c_dv_km_cls. It then joins the two sets of totals so each class shows both sums and their
 * difference. The other SQLBuilder methods return null.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

public class LSYEBSqlBuilder implements SQLBuilder {

	@Override
	public String getQueryConditionSql(List<String> params) throws Exception {
		return null;
	}

	@Override
	public String getQueryConditionCountSql(List<String> params)
			throws Exception {
		return null;
	}

	public String getDetailDataSql() throws Exception{
		StringBuffer buf = new StringBuffer();
		buf.append("select ");
		buf.append("x.c_port_code as port,");
		// The date and, for the old side, the totals come from y; a day with no t_d_od_ye rows
		// returns no row at all.
		buf.append("to_char(y.d_date,'yyyy-MM-dd') as c_date,");
		buf.append("y.zc as yzc,");
		buf.append("x.zc as xzc,");
		// Each z column is the x total minus the y total.
		buf.append("x.zc-y.zc as zzc,");
		buf.append("y.fz as yfz,");
		buf.append("x.fz as xfz,");
		buf.append("x.fz-y.fz as zfz,");
		buf.append("y.qy as yqy,");
		buf.append("x.qy as xqy,");
		buf.append("x.qy-y.qy as zqy,");
		buf.append("y.sy as ysy,");
		buf.append("x.sy as xsy,");
		buf.append("x.sy-y.sy as zsy,");
		buf.append("y.gt as ygt,");
		buf.append("x.gt as xgt,");
		buf.append("x.gt-y.gt as zgt from (");
		// Takes the text from position 3 up to the first '.'; for C_PATH 'ab123.x', instr gives 6,
		// length 6-3=3, so fjjdm is '123'.
		buf.append("select substr(a.C_PATH, 3, instr(a.C_PATH, '.') - 3) as fjjdm,");
		buf.append("d_date,");
		// substr(...,0,1) takes the first character, since Oracle treats position 0 as 1; digits
		// 1, 2, 4, 6 and 3 feed zc, fz, qy, sy and gt, and nvl turns a class with no rows into 0.
		buf.append("nvl(sum(case substr(a.facctcode,0,1) when '1' then a.fbendbal end),0) as zc,");
		buf.append("nvl(sum(case substr(a.facctcode,0,1) when '2' then a.fbendbal end),0) as fz,");
		buf.append("nvl(sum(case substr(a.facctcode,0,1) when '4' then a.fbendbal end),0) as qy,");
		buf.append("nvl(sum(case substr(a.facctcode,0,1) when '6' then a.fbendbal end),0) as sy,");
		buf.append("nvl(sum(case substr(a.facctcode,0,1) when '3' then a.fbendbal end),0) as gt ");
		buf.append("from t_d_od_ye a where a.d_date = to_date(?,'yyyy-mm-dd') ");
		buf.append("and substr(a.C_PATH, 3, instr(a.C_PATH, '.') - 3) = ? ");
		// Only detail rows with a non-zero ending balance are summed; the first date and port
		// parameters bind in this subquery.
		buf.append("and a.c_cfg_code = 'YE' and a.fisdetail = 1 and a.fbendbal <> 0 ");
		buf.append("group by substr(a.C_PATH, 3, instr(a.C_PATH, '.') - 3),d_date ) y ");
		// The left join keeps old-side totals when t_f_bm_bal has nothing for that port and date;
		// port and every x-based value, the differences included, then come out null.
		buf.append("left join ( select c_port_code,d_bal,");
		buf.append("nvl(sum(case c_dv_km_cls when 'KC_ZC' then n_pm_bal end),0) as zc,");
		buf.append("nvl(sum(case c_dv_km_cls when 'KC_FZ' then n_pm_bal end),0) as fz,");
		buf.append("nvl(sum(case c_dv_km_cls when 'KC_QY' then n_pm_bal end),0) as qy,");
		buf.append("nvl(sum(case c_dv_km_cls when 'KC_SY' then n_pm_bal end),0) as sy,");
		buf.append("nvl(sum(case c_dv_km_cls when 'KC_GT' then n_pm_bal end),0) as gt ");
		buf.append("from t_f_bm_bal where d_bal = to_date(?,'yyyy-mm-dd') ");
		// The second date and port parameters bind here, and only detail rows are summed.
		buf.append("and n_detail = 1 and c_port_code = ? group by c_port_code,d_bal ) x ");
		buf.append("on y.fjjdm = x.c_port_code and y.d_date = x.d_bal");
		return buf.toString();
	}

	@Override
	public String buildInsertSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String buildUpdateSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String buildSelectSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String buildDeleteSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String getLogSequenceName(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String getTableName(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String getRecycleTableName(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String getColumnNameByProperty(DBNameResolver dbs,
			String fieldString) {
		// Looks the property name up through LsyebHdColumnName.valueOf and lets the resolver give
		// the physical column name.
		return dbs.getColumnName(LsyebHdColumnName.valueOf(fieldString));
	}

}
