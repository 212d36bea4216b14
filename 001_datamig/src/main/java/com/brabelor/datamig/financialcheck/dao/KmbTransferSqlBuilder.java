/*
 * Supplies Oracle SQL text for moving and reconciling account subject data across the old
 * registration table t_d_od_km, the mapping table md_km_map, the ignore table t_d_km_ignore, and
 * related plan and port tables. Each getter builds either a fixed string or one shaped by boolean
 * flags, using JDBC '?' placeholders. The caller must bind values in the order the placeholders
 * appear. Several statements use table(?) and so expect a whole collection bound as one parameter.
 * Of the SQLBuilder methods, only the column and table name lookups do work, both delegating to
 * the given DBNameResolver; the rest return null.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

public class KmbTransferSqlBuilder implements SQLBuilder{

	@Override
	public String buildDeleteSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String buildInsertSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String buildSelectSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String buildUpdateSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String getColumnNameByProperty(DBNameResolver dbNameResolver,
			String columnName) {
		// Converts the incoming property name through OldKmbColumnName.valueOf, then lets the
		// resolver give the physical column name.
		return dbNameResolver.getColumnName(OldKmbColumnName.valueOf(columnName));
	}

	@Override
	public String getLogSequenceName(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String getQueryConditionCountSql(List<String> params)
			throws Exception {
		return null;
	}

	@Override
	public String getQueryConditionSql(List<String> params) throws Exception {
		return null;
	}

	@Override
	public String getRecycleTableName(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String getTableName(DBNameResolver dbNameResolver) {
		// The table name always comes from the resolver's entry for OldKmbTableName.userInfo.
		return dbNameResolver.getTableName(OldKmbTableName.userInfo);
	}
	
	/**
	 * 删除老系统科目注册表中某年数据
	 * @return
	 */
	public String getDeleteOldKMDataSQLByYear() {
		StringBuffer sqlBuff = new StringBuffer();
		// Binds year first, then set id; every row of that set for that year is removed.
		sqlBuff.append(" delete from t_d_od_km where fyear = ? and fsetid = ?");	
		return sqlBuff.toString();
	}
	
	/**
	 * 获取插入老系统科目注册表数据SQL
	 * @return
	 */
	public String getInsertOldKMDataSQL() {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into t_d_od_km");
		sqlBuff.append(" (fyear,fsetid,facctcode,facctname,facctlevel,");
		sqlBuff.append("  facctparent,facctdetail,facctclass,facctattr,");
		sqlBuff.append("  facctattrid,fcurcode,fbaldc,famount,fcarryacc,");
		sqlBuff.append("  fename,fby)");
		// Sixteen placeholders match the sixteen listed columns one to one, starting with fyear
		// and fsetid.
		sqlBuff.append("  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		return sqlBuff.toString();
	}
	
	/**
	 * 获取新老科目对比时的SQL
	 * @return
	 */
	public String getCompareKMDataSQL() {
		// Four collection parameters bind in order: set ids, plan codes, plan codes, set ids.
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" select tdok.facctcode, tdok.facctname,");
		sqlBuff.append(" mkmp.facctcode, mkmp.facctname,mkmp.c_km_code,mkmp.c_km_name");
		sqlBuff.append(" from t_d_od_km tdok");
		sqlBuff.append(" left join md_km_map mkmp");
		sqlBuff.append(" on tdok.facctcode = mkmp.facctcode");
		sqlBuff.append(" where tdok.fsetid in (select * from table(?))");
		// The null test keeps unmatched left-join rows alongside mapped ones.
		sqlBuff.append(" and (mkmp.c_plan_code in (select * from table(?)) or mkmp.c_plan_code is null)");
		
		// Each half is a left join from a different side, so codes found only in the old table and
		// codes found only in the mapping table both appear; union also drops rows that both
		// halves produce identically.
		sqlBuff.append(" union ");
		sqlBuff.append(" select tdok.facctcode, tdok.facctname,");
		sqlBuff.append(" mkmp.facctcode,mkmp.facctname,mkmp.c_km_code,mkmp.c_km_name");
		sqlBuff.append(" from md_km_map mkmp");
		sqlBuff.append(" left join t_d_od_km tdok");
		sqlBuff.append(" on mkmp.facctcode = tdok.facctcode");
		sqlBuff.append(" where mkmp.c_plan_code in (select * from table(?))");
		// Mirrors the null test of the first half, so mapping rows with no old-table match are
		// kept.
		sqlBuff.append(" and (tdok.fsetid in (select * from table(?)) or tdok.fsetid is null)");
		
		return sqlBuff.toString();
	}
	
	/**
	 * 根据组合查询执行计划代码（处理新系统数据对比时使用）
	 * @return
	 */
	public String getPlanCodesSQL() {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" select c_plan_code");
		sqlBuff.append(" from t_e_exec_plan_rela ");
		// Takes one port code and returns every plan code related to it.
		sqlBuff.append(" where c_port_code = ?");
		return sqlBuff.toString();
	}
	
	/**
	 * 根据周转方案获取五级科目信息
	 * @return
	 */
	public String getKmbByPlanCodeSQL() {
		// Binds one collection of plan codes and returns only rows whose N_CHECK_STATE is 1.
		String sql = " select c_iden,c_plan_code,c_km_code,c_km_name,c_km_code_p from t_f_sc_km where N_CHECK_STATE = 1 AND c_plan_code in (select * from table(?))";
		return sql;
	}
	
	/**
	 * 根据注册表获取未对应参照科目的科目数据
	 * @return
	 */
	public String getUnMappedKmbSQL() {
		StringBuffer sqlBuff = new StringBuffer();
		// Every old-table row for the year and set is returned; mfacctcode is null where no
		// mapping row matches.
		sqlBuff.append(" select tdok.*,mkmp.c_km_code as mfacctcode");
		sqlBuff.append(" from t_d_od_km tdok");
		sqlBuff.append(" left join (select facctcode,fjjdm, fyear,c_km_code ");
		// The first two parameters (fyear, fjjdm) narrow the mapping table before the join, and
		// the last two narrow the old table, so four values are bound in all.
		sqlBuff.append("from md_km_map where fyear = ? and fjjdm = ?) mkmp");
		sqlBuff.append(" on tdok.facctcode = mkmp.facctcode");
		// Matching on code, set and year together keeps a mapping from another year or set from
		// attaching to this row.
		sqlBuff.append(" and tdok.fsetid = mkmp.fjjdm");
		sqlBuff.append(" and tdok.fyear = mkmp.fyear");
		sqlBuff.append(" where tdok.fyear = ?");
		sqlBuff.append(" and tdok.fsetid = ?");
		return sqlBuff.toString();
	}
	
	/**
	 * 插入待维护科目表SQL
	 * @return
	 */
	public String getInsertKmMapbSQL() {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into md_km_map ");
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
		// There are fifty-six columns but fifty-five placeholders: C_IDEN takes
		// sequ_md_km_map.nextval, and C_ATTR_CODE is the fifty-fifth bound value.
		sqlBuff.append(" ?,?,?,?,?,?,sequ_md_km_map.nextval,?");
		sqlBuff.append(" )");
		return sqlBuff.toString();
	}
	
	/**
	 * 根据科目代码到老科目表中获取科目信息
	 * @param isAllPort 是否所有组合，true,所有，false，当前组合
	 * @param isAllYear 是否所有年份，true,所有，false，当前年份
	 * @return
	 */
	public String getOldKmbByAcctCodeSQL(boolean isAllPort,boolean isAllYear) {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" select * from t_d_od_km");
		sqlBuff.append(" where facctcode = ?");
		// Bind order follows the appended clauses: facctcode, then fyear when isAllYear is false,
		// then fsetid when isAllPort is false; with both flags true only facctcode is bound.
		if(!isAllYear){
			sqlBuff.append(" and fyear = ?");
		}
		if(!isAllPort){
			sqlBuff.append(" and fsetid = ?");
		}
		return sqlBuff.toString();
	}
	
	/**
	 * 删除已映射科目SQL
	 * @return
	 */
	public String getDelMappedKmbSQL(boolean isAllPort,boolean isAllYear) {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" delete from md_km_map");
		sqlBuff.append(" where facctcode = ?");
		sqlBuff.append(" and c_km_code = ?");
		// Example: isAllPort=false and isAllYear=true give three bound values: facctcode,
		// c_km_code, fjjdm.
		if(!isAllYear){
			sqlBuff.append(" and fyear = ?");
		}
		if(!isAllPort){
			sqlBuff.append(" and fjjdm = ?");
		}
		return sqlBuff.toString();
	}
	
	/**
	 * 添加科目忽略对应关系SQL
	 * @return
	 */
	public String getAddKmIgnoreRelationSQL() {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into t_d_km_ignore");
		sqlBuff.append(" (c_port_code,c_year,c_km_code,facctcode)");
		// Binds port code, year, new subject code and old account code, in that order.
		sqlBuff.append(" values(?,?,?,?)");
		return sqlBuff.toString();
	}
	
	/**
	 * 删除科目忽略对应关系SQL
	 * @return
	 */
	public String getRemoveKmIgnoreRelationSQL(boolean isAllPort,boolean isAllYear) {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" delete from t_d_km_ignore");
		// Outcomes: both flags true adds no where clause and deletes every row; only isAllYear
		// false binds c_year; only isAllPort false binds c_port_code; both false binds c_year then
		// c_port_code.
		if(!isAllPort || !isAllYear ){
			sqlBuff.append(" where ");
		}
		if(isAllPort || isAllYear){
			if(!isAllYear){
				sqlBuff.append(" c_year = ?");
			}
			if(!isAllPort){
				sqlBuff.append(" c_port_code = ?");
			}
		}else{
			sqlBuff.append(" c_year = ?");
			sqlBuff.append(" and c_port_code = ?");
		}
		return sqlBuff.toString();
	}
	
	/**
	 * 获取科目忽略对应关系SQL
	 * @return
	 */
	public String getKmIgnoreRelationSQL() {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" select * from t_d_km_ignore");
		sqlBuff.append(" where c_year = ?");
		// Binds year, then port code.
		sqlBuff.append(" and c_port_code = ?");
		return sqlBuff.toString();
	}
	
	/**
	 * 根据科目代码获组合及年份SQL
	 * @return
	 */
	public String getPortCodeAndYearByKm() {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" select fyear,fsetid from t_d_od_km");
		sqlBuff.append(" where facctcode = ?");
		// Returns one row for each old-table row holding this account code, giving its year and
		// set id.
		return sqlBuff.toString();
	}
	
	/**
	 * 获取组合信息SQL
	 * @return
	 */
	public String getPortInfoSQL(){
		StringBuffer sqlBuff = new StringBuffer();
		// Takes no parameters and returns every port with its build date.
		sqlBuff.append(" select a.c_port_code,a.d_build from t_p_ab_port a");
		return sqlBuff.toString();
	}
	
	public String getDeleteKmMapDataSQL() {
		StringBuffer sqlBuff = new StringBuffer();
		// Binds year then fjjdm, clearing that set's mappings for the whole year.
		sqlBuff.append(" delete from md_km_map where fyear = ? and fjjdm = ?");
		return sqlBuff.toString();
	}
	
	public String getInsertKmMapbSQLForQdii(){
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into md_km_map ");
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
		// Insert-select of distinct rows built from t_trans_km and t_e_exec_plan_rela; the
		// trailing comments name the target columns each group fills.
		sqlBuff.append(" select distinct ");
		sqlBuff.append(" facctcode,c_km_name,'',fparentcode,n_detail,'','', ");//facctcode,facctname,facctlevel,facctparent,facctdetail,facctclass,facctattr
		sqlBuff.append(" '','',0,0,0,'','',");//facctattrid,fcurcode,fbaldc,famount,fcarryacc,fename,fby
		// Six parameters in all: fyear, fset and fjjdm here, then n_set_code, c_port_code and a
		// 'yyyy-mm-dd' date in the where clause.
		sqlBuff.append(" ?,?,?,b.c_plan_code,c_km_code,c_km_name,c_km_code_p, ");//fyear,fset,fjjdm,c_plan_code,c_km_code,c_km_name,c_km_code_p
		sqlBuff.append(" c_dv_km_cls,c_dta_code,c_dv_issue_mode,c_dv_var_dur,c_dv_invest_cls,c_port_cls_code,c_dai_code, ");
		sqlBuff.append(" c_ca_code,c_sec_code,c_fee_code,c_net_code,NULL,C_MKT_CODE,C_SEC_VAR_CODE,C_DV_ACC_TYPE, ");
		sqlBuff.append(" C_DC_CODE,C_DV_FEE_TYPE,C_DS_CODE,C_TD_CHAN_CODE,C_CAI_CURR,N_DETAIL,NULL, ");
		// C_DV_JD_WAY receives a single space, while C_DAI_DETAI and every later column, C_IDEN
		// included, receive NULL, so no sequence value is drawn.
		sqlBuff.append(" NULL,' ',NULL,NULL,NULL,NULL, ");
		sqlBuff.append(" NULL,NULL,NULL,NULL,NULL,NULL,NULL ");
		sqlBuff.append(" from t_trans_km, t_e_exec_plan_rela b ");
		sqlBuff.append(" where n_set_code = ? and n_detail = 1 ");
		// The date must fall between d_begin and d_end, selecting plan rows in force on that day.
		sqlBuff.append(" and c_port_code = ? and c_plan_type = 'AO_LEVEL' and to_date(?, 'yyyy-mm-dd') between d_begin and d_end");
		return sqlBuff.toString();
	}
}
