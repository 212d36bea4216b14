/*
 * Supplies SQL text and resolved names for the data-check configuration table T_D_CK_SJJY, plus a
 * net-asset statistics query. Table, log-table and column names come from the caller's
 * DBNameResolver. The insert, update, delete, select and log-sequence builders return null.
 * getZcjzSql returns a parameterised query that the caller binds with three values.
 */
package com.brabelor.datamig.datacheck.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.api.util.StringUtil;

import java.util.List;

public class DataCheckSqlBuilder implements SQLBuilder {

	@Override
	public String buildInsertSql(DBNameResolver paramDbOper) {
		return null;
	}

	@Override
	public String buildUpdateSql(DBNameResolver paramDbOper) {
		return null;
	}

	@Override
	public String buildDeleteSql(DBNameResolver paramDbOper) {
		return null;
	}

	@Override
	public String buildSelectSql(DBNameResolver paramDbOper) {
		return null;
	}

	@Override
	public String getTableName(DBNameResolver paramDbOper) {
		return paramDbOper.getTableName(DataCheckTableName.T_D_CK_SJJY);
	}

	@Override
	public String getColumnNameByProperty(DBNameResolver paramDbOper, String paramString) {
		// The property string goes through DataCheckColumnName.valueOf before the resolver maps it
		// to a physical column.
		return paramDbOper.getColumnName(DataCheckColumnName.valueOf(paramString));
	}

	@Override
	public String getRecycleTableName(DBNameResolver paramDbOper) {
		return paramDbOper.getLogTableName(DataCheckTableName.T_D_CK_SJJY);
	}

	@Override
	public String getLogSequenceName(DBNameResolver paramDbOper) {
		return null;
	}

	@Override
	public String getQueryConditionSql(List<String> paraNameList) throws Exception {
		StringBuffer buf = new StringBuffer();

		buf.append(" select C_CK_P_NAME ");
		buf.append(" ,a.C_CK_NAME,a.C_IDEN,a.C_CK_CODE,a.C_CK_SENTENCE,a.C_CK_HANDLE ,a.N_CHECK_STATE ");
		// Rows whose C_GROUP_CODE is '[root]' are left out. getQueryConditionCountSql repeats this
		// exact condition, so change both together or the count will disagree with the listed
		// rows.
		buf.append(" from T_D_CK_SJJY a  where C_GROUP_CODE !='[root]' ");
		buf.append(" order by a.C_CK_CODE");
		return buf.toString();
	}

	@Override
	public String getQueryConditionCountSql(List<String> paraNameList) throws Exception {
		StringBuffer buf = new StringBuffer();

		buf.append(" select COUNT(*) ");
		buf.append(" from T_D_CK_SJJY a  where C_GROUP_CODE !='[root]' ");
		return buf.toString();
	}
	
	public String getZcjzSql() throws Exception {
		StringBuffer buf = new StringBuffer();
		String sql = "";
		try {
			buf.append("select A.C_KM_CODE, ");
			buf.append("A.C_KM_NAME,A.C_DC_CODE,A.N_VA_RATE, ");
			buf.append("A.N_AMOUNT,A.N_ORIG_COST,A.N_PORT_COST, ");
			buf.append("A.N_VA_PRICE,A.N_ORIG_MV, ");
			buf.append("case when p.C_DAT_CLS = 'CLS_HB' and A.C_KEY_CODE = 'ZCHJ' THEN A.N_PORT_COST ");
			buf.append("ELSE A.N_PORT_MV END AS N_PORT_MV, ");
			buf.append("A.N_ORIG_IV,A.N_PORT_IV, ");
			buf.append("NVL(A.C_SUSPENSION, ' ') AS C_SUSPENSION, ");
			buf.append("NVL(A.C_RT_IF, ' ') AS C_RT_IF, ");
			
			// The parent code is the text before the last dot: for '1102.01.001' the last dot is
			// at position 8, so substr keeps '1102.01'. With no dot, INSTR gives 0 and Oracle's
			// substr returns null.
			buf.append("substr(A.C_KM_CODE, 1, INSTR(A.C_KM_CODE, '.', -1, 1) - 1) as C_KM_CODE_P, ");
			buf.append("1 as N_DETAIL, A.C_KEY_NAME, N_CLOSE_PRICE, ");
			
			buf.append("N_CLOSE_ORIG_MV, N_CLOSE_PORT_MV, N_COST_PRICE, ");
			buf.append("N_COST_ORIG_MV, N_COST_PORT_MV, N_BUY_PRICE, ");
			buf.append("N_BUY_ORIG_MV, N_BUY_PORT_MV, ");
			
			buf.append("N_CLOSE_ORIG_IV, N_CLOSE_PORT_IV, N_COST_ORIG_IV, N_COST_PORT_IV, N_BUY_ORIG_IV, ");
			buf.append("N_BUY_PORT_IV, N_SELL_ORIG_IV, N_SELL_PORT_IV, ");
			
			buf.append("N_SELL_PRICE, N_SELL_ORIG_MV, ");
			buf.append("N_SELL_PORT_MV, A.C_DAI_CODE, a.C_KM_CODE_T, N_PRICE_DIGIT ");
			buf.append("from T_R_FR_ASTSTAT a ");
			buf.append("Join (select c_port_code, C_DAT_CLS from t_p_ab_port) P ");
			buf.append("on p.c_port_code = a.c_port_code ");
			// Three bind values are needed, in this order: the portfolio code, then the lower and
			// upper bounds for D_ASTSTAT.
			buf.append("where a.c_port_code = ? ");
			buf.append("and a.C_NAV_TYPE = 'TOTAL' and D_ASTSTAT between ? and ?  AND a.C_KEY_CODE = 'ZCJZ' ");
			// Key codes that T_P_AO_INDEX marks for this portfolio with C_INDEX_SHOW '0' and
			// N_CHECK_STATE 1 are removed from the result.
			buf.append("AND a.C_KEY_CODE NOT IN (SELECT b.C_KEY_CODE FROM T_P_AO_INDEX b "
					+ "WHERE b.C_PORT_CODE = A.C_PORT_CODE AND b.C_INDEX_SHOW = '0' AND b.N_CHECK_STATE = 1) ");
			// 以 8 开头的科目代码排序时按 900 开头处理
			buf.append("order by (case when to_char(a.c_km_code) like '8%' then ");
			// For example '8101' sorts as '900101', which places it after codes starting with 1 to
			// 7.
			buf.append("'900' || substr(a.c_km_code, 2) ");
			buf.append("else a.c_km_code end) ");
			sql = buf.toString();
		} catch (Exception ex) {
			throw ex;
		} finally {
			// sql already holds the text produced by toString, so clearing the buffer here does
			// not change the returned string.
			StringUtil.clearStringBuffer(buf);
		}
		return sql;
	}
}
