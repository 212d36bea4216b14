/*
 * Builds Oracle SQL strings that compare, for one portfolio and date, rows of T_D_OD_PZ against
 * rows of T_D_AI_ACT_VAL through the account map MD_KM_MAP, and return them as text for a caller
 * to prepare and bind. getDetailDataSql and getDetailDataSqlQdii append the same three-branch
 * UNION: mapped accounts with totals from both sources, voucher accounts no mapping row matched,
 * and activity accounts no mapping row produced. Each result row ends with per-column differences.
 * getDetailDataSqlV45 instead full-joins two activity tables row by row, and getPlanCode1 lists
 * the plan codes of a mapping. The builder holds no state, and the other SQLBuilder hooks return
 * null except the column-name lookup, which passes the call to the resolver.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

/**
 * <p>Title: PZBSqlBuilder</p>
 * <p>Description: 凭证报高层Sql Builder</p>
 * 
 **/
public class PZBSqlBuilder  implements SQLBuilder {

    
    /**
     * Returns a query with 18 positional parameters, bound in this order. Branch one takes map
     * fjjdm, map Fyear, voucher date, voucher port, activity date and activity port. Branch two
     * takes voucher date, voucher port, map fjjdm, map Fyear, voucher date and voucher port.
     * Branch three takes activity date, activity port, map fjjdm, map Fyear, activity date and
     * activity port. Dates are 'yyyy-mm-dd' strings. Differences are voucher minus activity, with
     * null read as 0, so an account with only N_AMOUNT2 7 gives N_AMOUNT_DIFF 7.
     */
    public String getDetailDataSql() throws Exception {
		StringBuffer buf = new StringBuffer();

		buf.append(" select  DD.C_KM_CODE2,DD.N_AMOUNT2,DD.N_PM_DEB2,");
        buf.append(" DD.N_PM_CRE2,DD.N_AMOUNT,DD.C_KM_CODE,DD.C_KM_NAME,");
		buf.append(" DD.C_KM_CODE_T,DD.N_PM_DEB,DD.N_PM_CRE,DD.C_PORT_CODE,");
		buf.append(" nvl(DD.N_AMOUNT2,0) - nvl(DD.N_AMOUNT,0) as N_AMOUNT_DIFF,");
		buf.append(" nvl(DD.N_PM_DEB2,0) - nvl(DD.N_PM_DEB,0) as N_PM_DEB_DIFF,");
		buf.append(" nvl(DD.N_PM_CRE2,0) - nvl(DD.N_PM_CRE,0) as N_PM_CRE_DIFF");
		// DD is the UNION of three branches with the same column order. UNION rather than UNION
		// ALL also collapses rows that are identical in every column into one.
		buf.append(" from (select AA.C_KM_CODE2,AA.N_AMOUNT2,AA.N_PM_DEB2,");
		buf.append(" AA.N_PM_CRE2,DD.N_AMOUNT,DD.C_KM_CODE,DD.C_KM_NAME,");
		buf.append(" DD.C_KM_CODE_T,DD.N_PM_DEB,DD.N_PM_CRE,DD.C_PORT_CODE from");
		// year2 keeps characters 3 and 4 of Fyear, so '2024' becomes '24'. The voucher join below
		// compares it with year1.
		buf.append(" (select a.*,substr(a.Fyear, 3, 2) as year2 from MD_KM_MAP a where a.fjjdm = ? and a.Fyear = ?) BB");
		buf.append(" left join  (select max(AA.fjjdm1) as fjjdm1,");
		// Signed quantities, like debit and credit amounts, are summed. Two
		// rows for one account with quantities 5 and -3 yield N_AMOUNT2 = 2.
		buf.append(" max(AA.fdate) as fdate,AA.C_KM_CODE2 as C_KM_CODE2,max(AA.year1) as year1,");
        buf.append(" sum(AA.N_AMOUNT2) as N_AMOUNT2,sum(AA.N_PM_DEB2) as N_PM_DEB2,sum(AA.N_PM_CRE2) as N_PM_CRE2");
        // fjjdm1 is the C_PATH text from position 3 up to just before the first dot. For
        // 'AB123.X', instr gives 6, the length is 3 and the result is '123'. Without a dot, instr
        // gives 0 and the negative length makes substr null, so such rows never equal the bound
        // port.
        buf.append(" from (select substr(a.C_PATH, 3,instr(a.C_PATH, '.') - 3) as fjjdm1,");
        // year1 is characters 8 and 9 of fdate, read as text.
        buf.append(" substr(a.fdate, 8, 2) as year1,a.fdate,trim(a.fkmh) as C_KM_CODE2,case");
        // FJD 'J' keeps fsl positive and every other value, null included, negates it. Debit needs
        // exactly 'J' and credit exactly 'D', so FJD 'X' with fsl 4 adds -4 to the amount and
        // nothing to either money column. Because of abs(), FJD alone picks the side: FBBAL -50
        // with 'D' adds 50 to credit.
        buf.append(" when a.FJD = 'J' then (a.fsl * 1) else (a.fsl * -1) end as N_AMOUNT2,");
        buf.append(" case when a.FJD = 'J' then (abs(a.FBBAL) * 1) else 0 end as N_PM_DEB2,");
        buf.append(" case when a.FJD = 'D' then (abs(a.FBBAL) * 1) else 0 end as N_PM_CRE2");
        buf.append(" FROM T_D_OD_PZ a");
        buf.append(" where a.d_date = to_date(?, 'yyyy-mm-dd')"); 
        buf.append(" and a.C_USER = 'sysdbo' and substr(a.C_PATH, 3, instr(a.C_PATH, '.') - 3) = ?) AA");
        // Grouping is by trimmed code alone, so fjjdm1, year1 and fdate become maxima over that
        // code's postings for the day.
        buf.append(" group by AA.C_KM_CODE2) AA ");
        // The left join keeps every mapping row. A voucher total whose code matches several
        // mapping rows' facctcode appears once for each of them.
        buf.append(" on AA.C_KM_CODE2 = BB.facctcode and AA.fjjdm1 = BB.fjjdm and AA.year1 = BB.year2");

        buf.append(" left join   (select max(D.C_KM_NAME) as C_KM_NAME,sum(D.N_AMOUNT) as N_AMOUNT,D.C_KM_CODE,");
        buf.append(" max(D.C_KM_CODE_T) as C_KM_CODE_T,max(D.C_PORT_CODE) as C_PORT_CODE,max(D.D_TRADE) as D_TRADE,");
        buf.append(" sum(D.N_PM_DEB) as N_PM_DEB,sum(D.N_PM_CRE) as N_PM_CRE,max(D.N_WAY) as N_WAY");
        buf.append(" from (select d.C_KM_CODE,d.C_PORT_CODE,d.D_TRADE,d.C_KM_NAME,");
        // N_WAY 1 keeps the amount positive and any other value negates it. Debit needs 1 and
        // credit needs -1, so N_WAY 0 with amount 3 adds -3 to N_AMOUNT and nothing to the money
        // columns.
        buf.append(" case when d.N_WAY = 1 then (d.N_AMOUNT * 1) else (d.N_AMOUNT * -1) end as N_AMOUNT,");
        buf.append(" case when d.N_WAY = 1 then (abs(d.N_ORIG_MONEY) * 1) else 0 end as N_PM_DEB,");
        buf.append(" case when d.N_WAY = -1 then (abs(d.N_ORIG_MONEY) * 1) else 0 end as N_PM_CRE,");
        buf.append(" d.C_KM_CODE_T,d.N_WAY");
        buf.append(" from T_D_AI_ACT_VAL d");
        buf.append(" where d.D_TRADE = to_date(?, 'yyyy-mm-dd')"); 
        buf.append(" and d.C_PORT_CODE = ?) D");
        buf.append(" group by D.C_KM_CODE) DD");
        // Activity totals attach by port and by the mapped code after tag substitution:
        // '1102<SEC>' with C_SEC_CODE '600' must equal '1102600'. The CASE replaces only the first
        // tag found in the order SEC, FEE, CA, TD_CHAN, PORT_CLS, so a code holding two tags keeps
        // the later one as written.
        buf.append(" on BB.fjjdm = DD.c_port_code");
        buf.append(" and DD.C_KM_CODE = case when instr(BB.C_KM_CODE,'<SEC>') > 0 then REPLACE(BB.C_KM_CODE, '<SEC>', BB.C_SEC_CODE)");
        buf.append(" when instr(BB.C_KM_CODE,'<FEE>') > 0 then REPLACE(BB.C_KM_CODE, '<FEE>', BB.C_FEE_CODE)");
        buf.append(" when instr(BB.C_KM_CODE,'<CA>') > 0 then REPLACE(BB.C_KM_CODE, '<CA>', BB.C_CA_CODE)");
        buf.append(" when instr(BB.C_KM_CODE,'<TD_CHAN>') > 0 then REPLACE(BB.C_KM_CODE, '<TD_CHAN>', BB.C_TD_CHAN_CODE)");
        buf.append(" when instr(BB.C_KM_CODE, '<PORT_CLS>') > 0 then REPLACE(BB.C_KM_CODE, '<PORT_CLS>', BB.C_PORT_CLS_CODE)");
        buf.append(" else BB.C_KM_CODE END");
        // Drops mapping rows with totals on neither side. A row with one side keeps nulls on the
        // other, and the outer nvl reads those as 0.
        buf.append(" where AA.C_KM_CODE2 IS NOT NULL or DD.C_KM_CODE IS NOT NULL");
        
        buf.append(" UNION");
        
        // Branch two takes voucher postings whose raw fkmh is outside the set of codes that joined
        // a mapping row. It sums them per raw fkmh and fills the activity side with zeros and
        // empty strings, taking C_PORT_CODE trimmed from C_PATH.
        buf.append(" select DISTINCT A.C_KM_CODE2,sum(A.N_AMOUNT2) as N_AMOUNT2,sum(A.N_PM_DEB2) as N_PM_DEB2,sum(A.N_PM_CRE2) as N_PM_CRE2,");
		buf.append(" max(A.N_AMOUNT) as N_AMOUNT,max(A.C_KM_CODE) as C_KM_CODE,max(A.C_KM_NAME) as C_KM_NAME,");
		buf.append(" max(A.C_KM_CODE_T) as C_KM_CODE_T,max(A.N_PM_DEB) as N_PM_DEB,");
		buf.append(" max(A.N_PM_CRE) as N_PM_CRE,max(A.C_PORT_CODE) as C_PORT_CODE from");
		buf.append(" (select a.fkmh as C_KM_CODE2,");
		buf.append(" case when a.FJD = 'J' then (a.fsl * 1) else (a.fsl * -1) end as N_AMOUNT2,");
		buf.append(" case when a.FJD = 'J' then (abs(a.FBBAL) * 1) else 0 end as N_PM_DEB2,");
		buf.append(" case when a.FJD = 'D' then (abs(a.FBBAL) * 1) else 0 end as N_PM_CRE2,");
		buf.append(" 0 AS N_AMOUNT,'' AS C_KM_CODE,'' AS C_KM_NAME,'' as C_KM_CODE_T,0 AS N_PM_DEB,");
		buf.append(" 0 AS N_PM_CRE,TRIM(substr(A.C_PATH,3,instr(A.C_PATH,'.')-3)) AS C_PORT_CODE");
		buf.append(" from(select * from T_D_OD_PZ a");
		buf.append(" where a.d_date = to_date(?, 'yyyy-mm-dd')"); 
		buf.append(" and a.C_USER = 'sysdbo' and substr(a.C_PATH, 3,instr(a.C_PATH, '.') - 3) = ?) a");
		// The exclusion list repeats the branch-one join, so a code counts as mapped only when
		// fkmh, path port and year all match a mapping row.
		buf.append(" where a.fkmh NOT IN(select c.fkmh as C_KM_CODE2");
		buf.append(" from(select b.*,substr(b.Fyear, 3, 2) as year2 from MD_KM_MAP b where b.fjjdm = ? and b.Fyear = ? )B");
		buf.append(" left join (select c.fkmh,max(c.fbal) as fbal,max(c.fjd) as fjd,max(c.fbbal) as fbbal,max(c.fdate) as fdate,");
		buf.append(" max(c.year1) as year1,max(c.fjjdm1) as fjjdm1");
		buf.append(" from (select c.*,substr(c.fdate, 8, 2) as year1,substr(c.C_PATH,3,instr(c.C_PATH, '.') - 3) as fjjdm1");
		buf.append(" from T_D_OD_PZ c where c.d_date = to_date(?, 'yyyy-mm-dd')"); 
		buf.append(" and c.C_USER = 'sysdbo' and substr(c.C_PATH,3, instr(c.C_PATH, '.') - 3) = ?) C");
		buf.append(" group by c.fkmh) c");
		// Here fkmh is trimmed before comparison, as in the first branch, so padded account codes
		// count as mapped in both branches.
		buf.append(" on B.facctcode = trim(C.fkmh)  and B.fjjdm = C.fjjdm1 and B.year2 = C.year1");
		// Keeping nulls out of the NOT IN list matters: one null there makes NOT IN unknown for
		// every row and empties this branch.
		buf.append(" where C.fkmh IS NOT NULL)) A group by A.C_KM_CODE2");
		
		buf.append(" UNION");
		
		// Branch three takes activity rows that no mapping row's substituted code matches. It sums
		// them per C_KM_CODE and sets the voucher side to zeros.
		buf.append(" select max(c.C_KM_CODE2) as C_KM_CODE2,max(c.N_AMOUNT2) as N_AMOUNT2,max(c.N_PM_DEB2) as N_PM_DEB2,");
		buf.append(" max(c.N_PM_CRE2) as N_PM_CRE2,sum(c.N_AMOUNT) as N_AMOUNT,c.C_KM_CODE,max(c.C_KM_NAME) as C_KM_NAME,");
		buf.append(" max(c.C_KM_CODE_T) as C_KM_CODE_T,sum(c.N_PM_DEB) as N_PM_DEB,sum(c.N_PM_CRE) as N_PM_CRE,max(c.C_PORT_CODE) as C_PORT_CODE");
		buf.append(" from (select '' as C_KM_CODE2,0 as N_AMOUNT2,0 as N_PM_DEB2, 0 as N_PM_CRE2,");
		buf.append(" case when A.N_WAY = 1 then (A.N_AMOUNT * 1) else (A.N_AMOUNT * -1) end as N_AMOUNT,");
		buf.append(" A.C_KM_CODE as C_KM_CODE,A.C_KM_NAME as C_KM_NAME,A.C_KM_CODE_T as C_KM_CODE_T,");
		buf.append(" case when A.N_WAY = 1 then");
		buf.append(" (abs(A.N_ORIG_MONEY) * 1) else 0 end as N_PM_DEB,");
		buf.append(" case when A.N_WAY = -1 then (abs(A.N_ORIG_MONEY) * 1) else 0 end as N_PM_CRE,");
		buf.append(" A.C_PORT_CODE as C_PORT_CODE from(select * from T_D_AI_ACT_VAL d");
		// Testing against a single space also drops null codes, since that comparison is never
		// true for null.
		buf.append(" where d.D_TRADE = to_date(?, 'yyyy-mm-dd') and d.C_PORT_CODE = ? and d.C_KM_CODE <> ' ') A");
		buf.append(" where A.C_KM_CODE NOT IN");
		// Mapping rows whose C_KM_CODE is a single space take no part in the substitution.
		buf.append(" (select C.C_KM_CODE from (select B.C_KM_CODE as C_KM_CODE1,B.C_SEC_CODE,B.C_FEE_CODE,B.C_CA_CODE,B.C_TD_CHAN_CODE,B.C_PORT_CLS_CODE,substr(B.Fyear, 3, 2) as year2 from MD_KM_MAP b where b.fjjdm = ? and b.Fyear = ? and b.C_KM_CODE <> ' ') B");
		buf.append(" left join");
		buf.append(" (select max(c.C_PORT_CODE) as C_PORT_CODE,max(c.N_WAY) as N_WAY,max(c.N_AMOUNT) as N_AMOUNT,max(c.N_ORIG_MONEY) as N_ORIG_MONEY,");
		buf.append(" max(c.N_PORT_MONEY) as N_PORT_MONEY,c.C_KM_CODE,max(c.C_KM_NAME) as C_KM_NAME,max(c.C_KM_CODE_T) as C_KM_CODE_T,max(c.D_TRADE) as D_TRADE");
		buf.append(" from (select * from T_D_AI_ACT_VAL d");
		buf.append(" where d.D_TRADE = to_date(?, 'yyyy-mm-dd') and d.C_PORT_CODE = ? and d.C_KM_CODE <> ' ')C");
		buf.append(" group by c.C_KM_CODE) C");
		// This placeholder list includes the PORT_CLS case, as in the first branch, so a mapped
		// code built from that tag is recognised as mapped here. Such activity rows appear only in
		// the first branch.
		buf.append(" on C.C_KM_CODE = case when instr(B.C_KM_CODE1,'<SEC>') > 0 then REPLACE(B.C_KM_CODE1, '<SEC>', B.C_SEC_CODE)");
		buf.append(" when instr(B.C_KM_CODE1,'<FEE>') > 0 then REPLACE(B.C_KM_CODE1, '<FEE>', B.C_FEE_CODE)");
		buf.append(" when instr(B.C_KM_CODE1,'<CA>') > 0 then REPLACE(B.C_KM_CODE1, '<CA>', B.C_CA_CODE)");
		buf.append(" when instr(B.C_KM_CODE1,'<TD_CHAN>') > 0 then REPLACE(B.C_KM_CODE1, '<TD_CHAN>', B.C_TD_CHAN_CODE)");
		buf.append(" when instr(B.C_KM_CODE1,'<PORT_CLS>') > 0 then REPLACE(B.C_KM_CODE1, '<PORT_CLS>', B.C_PORT_CLS_CODE)");
		buf.append(" else B.C_KM_CODE1 END");
		// Removes mapping rows that matched no activity code, which would be null after the left
		// join, so the NOT IN list holds no null.
		buf.append(" where C.C_KM_CODE <> ' ')) c");
		// Group by code alone, so one row per unmapped activity code carries its summed amount and
		// money.
		buf.append(" group by c.C_KM_CODE");
		buf.append(" ) DD");
		return buf.toString();
	}
             
    /**
     * QDII相关查询SQL
     */
    public String getDetailDataSqlQdii() throws Exception {
        // Appends text identical, clause for clause, to getDetailDataSql, so it takes the same 18
        // parameters in the same order and returns the same columns. A change made in one method
        // is not picked up by the other.
        StringBuffer buf = new StringBuffer();
        
        
        buf.append(" select  DD.C_KM_CODE2,DD.N_AMOUNT2,DD.N_PM_DEB2,");
        buf.append(" DD.N_PM_CRE2,DD.N_AMOUNT,DD.C_KM_CODE,DD.C_KM_NAME,");
        buf.append(" DD.C_KM_CODE_T,DD.N_PM_DEB,DD.N_PM_CRE,DD.C_PORT_CODE,");
        buf.append(" nvl(DD.N_AMOUNT2,0) - nvl(DD.N_AMOUNT,0) as N_AMOUNT_DIFF,");
        buf.append(" nvl(DD.N_PM_DEB2,0) - nvl(DD.N_PM_DEB,0) as N_PM_DEB_DIFF,");
        buf.append(" nvl(DD.N_PM_CRE2,0) - nvl(DD.N_PM_CRE,0) as N_PM_CRE_DIFF");
        buf.append(" from (select AA.C_KM_CODE2,AA.N_AMOUNT2,AA.N_PM_DEB2,");
        buf.append(" AA.N_PM_CRE2,DD.N_AMOUNT,DD.C_KM_CODE,DD.C_KM_NAME,");
        buf.append(" DD.C_KM_CODE_T,DD.N_PM_DEB,DD.N_PM_CRE,DD.C_PORT_CODE from");
        // As in getDetailDataSql, map fjjdm and Fyear are the first two binds.
        buf.append(" (select a.*,substr(a.Fyear, 3, 2) as year2 from MD_KM_MAP a where a.fjjdm = ? and a.Fyear = ?) BB");
        buf.append(" left join  (select max(AA.fjjdm1) as fjjdm1,");
        buf.append(" max(AA.fdate) as fdate,AA.C_KM_CODE2 as C_KM_CODE2,max(AA.year1) as year1,");
        buf.append(" sum(AA.N_AMOUNT2) as N_AMOUNT2,sum(AA.N_PM_DEB2) as N_PM_DEB2,sum(AA.N_PM_CRE2) as N_PM_CRE2");
        buf.append(" from (select substr(a.C_PATH, 3,instr(a.C_PATH, '.') - 3) as fjjdm1,");
        buf.append(" substr(a.fdate, 8, 2) as year1,a.fdate,trim(a.fkmh) as C_KM_CODE2,case");
        buf.append(" when a.FJD = 'J' then (a.fsl * 1) else (a.fsl * -1) end as N_AMOUNT2,");
        buf.append(" case when a.FJD = 'J' then (abs(a.FBBAL) * 1) else 0 end as N_PM_DEB2,");
        buf.append(" case when a.FJD = 'D' then (abs(a.FBBAL) * 1) else 0 end as N_PM_CRE2");
        buf.append(" FROM T_D_OD_PZ a");
        buf.append(" where a.d_date = to_date(?, 'yyyy-mm-dd')"); 
        buf.append(" and a.C_USER = 'sysdbo' and substr(a.C_PATH, 3, instr(a.C_PATH, '.') - 3) = ?) AA");
        buf.append(" group by AA.C_KM_CODE2) AA ");
        buf.append(" on AA.C_KM_CODE2 = BB.facctcode and AA.fjjdm1 = BB.fjjdm and AA.year1 = BB.year2");

        buf.append(" left join   (select max(D.C_KM_NAME) as C_KM_NAME,sum(D.N_AMOUNT) as N_AMOUNT,D.C_KM_CODE,");
        buf.append(" max(D.C_KM_CODE_T) as C_KM_CODE_T,max(D.C_PORT_CODE) as C_PORT_CODE,max(D.D_TRADE) as D_TRADE,");
        buf.append(" sum(D.N_PM_DEB) as N_PM_DEB,sum(D.N_PM_CRE) as N_PM_CRE,max(D.N_WAY) as N_WAY");
        buf.append(" from (select d.C_KM_CODE,d.C_PORT_CODE,d.D_TRADE,d.C_KM_NAME,");
        buf.append(" case when d.N_WAY = 1 then (d.N_AMOUNT * 1) else (d.N_AMOUNT * -1) end as N_AMOUNT,");
        buf.append(" case when d.N_WAY = 1 then (abs(d.N_ORIG_MONEY) * 1) else 0 end as N_PM_DEB,");
        buf.append(" case when d.N_WAY = -1 then (abs(d.N_ORIG_MONEY) * 1) else 0 end as N_PM_CRE,");
        buf.append(" d.C_KM_CODE_T,d.N_WAY");
        buf.append(" from T_D_AI_ACT_VAL d");
        buf.append(" where d.D_TRADE = to_date(?, 'yyyy-mm-dd')"); 
        buf.append(" and d.C_PORT_CODE = ?) D");
        buf.append(" group by D.C_KM_CODE) DD");
        // Same tag substitution as getDetailDataSql: only the first tag found is replaced.
        buf.append(" on BB.fjjdm = DD.c_port_code");
        buf.append(" and DD.C_KM_CODE = case when instr(BB.C_KM_CODE,'<SEC>') > 0 then REPLACE(BB.C_KM_CODE, '<SEC>', BB.C_SEC_CODE)");
        buf.append(" when instr(BB.C_KM_CODE,'<FEE>') > 0 then REPLACE(BB.C_KM_CODE, '<FEE>', BB.C_FEE_CODE)");
        buf.append(" when instr(BB.C_KM_CODE,'<CA>') > 0 then REPLACE(BB.C_KM_CODE, '<CA>', BB.C_CA_CODE)");
        buf.append(" when instr(BB.C_KM_CODE,'<TD_CHAN>') > 0 then REPLACE(BB.C_KM_CODE, '<TD_CHAN>', BB.C_TD_CHAN_CODE)");
        buf.append(" when instr(BB.C_KM_CODE, '<PORT_CLS>') > 0 then REPLACE(BB.C_KM_CODE, '<PORT_CLS>', BB.C_PORT_CLS_CODE)");
        buf.append(" else BB.C_KM_CODE END");
        buf.append(" where AA.C_KM_CODE2 IS NOT NULL or DD.C_KM_CODE IS NOT NULL");
        
        buf.append(" UNION");
        
        // Unmapped voucher codes, summed per raw fkmh, with the activity side zero.
        buf.append(" select DISTINCT A.C_KM_CODE2,sum(A.N_AMOUNT2) as N_AMOUNT2,sum(A.N_PM_DEB2) as N_PM_DEB2,sum(A.N_PM_CRE2) as N_PM_CRE2,");
		buf.append(" max(A.N_AMOUNT) as N_AMOUNT,max(A.C_KM_CODE) as C_KM_CODE,max(A.C_KM_NAME) as C_KM_NAME,");
		buf.append(" max(A.C_KM_CODE_T) as C_KM_CODE_T,max(A.N_PM_DEB) as N_PM_DEB,");
		buf.append(" max(A.N_PM_CRE) as N_PM_CRE,max(A.C_PORT_CODE) as C_PORT_CODE from");
		buf.append(" (select a.fkmh as C_KM_CODE2,");
		buf.append(" case when a.FJD = 'J' then (a.fsl * 1) else (a.fsl * -1) end as N_AMOUNT2,");
		buf.append(" case when a.FJD = 'J' then (abs(a.FBBAL) * 1) else 0 end as N_PM_DEB2,");
		buf.append(" case when a.FJD = 'D' then (abs(a.FBBAL) * 1) else 0 end as N_PM_CRE2,");
		buf.append(" 0 AS N_AMOUNT,'' AS C_KM_CODE,'' AS C_KM_NAME,'' as C_KM_CODE_T,0 AS N_PM_DEB,");
		buf.append(" 0 AS N_PM_CRE,TRIM(substr(A.C_PATH,3,instr(A.C_PATH,'.')-3)) AS C_PORT_CODE");
		buf.append(" from(select * from T_D_OD_PZ a");
		buf.append(" where a.d_date = to_date(?, 'yyyy-mm-dd')"); 
		buf.append(" and a.C_USER = 'sysdbo' and substr(a.C_PATH, 3,instr(a.C_PATH, '.') - 3) = ?) a");
		buf.append(" where a.fkmh NOT IN(select c.fkmh as C_KM_CODE2");
		buf.append(" from(select b.*,substr(b.Fyear, 3, 2) as year2 from MD_KM_MAP b where b.fjjdm = ? and b.Fyear = ? )B");
		buf.append(" left join (select c.fkmh,max(c.fbal) as fbal,max(c.fjd) as fjd,max(c.fbbal) as fbbal,max(c.fdate) as fdate,");
		buf.append(" max(c.year1) as year1,max(c.fjjdm1) as fjjdm1");
		buf.append(" from (select c.*,substr(c.fdate, 8, 2) as year1,substr(c.C_PATH,3,instr(c.C_PATH, '.') - 3) as fjjdm1");
		buf.append(" from T_D_OD_PZ c where c.d_date = to_date(?, 'yyyy-mm-dd')"); 
		buf.append(" and c.C_USER = 'sysdbo' and substr(c.C_PATH,3, instr(c.C_PATH, '.') - 3) = ?) C");
		buf.append(" group by c.fkmh) c");
		buf.append(" on B.facctcode = trim(C.fkmh)  and B.fjjdm = C.fjjdm1 and B.year2 = C.year1");
		buf.append(" where C.fkmh IS NOT NULL)) A group by A.C_KM_CODE2");
		
		buf.append(" UNION");
		
		// Same rule as the third branch of getDetailDataSql, with the same placeholder list,
		// PORT_CLS included.
		buf.append(" select max(c.C_KM_CODE2) as C_KM_CODE2,max(c.N_AMOUNT2) as N_AMOUNT2,max(c.N_PM_DEB2) as N_PM_DEB2,");
		buf.append(" max(c.N_PM_CRE2) as N_PM_CRE2,sum(c.N_AMOUNT) as N_AMOUNT,c.C_KM_CODE,max(c.C_KM_NAME) as C_KM_NAME,");
		buf.append(" max(c.C_KM_CODE_T) as C_KM_CODE_T,sum(c.N_PM_DEB) as N_PM_DEB,sum(c.N_PM_CRE) as N_PM_CRE,max(c.C_PORT_CODE) as C_PORT_CODE");
		buf.append(" from (select '' as C_KM_CODE2,0 as N_AMOUNT2,0 as N_PM_DEB2, 0 as N_PM_CRE2,");
		buf.append(" case when A.N_WAY = 1 then (A.N_AMOUNT * 1) else (A.N_AMOUNT * -1) end as N_AMOUNT,");
		buf.append(" A.C_KM_CODE as C_KM_CODE,A.C_KM_NAME as C_KM_NAME,A.C_KM_CODE_T as C_KM_CODE_T,");
		buf.append(" case when A.N_WAY = 1 then");
		buf.append(" (abs(A.N_ORIG_MONEY) * 1) else 0 end as N_PM_DEB,");
		buf.append(" case when A.N_WAY = -1 then (abs(A.N_ORIG_MONEY) * 1) else 0 end as N_PM_CRE,");
		buf.append(" A.C_PORT_CODE as C_PORT_CODE from(select * from T_D_AI_ACT_VAL d");
		buf.append(" where d.D_TRADE = to_date(?, 'yyyy-mm-dd') and d.C_PORT_CODE = ? and d.C_KM_CODE <> ' ') A");
		buf.append(" where A.C_KM_CODE NOT IN");
		buf.append(" (select C.C_KM_CODE from (select B.C_KM_CODE as C_KM_CODE1,B.C_SEC_CODE,B.C_FEE_CODE,B.C_CA_CODE,B.C_TD_CHAN_CODE,B.C_PORT_CLS_CODE,substr(B.Fyear, 3, 2) as year2 from MD_KM_MAP b where b.fjjdm = ? and b.Fyear = ? and b.C_KM_CODE <> ' ') B");
		buf.append(" left join");
		buf.append(" (select max(c.C_PORT_CODE) as C_PORT_CODE,max(c.N_WAY) as N_WAY,max(c.N_AMOUNT) as N_AMOUNT,max(c.N_ORIG_MONEY) as N_ORIG_MONEY,");
		buf.append(" max(c.N_PORT_MONEY) as N_PORT_MONEY,c.C_KM_CODE,max(c.C_KM_NAME) as C_KM_NAME,max(c.C_KM_CODE_T) as C_KM_CODE_T,max(c.D_TRADE) as D_TRADE");
		buf.append(" from (select * from T_D_AI_ACT_VAL d");
		buf.append(" where d.D_TRADE = to_date(?, 'yyyy-mm-dd') and d.C_PORT_CODE = ? and d.C_KM_CODE <> ' ')C");
		buf.append(" group by c.C_KM_CODE) C");
		buf.append(" on C.C_KM_CODE = case when instr(B.C_KM_CODE1,'<SEC>') > 0 then REPLACE(B.C_KM_CODE1, '<SEC>', B.C_SEC_CODE)");
		buf.append(" when instr(B.C_KM_CODE1,'<FEE>') > 0 then REPLACE(B.C_KM_CODE1, '<FEE>', B.C_FEE_CODE)");
		buf.append(" when instr(B.C_KM_CODE1,'<CA>') > 0 then REPLACE(B.C_KM_CODE1, '<CA>', B.C_CA_CODE)");
		buf.append(" when instr(B.C_KM_CODE1,'<TD_CHAN>') > 0 then REPLACE(B.C_KM_CODE1, '<TD_CHAN>', B.C_TD_CHAN_CODE)");
		buf.append(" when instr(B.C_KM_CODE1,'<PORT_CLS>') > 0 then REPLACE(B.C_KM_CODE1, '<PORT_CLS>', B.C_PORT_CLS_CODE)");
		buf.append(" else B.C_KM_CODE1 END");
		// Drops unmatched, null, mapping rows so the NOT IN list keeps no null.
		buf.append(" where C.C_KM_CODE <> ' ')) c");
		buf.append(" group by c.C_KM_CODE");
		buf.append(" ) DD");
		return buf.toString();
    }
    
    /**
     * 获取科目代码计划
     * 
     * @return String
     */
    public String getPlanCode1() {
		StringBuffer buf = new StringBuffer();
		
		// Takes one bind pair: fjjdm, then year. TRIM lets stored codes with surrounding spaces
		// match, whereas the detail queries compare fjjdm as stored, so a padded code can yield
		// plan codes here but no mapping rows there. DISTINCT returns each plan code once.
		buf.append("SELECT DISTINCT C_PLAN_CODE FROM MD_KM_MAP WHERE TRIM(FJJDM) = ? AND FYEAR = ? ");
		
		return buf.toString();
	}
    
    /**
     * This and the other generic hooks below return null, so any framework path that relies on
     * them gets no statement from this builder. Its SQL comes only from the named getters.
     */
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
    public String getColumnNameByProperty(DBNameResolver dbNameResolver, String property) {
        // Turns the property name into a key with PzbHdColumnName.valueOf before asking the
        // resolver, so property must be a name valueOf accepts. dbNameResolver is dereferenced, so
        // it cannot be null.
        return dbNameResolver.getColumnName(PzbHdColumnName.valueOf(property));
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
     * V45
     */
    public String getDetailDataSqlV45() {
        // Takes four parameters: date and port for t_d_ai_act_val, then date and port for
        // T_O_OD_VAL. d_trade is compared with the bind value without to_date, so no 'yyyy-mm-dd'
        // format is applied here as it is in the detail queries.
        StringBuffer buf = new StringBuffer();
        buf.append(" SELECT c_km_code,");     //科目代码
        buf.append("        c_km_name,");     //科目名称
        buf.append("        n_amount,");      //数量
        buf.append("        N_PM_DEB,");      //借方金额
        buf.append("        N_PM_CRE,");      //贷方金额
        buf.append("        c_km_code2,");    //科目代码
        buf.append("        c_km_name2,");    //科目名称
        buf.append("        n_amount2,");     //数量
        buf.append("        N_PM_DEB2,");     //借方金额
        buf.append("        N_PM_CRE2,");     //贷方金额
        // Differences here are first source minus second, the reverse of the detail queries,
        // rounded to two places. An unmatched first-source row with N_PM_DEB 100 gives
        // N_PM_DEB_DIFF 100, and an unmatched second-source row with 100 gives -100.
        buf.append("        round((n_amount - n_amount2), 2) as n_AMOUNT_DIFF,");    //数量差异
        buf.append("        round((N_PM_DEB - N_PM_DEB2), 2) as N_PM_DEB_DIFF,");    //借方金额差异
        buf.append("        round((N_PM_CRE - N_PM_CRE2), 2) as N_PM_CRE_DIFF");     //贷方金额差异
        buf.append("   from (select a.c_km_code as c_km_code,");
        buf.append("                a.c_km_name as c_km_name,");
        // The outer nvl turns the side the full join left empty into zeros, while that side's code
        // and name stay null.
        buf.append("                nvl(a.n_amount, 0) as n_amount,");
        buf.append("                nvl(a.N_PM_DEB, 0) as N_PM_DEB,");
        buf.append("                nvl(a.N_PM_CRE, 0) as N_PM_CRE,");
        buf.append("                b.c_km_code2 as c_km_code2,");
        buf.append("                b.c_km_name2 as c_km_name2,");
        buf.append("                nvl(b.n_amount2, 0) as n_amount2,");
        buf.append("                nvl(b.N_PM_DEB2, 0) as N_PM_DEB2,");
        buf.append("                nvl(b.N_PM_CRE2, 0) as N_PM_CRE2");
        buf.append("           from ((select c_km_code,");
        buf.append("                         c_km_name,");
        buf.append("                         nvl(n_amount, 0) as n_amount,");
        // Amounts keep their stored sign and money is not passed through abs. N_WAY only picks
        // debit (1) or credit (-1), and any other value puts 0 in both.
        buf.append("                         case");
        buf.append("                           when n_way = 1 then");
        buf.append("                            nvl(n_orig_money, 0)");
        buf.append("                           else");
        buf.append("                            0");
        buf.append("                         end as N_PM_DEB,");
        buf.append("                         case");
        buf.append("                           when n_way = -1 then");
        buf.append("                            nvl(n_orig_money, 0)");
        buf.append("                           else");
        buf.append("                            0");
        buf.append("                         end as N_PM_CRE,");
        buf.append("                         n_way, c_desc, c_dt_code");
        buf.append("                    from t_d_ai_act_val");
        buf.append("                   where d_trade = ?");
        buf.append("                     and c_port_code = ?) a full join");
        buf.append("                 (select c_km_code as c_km_code2,");
        buf.append("                         c_km_name as c_km_name2,");
        buf.append("                         nvl(n_amount, 0) as n_amount2,");
        buf.append("                         case");
        buf.append("                           when n_way = 1 then");
        buf.append("                            nvl(n_orig_money, 0)");
        buf.append("                           else");
        buf.append("                            0");
        buf.append("                         end as N_PM_DEB2,");
        buf.append("                         case");
        buf.append("                           when n_way = -1 then");
        buf.append("                            nvl(n_orig_money, 0)");
        buf.append("                           else");
        buf.append("                            0");
        buf.append("                         end as N_PM_CRE2,");
        buf.append("                         n_way, c_desc, c_dt_code");
        buf.append("                    from T_O_OD_VAL");
        buf.append("                   where d_trade = ?");
        buf.append("                     and c_port_code = ?) b on");
        // Rows pair only when code, direction, both money columns, amount, c_desc and c_dt_code
        // all agree, so any difference leaves one row from each side. decode treats two nulls as
        // equal, which = does not, so rows with null c_desc still pair. Rows are not grouped: two
        // identical rows on each side give four joined rows.
        buf.append("                 a.c_km_code = b.c_km_code2 and a.n_way = b.n_way and");
        buf.append("                 a.N_PM_DEB = b.N_PM_DEB2 and a.N_PM_CRE = b.N_PM_CRE2 and");
        // Ascending order puts rows found only in T_O_OD_VAL, whose c_km_code is null, after the
        // rest, because Oracle sorts nulls last by default.
        buf.append("                 a.n_amount = b.n_amount2 and decode(a.c_desc, b.c_desc, 1, 0) = 1 and decode(a.c_dt_code, b.c_dt_code, 1, 0) = 1)) order by c_km_code ");
        return buf.toString();
    }
    
}
