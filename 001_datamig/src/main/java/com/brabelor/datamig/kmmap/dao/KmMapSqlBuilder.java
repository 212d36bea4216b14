/*
 * Builds SQL text for keeping mappings between account codes (facctcode) and subject codes
 * (c_km_code) in md_km_map, with lookups in md_laccount and t_f_sc_km and an ignore list in
 * t_d_km_ignore. The SQLBuilder interface methods mostly return null. Column names are resolved
 * through KmMapColumnName and table names through the resolver. Each named method returns a fresh
 * string with positional ? markers, which the caller binds in the order they appear. The boolean
 * flags drop filters, and their markers go with them. The class has no fields, so calls may come
 * in any order.
 */
package com.brabelor.datamig.kmmap.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.api.util.StringUtil;

import java.util.List;

public class KmMapSqlBuilder implements SQLBuilder{

    /**
     * Returns null, as do the insert, select, update and log-sequence methods below.
     */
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

    /**
     * name must equal a KmMapColumnName constant name, such as "fACCTCODE" rather than the column
     * text "FACCTCODE"; Enum.valueOf throws IllegalArgumentException for any other name and
     * NullPointerException for null, before the resolver is reached.
     */
    @Override
    public String getColumnNameByProperty(DBNameResolver dbNameResolver, String name) {
        return dbNameResolver.getColumnName(KmMapColumnName.valueOf(name));
    }

    @Override
    public String getLogSequenceName(DBNameResolver dbNameResolver) {
        return null;
    }

    /**
     * Resolves the log table for OldKmbTableName.userInfo; getTableName below resolves the main
     * table from the same constant.
     */
    @Override
    public String getRecycleTableName(DBNameResolver dbNameResolver) {
        return dbNameResolver.getLogTableName(OldKmbTableName.userInfo);
    }

    @Override
    public String getTableName(DBNameResolver dbNameResolver) {
        return dbNameResolver.getTableName(OldKmbTableName.userInfo);
    }

	/**
	 * Binds three values in order: fjjdm, fset, fyear. The CASE expressions turn single-letter fby
	 * codes and the fbaldc values 1, -1 and 0 into display labels and pass any other value
	 * through, fbaldc via to_char. Rows with no c_km_code sort first, then rows sort by account
	 * code.
	 */
	@Override
	public String getQueryConditionSql(List<String> paraNameList) throws Exception{
		StringBuffer buf = new StringBuffer();
		StringBuffer valueFieldbuf = new StringBuffer("");
		buf.append(								            
				 " select case mkmp.fby when 'C' THEN '交易类' when 'B' then '套保' when 'T' then '投机' when 'S' then '可供出售' when 'F' then '持有到期' when 'L' then '套利' when 'Z' then '转持' else mkmp.fby end as fby, ");
		buf.append(" case mkmp.fbaldc when 1 then '借' when -1 then '贷' when 0 then '平' else to_char(mkmp.fbaldc) end as fbaldc, ");
		buf.append(
				" mkmp.facctcode,mkmp.facctname,mkmp.facctattr,mkmp.facctparent,mkmp.c_km_code,mkmp.c_km_name, ");
		buf.append(
				" mkmp.c_DV_KM_CLS,mkmp.c_DTA_CODE,mkmp.c_DV_ISSUE_MODE,mkmp.c_DV_VAR_DUR,mkmp.c_DV_INVEST_CLS,mkmp.C_PORT_CLS_CODE, ");
		buf.append(
				" mkmp.c_DAI_CODE,mkmp.c_CA_CODE,mkmp.c_SEC_CODE,mkmp.c_FEE_CODE,mkmp.c_NET_CODE,mkmp.c_MKT_CODE, ");
		buf.append(
				" mkmp.c_SEC_VAR_CODE,mkmp.c_DV_ACC_TYPE,mkmp.c_DC_CODE,mkmp.c_DV_FEE_TYPE,mkmp.c_DS_CODE, ");
		buf.append(" mkmp.c_TD_CHAN_CODE, mkmp.c_DV_JD_WAY,mkmp.FJJDM,mkmp.fyear,mkmp.src,mkmp.c_Plan_Code ");
		buf.append(" from md_km_Map mkmp ");
		buf.append(" where fjjdm = ? and fset= ? and fyear = ? ");
		buf.append(" order by mkmp.c_km_code nulls first,facctcode");
		return buf.toString();
	}

	/**
	 * Uses the same table, filter and bind order as getQueryConditionSql (fjjdm, fset, fyear), so
	 * the count equals that query's row total.
	 */
	@Override
	public String getQueryConditionCountSql(List<String> paraNameList) throws Exception {
		StringBuffer buf = new StringBuffer();
		StringBuffer valueFieldbuf = new StringBuffer("");	
		buf.append(						            
				" select count(*) ");
		buf.append(" from md_km_map where fjjdm = ? and fset= ? and fyear = ? ");
		return buf.toString();
	}
	/**
	 * Appends one condition per recognised name, in list order, each ending with a joiner. YEAR
	 * filters a.c_year and PORT_CODE filters a.fjjdm. C_YEAR adds an EXISTS over md_fcwvch and
	 * md_lbalance that takes four binds: c_fset, c_year, c_fset, c_year. Unknown names add
	 * nothing, and the outer query must supply the alias a.
	 */
	private void setWhereSql(StringBuffer valueFieldbuf,
			List<String> paraNameList) {
		
		for (String fieldedName : paraNameList) {
			if (fieldedName.equals("YEAR")) {
				valueFieldbuf.append("  a.c_year = ? AND ");
			} else if (fieldedName.equals("PORT_CODE")) {
				valueFieldbuf.append(" a.fjjdm = ? AND ");
			} else if (fieldedName.equals("C_YEAR")) {
				// The md_lbalance branch keeps only detail rows with a non-zero fbendbal at fmonth
				// 0; UNION drops duplicate rows before the match on code and src.
				valueFieldbuf.append(" exists (select 1 from "+
									"(select c_fset, C_YEAR, fkmh,src from md_fcwvch where c_fset = ? and c_year = ? "+
									"union "+
									" select c_fset, C_YEAR, facctcode,src  from md_lbalance where fbendbal <> 0 and fisdetail = 1 and fmonth = 0 and c_fset = ? and c_year = ?) f ");
				valueFieldbuf.append( "  where a.FACCTCODE = f. fkmh  and a.src = f.src) and "); 
				
			}
		}
		// When the list is empty or holds only unknown names, the buffer stays empty and the trim
		// is skipped.
		if(valueFieldbuf.length() > 0){
			StringUtil.delLastSplitMark(valueFieldbuf, " AND ");
		}		
	}
	
	 
	 //根据组合代码查询对应的计划代码信息SQL
	
	 public String getPlanCodesSQL() {
	  // Takes one bind, a collection that table(?) expands into rows, so it has to be bound as an
	  // Oracle collection, not a scalar; only links of type AO_LEVEL come back, as plan code and
	  // port code pairs.
	  StringBuffer sqlBuff = new StringBuffer();
	  sqlBuff.append(" select c_plan_code, c_port_code ");
	  sqlBuff.append(" from t_e_exec_plan_rela ");
	  sqlBuff.append(" where c_port_code in "); 
	  sqlBuff.append(" (select * from table(?)) and c_plan_type = 'AO_LEVEL' ");
	  return sqlBuff.toString();
	 }
	
	 //根据计划代码查询科目表信息
	 public String getKmbByPlanCodeSQL() {
	  // Takes the same single collection bind as getPlanCodesSQL, here holding plan codes; each
	  // row also carries the parent code c_km_code_p.
	  String sql = " select c_iden,c_plan_code,c_km_code,c_km_name,c_km_code_p from t_f_sc_km" +
	    " where c_plan_code in (select * from table(?))";
	  return sql;
	 }
	 
	 //查询未对应的科目信息
	 public String getUnMappedKmbSQL() {
	  // Takes four binds in order: year, fjjdm, year, fjjdm, where the last two sit inside the
	  // subquery. substr(c.fsetcode,2,3) takes three characters from position 2, so an fsetcode
	  // "X123Y" matches c_fset "123". An account is left out only when md_km_map has a row for it
	  // with the same fjjdm and year and a non-null C_KM_code.
	  StringBuffer sqlBuff = new StringBuffer();  
	  sqlBuff.append(" select tdok.*,c.fjjdm ");
	  sqlBuff.append(" from md_laccount tdok,md_t_cssysjj c ");
	  sqlBuff.append(" where tdok.c_year = ? ");
	  sqlBuff.append(" and tdok.c_fset = substr(c.fsetcode,2,3) ");
	  sqlBuff.append(" and c.fjjdm = ? ");
	  sqlBuff.append(" and tdok.facctcode not in ");
	  sqlBuff.append(" (select tdok.facctcode from md_km_map mkmp ");
	  sqlBuff.append(" where  tdok.facctcode = mkmp.facctcode ");
	  sqlBuff.append(" and tdok.c_fset = substr(c.fsetcode,2,3) "); 
	  sqlBuff.append(" and c.fjjdm = mkmp.fjjdm ");
	  sqlBuff.append(" and tdok.c_year = mkmp.fyear "); 
	  sqlBuff.append(" and mkmp.C_KM_code is not null ");
	  sqlBuff.append(" and tdok.c_year = ? "); 
	  sqlBuff.append(" and c.fjjdm = ?) ");
	  return sqlBuff.toString();
	 }
	 
	 
	 //新增一条会计科目映射关系的SQL
	 
	 public String getInsertKmMapbSQL() {
	  // Lists 56 columns and 56 markers (seven rows of eight), bound in column order; adding or
	  // removing a column means changing the marker rows to match.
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
	  sqlBuff.append(" ?,?,?,?,?,?,?,?");

	  sqlBuff.append(" )");
	  return sqlBuff.toString();
	 }
	 
	 
	  //根据科目代码获取存在的原有科目
	 
	 public String getOldKmbByAcctCodeSQL(boolean isAllPort,boolean isAllYear)
	 {
	  // Binds facctcode first, then c_year unless isAllYear, then fjjdm unless isAllPort; for
	  // example, isAllPort true with isAllYear false gives two binds, the account code and then
	  // the year.
	  StringBuffer sqlBuff = new StringBuffer();
	  sqlBuff.append(" select * from md_laccount a,md_t_cssysjj c ");
	  sqlBuff.append(" where a.c_fset = substr(c.fsetcode,2,3) and a.facctcode = ?"); 
	  if(!isAllYear)
	  {
	   sqlBuff.append(" and a.c_year = ?"); 
	  }
	  if(!isAllPort)
	  {
	   sqlBuff.append(" and c.fjjdm = ?");
	  }
	  return sqlBuff.toString();
	 }
	 
	//删除已对应的科目
	
	 public String getDelMappedKmbSQL(boolean isAllPort,boolean isAllYear) {
	  StringBuffer sqlBuff = new StringBuffer();
	  //仅清空 科目信息中的字段,不删除记录
	  sqlBuff.append(" update md_km_map ");
	  sqlBuff.append(" set ");
	  sqlBuff.append(" c_km_code  = null, c_km_name  = null, c_km_code_p = null, c_dv_km_cls   = null, c_dta_code   = null, c_dv_issue_mode  = null, c_dv_var_dur  = null, c_dv_invest_cls  = null, c_port_cls_code = null, ");
	  sqlBuff.append(" c_dai_code  = null, c_ca_code  = null, c_sec_code  = null, c_fee_code  = null, c_net_code   = null, c_dt_code  = null, c_mkt_code  = null, c_sec_var_code = null, ");
	  sqlBuff.append(" c_dv_acc_type = null,  c_dc_code  = null, c_dv_fee_type  = null, c_ds_code   = null, c_td_chan_code   = null, c_cai_curr = null,n_detail  = null,");
	  sqlBuff.append(" c_dai_detai = null, c_dv_bool_type_am = null,c_dv_jd_way  = null,c_dv_bool_type_aux = null,c_desc = null,c_update_by = null,c_update_time  = null, c_check_by = null, c_check_time   = null, c_dva_item_code  = null,  n_check_state  = null,n_state     = null, ");
	  sqlBuff.append(" c_iden = null, c_attr_code = null, c_org_code = null, c_dv_invest_mode = null,c_dv_sec_dur = null,c_wart_type  = null, c_exer_mode  = null, c_year  = null, c_fset= null ");
	  // Binds facctcode and c_km_code, then fyear unless isAllYear, then fjjdm unless isAllPort;
	  // with both flags true, rows for that account and subject pair are cleared across all years
	  // and fjjdm values.
	  sqlBuff.append(" where facctcode = ?"); 
	  sqlBuff.append(" and c_km_code = ?");
	  if(!isAllYear)
	  {
	   sqlBuff.append(" and fyear = ?"); 
	  }
	  if(!isAllPort)
	  {
	   sqlBuff.append(" and fjjdm = ?"); 
	  }  
	  return sqlBuff.toString();
	 }
	 
	 //新增 科目对应关系 剔除记录
	 
	 public String getAddKmIgnoreRelationSQL()
	 {
	  // Takes four binds in column order: port code, year, subject code, account code.
	  StringBuffer sqlBuff = new StringBuffer();
	  sqlBuff.append(" insert into t_d_km_ignore");
	  sqlBuff.append(" (c_port_code,c_year,c_km_code,facctcode)"); 
	  sqlBuff.append(" values(?,?,?,?)"); 
	  return sqlBuff.toString();
	 }
	 
	//删除 科目对应关系 剔除记录
	 
	 public String getRemoveKmIgnoreRelationSQL(boolean isAllPort,
	                                            boolean isAllYear) {
	  StringBuffer sqlBuff = new StringBuffer();
	  sqlBuff.append(" delete from t_d_km_ignore");
	  // With both flags true there is no WHERE, so every ignore record is deleted and nothing is
	  // bound; otherwise there is one bind per false flag, year before port.
	  if (isAllPort && isAllYear) {
	   sqlBuff.append(""); 
	  } else {
	   sqlBuff.append(" where ");
	  }
	  if (!isAllPort && !isAllYear) {
	   sqlBuff.append(" c_year = ?");
	   sqlBuff.append(" and c_port_code = ?"); 
	  } else {
	   if (!isAllYear) {
	    sqlBuff.append(" c_year = ?");
	   } 
	   if (!isAllPort) {
	    sqlBuff.append(" c_port_code = ?"); 
	   } 
	  }
	  return sqlBuff.toString();
	 }

	 /**
	  * Takes two binds: c_year, then c_port_code.
	  */
	 public String getKmIgnoreRelationSQL()
	 {
	  StringBuffer sqlBuff = new StringBuffer();
	  sqlBuff.append(" select * from t_d_km_ignore");
	  sqlBuff.append(" where c_year = ?"); 
	  sqlBuff.append(" and c_port_code = ?");
	  return sqlBuff.toString();
	 }
	 
	 /**
	  * This takes 31 parameters: 28 in the SET list, then facctcode, fjjdm and fyear. The c_fset and
	  * c_year assignments sit inside a SQL comment and take no placeholder.
	  */
	 public String saveMappingKmbByKmCode(){
			// Rows are chosen by facctcode, fjjdm and fyear, so c_km_code itself can be changed
			// through the SET list; if no row matches, the update affects zero rows.
			StringBuffer buf = new StringBuffer();
			
			buf.append(" update md_km_map a set a.c_km_code = ? ,a.C_DV_KM_CLS = ? ,a.C_DTA_CODE = ? ,a.C_DV_ISSUE_MODE = ? ,");
			buf.append(" a.C_DV_VAR_DUR = ? ,a.C_DV_INVEST_CLS =? ,a.C_DAI_CODE = ? ,a.C_CA_CODE = ? ," );
			buf.append(" a.C_FEE_CODE = ? ,a.C_NET_CODE = ? ,a.C_SEC_VAR_CODE = ? ,a.C_DV_ACC_TYPE = ? ," );
			buf.append(" a.C_DC_CODE = ? ,a.C_DV_FEE_TYPE = ? ,a.C_DS_CODE = ? ,a.C_TD_CHAN_CODE = ? ,a.C_DV_JD_WAY = ? , a.c_plan_code= ?, a.c_km_name = ? ," );
			buf.append(" a.C_SEC_CODE = ?,a.C_MKT_CODE = ? ,A.FSET = ?,A.FACCTNAME = ?, " );
			buf.append(" a.SRC = ?/*, a.c_fset = ?,a.c_year = ?*/,a.C_PORT_CLS_CODE = ?, " );
			buf.append(" a.facctdetail = ?,a.fby = ?,a.fbaldc = ?");
			buf.append(" where a.facctcode = ? and a.fjjdm = ? and a.fyear = ? " );
			return buf.toString();
		}
		
	 /**
	  * Takes 31 binds in the same order as saveMappingKmbByKmCode: the 28 SET values, then
	  * facctcode, fjjdm and fyear; n_check_state is fixed at 1 and has no marker.
	  */
	 public String AddMappingKm(){
		 StringBuffer buf = new StringBuffer();
		 buf.append("  insert into md_km_map(");
		 buf.append("  c_km_code,C_DV_KM_CLS,C_DTA_CODE,C_DV_ISSUE_MODE,C_DV_VAR_DUR,C_DV_INVEST_CLS,");
		 buf.append("  C_DAI_CODE,C_CA_CODE,C_FEE_CODE,C_NET_CODE,C_SEC_VAR_CODE,C_DV_ACC_TYPE,C_DC_CODE," );
		 buf.append("  C_DV_FEE_TYPE,C_DS_CODE,C_TD_CHAN_CODE,C_DV_JD_WAY,c_plan_code,c_km_name," );
		 buf.append("  C_SEC_CODE,C_MKT_CODE ,FSET,FACCTNAME,SRC," );
		 buf.append("  C_PORT_CLS_CODE,facctdetail,fby,fbaldc,facctcode,fjjdm,n_check_state,fyear) " );
		 buf.append("  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,1,?)");
		 return buf.toString();
	 }
	 
	 /**
	  * Takes four binds: facctattr, facctcode, fjjdm, fyear.
	  */
	 public String queryData(){
		 StringBuffer buf = new StringBuffer();
		 buf.append(" select * from md_km_map a " );
		 buf.append(" where a.facctattr = ? and a.facctcode = ? and a.fjjdm = ? ");
		 buf.append(" and a.fyear = ?");
		 return buf.toString();
	 }
	 
	 /**
	  * Lists 32 columns with 32 markers; c_fset, c_year and their two markers sit inside SQL
	  * comments, so both sides skip them. Unlike AddMappingKm, this binds facctattr after
	  * C_MKT_CODE and leaves n_check_state unset.
	  */
	 public String insertData(){
		 StringBuffer buf = new StringBuffer();
		 buf.append(" insert into md_km_map(c_km_code,C_DV_KM_CLS,C_DTA_CODE,C_DV_ISSUE_MODE," );
		 buf.append(" C_DV_VAR_DUR,C_DV_INVEST_CLS ,C_DAI_CODE,C_CA_CODE, ");
		 buf.append(" C_FEE_CODE,C_NET_CODE,C_SEC_VAR_CODE,C_DV_ACC_TYPE," );
		 buf.append(" C_DC_CODE,C_DV_FEE_TYPE,C_DS_CODE,C_TD_CHAN_CODE,C_DV_JD_WAY,c_plan_code,c_km_name," );
		 buf.append(" C_SEC_CODE,C_MKT_CODE,facctattr,facctcode,fjjdm,fyear,FACCTNAME,FSET,src/*,c_fset,c_year*/,C_PORT_CLS_CODE , ");
		 buf.append(" facctdetail, fby, fbaldc" );
		 buf.append(" )" );
		 buf.append(" values (" );
		 buf.append(" ?,?,?,?,?,?,?,?," );
		 buf.append(" ?,?,?,?,?,?,?,?," );
		 buf.append(" ?,?,?,?,?,?,?,?,?,?,?,?/*,?,?*/,?,?,?,?)");
		 return buf.toString();
	 }
	 
	 /**
	  * Takes two binds, c_plan_code then c_km_code; any returned row means the subject exists in
	  * that plan.
	  */
	 public String isExistKm(){
		 StringBuffer buf = new StringBuffer();
		 buf.append(" select * from t_f_sc_km where c_plan_code = ? and c_km_code = ? " );
		 return buf.toString();
	 }
	 
	 /**
	  * Looks the name up in Oracle's user_tab_comments for the current user's schema. The match is
	  * exact, so case must match the stored name. A null tableName is concatenated as the text
	  * null inside the quotes.
	  */
	 public String getTableExit(String tableName) {
			StringBuffer sqlBuff = new StringBuffer();
			sqlBuff.append(" select table_name from user_tab_comments ");
			// single quotes are doubled so the name stays inside the SQL literal
			sqlBuff.append(" where table_name = '" + (tableName == null ? null : tableName.replace("'", "''")) + "'");

			return sqlBuff.toString();
		}


}
