/*
 * Builds Oracle SQL text for moving account mappings from the old platform, through the staging
 * table md_km_map_temp, into md_km_map; nothing here runs SQL. Callers execute the returned
 * strings and bind each ? in the order it appears. Several lookups take a whole collection through
 * one table(?) bind. Only getTableExit and getExeSQL put values into the text itself, and they
 * double single quotes first. The builder keeps no state, so its methods can be called in any
 * order; the order of execution is set by the caller.
 */
package com.brabelor.datamig.kmmap.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

public class  KmMapZdSqlBuilder implements SQLBuilder {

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

	/**
	 * Resolves the name through the resolver from OldKmbTableName.userInfo, not from the staging
	 * or mapping tables that the SQL methods below query.
	 */
	public String getTableName(DBNameResolver dbNameResolver) {
		
		return dbNameResolver.getTableName(OldKmbTableName.userInfo);
	}

	public String getColumnNameByProperty(DBNameResolver dbNameResolver, String property) {
		
		// Enum valueOf needs property to match a KmMapZdColumnName constant name exactly,
		// including case. An unknown name throws IllegalArgumentException and a null one throws
		// NullPointerException; neither returns null.
		return dbNameResolver.getColumnName(KmMapZdColumnName.valueOf(property));
	}

	public String getRecycleTableName(DBNameResolver dbNameResolver) {
		
		return null;
	}

	public String getLogSequenceName(DBNameResolver dbNameResolver) {
		
		return null;
	}
	
	/**拼写科目代码映射查询sql
	 * 按科目代码前四级去重查询临时映射表
	 */
	@Override
	public String getQueryConditionSql(List<String> argsList) throws Exception {
		// argsList is not read. DISTINCT applies to the whole selected row: for example, '110201'
		// and '110203' collapse into one '1102' row only when every other selected column also
		// matches. Parent, CA, SEC and name are returned as blank literals.
		StringBuffer buf = new StringBuffer();
		buf.append(" select distinct substr(facctcode, 1, 4) as FACCTCODE,'' as FACCTPARENT,b.FACCTATTR,b.FCURCODE,b.FACCTCLASS,b.C_KM_CODE,b.C_KM_NAME,b.C_DV_KM_CLS,b.C_DTA_CODE,b.C_DV_ISSUE_MODE, "); 
		buf.append(" b.C_DV_VAR_DUR,b.C_DV_INVEST_CLS,b.C_DAI_CODE,'' as C_CA_CODE,'' as C_SEC_CODE,b.C_FEE_CODE, "); 
		buf.append(" b.C_NET_CODE,b.C_MKT_CODE,b.C_SEC_VAR_CODE,b.C_DV_ACC_TYPE,b.C_DC_CODE, "); 
		buf.append(" b.C_DV_FEE_TYPE,b.C_DS_CODE,b.C_TD_CHAN_CODE,b.C_DV_JD_WAY,b.c_plan_code,'' as FACCTNAME ");
		buf.append(" from md_km_map_temp b ");
		buf.append(" order by  substr(facctcode, 1, 4) ");
		return buf.toString();
	}

	@Override
	public String getQueryConditionCountSql(List<String> argsList) throws Exception {
		// argsList is not read; this counts every staging row without DISTINCT.
		StringBuffer buf = new StringBuffer();
		buf.append(" select count(*) from md_km_map_temp");
		return buf.toString();
	}
	/**
     * 清空 md_km_Map_temp
     */
    public String deleteTemp() {
    	// There is no WHERE clause, so every staging row is removed.
    	StringBuffer buf = new StringBuffer();
		buf.append(" delete from md_km_Map_temp ");
		return buf.toString();
    }
    
    /**根据方案代码获取科目包
     */
    public String getNewKmbByPlanCodes() {
    	// Takes one bind, the plan code, and keeps only rows with N_CHECK_STATE = 1. The account
    	// code is returned twice, as C_KM_CODE and as FACCTCODE. Attribute, currency and class
    	// come back blank, so the labels line up with those of the staging query.
    	StringBuffer buf = new StringBuffer();
		buf.append(" select '' as FACCTATTR,'' as FCURCODE,'' as FACCTCLASS,a.C_KM_CODE,a.C_KM_CODE as FACCTCODE,a.c_km_code_p as FACCTPARENT,a.c_km_Name,a.C_DAI_CODE,a.C_DV_KM_CLS,a.C_DTA_CODE,a.C_DV_ISSUE_MODE, "); 
		buf.append(" a.C_DV_VAR_DUR,a.C_DV_INVEST_CLS,a.C_CA_CODE,a.C_SEC_CODE,a.C_FEE_CODE, "); 
		buf.append(" a.C_NET_CODE,a.C_MKT_CODE,a.C_SEC_VAR_CODE,a.C_DV_ACC_TYPE,a.C_DC_CODE, "); 
		buf.append(" a.C_DV_FEE_TYPE,a.C_DS_CODE,a.C_TD_CHAN_CODE,a.C_DV_JD_WAY ");
		buf.append(" from T_F_SC_KM a where a.N_CHECK_STATE = 1  ");
		buf.append(" and a.C_PLAN_CODE = ? order by a.C_KM_CODE ");
		return buf.toString();
    }
    
    /**更新旧平台科目与新平台科目映射数据
     */
    public String saveMappingKmbByKmAttr() {
    	// Takes 24 binds. Positions 1 to 21 are the SET values in written order (1 c_km_code, 18
    	// c_plan_code, 19 c_km_name, 20 C_SEC_CODE, 21 C_MKT_CODE). Positions 22 to 24 are
    	// attribute, class and currency. Every staging row sharing that triple is overwritten.
    	StringBuffer buf = new StringBuffer();
		buf.append(" update md_km_map_temp a set a.c_km_code = ? ,a.C_DV_KM_CLS = ? ,a.C_DTA_CODE = ? ,a.C_DV_ISSUE_MODE = ? ,"); 
		buf.append(" a.C_DV_VAR_DUR = ? ,a.C_DV_INVEST_CLS =? ,a.C_DAI_CODE = ? ,a.C_CA_CODE = ? ,");
		buf.append(" a.C_FEE_CODE = ? ,a.C_NET_CODE = ? ,a.C_SEC_VAR_CODE = ? ,a.C_DV_ACC_TYPE = ? ,"); 
		buf.append(" a.C_DC_CODE = ? ,a.C_DV_FEE_TYPE = ? ,a.C_DS_CODE = ? ,a.C_TD_CHAN_CODE = ? ,a.C_DV_JD_WAY = ? , a.c_plan_code= ?, a.c_km_name = ? ,");
		buf.append(" a.C_SEC_CODE = ?,a.C_MKT_CODE = ? ");
		buf.append(" where a.facctattr = ? and a.facctclass = ? and a.fcurcode = ?  ");
		return buf.toString();
    }
    
    /**插入科目映射正式表
     */
    public String insertKmTable() {
    	StringBuffer buf = new StringBuffer();
		// Without a column list, columns are matched by position, so both tables need the same
		// number of columns in the same order or the insert fails.
		buf.append(" insert into md_km_map select * from md_km_map_temp ");
		return buf.toString();
    }
    
    /**获取未映射的数据信息
     */
    public String getQueryConditionSqlSd() {
		// Takes four binds in order: year, fund-code collection, year again, collection again,
		// because the outer query and the subquery each need both. substr(fsetcode,2,3) takes
		// characters 2 to 4, so 'S0123' becomes '012'. An account is returned unless md_km_map
		// already has a non-null C_KM_CODE for the same account code, fund code and year.
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" select tdok.*,'' as C_KM_CODE,'' as C_KM_NAME,'' as C_DV_KM_CLS, "); 
		sqlBuff.append(" '' as C_DTA_CODE,'' as C_DV_ISSUE_MODE, c.fjjdm");
		sqlBuff.append(" from md_laccount tdok,md_t_cssysjj c ");
		sqlBuff.append(" where tdok.c_year = ? ");
		sqlBuff.append(" and tdok.c_fset = substr(c.fsetcode,2,3) ");
		sqlBuff.append(" and c.fjjdm in (select * from table(?)) ");
		sqlBuff.append(" and tdok.facctcode not in ");
		sqlBuff.append(" (select tdok.facctcode from md_km_map mkmp ");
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
    
    /**获取组合代码对应的方案代码
     */
    public String getPlanCodesSQL() {
    	// Takes one collection of port codes and keeps only plans of type AO_LEVEL. Ordering by
    	// port keeps each port's rows together.
    	StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" select c_plan_code, c_port_code "); 
		sqlBuff.append(" from t_e_exec_plan_rela ");
		sqlBuff.append(" where c_plan_type = 'AO_LEVEL' and c_port_code in  (select * from table(?)) order by c_port_code ");
		return sqlBuff.toString();
    }
    
   /**
    * 删除未映射新科目的科目映射数据
    */
   public String deletemap() {
		// Binds the collection first, then the year. Only rows whose c_km_code is null are
		// deleted; mapped rows stay.
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append("delete from md_km_map where FJJDM in (select * from table(?)) and fyear = ? and c_km_code is null ");
		return sqlBuff.toString();
    }
    
   
   public String getSrcSQL() {
		// rownum = 1 caps the result at one row and there is no ORDER BY, so when several rows
		// match, which src comes back is unspecified. No match gives an empty result.
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" select src "); 
		sqlBuff.append(" from md_t_cssysjj ");
		sqlBuff.append(" where  fjjdm in  (select * from table(?)) and rownum = 1");
		return sqlBuff.toString(); 
	}
   
   public String getSrcSQLHS30() {
		// Same shape as getSrcSQL, but reads md_tfundinfo keyed by VC_CODE.
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" select src "); 
		sqlBuff.append(" from md_tfundinfo ");
		sqlBuff.append(" where  VC_CODE in  (select * from table(?)) and rownum = 1");
		return sqlBuff.toString(); 
	}
   
   public String getSrcSQLQD40() {
		// Same shape again, reading md_LSetList keyed by FSetId.
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" select src "); 
		sqlBuff.append(" from md_LSetList ");
		sqlBuff.append(" where  FSetId in  (select * from table(?)) and rownum = 1");
		return sqlBuff.toString(); 
	}
   
    /**
	 * 查询判断表在数据库中是否存在的sql
	 */
	public String getTableExit(String tableName) {
		// user_tab_comments covers only the current schema, and the match is exact, so the name
		// must have the stored case. Any returned row means the table exists. A null name is
		// written into the text as null, so the query compares against 'null'.
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" select table_name from user_tab_comments ");
		sqlBuff.append(" where table_name = '" + escapeSqlLiteral(tableName) + "'");
		return sqlBuff.toString();
	}
	
	
	/**
	 * 按描述查询sql脚本的sql
	 */
	public String getExeSQL(String infoDesc) {
		// Matches c_info_desc exactly and returns the stored SQL text; several rows can come back
		// if descriptions repeat.
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" select c_sql ");
		sqlBuff.append(" from T_D_SQLCFG ");
		sqlBuff.append(" where c_info_desc = '" + escapeSqlLiteral(infoDesc) + "'");
		return sqlBuff.toString();
	}

	// 转义字符串字面量中的单引号
	private static String escapeSqlLiteral(String value) {
		// Doubling quotes keeps the value inside its literal: A'B becomes 'A''B'. Null is returned
		// unchanged.
		return value == null ? null : value.replace("'", "''");
	}
    
}
