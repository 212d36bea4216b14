/*
 * Builds the SQL for a check of md_km_map: it lists mapping rows for a source pattern and year
 * whose account code has a C_KM_CODE for a given fund and, across all funds, maps to more than one
 * distinct C_KM_CODE. Lookup codes in those rows are swapped for names. A plain count query sits
 * beside it, and the other builder methods return null.
 */
package com.brabelor.datamig.kmmapcheck.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

public class KmMapCheckSqlBuilder implements SQLBuilder {

	public String buildInsertSql( DBNameResolver resolver) {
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

	public String getTableName(DBNameResolver resolver) {
		return null;
	}

	public String getColumnNameByProperty(DBNameResolver resolver, String paramString) {

		return null;
	}

	public String getRecycleTableName(DBNameResolver resolver) {
		return null;
	}

	public String getLogSequenceName(DBNameResolver resolver) {
		return null;
	}

	/**
	 * Expects eight bound values in this order: source pattern and year three times (outer, middle
	 * and inner levels), then the inner fund code, then the sort fund code.
	 */
	@Override
	public String getQueryConditionSql(List<String> fieldNames) throws Exception {
		StringBuffer buf = new StringBuffer();
		buf.append(" select distinct * from ( ");
		buf.append(" select A.FJJDM,A.FACCTCODE,A.FACCTPARENT,A.FACCTNAME,A.C_KM_CODE,A.C_KM_CODE_P,A.C_KM_NAME,A.FACCTATTR,A.C_DV_INVEST_CLS, ");
		// A direction other than JD_J or JD_D matches no branch of this CASE, which has no ELSE,
		// so it comes out NULL.
		buf.append(" case when A.C_DV_JD_WAY = 'JD_J' then '借' ");
		buf.append(" when A.C_DV_JD_WAY = 'JD_D' then '贷' end as C_DV_JD_WAY, ");
		// Names from the three left-joined lookup tables come back under the code column names. A
		// code with no match keeps its row but yields NULL there.
		buf.append(" B.C_DAI_NAME as C_DAI_CODE,C.C_MKT_NAME as C_MKT_CODE,A.C_CA_CODE,A.C_SEC_CODE,A.C_SEC_VAR_CODE,D.C_DC_NAME as C_DC_CODE,A.FYEAR,A.SRC ");
		buf.append(" from md_km_map A ");
		buf.append(" left join T_S_DAI_ITEM B ");
		buf.append(" on A.C_DAI_CODE = B.C_DAI_CODE ");
		buf.append(" left join T_S_MKT_VAR C ");
		buf.append(" on A.C_MKT_CODE = C.C_MKT_CODE ");
		buf.append(" left join T_S_DC_CURY D ");
		buf.append(" on A.C_DC_CODE = D.C_DC_CODE ");
		buf.append(" WHERE A.SRC LIKE ? and A.FYEAR = ? and A.FACCTCODE in ");
		buf.append(" (select facctcode from ( ");
		// Code 1002 mapped to X and Y passes both levels. Two rows both mapped to X that differ
		// elsewhere pass the row-count level but fail this one.
		buf.append(" select count(distinct c_km_code) as km_count,facctcode from ( ");
		buf.append(" select distinct * from md_km_map A ");
		buf.append(" WHERE A.SRC LIKE ? and A.FYEAR = ? ");
		buf.append(" and A.FACCTCODE in (select facctcode from ( ");
		buf.append(" select count(*) as facctcode_count,FACCTCODE from ( ");
		buf.append(" select distinct * from md_km_map A ");
		buf.append(" WHERE A.SRC LIKE ? and A.FYEAR = ? ");
		buf.append(" and A.FACCTCODE in (select FACCTCODE from md_km_map where FJJDM = ? and C_KM_CODE is not null) ");
		buf.length();
		buf.append(" ) group by FACCTCODE ) where facctcode_count > 1) ");
		buf.length();
		buf.append(" ) group by facctcode) where km_count > 1) ");
		buf.length();
		// Rows of the fund bound here sort on 'a' instead of their fund code. decode is Oracle
		// syntax.
		buf.append(" ) order by decode(FJJDM,?,'a',FJJDM) desc ");
		return buf.toString();
	}

	@Override
	public String getQueryConditionCountSql(List<String> fieldNames) throws Exception {
		StringBuffer buf = new StringBuffer();
		buf.append(" select COUNT(*) ");
		buf.append(" from md_km_map  ");
		return buf.toString();
	}

}
