/*
 * Builds the SQL text that moves account mappings between the temp table md_km_map_djj_temp, the
 * target table md_km_Map_djj and the candidate accounts in T_F_SC_KM. Each method only returns a
 * string and runs nothing. The caller binds the ? placeholders in the order they appear. The
 * table(?) placeholders take a collection whose rows are compared as a list. The generic insert,
 * update, delete and select builders return null, and table and column names come from the
 * DBNameResolver.
 */
package com.brabelor.datamig.djjkmmap.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * @description 将TA科目截取为4位科目后在数据库上进行操作
 *
 */
public class DJJKmMapZdSqlBuilder implements SQLBuilder {

	public String buildInsertSql(DBNameResolver resolver) {
		return null;
	}

	public String buildUpdateSql(DBNameResolver resolver) {
		return null;
	}

	public String buildDeleteSql(DBNameResolver resolver) {
		return null;
	}

	public String buildSelectSql(DBNameResolver resolver) {
		return null;
	}

	/**
	 * Asks the resolver for the physical name of the old account table, passing the enum constant
	 * whose text is T_D_OD_KM.
	 */
	public String getTableName(DBNameResolver resolver) {
		return resolver.getTableName(DJJOldKmbTableName.userInfo);
	}

	/**
	 * Finds the DJJKmMapZdColumnName constant whose name equals propertyName exactly, then
	 * resolves it to a column name.
	 */
	public String getColumnNameByProperty(DBNameResolver resolver, String propertyName) {
		return resolver.getColumnName(DJJKmMapZdColumnName.valueOf(propertyName));
	}

	public String getRecycleTableName(DBNameResolver resolver) {
		return null;
	}

	public String getLogSequenceName(DBNameResolver resolver) {
		return null;
	}

	@Override
	public String getQueryConditionSql(List<String> parameterNameList) throws Exception {
		StringBuffer buf = new StringBuffer();
		// Keeps only the first four characters of each account code, and distinct then merges rows
		// that agree on every selected column. For example, 110201 and 110202 with the same other
		// values become a single row 1102. Parent, name, CA code and security code are returned
		// blank.
		buf.append(" select distinct substr(facctcode, 1, 4) as FACCTCODE,'' as FACCTPARENT,b.FACCTATTR,b.FCURCODE,b.FACCTCLASS,b.C_KM_CODE,b.C_KM_NAME,b.C_DV_KM_CLS,b.C_DTA_CODE,b.C_DV_ISSUE_MODE, ");
		buf.append(" b.C_DV_VAR_DUR,b.C_DV_INVEST_CLS,b.C_DAI_CODE,'' as C_CA_CODE,'' as C_SEC_CODE,b.C_FEE_CODE, ");
		buf.append(" b.C_NET_CODE,b.C_MKT_CODE,b.C_SEC_VAR_CODE,b.C_DV_ACC_TYPE,b.C_DC_CODE, ");
		buf.append(" b.C_DV_FEE_TYPE,b.C_DS_CODE,b.C_TD_CHAN_CODE,b.C_DV_JD_WAY,b.c_plan_code,'' as FACCTNAME ");
		buf.append(" from md_km_map_djj_temp b ");
		// Null c_km_code rows, which are still unmapped, sort ahead of mapped ones.
		buf.append(" order by c_km_code nulls first,facctcode");
		return buf.toString();
	}

	@Override
	public String getQueryConditionCountSql(List<String> parameterNameList) throws Exception {
		StringBuffer buf = new StringBuffer();
		// Counts raw rows, not distinct four-character rows, so the result can exceed the row
		// count of the query above.
		buf.append(" select count(*) from md_km_map_djj_temp");
		return buf.toString();
	}

	public String deleteTemp() {
		StringBuffer buf = new StringBuffer();
		// Has no WHERE clause, so it empties the whole temp table.
		buf.append(" delete md_km_Map_djj_temp  ");
		return buf.toString();
	}

	/**
	 * @description 通过组合方案代码获取可以使用的科目表中的内容
	 */
	public String getNewKmbByPlanCodes() {
		StringBuffer buf = new StringBuffer();
		// Takes one bind value, a plan code, and returns only rows with N_CHECK_STATE = 1. The
		// account code doubles as FACCTCODE and c_km_code_p becomes FACCTPARENT, so the rows carry
		// the same column aliases as the temp-table query.
		buf.append(" select '' as FACCTATTR,'' as FCURCODE,'' as FACCTCLASS,a.C_KM_CODE,a.C_KM_CODE as FACCTCODE,a.c_km_code_p as FACCTPARENT,a.c_km_Name,a.C_DAI_CODE,a.C_DV_KM_CLS,a.C_DTA_CODE,a.C_DV_ISSUE_MODE, ");
		buf.append(" a.C_DV_VAR_DUR,a.C_DV_INVEST_CLS,a.C_CA_CODE,a.C_SEC_CODE,a.C_FEE_CODE, ");
		buf.append(" a.C_NET_CODE,a.C_MKT_CODE,a.C_SEC_VAR_CODE,a.C_DV_ACC_TYPE,a.C_DC_CODE, ");
		buf.append(" a.C_DV_FEE_TYPE,a.C_DS_CODE,a.C_TD_CHAN_CODE,a.C_DV_JD_WAY ");
		buf.append(" from T_F_SC_KM a where a.N_CHECK_STATE = 1  ");
		buf.append(" and a.C_PLAN_CODE = ? order by a.C_KM_CODE ");
		return buf.toString();
	}

	/**
	 * 按科目属性、科目类型和币种更新临时对照表中的科目映射
	 */
	public String saveMappingKmbByKmAttr() {
		StringBuffer buf = new StringBuffer();
		// Binds 24 values: first the 21 SET values in the written order, c_km_code through
		// C_MKT_CODE, then attribute, class and currency for the WHERE clause. Every temp row
		// sharing that triple gets the same values.
		buf.append(" update md_km_Map_djj_temp a set a.c_km_code = ? ,a.C_DV_KM_CLS = ? ,a.C_DTA_CODE = ? ,a.C_DV_ISSUE_MODE = ? ,");
		buf.append(" a.C_DV_VAR_DUR = ? ,a.C_DV_INVEST_CLS =? ,a.C_DAI_CODE = ? ,a.C_CA_CODE = ? ,");
		buf.append(" a.C_FEE_CODE = ? ,a.C_NET_CODE = ? ,a.C_SEC_VAR_CODE = ? ,a.C_DV_ACC_TYPE = ? ,");
		buf.append(" a.C_DC_CODE = ? ,a.C_DV_FEE_TYPE = ? ,a.C_DS_CODE = ? ,a.C_TD_CHAN_CODE = ? ,a.C_DV_JD_WAY = ? , a.c_plan_code= ?, a.c_km_name = ? ,");
		buf.append(" a.C_SEC_CODE = ?,a.C_MKT_CODE = ? ");
		buf.append(" where a.facctattr = ? and a.facctclass = ? and a.fcurcode = ?  ");
		return buf.toString();
	}

	/**
	 * @description 将临时表中的数据存入到科目对照表中
	 */
	public String insertKmTable(HashMap<String, Object> paraDict) {
		StringBuffer buf = new StringBuffer();
		// Copies every temp row with select *, so the temp table must have the same column count
		// and order as md_km_Map_djj.
		buf.append(" insert into md_km_Map_djj  select * from md_km_Map_djj_temp b ");
		return buf.toString();
	}

	public String getQueryConditionSqlSd() {
		StringBuffer sqlBuff = new StringBuffer();
		// Binds four values in order: year, fund-code collection, year, fund-code collection.
		sqlBuff.append(" select tdok.*,'' as C_KM_CODE,'' as C_KM_NAME,'' as C_DV_KM_CLS, ");
		sqlBuff.append(" '' as C_DTA_CODE,'' as C_DV_ISSUE_MODE, c.fjjdm");
		sqlBuff.append(" from md_laccount tdok,md_t_cssysjj c ");
		sqlBuff.append(" where tdok.c_year = ? ");
		// Matches the ledger set to characters 2 to 4 of fsetcode; for example, fsetcode 1001
		// gives 001.
		sqlBuff.append(" and tdok.c_fset = substr(c.fsetcode,2,3) ");
		sqlBuff.append(" and c.fjjdm in (select * from table(?)) ");
		// Drops any account that already has a non-null C_KM_code in md_km_Map_djj for the same
		// fund and year.
		sqlBuff.append(" and tdok.facctcode not in ");
		sqlBuff.append(" (select tdok.facctcode from md_km_Map_djj mkmp ");
		sqlBuff.append(" where  tdok.facctcode = mkmp.facctcode ");
		sqlBuff.append(" and tdok.c_fset = substr(c.fsetcode,2,3) ");
		sqlBuff.append(" and c.fjjdm = mkmp.fjjdm ");
		sqlBuff.append(" and tdok.c_year = mkmp.fyear ");
		sqlBuff.append(" and mkmp.C_KM_code is not null ");
		sqlBuff.append(" and tdok.c_year = ? ");
		sqlBuff.append(" and c.fjjdm in (select * from table(?))) ");
		sqlBuff.append(" order by tdok.facctcode ");
		return sqlBuff.toString();
	}

	/**
	 * @description 获取对应产品的表中的planCodes
	 */

	public String getPlanCodesSQL() {
		StringBuffer sqlBuff = new StringBuffer();
		// Binds one collection of port codes and keeps only AO_LEVEL plan links, ordered by port.
		sqlBuff.append(" select c_plan_code, c_port_code ");
		sqlBuff.append(" from t_e_exec_plan_rela ");
		sqlBuff.append(" where c_plan_type = 'AO_LEVEL' and c_port_code in  (select * from table(?)) order by c_port_code ");
		return sqlBuff.toString();
	}

	/**
	 * @description 删除指定基金和年度下未对照科目的数据
	 * 
	 */
	public String deletemap() {
		StringBuffer sqlBuff = new StringBuffer();
		// Binds the fund-code collection, then the year. Only rows with null c_km_code are
		// removed, so mappings that already exist survive.
		sqlBuff.append("delete from md_km_map_djj where FJJDM in (select * from table(?)) and fyear = ? and c_km_code is null ");
		return sqlBuff.toString();
	}

}
