/*
 * Produces SQL strings with positional ? placeholders for the caller to prepare and bind, keeping
 * no state, so the methods can be called in any order. Most read or change the mapping table
 * md_km_map_djj; others read account rows from md_laccount, plan and subject rows, and the ignore
 * list in t_d_km_ignore. Account rows are tied to md_t_cssysjj by matching c_fset against a
 * substring of fsetcode. Builders taking isAllPort/isAllYear drop a filter together with its
 * placeholder when a flag is true, so the caller must bind only the values still present, in the
 * order given.
 */
package com.brabelor.datamig.djjkmmap.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

public class DJJKmMapSqlBuilder implements SQLBuilder{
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
		
		return dbNameResolver.getTableName(DJJOldKmbTableName.userInfo);
	}

	/**
	 * valueOf matches the constant name case-sensitively and throws IllegalArgumentException for a
	 * property with no constant.
	 */
	public String getColumnNameByProperty(DBNameResolver dbNameResolver, String propertyName) {
		
		return dbNameResolver.getColumnName(DJJKmMapColumnName.valueOf(propertyName));
	}

	public String getRecycleTableName(DBNameResolver dbNameResolver) {
		
		return dbNameResolver.getLogTableName(DJJOldKmbTableName.userInfo);
	}

	public String getLogSequenceName(DBNameResolver dbNameResolver) {
		
		return null;
	}
	
	/**
	 * The parameter list is not read; the caller binds fund code, set and year, in that order. The
	 * two CASE expressions turn stored fby codes and the fbaldc values 1, -1 and 0 into display
	 * labels, and pass any other value through unchanged. Sorting puts rows with a null c_km_code
	 * first, then orders by facctcode.
	 */
	public String getQueryConditionSql(List<String> paraNameList) throws Exception {
		
		StringBuffer buf = new StringBuffer();
		StringBuffer conditionBuf = new StringBuffer();
		buf.append(" select" +
				" case mkmp.fby when 'C' THEN '交易类' when 'B' then '套保' when 'T' then '投机'" +
				" when 'S' then '可供出售' when 'F' then '持有到期' when 'L' then '套利' when 'Z' then '转持'" +
				" else mkmp.fby end as fby, ");
		buf.append(" case mkmp.fbaldc when 1 then '借' when -1 then '贷' when 0 then '平'" +
				" else to_char(mkmp.fbaldc) end as fbaldc, ");
		buf.append(" mkmp.facctcode,mkmp.facctname,mkmp.facctattr,mkmp.facctparent,mkmp.c_km_code,mkmp.c_km_name, ");
		buf.append(" mkmp.c_DV_KM_CLS,mkmp.c_DTA_CODE,mkmp.c_DV_ISSUE_MODE,mkmp.c_DV_VAR_DUR,mkmp.c_DV_INVEST_CLS,mkmp.C_PORT_CLS_CODE, ");
		buf.append(" mkmp.c_DAI_CODE,mkmp.c_CA_CODE,mkmp.c_SEC_CODE,mkmp.c_FEE_CODE,mkmp.c_NET_CODE,mkmp.c_MKT_CODE, ");
		buf.append(" mkmp.c_SEC_VAR_CODE,mkmp.c_DV_ACC_TYPE,mkmp.c_DC_CODE,mkmp.c_DV_FEE_TYPE,mkmp.c_DS_CODE, ");
		buf.append(" mkmp.c_TD_CHAN_CODE, mkmp.c_DV_JD_WAY,mkmp.FJJDM,mkmp.fyear,mkmp.src,mkmp.c_Plan_Code ");
		buf.append(" from md_km_map_djj mkmp ");
		buf.append(" where fjjdm = ? and fset= ? and fyear = ? ");
		buf.append(" order by mkmp.c_km_code nulls first,facctcode");
		
		return buf.toString();
	}

	/**
	 * Uses the same three placeholders in the same order as the row query, so one bind list serves
	 * both.
	 */
	public String getQueryConditionCountSql(List<String> paraNameList)
			throws Exception {
		StringBuffer buf = new StringBuffer();
		StringBuffer conditionBuf = new StringBuffer();
		buf.append(" select count(*) ");
		buf.append(" from md_km_map_djj where fjjdm = ? and fset= ? and fyear = ? ");
		
		return buf.toString();
	}

	/**
	 * The single placeholder is bound to a database collection of port codes, which table(?) turns
	 * into rows for the IN list; only plans of type AO_LEVEL are returned.
	 */
	public String getPlanCodesSQL() {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" select c_plan_code, c_port_code ");
		sqlBuff.append(" from t_e_exec_plan_rela ");
		sqlBuff.append(" where c_port_code in  (select * from table(?)) and c_plan_type = 'AO_LEVEL' ");
		return sqlBuff.toString();
	}

	/**
	 * Like the plan query, the placeholder takes a collection, here of plan codes.
	 */
	public String getKmbByPlanCodeSQL() {
		String sql = " select c_iden,c_plan_code,c_km_code,c_km_name,c_km_code_p " +
				"from t_f_sc_km where c_plan_code in (select * from table(?))";
		return sql;
	}

	/**
	 * Bind four values: year, fund code, then year and fund code again for the subquery. It
	 * returns the year's account rows for the fund whose account code has no mapping row with a
	 * non-null c_km_code. substr(fsetcode,2,3) takes three characters from the second, so fsetcode
	 * 'X123' matches c_fset '123'.
	 */
	public String getUnMappedKmbSQL() {
		
		StringBuffer sqlBuff = new StringBuffer();
		
		sqlBuff.append(" select tdok.*,c.fjjdm ");
		sqlBuff.append(" from md_laccount tdok,md_t_cssysjj c ");
		sqlBuff.append(" where tdok.c_year = ? ");
		sqlBuff.append(" and tdok.c_fset = substr(c.fsetcode,2,3) ");
		sqlBuff.append(" and c.fjjdm = ? ");
		sqlBuff.append(" and tdok.facctcode not in ");
		sqlBuff.append(" (select tdok.facctcode from md_km_Map_djj mkmp ");
		sqlBuff.append(" where  tdok.facctcode = mkmp.facctcode ");
		sqlBuff.append(" and tdok.c_fset = substr(c.fsetcode,2,3) ");
		sqlBuff.append(" and c.fjjdm = mkmp.fjjdm ");
		sqlBuff.append(" and tdok.c_year = mkmp.fyear ");
		sqlBuff.append(" and mkmp.C_KM_code is not null ");
		sqlBuff.append(" and tdok.c_year = ? ");
		sqlBuff.append(" and c.fjjdm = ?) ");
		
		return sqlBuff.toString();
	}
	

	/**
	 * The column list names 56 columns and the seven rows of placeholders supply 56, so values
	 * bind in column-list order.
	 */
	public String getInsertKmMapbSQL() {
		StringBuffer sqlBuff = new StringBuffer();
		
		sqlBuff.append(" insert into md_km_Map_djj ");
		sqlBuff.append(" (");
		sqlBuff.append(" facctcode,facctname,facctlevel,facctparent,facctdetail,facctclass,facctattr,");
		sqlBuff.append(" facctattrid,fcurcode,fbaldc,famount,fcarryacc,fename,fby,");
		sqlBuff.append(" fyear,fset,fjjdm,c_plan_code,c_km_code,c_km_name,c_km_code_p,");
		sqlBuff.append(" c_dv_km_cls,c_dta_code,c_dv_issue_mode,c_dv_var_dur,c_dv_invest_cls,c_port_cls_code,c_dai_code,");
		sqlBuff.append(" c_ca_code,c_sec_code,c_fee_code,c_net_code,C_DT_CODE,C_MKT_CODE,C_SEC_VAR_CODE,C_DV_ACC_TYPE,");
		sqlBuff.append(" C_DC_CODE,C_DV_FEE_TYPE,C_DS_CODE,C_TD_CHAN_CODE,C_CAI_CURR,N_DETAIL,C_DAI_DETAI,");
		sqlBuff.append(" C_DV_BOOL_TYPE_AM,C_DV_JD_WAY,C_DV_BOOL_TYPE_AUX,C_DESC,C_UPDATE_BY,C_UPDATE_TIME,");
		sqlBuff.append(" C_CHECK_BY,C_CHECK_TIME,C_DVA_ITEM_CODE,N_CHECK_STATE,N_STATE,C_IDEN,C_ATTR_CODE");
		sqlBuff.append(" )");
		sqlBuff.append(" values (");
		sqlBuff.append(" ?,?,?,?,?,?,?,?,");
		sqlBuff.append(" ?,?,?,?,?,?,?,?,");
		sqlBuff.append(" ?,?,?,?,?,?,?,?,");
		sqlBuff.append(" ?,?,?,?,?,?,?,?,");
		sqlBuff.append(" ?,?,?,?,?,?,?,?,");
		sqlBuff.append(" ?,?,?,?,?,?,?,?,");
		sqlBuff.append(" ?,?,?,?,?,?,?,?");
		sqlBuff.append(" )");
		
		return sqlBuff.toString();
	}

	/**
	 * Bind the account code first, then the year only when isAllYear is false, then the fund code
	 * only when isAllPort is false; with both flags false that is three values, with both true
	 * just one.
	 */
	public String getOldKmbByAcctCodeSQL(boolean isAllPort, boolean isAllYear) {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" select * from md_laccount a,md_t_cssysjj c ");
		sqlBuff.append(" where a.c_fset = substr(c.fsetcode,2,3) and a.facctcode = ?");
		if(!isAllYear){
			sqlBuff.append(" and a.c_year = ?");
		}
		if(!isAllPort){
			sqlBuff.append(" and c.fjjdm = ?");
		}
		
		return sqlBuff.toString();
	}

	/**
	 * Clears the mapping columns instead of deleting the row, so the account row remains with a
	 * null c_km_code and shows again as unmapped. Bind account code and subject code, then year
	 * and fund code as the flags allow.
	 */
	public String getDelMappedKmbSQL(boolean isAllPort, boolean isAllYear) {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" update md_km_map_djj ");
		sqlBuff.append(" set ");
		sqlBuff.append(" c_km_code  = null, c_km_name  = null, c_km_code_p = null, c_dv_km_cls   = null, c_dta_code   = null, c_dv_issue_mode  = null, c_dv_var_dur  = null, c_dv_invest_cls  = null, c_port_cls_code = null, ");
		sqlBuff.append(" c_dai_code  = null, c_ca_code  = null, c_sec_code  = null, c_fee_code  = null, c_net_code   = null, c_dt_code  = null, c_mkt_code  = null, c_sec_var_code = null, ");
		sqlBuff.append(" c_dv_acc_type = null,  c_dc_code  = null, c_dv_fee_type  = null, c_ds_code   = null, c_td_chan_code   = null, c_cai_curr = null,n_detail  = null,");
		sqlBuff.append(" c_dai_detai = null, c_dv_bool_type_am = null,c_dv_jd_way  = null,c_dv_bool_type_aux = null,c_desc = null,c_update_by = null,c_update_time  = null, c_check_by = null, c_check_time   = null, c_dva_item_code  = null,  n_check_state  = null,n_state     = null, ");
		sqlBuff.append(" c_iden = null, c_attr_code = null, c_org_code = null, c_dv_invest_mode = null,c_dv_sec_dur = null,c_wart_type  = null, c_exer_mode  = null, c_year  = null, c_fset= null ");
		sqlBuff.append(" where facctcode = ?");
		sqlBuff.append(" and c_km_code = ?");
		if(!isAllYear){
			sqlBuff.append(" and fyear = ?");
		}
		if(!isAllPort){
			sqlBuff.append(" and fjjdm = ?");
		}
		
		return sqlBuff.toString();
	}
	
	/**
	 * Bind port code, year, subject code and account code, in that order.
	 */
	public String getAddKmIgnoreRelationSQL() {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into t_d_km_ignore");
		sqlBuff.append(" (c_port_code,c_year,c_km_code,facctcode)");
		sqlBuff.append(" values(?,?,?,?)");
		return sqlBuff.toString();
	}

	public String getRemoveKmIgnoreRelationSQL(boolean isAllPort,
			boolean isAllYear) {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" delete from t_d_km_ignore");
		// A WHERE clause is added only when at least one filter stays; with both flags true every
		// row of t_d_km_ignore is deleted.
		if(!isAllPort || !isAllYear){
			sqlBuff.append(" where ");
		}
		// Both filters need the AND between them, hence this branch; when only one flag is false
		// the single condition is written without it.
		if(!isAllPort && !isAllYear){
			sqlBuff.append(" c_year = ?");
			sqlBuff.append(" and c_port_code = ?");
		}else{
			if(!isAllYear){
				sqlBuff.append(" c_year = ?");
			}
			if(!isAllPort){
				sqlBuff.append(" c_port_code = ?");
			}
		}
		return sqlBuff.toString();
	}

	/**
	 * Bind year first, then port code.
	 */
	public String getKmIgnoreRelationSQL() {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" select * from t_d_km_ignore");
		sqlBuff.append(" where c_year = ?");
		sqlBuff.append(" and c_port_code = ?");
		return sqlBuff.toString();
	}

	/**
	 * Binding order follows the set list: 28 values, then account code, fund code and year for the
	 * where clause.
	 */
	public String saveMappingKmbByKmCode() {
		
		StringBuffer buf = new StringBuffer();
		
		// Rows are matched by account, fund and year only, so every mapping row sharing those
		// three values is overwritten.
		buf.append(" update md_km_map_djj a set a.c_km_code = ? ,a.C_DV_KM_CLS = ? ,a.C_DTA_CODE = ? ,a.C_DV_ISSUE_MODE = ? ,");
		buf.append(" a.C_DV_VAR_DUR = ? ,a.C_DV_INVEST_CLS =? ,a.C_DAI_CODE = ? ,a.C_CA_CODE = ? ,");
		buf.append(" a.C_FEE_CODE = ? ,a.C_NET_CODE = ? ,a.C_SEC_VAR_CODE = ? ,a.C_DV_ACC_TYPE = ? ,");
		buf.append(" a.C_DC_CODE = ? ,a.C_DV_FEE_TYPE = ? ,a.C_DS_CODE = ? ,a.C_TD_CHAN_CODE = ? ,a.C_DV_JD_WAY = ? , a.c_plan_code= ?, a.c_km_name = ? ,");
		buf.append(" a.C_SEC_CODE = ?,a.C_MKT_CODE = ? ,A.FSET = ?,A.FACCTNAME = ?, ");
		// The two assignments inside the SQL comment carry no live placeholders and are not bound.
		buf.append(" a.SRC = ?/*, a.c_fset = ?,a.c_year = ?*/,a.C_PORT_CLS_CODE = ?, ");
		buf.append(" a.facctdetail = ?,a.fby = ?,a.fbaldc = ?");
		buf.append("  where a.facctcode = ? and a.fjjdm =  ? and a.fyear = ? ");
		
		return buf.toString();
	}
	
	/**
	 * Bind account attribute, account code, fund code and year, in that order.
	 */
	public String queryData(){
		StringBuffer buf = new StringBuffer();
		buf.append(" select * from md_km_Map_djj a ");
		buf.append(" where a.facctattr = ? and a.facctcode = ? and a.fjjdm = ? ");
		buf.append(" and a.fyear = ?");
		return buf.toString();
	}
	
	/**
	 * The columns and live placeholders both number 32, since the two inside the SQL comment are
	 * not bound. The first 21 values follow the same order as the update statement's set list;
	 * after C_MKT_CODE the two orders differ.
	 */
	public String insertData(){
		StringBuffer buf = new StringBuffer();
		buf.append(" insert into md_km_map_djj(c_km_code,C_DV_KM_CLS,C_DTA_CODE,C_DV_ISSUE_MODE,");
		buf.append(" C_DV_VAR_DUR,C_DV_INVEST_CLS ,C_DAI_CODE,C_CA_CODE, ");
		buf.append(" C_FEE_CODE,C_NET_CODE,C_SEC_VAR_CODE,C_DV_ACC_TYPE,");
		buf.append(" C_DC_CODE,C_DV_FEE_TYPE,C_DS_CODE,C_TD_CHAN_CODE,C_DV_JD_WAY,c_plan_code,c_km_name,");
		buf.append(" C_SEC_CODE,C_MKT_CODE,facctattr,facctcode,fjjdm,fyear,FACCTNAME,FSET,src/*,c_fset,c_year*/,C_PORT_CLS_CODE , ");
		buf.append(" facctdetail, fby, fbaldc )");
		buf.append(" values (");
		buf.append(" ?,?,?,?,?,?,?,?,");
		buf.append(" ?,?,?,?,?,?,?,?,");
		buf.append(" ?,?,?,?,?,?,?,?,?,?,?,?/*,?,?*/,?,?,?,?)");
		return buf.toString();
	}

	/**
	 * Bind plan code and subject code; a returned row means the subject code exists under that
	 * plan in t_f_sc_km.
	 */
	public String isExistKm() {
		StringBuffer buf = new StringBuffer();
		buf.append(" select * from t_f_sc_km where c_plan_code = ? and c_km_code = ? ");
		return buf.toString();
	}
}
