/*
 * Builds Oracle SQL text that compares T_D_OD_GZ rows (the GZ side) with T_R_FR_ASTSTAT and
 * T_R_FR_ASTSTAT_sum rows (the ASTSTAT side), subject by subject. Each output row carries both
 * sides' amount, cost and market value, their differences and a DIFF flag. The detail queries
 * share one core, built by buildMxKm or buildQdiiMxKm. That core joins the MD_KM_MAP rows to both
 * sides, then adds GZ rows the map misses (appendV2/appendQdiiV2) and ASTSTAT rows it misses
 * (appendV4/appendQdiiV4). The public builders wrap the core in t_d_km_ignore exclusions, or read
 * totals, plan codes and the no-price sum. Runtime values are ? placeholders, except codes from
 * CwHd objects, which are inlined through escapeSql; callers must bind the ? in the exact text
 * order each builder emits.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.datamig.financialcheck.pojo.CwHd;
import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

/**
 * Has no fields, so builders share no state and each call starts from a new StringBuffer. Of the
 * SQLBuilder methods only getColumnNameByProperty does work. The condition builders, the insert,
 * update, delete and select builders, and the table, recycle-table and log-sequence getters all
 * return null.
 */
public class GZBSqlBuilder implements SQLBuilder {
    /**
     * 定制化详细信息查询
     *
     * @return
     * @throws Exception
     */
    public String getDetailDataSql() throws Exception {
        // Produces one statement in two parts. A WITH clause named temp1 holds buildMxKm's mapped
        // rows. A second query compares both sides summed by the first four characters of the
        // subject code, and the two are unioned and sorted. Bind order: all of buildMxKm's
        // parameters; year and port code for temp1's ignore check; GZ D_DATE and path code;
        // ASTSTAT date and port code; plan code; then year and port code for the second ignore
        // check.
        StringBuffer buf = new StringBuffer();
        buf.append("with temp1 as (");
        buf.append("SELECT nvl(C_IDEN,' ') as C_IDEN,C_PORT_NAME,C_KM_CODE,C_KM_NAME,C_DC_CODE,N_AMOUNT,N_PORT_COST,");
        buf.append("N_PORT_MV,C_KM_CODE2,C_KM_NAME2,N_AMOUNT2,N_ORIG_COST2,N_ORIG_MV2,");
        // TRIM then NVL turns a null or all-blank value into 0 before subtracting, because Oracle
        // treats a trimmed empty string as null. Example: N_AMOUNT 500 and N_AMOUNT2 null give
        // 500.
        buf.append(" nvl(trim(N_AMOUNT),0)-nvl(trim(N_AMOUNT2),0) AS N_AMOUNT_DIFF,nvl(N_PORT_COST,0)-N_ORIG_COST2 AS N_ORIG_COST_DIFF,");
        buf.append("nvl(N_PORT_MV,0)-N_ORIG_MV2 AS N_ORIG_MV_DIFF,case ");
        // DIFF is 1 when only one side has a subject code and 0 when all three differences are
        // exactly zero. It is 1 in every other case, including when an operand is null, since a
        // null comparison is not true and falls to ELSE. Example: 100/200/300 against 100/200/300
        // gives 0; a cost of 200 against 199.99 gives 1.
        buf.append("when C_KM_CODE is null and C_KM_CODE2 is not null then 1 when C_KM_CODE is not null and C_KM_CODE2 is  null then 1 ");
        buf.append("when N_AMOUNT-N_AMOUNT2=0 and N_PORT_COST-N_ORIG_COST2=0 and N_PORT_MV-N_ORIG_MV2=0 then 0 else 1 end DIFF FROM ( ");
        // buildMxKm's text ends with its own ' ) ', which closes the NOT IN left open by appendV4.
        // The ') gzb' appended next closes the FROM ( opened just above.
        buf.append(this.buildMxKm());
        buf.append(") gzb ");
        buf.append("WHERE (C_KM_CODE is NOT null or C_KM_CODE2 is not null) ");
        //忽略科目规则
        buf.append(" and not exists ");
        buf.append(" (");
        buf.append(" select 1 from t_d_km_ignore tdki");
        // An ignore entry must match the ASTSTAT code and the GZ code at the same time, for the
        // bound year and port code. Plain equality means a row with a null code never matches an
        // entry.
        buf.append(" where gzb.C_KM_CODE = tdki.C_KM_CODE");
        buf.append(" and gzb.C_KM_CODE2 = tdki.facctcode");
        buf.append(" and tdki.c_year = ?");
        buf.append(" and tdki.c_port_code = ?");
        buf.append(" )");

        // These filters narrow the OR test above to rows with both codes present. buildMxKm turns
        // a missing ASTSTAT code or map code into ' ', so such a blank code still passes the null
        // check.
        buf.append(" and gzb.c_km_code is not null ");//添加过滤
        buf.append(" and gzb.C_KM_CODE2 is not null ");//添加过虑
        // 排序
        buf.append("order by gzb.C_KM_CODE2 asc");
        buf.append(" ) ");
        buf.append(" select * from ( ");
        // Second branch of the union, the yeb subquery. Its 17 columns are listed in the same
        // order as temp1's because UNION ALL lines them up by position. A column added or moved on
        // one side needs the same change on the other.
        buf.append("select * from (SELECT ' ' C_IDEN,' ' C_PORT_NAME, ");
        buf.append("AA.C_KM_CODE, ");
        buf.append("AA.C_KM_NAME, ");
        buf.append(" AA.C_DC_CODE, ");
        buf.append("nvl(AA.N_AMOUNT,0) as N_AMOUNT, ");
        // AA.N_PORT_MONEY is the summed ASTSTAT N_PORT_COST and AA.N_ORIG_MONEY the summed
        // N_PORT_MV, so both are shown multiplied by N_WAY. NVL on N_WAY makes a code found only
        // on the GZ side show 0. Example: a summed cost of 1000 with N_WAY -1 gives -1000.
        buf.append("nvl(AA.N_PORT_MONEY,0) * nvl(AA.N_WAY,0) AS N_PORT_COST, ");
        buf.append("nvl(AA.N_ORIG_MONEY,0) * nvl(AA.N_WAY,0) AS N_PORT_MV, ");
        buf.append("AA.C_KM_CODE2, ");
        buf.append("AA.C_KM_NAME2, ");
        buf.append("nvl(AA.N_AMOUNT2,0) as N_AMOUNT2, ");
        // The GZ figures are not multiplied by N_WAY. N_ORIG_COST2 is the summed N_ORIT_COST and
        // N_ORIG_MV2 the summed N_ORIT_MV, compared as stored.
        buf.append("nvl(AA.N_PORT_MONEY2,0)  AS N_ORIG_COST2, ");
        buf.append("nvl(AA.N_ORIG_MONEY2,0)  AS N_ORIG_MV2, ");
        // The amount difference comes ready-made from AA. The cost and market value differences
        // are recomputed here because they need N_WAY. Example: cost 1000, N_WAY 1 and GZ cost 990
        // give 10.
        buf.append("nvl(AA.N_AMOUNT_DIFF,0) as N_AMOUNT_DIFF, ");
        buf.append("(nvl(AA.N_PORT_MONEY,0) * nvl(AA.N_WAY,0) - nvl(AA.N_PORT_MONEY2,0)) AS N_ORIG_COST_DIFF, ");
        buf.append("(nvl(AA.N_ORIG_MONEY,0) * nvl(AA.N_WAY,0) - nvl(AA.N_ORIG_MONEY2,0)) AS N_ORIG_MV_DIFF, ");
        buf.append("AA.DIFF ");
        // DISTINCT over A (ASTSTAT sums per four-character code) fully joined to C (GZ sums per
        // four-character code).
        buf.append("from (SELECT distinct A.C_PORT_CODE AS C_PORT_CODE, ");
        buf.append("A.C_KM_CODE, ");
        buf.append("A.C_KM_NAME, ");
        buf.append("A.N_WAY, ");
        buf.append("'RMB' AS C_DC_CODE, ");
        buf.append("NVL(A.N_AMOUNT, 0) AS N_AMOUNT, ");
        buf.append("NVL(A.N_ORIG_MONEY, 0) AS N_ORIG_MONEY, ");
        buf.append("NVL(A.N_PORT_MONEY, 0) AS N_PORT_MONEY, ");
        buf.append("C.A0 AS C_KM_CODE2, ");
        buf.append("C.A1 AS C_KM_NAME2, ");
        buf.append("NVL(C.A2, 0) AS N_AMOUNT2, ");
        buf.append("NVL(C.N_ORIT_MV, 0) AS N_ORIG_MONEY2, ");
        buf.append("NVL(C.N_ORIT_COST, 0) AS N_PORT_MONEY2, ");
        // A subject whose name contains '证券清算款' reports an amount difference of 0 whatever the two
        // amounts are. Every other subject subtracts the GZ amount from the ASTSTAT amount after
        // NVL.
        buf.append("CASE WHEN A.C_KM_NAME LIKE '%证券清算款%' THEN 0 ");
        buf.append("ELSE NVL(A.N_AMOUNT, 0) - NVL(C.A2, 0) ");
        buf.append("END AS N_AMOUNT_DIFF, ");
        buf.append("NVL(A.N_PORT_MONEY, 0) - ");
        buf.append("NVL(C.N_ORIT_COST, 0) AS N_PORT_MONEY_DIFF, ");
        buf.append("NVL(A.N_PORT_MONEY, 0) - ");
        buf.append("NVL(C.N_ORIT_COST, 0) AS N_PORT_MONEY_DIFF, ");
        // DIFF is fixed at 1 for every summary row, unlike temp1, where it is computed.
        buf.append(" 1 as DIFF ");
        buf.append("FROM (select dd.* ");
        // Oracle reads a SUBSTR start of 0 as 1, so the group key is the first four characters of
        // A0; for example '110201' and '110299' both fall under '1102'. The NVL inside each SUM
        // makes a null figure add 0.
        buf.append("from (select substr(d.A0, 0, 4) as a0, ");
        buf.append(" ' 'as A1,");
        buf.append("sum(NVL(d.n_amount, 0)) as A2, ");
        buf.append("sum(NVL(d.N_ORIT_MV, 0)) as N_ORIT_MV, ");
        buf.append("sum(NVL(d.N_ORIT_COST, 0)) as N_ORIT_COST ");
        buf.append("from T_D_OD_GZ d ");
        // Only rows with a3 = 1, a1 other than 'HJ', no full-width colon in a0 and c_cfg_code
        // 'GZB' are summed. The path code is C_PATH from position 3 up to the first '.'. For
        // 'XXP01.x', instr gives 6, so substr(C_PATH, 3, 3) yields 'P01'.
        buf.append("where a1<>'HJ' and a3 =1 and a0 not like '%：%'");
        buf.append("and D_DATE = ? ");
        buf.append("and substr(C_PATH, 3, instr(C_PATH, '.') - 3) = ? ");
        // Each exclusion pattern has 14 characters, and '_' matches exactly one. They drop
        // 14-character codes starting 11 with 99 in positions 7–8, and those starting 3102 with 99
        // or 89 there. The same three patterns recur in buildMxKm, buildQdiiMxKm and
        // getNoPriceSumYzj.
        buf.append("and a0 not like '11____99______' and a0 not like '3102__99______' and a0 not like '3102__89______' ");
        buf.append("and c_cfg_code = 'GZB' ");
        buf.append("group by substr(d.A0, 0, 4)) dd) C ");
        buf.append("full JOIN (select aa.*, km.c_km_name ");
        // ASTSTAT rows for the bound date and port code are summed per first four characters of
        // c_km_code, with TOTAL and TOTAL_ALL rows left out. n_way is the group's MAX and
        // C_PORT_CODE its MAX as well.
        buf.append("from (select substr(a1.c_km_code, 0, 4) as c_km_code, ");
        buf.append("sum(a1.N_AMOUNT) AS N_AMOUNT, ");
        buf.append("sum(a1.N_PORT_MV) as N_ORIG_MONEY, ");
        buf.append("sum(a1.N_PORT_COST) as N_PORT_MONEY, ");
        buf.append("MAX(a1.C_PORT_CODE) as C_PORT_CODE, ");
        buf.append("max(a1.n_way) as n_way ");
        buf.append("from t_r_fr_aststat a1 ");
        buf.append("left join T_P_AB_PORT a2 ");
        buf.append("on a1.c_port_code = a2.c_port_code ");
        buf.append(" where a1.D_ASTSTAT = ? ");
        buf.append("and a1.c_port_code = ? ");
        buf.append("and a1.c_nav_type <> 'TOTAL' ");
        buf.append("and a1.c_nav_type <> 'TOTAL_ALL' ");
        buf.append("group by substr(a1.c_km_code, 0, 4), ");
        buf.append("a1.c_port_code, ");
        buf.append("a1.d_aststat) aa ");
        // The subject name comes from t_f_sc_km for the bound plan code. A code with no row there
        // gets a null name.
        buf.append("left join t_f_sc_km km ");
        buf.append("on aa.c_km_code = km.c_km_code and km.c_plan_code = ?) A ");
        // The full join keeps codes found on only one side. The WHERE keeps every row in which at
        // least one of the two codes exists.
        buf.append("ON A.C_KM_CODE = c.A0 ");
        buf.append("WHERE A.C_KM_CODE IS NOT NULL ");
        buf.append("OR C.A0 IS NOT NULL) AA) yeb ");
        //忽略科目规则
        buf.append("where not exists (select 1 ");
        buf.append("from t_d_km_ignore tdki ");
        buf.append("where nvl(yeb.C_KM_CODE,' ') = nvl(tdki.C_KM_CODE,' ') ");
        buf.append("and nvl(yeb.C_KM_CODE2,' ') = nvl(tdki.facctcode,' ') ");
        buf.append("and tdki.c_year = ? ");
        buf.append("and tdki.c_port_code = ?) ");
        // UNION ALL keeps rows from both parts even when they are identical. The final sort orders
        // first by GZ code length and then by text, so a four-character summary '2202' comes
        // before a six-character '110201'.
        buf.append(" union all ");
        buf.append(" select * from temp1 )order by length(c_km_code2),c_km_code2");
        return buf.toString();
    }

    public String getQdiiDetailDataSql() throws Exception {
        // Same outer shape as temp1 in getDetailDataSql, built on buildQdiiMxKm and without the
        // four-character summary part. Bind order: buildQdiiMxKm's 14 parameters, then
        // appendQdiiV2's 4 and appendQdiiV4's 8 (all inside that call), then year and port code
        // for the ignore check; 28 in all.
        StringBuffer buf = new StringBuffer();
        buf.append("SELECT nvl(C_IDEN,' ') as C_IDEN,C_PORT_NAME,C_KM_CODE,C_KM_NAME,C_DC_CODE,N_AMOUNT,N_PORT_COST,");
        buf.append("N_PORT_MV,C_KM_CODE2,C_KM_NAME2,N_AMOUNT2,N_ORIG_COST2,N_ORIG_MV2,");
        // Unlike getDetailDataSql, the amount difference has no NVL, so a null N_AMOUNT or
        // N_AMOUNT2 yields a null difference.
        buf.append("N_AMOUNT-N_AMOUNT2 AS N_AMOUNT_DIFF,nvl(N_PORT_COST,0)-N_ORIG_COST2 AS N_ORIG_COST_DIFF,");
        buf.append("nvl(N_PORT_MV,0)-N_ORIG_MV2 AS N_ORIG_MV_DIFF,case ");
        buf.append("when C_KM_CODE is null and C_KM_CODE2 is not null then 1 when C_KM_CODE is not null and C_KM_CODE2 is  null then 1 ");
        buf.append("when N_AMOUNT-N_AMOUNT2=0 and N_PORT_COST-N_ORIG_COST2=0 and N_PORT_MV-N_ORIG_MV2=0 then 0 else 1 end DIFF FROM ( ");
        buf.append(this.buildQdiiMxKm());
        buf.append(") gzb ");
        buf.append("WHERE (C_KM_CODE is NOT null or C_KM_CODE2 is not null) ");
        //忽略科目规则
        buf.append(" and not exists ");
        buf.append(" (");
        buf.append(" select 1 from t_d_km_ignore tdki");
        buf.append(" where gzb.C_KM_CODE = tdki.C_KM_CODE");
        buf.append(" and gzb.C_KM_CODE2 = tdki.facctcode");
        buf.append(" and tdki.c_year = ?");
        buf.append(" and tdki.c_port_code = ?");
        buf.append(" )");

        buf.append(" and gzb.c_km_code is not null ");//添加过滤
        buf.append(" and gzb.C_KM_CODE2 is not null ");//添加过虑
        // 排序
        buf.append("order by gzb.c_km_code asc");
        return buf.toString();
    }

    public String queryItemCodeDataSql(CwHd oldPojo, CwHd newPojo) {
        // Compares one summary item: ASTSTAT rows whose c_key_code equals newPojo's C_KM_CODE,
        // against GZ rows whose A0 matches a pattern built from newPojo's C_KM_CODE2. oldPojo's
        // C_KM_NAME2 picks the branch. 'HJ' compares amount, cost and market value; any other
        // value compares market value only, with amount and cost fixed at 0.0. Both branches bind
        // 14 parameters in the same order. Each half binds port code and date, then the GZ path
        // code and date twice; year and port code for the ignore check come last.
        StringBuffer buf = new StringBuffer();
        buf.append("SELECT distinct ' ' as C_IDEN ,C_PORT_NAME,C_KM_CODE,C_KM_NAME,C_DC_CODE,N_AMOUNT,N_PORT_COST,");
        buf.append("N_PORT_MV,C_KM_CODE2,C_KM_NAME2,N_AMOUNT2, N_ORIG_MV2, N_ORIG_COST2,");
        buf.append("N_AMOUNT-N_AMOUNT2 AS N_AMOUNT_DIFF,N_PORT_COST-N_ORIG_COST2 AS N_ORIG_COST_DIFF,");
        buf.append(" N_PORT_MV-N_ORIG_MV2  AS N_ORIG_MV_DIFF,case ");
        buf.append("when C_KM_CODE is null and C_KM_CODE2 is not null then 1 when C_KM_CODE is not null and C_KM_CODE2 is  null then 1 ");
        buf.append("when N_AMOUNT-N_AMOUNT2=0 and N_PORT_COST-N_ORIG_COST2=0 and N_PORT_MV-N_ORIG_MV2=0 then 0 else 1 end DIFF FROM ( ");
        // equals is called on the returned value directly, so oldPojo must carry a non-null
        // C_KM_NAME2. A null throws NullPointerException before any SQL is returned.
        if(oldPojo.getC_KM_NAME2().equals("HJ")){
            // The item code is inlined as a quoted literal through escapeSql rather than bound, so
            // it is not one of the ? parameters. It appears in both halves and in both WHERE
            // clauses.
            buf.append(" select cc.c_port_name as c_port_name, '");
            buf.append(escapeSql(newPojo.getC_KM_CODE()));
            buf.append("' as c_km_code, ");
            buf.append(" a.c_key_name ");
            buf.append(" as c_km_name,");
            buf.append(" '' as c_dc_code,to_number(NVL(a.N_AMOUNT,0)) as N_AMOUNT, ");
            // A GZ row whose A0 matches '%702%基金单位净值：%' has its cost forced to 0 on both sides.
            // For TOTAL_ALL ASTSTAT rows, cost and market value are read from c_km_name through
            // to_number, so that column must then hold numeric text.
            buf.append(" CASE WHEN  TRIM(C.A0) like '%702%基金单位净值：%' THEN 0 ELSE to_number(decode(a.c_nav_type,'TOTAL_ALL',NVL(a.c_km_name, 0),NVL(a.N_port_COST, 0))) END as N_PORT_COST, ");
            buf.append(" to_number(decode(a.c_nav_type,'TOTAL_ALL',NVL(a.c_km_name, 0),NVL(a.n_port_mv, 0))) as N_PORT_MV, c.a0 ");
            buf.append(" as c_km_code2,");
            buf.append(" c.a0 as c_km_name2, ");
            buf.append(" to_number(NVL(c.N_AMOUNT,0)) as n_amount2, ");
            buf.append(" CASE WHEN TRIM(C.A0) like '%702%基金单位净值：%' THEN 0 ELSE to_number(NVL(c.n_orit_cost,0)) END as N_ORIG_COST2, ");
            buf.append(" to_number(NVL(c.n_orit_mv,0)) as N_ORIG_MV2 ");
            // First half: ASTSTAT rows whose c_km_code has no '_' (instr returns 0), right-joined
            // to GZ rows that match the pattern and do not contain '——'. The right join keeps GZ
            // rows with no ASTSTAT partner, and their ASTSTAT figures come back null.
            buf.append(" from (select a1.c_port_code, a1.n_va_rate, a1.d_aststat,a1.N_port_COST,");
            buf.append(" a1.n_port_mv,a1.n_amount,a1.c_key_name,a1.c_km_name,a1.c_nav_type from T_R_FR_ASTSTAT a1");
            buf.append(" where a1.c_key_code = ");
            buf.append("'").append(escapeSql(newPojo.getC_KM_CODE())).append("'");
            buf.append(" and a1.c_port_code =? ");
            buf.append(" and a1.d_aststat = ? and instr(a1.c_km_code,'_') <= 0) A right join (select substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) as c_port_code,");
            buf.append(" c1.n_orit_cost, ");
            buf.append(" c1.n_orit_mv as n_orit_mv,");
            buf.append(" c1.ffdate,c1.N_AMOUNT,c1.a0 from (SELECT * FROM T_D_OD_GZ WHERE SUBSTR(C_PATH,3,INSTR(C_PATH,'.')-3) =? AND FFDATE = ?) ");
            buf.append(" c1 where TRIM(A0) like '%");
            // a is the first three characters of C_KM_CODE2 and b the rest, giving the LIKE
            // pattern '%a%b%'. Example: '702基金单位净值：' gives a = '702' and b = '基金单位净值：', so the
            // pattern is '%702%基金单位净值：%'. C_KM_CODE2 needs at least three characters, or substring
            // throws StringIndexOutOfBoundsException.
            String a = newPojo.getC_KM_CODE2().substring(0, 3);
            String b = newPojo.getC_KM_CODE2().substring(3);
            buf.append(escapeSql(a)).append("%").append(escapeSql(b));
            buf.append("%' and TRIM(A0) not like '%——%' and substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) =? and c1.ffdate = ?) C ");
            buf.append(" on a.c_port_code = c.c_port_code and a.d_aststat = c.ffdate left join t_p_ab_port cc");
            buf.append(" on a.c_port_code = cc.c_port_code");
            buf.append(" union all ");
            buf.append(" select cc.c_port_name as c_port_name, '");
            buf.append(escapeSql(newPojo.getC_KM_CODE()));
            buf.append("' as c_km_code, ");
            buf.append(" a.c_key_name ");
            buf.append(" as c_km_name,");
            // Second half, for sub-items. A row whose c_key_name contains '实收资本' contributes
            // amount but no market value. One containing '资产净值其中' contributes cost, and every
            // other figure is 0. The GZ figures are gated by the same names, so both sides go to
            // zero together.
            buf.append(" '' as c_dc_code,case when a.c_key_name like '%实收资本%' then a.N_AMOUNT else 0 end as N_AMOUNT, ");
            buf.append(" case when a.c_key_name like '%资产净值其中%' then  to_number(NVL(a.N_port_COST, 0))  else 0  end as N_PORT_COST, ");
            buf.append(" case when a.c_key_name like '%实收资本%' then 0 else to_number(NVL(a.n_port_mv, 0)) end as N_PORT_MV, c.a0 ");
            buf.append(" as c_km_code2,");
            buf.append(" c.a0 as c_km_name2, ");
            buf.append(" case when a.c_key_name like '%实收资本%' then to_number(NVL(c.N_AMOUNT, 0)) else 0 end as n_amount2, ");
            buf.append(" case when a.c_key_name like '%资产净值其中%' then to_number(NVL(c.N_ORIT_COST, 0)) else 0  end as N_ORIG_COST2, ");
            buf.append(" case when a.c_key_name like '%实收资本%' then  0 else to_number(NVL(c.n_orit_mv, 0)) end as N_ORIG_MV2 ");
            buf.append(" from (select a1.c_port_code, a1.n_va_rate, a1.d_aststat,a1.N_port_COST,a1.n_port_mv,a1.n_amount,a1.c_key_name,a1.c_km_code from T_R_FR_ASTSTAT a1");
            buf.append(" where a1.c_key_code = ");
            buf.append("'").append(escapeSql(newPojo.getC_KM_CODE())).append("'");
            buf.append(" and a1.c_port_code =? ");
            // This half takes only ASTSTAT rows with '_' in c_km_code. Any row with a non-null
            // c_km_code therefore lands in exactly one of the two halves.
            buf.append(" and a1.d_aststat = ? and instr(a1.c_km_code,'_') > 0) A right join (select substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) as c_port_code,");
            buf.append(" c1.n_orit_cost,c1.n_orit_mv,c1.ffdate,c1.N_AMOUNT,c1.a0 from (SELECT * FROM T_D_OD_GZ WHERE SUBSTR(C_PATH,3,INSTR(C_PATH,'.')-3) =? AND FFDATE = ?) ");
            buf.append(" c1 where TRIM(A0) like '%");
            buf.append(escapeSql(a)).append("%");
            // The sub-item pattern drops b's last character and requires '——' in A0. Example: b =
            // '基金单位净值：' becomes '基金单位净值', giving '%702%基金单位净值%'. b must not be empty, so
            // C_KM_CODE2 needs at least four characters here.
            buf.append(escapeSql(b.substring(0, b.length() - 1)));
            buf.append("%' and TRIM(A0) like '%——%' and substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) =? and c1.ffdate = ?) C ");
            // A sub-item pairs with a GZ row only when A0 contains the part of c_km_code after its
            // first '_'. Example: in 'K_A1' the '_' is at position 2, so substr from 3 gives 'A1',
            // and A0 must contain 'A1'.
            buf.append(" on a.c_port_code = c.c_port_code and a.d_aststat = c.ffdate and instr(A0,substr(a.c_km_code,instr(a.c_km_code, '_')+1)) > 0 left join t_p_ab_port cc");
            buf.append(" on a.c_port_code = cc.c_port_code");
        }else{
            buf.append(" select cc.c_port_name as c_port_name, '");
            buf.append(escapeSql(newPojo.getC_KM_CODE()));
            buf.append("' as c_km_code, ");
            buf.append(" a.c_key_name ");
            buf.append(" as c_km_name,");
            buf.append(" '' as c_dc_code,0.0 as N_AMOUNT, ");
            buf.append(" 0.0 as N_PORT_COST, ");
            // Market-value-only branch. For TOTAL_ALL rows the figure is c_km_name with '%'
            // removed, so '1.05%' compares as 1.05; other rows use n_port_mv.
            buf.append(" decode(a.c_nav_type,'TOTAL_ALL',to_number(NVL(replace(a.c_km_name,'%',''), 0)),to_number(NVL(a.n_port_mv, 0))) as N_PORT_MV, c.a0 ");
            buf.append(" as c_km_code2,");
            buf.append(" c.a0 as c_km_name2, ");
            buf.append(" 0.0 as n_amount2, ");
            buf.append(" 0.0 as N_ORIG_COST2, ");
            // The GZ market value comes from the text column a1, as normalised in subquery C, not
            // from N_ORIT_MV. NVL turns a null into 0.
            buf.append(" to_number(NVL(trim(c.a1),0)) as N_ORIG_MV2 ");
            buf.append(" from (select a1.c_port_code, a1.n_va_rate, a1.d_aststat,a1.N_port_COST,a1.n_port_mv,a1.n_amount,a1.c_key_name,a1.c_nav_type,a1.c_km_name from T_R_FR_ASTSTAT a1");
            buf.append(" where a1.c_key_code = ");
            buf.append("'").append(escapeSql(newPojo.getC_KM_CODE())).append("'");
            buf.append(" and a1.c_port_code =? ");
            buf.append(" and a1.d_aststat = ? and instr(a1.c_km_code,'_') <= 0) A right join (select substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) as c_port_code,");
            // Normalises a1 in three steps. A trailing '%' is removed, so '2.5%' becomes '2.5'.
            // For the row whose a0 is '901期初单位净值：', a zero or empty A1 is replaced by A3 when A3
            // is non-zero. Otherwise the trimmed A1 is used, or 0 when it is null.
            buf.append(" c1.n_orit_cost,CASE WHEN  substr(TRIM(C1.A1),-1) = '%'  THEN REPLACE(C1.A1,'%','') when c1.a0 ='901期初单位净值：' and NVL(TRIM(C1.A1),0) =0 and NVL(TRIM(C1.A3),0) !=0 then NVL(TRIM(C1.A3),0) ");
            buf.append(" ELSE NVL(TRIM(C1.A1),0) END AS a1");
            buf.append(" ,c1.ffdate,c1.N_AMOUNT,c1.a0 from (SELECT * FROM T_D_OD_GZ WHERE SUBSTR(C_PATH,3,INSTR(C_PATH,'.')-3) =? AND FFDATE = ?) ");
            buf.append(" c1 where TRIM(A0) like '%");
            String a = newPojo.getC_KM_CODE2().substring(0, 3);
            String b = newPojo.getC_KM_CODE2().substring(3);
            buf.append(escapeSql(a)).append("%").append(escapeSql(b));
            buf.append("%' and TRIM(A0) not like '%——%' and substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) =? and c1.ffdate = ?) C ");
            buf.append(" on a.c_port_code = c.c_port_code and a.d_aststat = c.ffdate left join t_p_ab_port cc");
            buf.append(" on a.c_port_code = cc.c_port_code");
            buf.append(" union all ");
            buf.append(" select cc.c_port_name as c_port_name, '");
            buf.append(escapeSql(newPojo.getC_KM_CODE()));
            buf.append("' as c_km_code, ");
            buf.append(" a.c_key_name ");
            buf.append(" as c_km_name,");
            buf.append(" '' as c_dc_code,0.0 as N_AMOUNT, ");
            buf.append(" 0.0 as N_PORT_COST, ");
            // The sub-item half compares the ASTSTAT n_VA_RATE with the GZ A1, stripped of a
            // trailing '%' as above. The alias n_orit_mv lets the outer select read that value as
            // c.n_orit_mv.
            buf.append(" to_number(NVL(a.n_VA_RATE,0)) as N_PORT_MV, c.a0 ");
            buf.append(" as c_km_code2,");
            buf.append(" c.a0 as c_km_name2, ");
            buf.append(" 0.0 as n_amount2, ");
            buf.append(" 0.0 as N_ORIG_COST2, ");
            buf.append(" to_number(NVL(c.n_orit_mv,0)) as N_ORIG_MV2 ");
            buf.append(" from (select a1.c_port_code, a1.n_va_rate, a1.d_aststat,a1.N_port_COST,a1.n_port_mv,a1.n_amount,a1.c_key_name,a1.c_km_code from T_R_FR_ASTSTAT a1");
            buf.append(" where a1.c_key_code = ");
            buf.append("'").append(escapeSql(newPojo.getC_KM_CODE())).append("'");
            buf.append(" and a1.c_port_code =? ");
            buf.append(" and a1.d_aststat = ? and instr(a1.c_km_code,'_') > 0) A right join (select substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) as c_port_code,");
            buf.append(" c1.n_orit_cost,CASE WHEN  substr(TRIM(C1.A1),-1) = '%'  THEN REPLACE(C1.A1,'%','') ");
            buf.append(" ELSE NVL(TRIM(C1.A1),0) END AS n_orit_mv,c1.ffdate,c1.N_AMOUNT,c1.a0 from (SELECT * FROM T_D_OD_GZ WHERE SUBSTR(C_PATH,3,INSTR(C_PATH,'.')-3) =? AND FFDATE = ?) ");
            buf.append(" c1 where TRIM(A0) like '%");
            // Two items get hand-written patterns with an extra '%' after '每万份'. A0 text with
            // other characters between '每万份' and '基金收益' (or '基金本年累计收益') still matches. a is
            // appended as is because it has just been compared with a fixed digit string.
            if(a.equals("902") && b.startsWith("每万份基金收益")){
                buf.append(a).append("%").append("每万份%基金收益");
            }else if(a.equals("903") && b.startsWith("每万份基金本年累计收益")){
                buf.append(a).append("%").append("每万份%基金本年累计收益");
            }else{
                // Every other sub-item uses the same drop-the-last-character rule as the HJ
                // branch.
                buf.append(escapeSql(a)).append("%").append(escapeSql(b.substring(0,b.length()-1)));
            }
            buf.append("%' and TRIM(A0) like '%——%' and substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) =? and c1.ffdate = ?) C ");
            buf.append(" on a.c_port_code = c.c_port_code and a.d_aststat = c.ffdate and instr(A0,substr(a.c_km_code,instr(a.c_km_code, '_')+1)) > 0 left join t_p_ab_port cc");
            buf.append(" on a.c_port_code = cc.c_port_code");
        }
        // Closes the branch's union under the alias gzb. Only C_KM_CODE2 is checked for null at
        // the end, since C_KM_CODE is always the inlined literal.
        buf.append(") gzb ");
        buf.append("WHERE (C_KM_CODE is NOT null or C_KM_CODE2 is not null) ");
        //忽略科目规则
        buf.append(" and not exists ");
        buf.append(" (");
        buf.append(" select 1 from t_d_km_ignore tdki");
        buf.append(" where gzb.C_KM_CODE = tdki.C_KM_CODE");
        buf.append(" and gzb.C_KM_CODE2 = tdki.facctcode");
        buf.append(" and tdki.c_year = ?");
        buf.append(" and tdki.c_port_code = ?");
        buf.append(" )");

        buf.append(" and gzb.C_KM_CODE2 is not null ");//添加过虑
        return buf.toString();
    }

    public String queryQDIIItemCodeDataSql(CwHd oldPojo, CwHd newPojo) {
        // QDII form of queryItemCodeDataSql. ASTSTAT rows with c_key_code equal to newPojo's
        // C_KM_CODE are left-joined to GZ rows that meet two tests: their trimmed A0 equals
        // oldPojo's C_KM_CODE2 exactly, and A10 is a single space. Bind order: port code and date;
        // the GZ path code and date twice; the path code again for the join; then year and port
        // code for the ignore check; nine in all.
        StringBuffer buf = new StringBuffer();
        buf.append("SELECT distinct  ' ' as C_IDEN ,C_PORT_NAME,C_KM_CODE,C_KM_NAME,C_DC_CODE,N_AMOUNT,N_PORT_COST,");
        buf.append("N_PORT_MV,C_KM_CODE2,C_KM_NAME2,N_AMOUNT2,N_ORIG_COST2,N_ORIG_MV2,");
        buf.append("N_AMOUNT-N_AMOUNT2 AS N_AMOUNT_DIFF,N_PORT_COST-N_ORIG_COST2 AS N_ORIG_COST_DIFF,");
        buf.append("N_PORT_MV-N_ORIG_MV2 AS N_ORIG_MV_DIFF,case ");
        buf.append("when C_KM_CODE is null and C_KM_CODE2 is not null then 1 when C_KM_CODE is not null and C_KM_CODE2 is  null then 1 ");
        buf.append("when N_AMOUNT-N_AMOUNT2=0 and N_PORT_COST-N_ORIG_COST2=0 and N_PORT_MV-N_ORIG_MV2=0 then 0 else 1 end DIFF FROM ( ");
        buf.append(" select cc.c_port_name as c_port_name, '");
        buf.append(escapeSql(newPojo.getC_KM_CODE()));
        buf.append("' as c_km_code, ");
        buf.append(" a.c_key_name ");
        buf.append(" as c_km_name,");
        buf.append(" '' as c_dc_code,to_number(NVL(a.N_AMOUNT,0)) as N_AMOUNT, ");
        buf.append(" to_number(NVL(a.N_port_COST,0)) as N_PORT_COST, ");
        // For key 'DWJZ' the figure is read from C_KM_NAME. Other keys read n_port_mv after the
        // key-specific scaling below.
        if("DWJZ".equals(newPojo.getC_KM_CODE())){
            buf.append(" to_number(NVL(a.C_KM_NAME,0)) as N_PORT_MV, c.a0 ");
            buf.append(" as c_km_code2,");
            // Unlike queryItemCodeDataSql, c_km_name2 is c.a1 rather than a copy of c.a0.
            buf.append(" c.a1 as c_km_name2, ");
            buf.append(" to_number(NVL(c.N_AMOUNT,0)) as n_amount2, ");
            buf.append(" to_number(NVL(c.n_orit_cost,0)) as N_ORIG_COST2, ");
            buf.append(" to_number(NVL(c.n_orit_mv,0)) as N_ORIG_MV2 ");
            buf.append(" from (select a1.c_port_code, a1.n_va_rate, a1.d_aststat,a1.N_port_COST,a1.C_KM_NAME,a1.n_amount,a1.c_key_name from T_R_FR_ASTSTAT a1");
        }else{
            buf.append(" to_number(NVL(a.n_port_mv,0)) as N_PORT_MV, c.a0 ");
            buf.append(" as c_km_code2,");
            buf.append(" c.a1 as c_km_name2, ");
            buf.append(" to_number(NVL(c.N_AMOUNT,0)) as n_amount2, ");
            buf.append(" to_number(NVL(c.n_orit_cost,0)) as N_ORIG_COST2, ");
            buf.append(" to_number(NVL(c.n_orit_mv,0)) as N_ORIG_MV2 ");
            buf.append(" from (select a1.c_port_code, a1.n_va_rate, a1.d_aststat, ");
            // For 'RJZZZL', cost and market value become n_va_rate times 0.01, rounded to 4 and to
            // 10 places. For 'LJDWJZ' the market value is n_va_rate itself. Example: n_va_rate
            // 1.23456 gives cost 0.0123 and market value 0.0123456.
            buf.append(" (case when a1.c_key_code='RJZZZL'  then  round(a1.n_va_rate*0.01,4) else a1.N_port_COST end ) as N_port_COST,");
            buf.append(" (case when a1.c_key_code='LJDWJZ' then a1.n_va_rate when a1.c_key_code='RJZZZL' then round(a1.n_va_rate*0.01,10)  else a1.n_port_mv end ) as n_port_mv,");
            buf.append(" a1.n_amount,a1.c_key_name from T_R_FR_ASTSTAT a1");
        }
        buf.append(" where a1.c_key_code = ");
        buf.append("'").append(escapeSql(newPojo.getC_KM_CODE())).append("'");
        buf.append(" and a1.c_port_code =? ");
        // The path code here is SUBSTR(C_PATH, 3, instr('.') - instr('Z') - 1), which equals the
        // other form when 'Z' is the second character. For 'GZP01.x', 6 - 2 - 1 = 3 gives 'P01'.
        // The left join keeps ASTSTAT rows with no GZ match.
        buf.append(" and a1.d_aststat = ? ) A left join (select SUBSTR(C_PATH, 3, instr(C_PATH,'.') - instr(C_PATH,'Z') - 1) as c_port_code,");
        // For A1 '实收资本' the GZ market value comes from A7. For A1 '日净值增长率' N_ORIT_MV is rounded to
        // 5 places, so 0.0123456 becomes 0.01235.
        buf.append(" c1.n_orit_cost,(case when A1='实收资本' then to_number(NVL(c1.A7, 0)) when A1='日净值增长率'  then round(to_number(NVL(c1.N_ORIT_MV, 0)),5) else  to_number(NVL(c1.N_ORIT_MV, 0)) end) as n_orit_mv,");
        buf.append(" c1.ffdate,c1.N_AMOUNT,c1.a0,c1.a1 from (SELECT * FROM T_D_OD_GZ WHERE SUBSTR(C_PATH, 3, instr(C_PATH,'.') - instr(C_PATH,'Z') - 1) =? AND FFDATE = ?) ");
        buf.append(" c1 where TRIM(A0) = '");
        buf.append(escapeSql(oldPojo.getC_KM_CODE2()));
        buf.append("' and SUBSTR(C_PATH, 3, instr(C_PATH,'.') - instr(C_PATH,'Z') - 1) =? and c1.ffdate = ? AND C1.A10 = ' ') C ");
        // The GZ side's path code is compared with its own bound parameter, not with
        // a.c_port_code. The date must still equal the ASTSTAT date.
        buf.append(" on c.c_port_code = ?  and a.d_aststat = c.ffdate left join t_p_ab_port cc");
        buf.append(" on a.c_port_code = cc.c_port_code");
        buf.append(") gzb ");
        buf.append("WHERE (C_KM_CODE is NOT null or C_KM_CODE2 is not null) ");
        //忽略科目规则
        buf.append(" and not exists ");
        buf.append(" (");
        buf.append(" select 1 from t_d_km_ignore tdki");
        buf.append(" where gzb.C_KM_CODE = tdki.C_KM_CODE");
        buf.append(" and gzb.C_KM_CODE2 = tdki.facctcode");
        buf.append(" and tdki.c_year = ?");
        buf.append(" and tdki.c_port_code = ?");
        buf.append(" )");

        buf.append(" and gzb.c_km_code is not null ");//添加过滤
        buf.append(" and gzb.C_KM_CODE2 is not null ");//添加过虑
        return buf.toString();
    }

    // 拼入 SQL 字符串字面量前转义单引号
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays inside the surrounding '...' literal: O'B
        // becomes O''B. Only quotes change, so a '%' or '_' in the value keeps its LIKE meaning
        // when the value lands inside a pattern. A null input returns null, which
        // StringBuffer.append writes as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 单位净值
     *
     * @return 单位净值sql
     */
    private StringBuffer buildDwJz() {
        // Compares the 'DWJZ' ASTSTAT row, read from c_km_name, with two GZ rows. NVL prefers A1
        // of the row '902今日单位净值：' and falls back to N_ORIT_MV of '702基金单位净值：'. Amounts and costs
        // are fixed at 0.0. Ten parameters: port code and date, then the GZ path code and date
        // four times.
        StringBuffer buf = new StringBuffer();
        buf.append("select cc.c_port_name as c_port_name,'DWJZ' as c_km_code,'单位净值' as c_km_name,");
        buf.append(" '' as c_dc_code,0.0 as N_AMOUNT,0.0 as N_ORIG_COST,");
        buf.append(" to_number(NVL(a.c_km_name,0)) as N_ORIG_MV,'DWZJ' as c_km_code2,'单位净值' as c_km_name2,");
        buf.append(" 0.0 as n_amount2,0.0 as n_orig_cost2,to_number(NVL(d.A1,c.n_orit_mv)) as n_orig_mv2");
        buf.append(" from (select a1.c_port_code, a1.c_km_name, a1.d_aststat from T_R_FR_ASTSTAT a1");
        buf.append(" where a1.c_key_code = 'DWJZ' and a1.c_port_code =? ");
        buf.append(" and a1.d_aststat = ? ) A ");
        buf.append(" left join (select substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) as c_port_code, ");
        buf.append(" c1.n_orit_cost,c1.n_orit_mv,c1.ffdate from (SELECT * FROM T_D_OD_GZ WHERE SUBSTR(C_PATH,3,INSTR(C_PATH,'.')-3) =? AND FFDATE = ?) ");
        buf.append(" c1 where TRIM(A0) = '702基金单位净值：' and substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) =? and c1.ffdate = ?) C ");
        buf.append(" on a.c_port_code = c.c_port_code and a.d_aststat = c.ffdate ");
        buf.append(" left join (select substr(d1.c_path, 3, INSTR(C_PATH,'.')-3) as c_port_code, ");
        buf.append(" d1.A1,d1.n_orit_mv,d1.ffdate from (SELECT * FROM T_D_OD_GZ WHERE SUBSTR(C_PATH,3,INSTR(C_PATH,'.')-3) =? AND FFDATE = ?) ");
        buf.append(" d1 where TRIM(A0) = '902今日单位净值：' and substr(d1.c_path, 3, INSTR(C_PATH,'.')-3) =? and d1.ffdate = ?) d ");
        buf.append(" on a.c_port_code = d.c_port_code and a.d_aststat = d.ffdate ");
        buf.append(" left join t_p_ab_port cc ");
        buf.append(" on a.c_port_code = cc.c_port_code");
        return buf;
    }

    /**
     * 负债合计
     *
     * @return 负债合计sql
     */
    private StringBuffer buildFzHj() {
        // Pairs the 'FZHJ' ASTSTAT row with the GZ row whose trimmed A0 is '605负债类合计：', matched on
        // port code and date. NVL turns a missing figure on either side into 0, and amounts are
        // fixed at 0.0. Four parameters: port code and date, then GZ path code and date.
        StringBuffer buf = new StringBuffer();
        buf.append("select cc.c_port_name as c_port_name,'FZHJ' as c_km_code,'负债合计' as c_km_name,");
        buf.append(" '' as c_dc_code, 0.0 as N_AMOUNT, to_number(NVL(a.N_PORT_COST,0)) as N_ORIG_COST,");
        buf.append(" to_number(NVL(a.N_PORT_MV,0)) as N_ORIG_MV,'FZHJ' as c_km_code2,'负债合计' as c_km_name2,");
        buf.append(" 0.0 as n_amount2, to_number(NVL(c.n_orit_cost,0)) as n_orig_cost2,to_number(NVL(c.n_orit_mv,0)) as n_orig_mv2 ");
        buf.append(" from (select a1.c_port_code, a1.N_PORT_COST,A1.N_PORT_MV, a1.d_aststat from T_R_FR_ASTSTAT a1");
        buf.append(" where a1.c_key_code = 'FZHJ' and a1.c_port_code =? ");
        buf.append(" and a1.d_aststat = ?) A left join (select substr(c1.c_path, 3,INSTR(C_PATH,'.')-3) as c_port_code,");
        buf.append(" c1.n_orit_cost,c1.n_orit_mv,c1.ffdate from T_D_OD_GZ c1 where TRIM(A0) = '605负债类合计：' ");
        buf.append(" and substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) =? and c1.ffdate = ?) C ");
        buf.append(" on a.c_port_code = c.c_port_code and a.d_aststat = c.ffdate left join t_p_ab_port cc ");
        buf.append(" on a.c_port_code = cc.c_port_code");
        return buf;
    }

    /**
     * 实收资本
     *
     * @return 实收资本sql
     */
    private StringBuffer buildSsZb() {
        // Pairs the 'SSZB' ASTSTAT row that has no '_' in c_km_code with two GZ sources. C is the
        // '600实收资本金额' row for the bound path code and date. D is the '601实收资本' or '601实收基金' rows,
        // tied only by the join on port and date. D wins where present: cost2 is D's cost or else
        // C's, and mv2 is D's market value or else C's cost. n_amount2 is D's cost, or 0 without
        // D. Four parameters, as in buildFzHj.
        StringBuffer buf = new StringBuffer();
        buf.append("select cc.c_port_name as c_port_name,'SSZB' as c_km_code,'实收资本' as c_km_name,");
        buf.append(" '' as c_dc_code, to_number(nvl(a.N_AMOUNT,0)) as N_AMOUNT,to_number(NVL(a.n_port_cost,0)) as N_ORIG_COST,");
        buf.append("to_number(a.n_port_mv) as N_ORIG_MV,'SSZB' as c_km_code2,'实收资本' as c_km_name2,");
        buf.append(" to_number(NVL(d.n_orit_cost,0)) as n_amount2,to_number(NVL(d.n_orit_cost,c.n_orit_cost)) as n_orig_cost2,to_number(NVL(d.n_orit_mv,c.n_orit_cost)) as n_orig_mv2 ");
        buf.append(" from (select a1.c_port_code,a1.N_AMOUNT,a1.n_port_cost,a1.n_port_mv, a1.d_aststat ");
        buf.append(" from T_R_FR_ASTSTAT a1 where a1.c_key_code = 'SSZB' and instr(a1.c_km_code,'_') <= 0  and a1.c_port_code =? ");
        buf.append(" and a1.d_aststat = ?) A ");
        buf.append(" left join (select substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) as c_port_code,");
        buf.append(" c1.n_orit_cost,c1.n_orit_mv, c1.ffdate from T_D_OD_GZ c1 where TRIM(A0) = '600实收资本金额' ");
        buf.append(" and substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) =? and c1.ffdate = ?) C ");
        buf.append(" on a.c_port_code = c.c_port_code and a.d_aststat = c.ffdate");
        buf.append(" left join (select substr(d1.c_path, 3, INSTR(C_PATH,'.')-3) as c_port_code,");
        buf.append(" d1.n_orit_cost,d1.n_orit_mv, d1.ffdate from T_D_OD_GZ d1 where TRIM(A0) = '601实收资本' OR TRIM(A0) = '601实收基金' ");
        buf.append(") D ");
        buf.append(" on a.c_port_code = d.c_port_code and a.d_aststat = d.ffdate");
        buf.append(" left join t_p_ab_port cc ");
        buf.append(" on a.c_port_code = cc.c_port_code");
        return buf;
    }

    /**
     * 资产合计
     *
     * @return 资产合计sql
     */
    private StringBuffer buildZcHj() {
        // Same shape as buildFzHj, for 'ZCHJ' against the GZ row '604资产类合计：'.
        StringBuffer buf = new StringBuffer();
        buf.append("select cc.c_port_name as c_port_name,'ZCHJ' as c_km_code,'资产合计' as c_km_name,'' as c_dc_code,");
        buf.append(" 0.0 as N_AMOUNT,to_number(NVL(a.N_PORT_COST,0)) as N_ORIG_COST,to_number(NVL(a.N_PORT_MV,0)) as N_ORIG_MV,");
        buf.append(" 'ZCHJ' as c_km_code2,'资产合计' as c_km_name2,0.0 as n_amount2,to_number(NVL(c.n_orit_cost,0)) as n_orig_cost2,");
        buf.append(" to_number(NVL(c.n_orit_mv,0)) as n_orig_mv2 from (select a1.c_port_code, a1.N_PORT_COST,A1.N_PORT_MV, a1.d_aststat ");
        buf.append(" from T_R_FR_ASTSTAT a1 where a1.c_key_code = 'ZCHJ' and a1.c_port_code =? ");
        buf.append(" and a1.d_aststat = ?) A left join (select substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) as c_port_code,");
        buf.append(" c1.n_orit_cost,c1.n_orit_mv,c1.ffdate from T_D_OD_GZ c1 where TRIM(A0) = '604资产类合计：' ");
        buf.append(" and substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) =? and c1.ffdate = ?) C on a.c_port_code =");
        buf.append(" c.c_port_code and a.d_aststat = c.ffdate left join t_p_ab_port cc on a.c_port_code = cc.c_port_code");
        return buf;
    }

    /**
     * 资产净值
     *
     * @return 资产净值sql
     */
    private StringBuffer buildZcJz() {
        // Same shape for 'ZCJZ' against '701基金资产净值：'. Here the ASTSTAT cost and market value have
        // no NVL, so a missing figure stays null.
        StringBuffer buf = new StringBuffer();
        buf.append(" select cc.c_port_name as c_port_name,'ZCJZ' as c_km_code,'资产净值' as c_km_name,'' as c_dc_code,");
        buf.append(" 0.0 as N_AMOUNT,to_number(a.N_PORT_COST) as N_ORIG_COST,to_number(a.N_PORT_MV) as N_ORIG_MV,");
        buf.append(" 'ZCJZ' as c_km_code2,'资产净值' as c_km_name2, 0.0 as n_amount2,to_number(NVL(c.n_orit_cost,0)) as n_orig_cost2,");
        buf.append(" to_number(NVL(c.n_orit_mv,0)) as n_orig_mv2 from (select a1.c_port_code, a1.N_PORT_COST,A1.N_PORT_MV, a1.d_aststat ");
        buf.append(" from T_R_FR_ASTSTAT a1 where a1.c_key_code = 'ZCJZ' and a1.c_port_code =? ");
        buf.append(" and a1.d_aststat = ?) A left join (select substr(c1.c_path, 3, INSTR(C_PATH,'.')-3) as c_port_code,");
        buf.append(" c1.n_orit_cost,c1.n_orit_mv,c1.ffdate from T_D_OD_GZ c1 where TRIM(A0) = '701基金资产净值：' ");
        buf.append(" and substr(c1.c_path, 3,INSTR(C_PATH,'.')-3) =? and c1.ffdate = ?) C on a.c_port_code = ");
        buf.append(" c.c_port_code and a.d_aststat = c.ffdate left join t_p_ab_port cc on a.c_port_code = cc.c_port_code");
        return buf;
    }

    /**
     * 主要sql。验证投资账户明细跟总账明细的金额
     *
     * @return 主要sql
     */
    private StringBuffer buildMxKm() {
        // Each MD_KM_MAP row for the bound year and FJJDM is joined to GZ rows C by FACCTCODE =
        // trimmed A0, and to ASTSTAT rows A by C_KM_CODE after token substitution. appendV2 and
        // appendV4 then add what the map misses. Bind order: year, FJJDM, GZ path code, date.
        // Then, for T_R_FR_ASTSTAT and again for T_R_FR_ASTSTAT_sum: the YZJ port code and date,
        // the adjustment cut-off date, and the main port code and date. appendV2's and appendV4's
        // parameters follow.
        StringBuffer buf = new StringBuffer();
        // C_PORT_NAME carries the map's FJJDM. A missing ASTSTAT code or FACCTCODE becomes ' ', so
        // later IS NOT NULL checks treat it as present.
        buf.append("SELECT  B.C_IDEN, B.FJJDM AS C_PORT_NAME,NVL(A.C_KM_CODE,' ') C_KM_CODE,A.C_KM_NAME,'' AS C_DC_CODE,");
        // ASTSTAT figures are multiplied by N_WAY; with N_WAY -1 an amount of 200 becomes -200.
        // With no matching A row the products are null.
        buf.append(" (A.N_AMOUNT * A.N_WAY) AS N_AMOUNT,(A.N_PORT_COST * A.N_WAY) AS N_PORT_COST,");
        buf.append("  A.N_PORT_MV * A.N_WAY  AS N_PORT_MV,nvl(TRIM(B.FACCTCODE),' ') AS C_KM_CODE2,TRIM(C.A1) AS C_KM_NAME2,");
        // GZ figures are read as text. Null, blank or anything containing '%' becomes 0;
        // everything else goes through TO_NUMBER. Example: ' 12.5 ' gives 12.5 and '3.2%' gives 0.
        // Text that is neither makes TO_NUMBER raise an error for the whole query.
        buf.append(" CASE WHEN TRIM(C.N_AMOUNT) IS NULL OR TRIM(C.N_AMOUNT) = '' OR ");
        buf.append(" instr(TRIM(C.N_AMOUNT),'%')>0 THEN 0 ELSE TO_NUMBER(TRIM(C.N_AMOUNT)) END AS N_AMOUNT2,");
        buf.append(" CASE WHEN TRIM(C.N_ORIT_COST) IS NULL OR TRIM(C.N_ORIT_COST) = '' OR ");
        // A line whose A1 contains '(总价)' takes its amount times n_sec_mz, or times 100 when
        // n_sec_mz is 0 (NVL makes a missing one 0). Example: amount 1000 with n_sec_mz 95 gives
        // 95000; without it, 100000. For 'ZQTZ_CB' rows outside 'IC_TD', the matching YZJ cost is
        // subtracted: 10000 - 300 gives 9700.
        buf.append(" instr(TRIM(C.N_ORIT_COST),'%')>0 THEN 0 WHEN INSTR(TRIM(C.A1), '(总价)') > 0 and a.n_sec_mz = 0 THEN TO_NUMBER(TRIM(C.N_AMOUNT)) * 100");
        buf.append(" when INSTR(TRIM(C.A1), '(总价)') > 0 and a.n_sec_mz !=0 THEN TO_NUMBER(TRIM(C.N_AMOUNT)) * a.n_sec_mz ");
        buf.append(" when a.dai_code_new='ZQTZ_CB' and a.dv_invest_cls_new<>'IC_TD' ");
        buf.append(" then TO_NUMBER(TRIM(C.N_ORIT_COST))-nvl(a.n_yzj_cost,0)");
        buf.append(" ELSE TO_NUMBER(TRIM(C.N_ORIT_COST)) END AS N_ORIG_COST2,");
        buf.append(" CASE WHEN TRIM(C.N_ORIT_MV) IS NULL OR TRIM(C.N_ORIT_MV) = '' OR  ");
        // When the GZ cost is non-zero and the market value is zero, the cost stands in for the
        // market value: cost 500 and value 0 give 500.
        buf.append(" instr(TRIM(C.N_ORIT_MV),'%')>0 THEN 0 WHEN TO_NUMBER(TRIM(C.N_ORIT_COST))<>0 AND TO_NUMBER(TRIM(C.N_ORIT_MV))=0 THEN TO_NUMBER(TRIM(C.N_ORIT_COST)) ELSE TO_NUMBER(TRIM(C.N_ORIT_MV)) END AS N_ORIG_MV2 ");
        // B drives the joins, so each map entry starts a row even when neither side has data. The
        // WHERE below drops rows where neither A nor C matched.
        buf.append(" FROM (SELECT * FROM MD_KM_MAP M WHERE fyear = ? and FJJDM =?) B ");
        buf.append(" LEFT JOIN (SELECT * FROM T_D_OD_GZ WHERE a0 not like '11____99______' and a0 not like '3102__99______' and a0 not like '3102__89______' and SUBSTR(C_PATH, 3, instr(C_PATH,'.') - instr(C_PATH,'Z') - 1) =? AND FFDATE = ?) C ");
        buf.append(" ON B.FACCTCODE = TRIM(C.A0) /* AND B.FYEAR = TO_CHAR(C.D_DATE,'yyyy') */ ");
        buf.append(" /*AND C.D_DATE = ? AND SUBSTR(C.C_PATH, 3, INSTR(C_PATH,'.')-3) =?*/ ");
        // A holds T_R_FR_ASTSTAT rows without TOTAL, TOTAL_ALL or CHECK, followed by
        // T_R_FR_ASTSTAT_sum rows. The _sum branch applies no C_NAV_TYPE filter and keeps
        // N_PORT_MV as stored. In the first branch, 'ZQTZ_YZJ' rows show N_PORT_COST as their
        // market value.
        buf.append(" LEFT JOIN (SELECT a1.C_KM_CODE,a1.C_KM_NAME,a1.N_AMOUNT,a1.N_WAY,a1.N_PORT_COST,decode(a1.c_dai_code,'ZQTZ_YZJ',a1.N_PORT_COST,a1.N_PORT_MV) as N_PORT_MV, a2.C_PORT_NAME,");
        buf.append(" nvl(YZJ.N_PORT_COST,0) as n_yzj_cost, nvl(a1.c_dai_code,' ') as c_dai_code,nvl(mz.n_rem_cor,0) as n_sec_mz,a1.C_SUSPENSION, ");
        buf.append(" a1.c_dai_code as dai_code_new, a1.c_dv_invest_cls as dv_invest_cls_new ");
        buf.append("FROM T_R_FR_ASTSTAT a1 LEFT JOIN T_P_AB_PORT a2 ON a1.C_PORT_CODE = a2.c_port_code ");
        // YZJ attaches, per C_SEC_CODE, the cost of the 'ZQTZ_YZJ' row for the same port code and
        // date. NVL makes it 0 when there is none, and it feeds the ZQTZ_CB cost rule above.
        buf.append(" left join (select * from T_R_FR_ASTSTAT WHERE c_port_code = ? AND d_aststat = ?");
        buf.append(" and c_dai_code = 'ZQTZ_YZJ' AND C_NAV_TYPE <> 'TOTAL' AND C_NAV_TYPE <> 'TOTAL_ALL' AND C_NAV_TYPE <> 'CHECK') YZJ");
        buf.append(" on a1.c_port_code = YZJ.c_port_code and a1.C_SEC_CODE = YZJ.c_sec_code");
        // mz picks, per C_SEC_CODE, the T_D_SV_FI_PAY row at its latest d_adj on or before the
        // bound date. A code with no such row gets n_sec_mz 0 through NVL.
        buf.append(" left join (select a.n_rem_cor, a.c_sec_code from T_D_SV_FI_PAY a left join (select max(a.d_adj) as d_adj,");
        buf.append(" a.c_sec_code  from T_D_SV_FI_PAY a where a.d_adj <= ? group by a.c_sec_code) b on a.c_sec_code = b.c_sec_code ");
        buf.append(" and a.d_adj = b.d_adj where b.d_adj is not null) mz on a1.c_sec_code = mz.c_sec_code ");
        buf.append(" WHERE a1.C_PORT_CODE =? AND a1.d_aststat = ? AND a1.C_NAV_TYPE <> 'TOTAL' AND a1.C_NAV_TYPE <> 'TOTAL_ALL' AND a1.C_NAV_TYPE <> 'CHECK' ");
        buf.append(" UNION ALL SELECT a1.C_KM_CODE,a1.C_KM_NAME,a1.N_AMOUNT,a1.N_WAY,a1.N_PORT_COST,a1.N_PORT_MV, a2.C_PORT_NAME, ");
        buf.append(" nvl(YZJ.N_PORT_COST,0) as n_yzj_cost, nvl(a1.c_dai_code,' ') as c_dai_code,nvl(mz.n_rem_cor,0) as n_sec_mz, a1.C_SUSPENSION ");
        buf.append(" , a1.c_dai_code as dai_code_new, a1.c_dv_invest_cls as dv_invest_cls_new ");
        buf.append(" FROM T_R_FR_ASTSTAT_sum a1 LEFT JOIN T_P_AB_PORT a2 ON a1.C_PORT_CODE = a2.c_port_code ");
        buf.append(" left join (select * from T_R_FR_ASTSTAT_sum WHERE c_port_code = ? AND d_aststat = ? ");
        buf.append(" and c_dai_code = 'ZQTZ_YZJ' AND C_NAV_TYPE <> 'TOTAL' AND C_NAV_TYPE <> 'TOTAL_ALL' AND C_NAV_TYPE <> 'CHECK') YZJ ");
        buf.append(" on a1.c_port_code = YZJ.c_port_code and a1.C_SEC_CODE = YZJ.c_sec_code ");
        buf.append(" left join (select a.n_rem_cor, a.c_sec_code from T_D_SV_FI_PAY a left join (select max(a.d_adj) as d_adj,");
        buf.append(" a.c_sec_code  from T_D_SV_FI_PAY a where a.d_adj <= ? group by a.c_sec_code) b on a.c_sec_code = b.c_sec_code ");
        buf.append(" and a.d_adj = b.d_adj where b.d_adj is not null) mz on a1.c_sec_code = mz.c_sec_code ");
        buf.append("  WHERE a1.C_PORT_CODE =? AND a1.D_ASTSTAT = ? ");
        buf.append(" ) A ON A.C_KM_CODE = ");
        // A map code may hold a token that is replaced by a column of the map row. The CASE tests
        // <SEC>, <FEE>, <PORT_CLS>, <CA> and <TD_CHAN> in that order and substitutes only the
        // first one found. Example: 'K<SEC>' with C_SEC_CODE 'S1' becomes 'KS1'. A code without a
        // token is compared as is.
        buf.append(" case when instr(B.C_KM_CODE,'<SEC>') > 0 then REPLACE(B.C_KM_CODE, '<SEC>', B.C_SEC_CODE) ");
        buf.append(" when instr(B.C_KM_CODE,'<FEE>') > 0 then REPLACE(B.C_KM_CODE, '<FEE>', B.C_FEE_CODE) ");
        buf.append(" when instr(B.C_KM_CODE,'<PORT_CLS>') > 0 then REPLACE(B.C_KM_CODE, '<PORT_CLS>', B.C_PORT_CLS_CODE) ");
        buf.append(" when instr(B.C_KM_CODE,'<CA>') > 0 then REPLACE(B.C_KM_CODE, '<CA>', B.C_CA_CODE) ");
        buf.append(" when instr(B.C_KM_CODE,'<TD_CHAN>') > 0 then REPLACE(B.C_KM_CODE, '<TD_CHAN>', B.C_TD_CHAN_CODE) ELSE B.C_KM_CODE END ");
        buf.append(" WHERE A.C_KM_CODE is NOT null or TRIM(C.A0) is not null ");
        // appendV4 must stay last. Its NOT IN subquery is left open, and the ' ) ' appended next
        // closes it. Reordering these calls or dropping that parenthesis breaks the statement.
        this.appendV2(buf);
        this.appendV4(buf);
        buf.append(" ) ");
        return buf;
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
     * QDII form of buildMxKm, with three differences. GZ codes are normalised before matching.
     * <SEC> is filled from the ASTSTAT row, and only when the code's suffix agrees. GZ cost and
     * value are multiplied by N_WAY in their default branch. A also exposes C_SEC_CODE for the
     * suffix test. Parameters: year, FJJDM, GZ path code and date, then the same ten as
     * buildMxKm's A block; 14 before appendQdiiV2 and appendQdiiV4.
     */
    private StringBuffer buildQdiiMxKm() {
        StringBuffer buf = new StringBuffer();
        // C_PORT_NAME comes from the ASTSTAT row's C_PORT_NAME, not from the map's FJJDM as in
        // buildMxKm.
        buf.append("SELECT  B.C_IDEN, A.C_PORT_NAME AS C_PORT_NAME,NVL(A.C_KM_CODE,' ') C_KM_CODE,A.C_KM_NAME,'' AS C_DC_CODE,");
        buf.append(" (A.N_AMOUNT * A.N_WAY) AS N_AMOUNT,(A.N_PORT_COST * A.N_WAY) AS N_PORT_COST,");
        buf.append("  A.N_PORT_MV * A.N_WAY  AS N_PORT_MV,TRIM(C.A0) AS C_KM_CODE2,TRIM(C.A1) AS C_KM_NAME2,");
        buf.append(" CASE WHEN TRIM(C.N_AMOUNT) IS NULL OR TRIM(C.N_AMOUNT) = '' OR ");
        buf.append(" instr(TRIM(C.N_AMOUNT),'%')>0 THEN 0 ELSE TO_NUMBER(TRIM(C.N_AMOUNT)) END AS N_AMOUNT2,");
        buf.append(" CASE WHEN TRIM(C.N_ORIT_COST) IS NULL OR TRIM(C.N_ORIT_COST) = '' OR ");
        buf.append(" instr(TRIM(C.N_ORIT_COST),'%')>0 THEN 0 WHEN INSTR(TRIM(C.A1), '(总价)') > 0 and a.n_sec_mz = 0 THEN TO_NUMBER(TRIM(C.N_AMOUNT)) * 100");
        // In the default branch the GZ cost is multiplied by a.n_way, unlike buildMxKm. The '(总价)'
        // branches are not multiplied, nor is the cost-for-value case in N_ORIG_MV2.
        buf.append(" when INSTR(TRIM(C.A1), '(总价)') > 0 and a.n_sec_mz !=0 THEN TO_NUMBER(TRIM(C.N_AMOUNT)) * a.n_sec_mz ELSE TO_NUMBER(TRIM(C.N_ORIT_COST)) * a.n_way END AS N_ORIG_COST2,");
        buf.append(" CASE WHEN TRIM(C.N_ORIT_MV) IS NULL OR TRIM(C.N_ORIT_MV) = '' OR  ");
        buf.append(" instr(TRIM(C.N_ORIT_MV),'%')>0 THEN 0 WHEN TO_NUMBER(TRIM(C.N_ORIT_COST))<>0 AND TO_NUMBER(TRIM(C.N_ORIT_MV))=0 THEN TO_NUMBER(TRIM(C.N_ORIT_COST)) ELSE TO_NUMBER(TRIM(C.N_ORIT_MV)) * a.n_way END AS N_ORIG_MV2 ");
        buf.append(" FROM (SELECT * FROM MD_KM_MAP M WHERE fyear = ? and FJJDM =?) B ");
        buf.append(" LEFT JOIN (  ");
        buf.append(" SELECT  a.ffdate,a.a1,a.a2,a.a3,a.n_amount,a.n_orit_cost,a.n_orit_mv,a.a7,a.a8,a.a9,a.a10,a.a11,");
        buf.append(" a.c_path,a.d_date,a.c_user,a.c_hday_code,a.n_adjust,a.c_path_type,a.c_cfg_code,");
        // A0 is rebuilt: the part up to and including the first '_' is kept, and the rest loses
        // its dots. Example: 'K1_AB.C' becomes 'K1_ABC'. With no '_', INSTR gives 0, and SUBSTR
        // with length 0 gives null, which || treats as empty. The whole code then loses its dots:
        // 'K1.2' becomes 'K12'.
        buf.append(" SUBSTR(TRIM(A0), 0,INSTR(TRIM(A0), '_'))|| replace(SUBSTR(TRIM(A0), INSTR(TRIM(A0), '_') + 1),'.','')  as A0");
        buf.append(" FROM T_D_OD_GZ a");
        buf.append(" WHERE a.a0 not like '11____99______' and a.a0 not like '3102__99______' and a.a0 not like '3102__89______' and SUBSTR(a.C_PATH, 3, instr(a.C_PATH,'.') - instr(a.C_PATH,'Z') - 1) =? AND a.FFDATE = ?) C");
        // FACCTCODE is matched against the part before the first '_', or against the whole code
        // when there is none. For 'K1_ABC' the '_' is at 3, so SUBSTR(..., 0, 2) gives 'K1'.
        buf.append(" ON B.FACCTCODE = CASE WHEN INSTR(TRIM(C.A0),'_')>0 THEN SUBSTR(TRIM(C.A0),0,INSTR(TRIM(C.A0),'_')-1) ELSE TRIM(C.A0) END  ");
        buf.append(" LEFT JOIN (SELECT a1.C_KM_CODE,a1.C_KM_NAME,a1.C_SEC_CODE,a1.N_AMOUNT,a1.N_WAY,a1.N_PORT_COST,decode(a1.c_dai_code,'ZQTZ_YZJ',a1.N_PORT_COST,a1.N_PORT_MV) as N_PORT_MV, a2.C_PORT_NAME,");
        buf.append(" nvl(YZJ.N_PORT_COST,0) as n_yzj_cost, nvl(a1.c_dai_code,' ') as c_dai_code,nvl(mz.n_rem_cor,0) as n_sec_mz,a1.C_SUSPENSION FROM T_R_FR_ASTSTAT a1 LEFT JOIN T_P_AB_PORT a2 ON a1.C_PORT_CODE = a2.c_port_code ");
        buf.append(" left join (select * from T_R_FR_ASTSTAT WHERE c_port_code = ? AND d_aststat = ?");
        buf.append(" and c_dai_code = 'ZQTZ_YZJ' AND C_NAV_TYPE <> 'TOTAL' AND C_NAV_TYPE <> 'TOTAL_ALL' AND C_NAV_TYPE <> 'CHECK') YZJ");
        buf.append(" on a1.c_port_code = YZJ.c_port_code and a1.C_SEC_CODE = YZJ.c_sec_code");
        buf.append(" left join (select a.n_rem_cor, a.c_sec_code from T_D_SV_FI_PAY a left join (select max(a.d_adj) as d_adj,");
        buf.append(" a.c_sec_code  from T_D_SV_FI_PAY a where a.d_adj <= ? group by a.c_sec_code) b on a.c_sec_code = b.c_sec_code ");
        buf.append(" and a.d_adj = b.d_adj where b.d_adj is not null) mz on a1.c_sec_code = mz.c_sec_code ");
        buf.append(" WHERE a1.C_PORT_CODE =? AND a1.d_aststat = ? AND a1.C_NAV_TYPE <> 'TOTAL' AND a1.C_NAV_TYPE <> 'TOTAL_ALL' AND a1.C_NAV_TYPE <> 'CHECK' ");
        buf.append(" UNION ALL SELECT a1.C_KM_CODE,a1.C_KM_NAME,a1.C_SEC_CODE,a1.N_AMOUNT,a1.N_WAY,a1.N_PORT_COST,a1.N_PORT_MV, a2.C_PORT_NAME, ");
        buf.append(" nvl(YZJ.N_PORT_COST,0) as n_yzj_cost, nvl(a1.c_dai_code,' ') as c_dai_code,nvl(mz.n_rem_cor,0) as n_sec_mz ");
        buf.append(" ,a1.C_SUSPENSION FROM T_R_FR_ASTSTAT_sum a1 LEFT JOIN T_P_AB_PORT a2 ON a1.C_PORT_CODE = a2.c_port_code ");
        buf.append(" left join (select * from T_R_FR_ASTSTAT_sum WHERE c_port_code = ? AND d_aststat = ? ");
        buf.append(" and c_dai_code = 'ZQTZ_YZJ' AND C_NAV_TYPE <> 'TOTAL' AND C_NAV_TYPE <> 'TOTAL_ALL' AND C_NAV_TYPE <> 'CHECK') YZJ ");
        buf.append(" on a1.c_port_code = YZJ.c_port_code and a1.C_SEC_CODE = YZJ.c_sec_code ");
        buf.append(" left join (select a.n_rem_cor, a.c_sec_code from T_D_SV_FI_PAY a left join (select max(a.d_adj) as d_adj,");
        buf.append(" a.c_sec_code  from T_D_SV_FI_PAY a where a.d_adj <= ? group by a.c_sec_code) b on a.c_sec_code = b.c_sec_code ");
        buf.append(" and a.d_adj = b.d_adj where b.d_adj is not null) mz on a1.c_sec_code = mz.c_sec_code ");
        buf.append("  WHERE a1.C_PORT_CODE =? AND a1.D_ASTSTAT = ? ");
        buf.append(" ) A ON A.C_KM_CODE = ");
        // Tokens are tested in a different order from buildMxKm: <CA>, <TD_CHAN>, <FEE>,
        // <PORT_CLS>, then <SEC>. <SEC> is filled from A.C_SEC_CODE, and only when the GZ code's
        // text after '_' equals that C_SEC_CODE. Otherwise the code is compared with the token
        // still in it.
        buf.append(" ( CASE WHEN INSTR(B.C_KM_CODE,'<CA>') > 0 THEN REPLACE(B.C_KM_CODE, '<CA>', B.C_CA_CODE) ");
        buf.append(" WHEN INSTR(B.C_KM_CODE, '<TD_CHAN>') > 0 THEN  REPLACE(B.C_KM_CODE, '<TD_CHAN>', B.C_TD_CHAN_CODE) ");
        buf.append(" WHEN INSTR(B.C_KM_CODE, '<FEE>') > 0 THEN  REPLACE(B.C_KM_CODE, '<FEE>', B.C_FEE_CODE) ");
        buf.append(" WHEN INSTR(B.C_KM_CODE, '<PORT_CLS>') > 0 THEN  REPLACE(B.C_KM_CODE, '<PORT_CLS>', B.C_PORT_CLS_CODE) ");
        buf.append(" WHEN INSTR(B.C_KM_CODE,'<SEC>') > 0 AND  SUBSTR(TRIM(C.A0), INSTR(TRIM(C.A0), '_') + 1) = A.C_SEC_CODE ");
        buf.append(" THEN REPLACE(B.C_KM_CODE, '<SEC>', A.C_SEC_CODE) ");
        buf.append(" ELSE B.C_KM_CODE END) ");
        buf.append(" WHERE A.C_KM_CODE IS NOT NULL OR TRIM(C.A0) is not null ");
        // As in buildMxKm, appendQdiiV4 leaves its NOT IN open and the ' ) ' below closes it, so
        // this call order is fixed.
        this.appendQdiiV2(buf);
        this.appendQdiiV4(buf);
        buf.append(" ) ");
        return buf;
    }

    /**
     * 增加临时表查询过渡sql
     *
     * @param buf
     */
    private void appendV2(StringBuffer buf) {
        // Adds GZ lines for the bound path code and date that no MD_KM_MAP entry for the FJJDM and
        // year names; their ASTSTAT figures are 0. Parameters: GZ path code, date, FJJDM, then
        // year. This is the reverse of the year-then-FJJDM order in buildMxKm's map filter.
        buf.append(" UNION ALL ");
        buf.append(" SELECT distinct ' ' as C_IDEN, TRIM(SUBSTR(C_PATH, 3, instr(C_PATH,'.') - instr(C_PATH,'Z') - 1)) AS C_PORT_NAME, ");
        // A 14-character line with a3 = 1 gets its code from f_getParentKMByFacctcode, called with
        // the first eight characters and the path code. Any other line gets ' '.
        buf.append(" case when a3 = 1 and length(TRIM(C.A0))= 14 ");
        buf.append(" then NVL(f_getParentKMByFacctcode(substr(TRIM(C.A0),0,8),TRIM(SUBSTR(C_PATH, 3, instr(C_PATH,'.') - instr(C_PATH,'Z') - 1))),' ') ");
        buf.append("   else ' ' ");
        buf.append(" end as c_km_code,");
        // The name is filled with the GZ text only when that lookup returns a non-blank code. This
        // test calls the function for every line, without the a3 and length checks above.
        buf.append(" case when NVL(f_getParentKMByFacctcode(substr(TRIM(C.A0),0,8),TRIM(SUBSTR(C_PATH, 3, instr(C_PATH,'.') - instr(C_PATH,'Z') - 1))),' ') <> ' '");
        buf.append(" then TRIM(C.A1)  ");
        buf.append("   else ''  ");
        buf.append("   end AS C_KM_NAME,");
        buf.append("'' AS C_DC_CODE,0 AS N_AMOUNT,0 AS N_PORT_COST, ");
        buf.append(" 0 AS N_PORT_MV,TRIM(C.A0) AS C_KM_CODE2,TRIM(C.A1) AS C_KM_NAME2,");
        // These conversions follow buildMxKm's null/blank/'%' rule but have no '(总价)' or
        // cost-for-value cases.
        buf.append(" CASE WHEN TRIM(C.N_AMOUNT) IS NULL OR TRIM(C.N_AMOUNT) = '' OR ");
        buf.append(" instr(TRIM(C.N_AMOUNT),'%')>0 THEN 0 ELSE TO_NUMBER(TRIM(C.N_AMOUNT)) END AS N_AMOUNT2,");
        buf.append(" CASE WHEN TRIM(C.N_ORIT_COST) IS NULL OR TRIM(C.N_ORIT_COST) = '' OR ");
        buf.append(" instr(TRIM(C.N_ORIT_COST),'%')>0 THEN 0 ELSE TO_NUMBER(TRIM(C.N_ORIT_COST)) END AS N_ORIG_COST2,");
        buf.append(" CASE WHEN TRIM(C.N_ORIT_MV) IS NULL OR TRIM(C.N_ORIT_MV) = '' OR  ");
        buf.append(" instr(TRIM(C.N_ORIT_MV),'%')>0 THEN 0 ELSE TO_NUMBER(TRIM(C.N_ORIT_MV)) END AS N_ORIG_MV2 ");
        buf.append("from (select  *  from T_D_OD_GZ a where SUBSTR(C_PATH, 3, instr(C_PATH,'.') - instr(C_PATH,'Z') - 1) = ?");
        // The first-two-characters test compares text, so the prefix must sort below '6': '11' and
        // '59' pass, '60' does not. Lines whose a0 has eight characters or fewer, and lines with
        // a1 'HJ', are left out.
        buf.append(" AND FFDATE = ? and SUBSTR(TRIM(a.A0), 1, 2) < '6' ");
        buf.append(" and length(a.a0) > 8 and a.a1<>'HJ' ");
        buf.append("  and not exists (SELECT FACCTCODE FROM MD_KM_MAP M WHERE m.FJJDM = ? and fyear = ? and m.facctcode=trim(a.a0))) c ");
    }

    /**
     * 增加临时表查询过渡sql
     *
     * @param buf
     */
    private void appendQdiiV2(StringBuffer buf) {
        // QDII form of appendV2, with four differences. The name test repeats the a3 = 1 and
        // length-14 condition. Codes starting '2' have cost and value made positive with ABS, so
        // -150 becomes 150. The map check uses the part of A0 before the first '_'. There is no
        // length or 'HJ' filter. Parameters: GZ path code, date, FJJDM, year.
        buf.append(" UNION ALL ");
        buf.append(" SELECT distinct ' ' as C_IDEN, TRIM(SUBSTR(C_PATH, 3, instr(C_PATH,'.') - instr(C_PATH,'Z') - 1)) AS C_PORT_NAME, ");
        buf.append(" case when a3 = 1 and length(TRIM(C.A0))= 14 ");
        // Without NVL here, a null lookup result leaves c_km_code null rather than ' '.
        buf.append(" then f_getParentKMByFacctcode(substr(TRIM(C.A0),0,8),TRIM(SUBSTR(C_PATH, 3, instr(C_PATH,'.') - instr(C_PATH,'Z') - 1))) ");
        buf.append("   else ' ' ");
        buf.append("     end as c_km_code,");
        buf.append(" case when a3 = 1 and length(TRIM(C.A0))= 14");
        buf.append(" then TRIM(C.A1)  ");
        buf.append("   else '' end as c_km_name,");
        buf.append(" '' AS C_DC_CODE,0 AS N_AMOUNT,0 AS N_PORT_COST, ");
        buf.append(" 0 AS N_PORT_MV,TRIM(C.A0) AS C_KM_CODE2,TRIM(C.A1) AS C_KM_NAME2, ");
        buf.append(" CASE WHEN TRIM(C.N_AMOUNT) IS NULL OR TRIM(C.N_AMOUNT) = '' OR ");
        buf.append(" instr(TRIM(C.N_AMOUNT),'%')>0 THEN 0 ELSE TO_NUMBER(TRIM(C.N_AMOUNT)) END AS N_AMOUNT2, ");
        buf.append(" CASE WHEN TRIM(C.N_ORIT_COST) IS NULL OR TRIM(C.N_ORIT_COST) = '' OR ");
        buf.append(" instr(TRIM(C.N_ORIT_COST),'%')>0 THEN 0 WHEN TRIM(C.A0) LIKE '2%' THEN ABS(TRIM(C.N_ORIT_COST)) ELSE TO_NUMBER(TRIM(C.N_ORIT_COST)) END AS N_ORIG_COST2, ");
        buf.append(" CASE WHEN TRIM(C.N_ORIT_MV) IS NULL OR TRIM(C.N_ORIT_MV) = '' OR  ");
        buf.append(" instr(TRIM(C.N_ORIT_MV),'%')>0 THEN 0 WHEN TRIM(C.A0) LIKE '2%' THEN ABS(TRIM(C.N_ORIT_MV)) ELSE TO_NUMBER(TRIM(C.N_ORIT_MV)) END AS N_ORIG_MV2 ");
        buf.append(" from (select  *  from T_D_OD_GZ a where SUBSTR(C_PATH, 3, instr(C_PATH,'.') - instr(C_PATH,'Z') - 1) = ? ");
        buf.append(" AND FFDATE = ? and SUBSTR(TRIM(a.A0), 1, 2) < '6' and not exists ");
        buf.append(" (SELECT FACCTCODE FROM MD_KM_MAP M WHERE m.FJJDM = ? and fyear = ? and m.facctcode = case when instr(trim(a.a0),'_')>0 then substr(trim(a.a0),0,instr(trim(a.a0), '_') - 1) else trim(a.a0) end)) c ");
    }

    /**
     * 追加投资端有、但未被科目映射覆盖的明细科目
     *
     * @param buf
     */
    private void appendV4(StringBuffer buf) {
        // Adds ASTSTAT rows without TOTAL, TOTAL_ALL or CHECK whose C_KM_CODE is not among the
        // codes reached through the map. Their GZ figures are 0 and their GZ code is ' ', and
        // C_PORT_NAME here carries the port code. Parameters: port code and date, FJJDM and year,
        // then port code and date for T_R_FR_ASTSTAT and again for T_R_FR_ASTSTAT_sum.
        buf.append(" UNION ALL SELECT distinct ' ' as C_IDEN, A.C_PORT_CODE AS C_PORT_NAME, ");
        buf.append(" A.C_KM_CODE,A.C_KM_NAME,'' AS C_DC_CODE, ");
        buf.append(" (A.N_AMOUNT * A.N_WAY) AS N_AMOUNT,(A.N_PORT_COST * A.N_WAY) AS N_PORT_COST,(A.N_PORT_MV * A.N_WAY) AS N_PORT_MV, ");
        buf.append(" ' ' AS C_KM_CODE2,'' AS C_KM_NAME2,0 AS N_AMOUNT2,0 AS N_ORIG_COST2, 0 AS N_ORIG_MV2 ");
        buf.append(" FROM (SELECT a1.d_aststat,a1.C_KM_CODE,a1.C_KM_NAME,a1.N_AMOUNT,a1.N_WAY,a1.N_PORT_COST,a1.N_PORT_MV, a2.C_PORT_NAME, a1.c_port_code FROM T_R_FR_ASTSTAT a1 ");
        buf.append(" LEFT JOIN T_P_AB_PORT a2 ON a1.C_PORT_CODE = a2.c_port_code WHERE a1.C_PORT_CODE =? ");
        buf.append(" AND a1.d_aststat = ? AND C_NAV_TYPE <> 'TOTAL' AND C_NAV_TYPE <> 'TOTAL_ALL' AND C_NAV_TYPE <> 'CHECK'");
        // The t_f_sc_km join admits rows whose code is a subject with n_detail = 1. The OR arm
        // also joins any t_f_sc_km row whose code contains '<' and ends with '>'. DISTINCT
        // collapses the repeated rows the join produces.
        buf.append(" ) A join t_f_sc_km f on (f.c_km_code = a.c_km_code and f.n_detail =1) or f.c_km_code like '%<%>' WHERE A.C_KM_CODE NOT IN ( ");
        buf.append(" SELECT DISTINCT A.C_KM_CODE FROM (SELECT * FROM MD_KM_MAP M WHERE FJJDM =? and fyear = ?) B");
        buf.append(" LEFT JOIN (SELECT a1.C_KM_CODE,a1.C_KM_NAME,a1.N_AMOUNT,a1.N_WAY,a1.N_PORT_COST,a1.N_PORT_MV, a2.C_PORT_NAME FROM T_R_FR_ASTSTAT a1 ");
        buf.append(" LEFT JOIN T_P_AB_PORT a2 ON a1.C_PORT_CODE = a2.c_port_code WHERE a1.C_PORT_CODE =? ");
        buf.append(" AND a1.d_aststat = ? AND C_NAV_TYPE <> 'TOTAL' AND C_NAV_TYPE <> 'TOTAL_ALL' AND C_NAV_TYPE <> 'CHECK' ");
        buf.append(" UNION ALL SELECT a1.C_KM_CODE,a1.C_KM_NAME,a1.N_AMOUNT,a1.N_WAY,a1.N_PORT_COST,a1.N_PORT_MV, a2.C_PORT_NAME ");
        buf.append(" FROM T_R_FR_ASTSTAT_sum a1 LEFT JOIN T_P_AB_PORT a2 ON a1.C_PORT_CODE = a2.c_port_code ");
        buf.append("  WHERE a1.C_PORT_CODE =? AND a1.D_ASTSTAT = ? ");
        // This substitution CASE must stay identical to buildMxKm's, so that the codes excluded
        // here are exactly those buildMxKm can match.
        buf.append(" ) A ON A.C_KM_CODE = ");
        buf.append(" case when instr(B.C_KM_CODE,'<SEC>') > 0 then REPLACE(B.C_KM_CODE, '<SEC>', B.C_SEC_CODE) ");
        buf.append(" when instr(B.C_KM_CODE,'<FEE>') > 0 then REPLACE(B.C_KM_CODE, '<FEE>', B.C_FEE_CODE) ");
        buf.append(" when instr(B.C_KM_CODE,'<PORT_CLS>') > 0 then REPLACE(B.C_KM_CODE, '<PORT_CLS>', B.C_PORT_CLS_CODE) ");
        buf.append(" when instr(B.C_KM_CODE,'<CA>') > 0 then REPLACE(B.C_KM_CODE, '<CA>', B.C_CA_CODE) ");
        buf.append(" when instr(B.C_KM_CODE,'<TD_CHAN>') > 0 then REPLACE(B.C_KM_CODE, '<TD_CHAN>', B.C_TD_CHAN_CODE) ELSE B.C_KM_CODE END ");
        buf.append(" WHERE A.C_KM_CODE is NOT null ");
    }

    /**
     * 增加临时表查询过渡sql
     *
     * @param buf
     */
    private void appendQdiiV4(StringBuffer buf) {
        // Same role as appendV4 for QDII. Here the excluded codes come from an inner join of
        // ASTSTAT rows with the map, and <SEC> is filled from C_SEC_CODE without the suffix test
        // of buildQdiiMxKm. C_PORT_NAME carries the port name. Parameters: port code and date
        // three times (outer rows, T_R_FR_ASTSTAT, T_R_FR_ASTSTAT_sum), then FJJDM and year. The
        // NOT IN stays open for buildQdiiMxKm to close.
        buf.append(" UNION ALL SELECT distinct ' ' as C_IDEN, A.C_PORT_NAME AS C_PORT_NAME, ");
        buf.append(" A.C_KM_CODE,A.C_KM_NAME,'' AS C_DC_CODE, ");
        buf.append(" (A.N_AMOUNT * A.N_WAY) AS N_AMOUNT,(A.N_PORT_COST * A.N_WAY) AS N_PORT_COST,(A.N_PORT_MV * A.N_WAY) AS N_PORT_MV, ");
        buf.append(" ' ' AS C_KM_CODE2,'' AS C_KM_NAME2,0 AS N_AMOUNT2,0 AS N_ORIG_COST2, 0 AS N_ORIG_MV2 ");
        buf.append(" FROM (SELECT a1.d_aststat,a1.C_KM_CODE,a1.C_KM_NAME,a1.N_AMOUNT,a1.N_WAY,a1.N_PORT_COST,a1.N_PORT_MV, a2.C_PORT_NAME FROM T_R_FR_ASTSTAT a1 ");
        buf.append(" LEFT JOIN T_P_AB_PORT a2 ON a1.C_PORT_CODE = a2.c_port_code WHERE a1.C_PORT_CODE =? ");
        buf.append(" AND a1.d_aststat = ? AND C_NAV_TYPE <> 'TOTAL' AND C_NAV_TYPE <> 'TOTAL_ALL' AND C_NAV_TYPE <> 'CHECK'");
        buf.append(" ) A join t_f_sc_km f on (f.c_km_code = a.c_km_code and f.n_detail =1) or f.c_km_code like '%<%>' WHERE A.C_KM_CODE NOT IN ( ");
        buf.append(" SELECT DISTINCT A.C_KM_CODE FROM ");
        buf.append(" (SELECT a1.C_KM_CODE,a1.C_KM_NAME,a1.N_AMOUNT,a1.N_WAY,a1.N_PORT_COST,a1.N_PORT_MV, a2.C_PORT_NAME,a1.C_SEC_CODE FROM T_R_FR_ASTSTAT a1 ");
        buf.append(" LEFT JOIN T_P_AB_PORT a2 ON a1.C_PORT_CODE = a2.c_port_code WHERE a1.C_PORT_CODE =? ");
        buf.append(" AND a1.d_aststat = ? AND C_NAV_TYPE <> 'TOTAL' AND C_NAV_TYPE <> 'TOTAL_ALL' AND C_NAV_TYPE <> 'CHECK' ");
        buf.append(" UNION ALL SELECT a1.C_KM_CODE,a1.C_KM_NAME,a1.N_AMOUNT,a1.N_WAY,a1.N_PORT_COST,a1.N_PORT_MV, a2.C_PORT_NAME,a1.C_SEC_CODE ");
        buf.append(" FROM T_R_FR_ASTSTAT_sum a1 LEFT JOIN T_P_AB_PORT a2 ON a1.C_PORT_CODE = a2.c_port_code ");
        buf.append("  WHERE a1.C_PORT_CODE =? AND a1.D_ASTSTAT = ? ) A ");
        buf.append(" INNER JOIN (SELECT * FROM MD_KM_MAP M WHERE FJJDM =? and fyear = ?) B ");
        buf.append("  ON A.C_KM_CODE = (CASE WHEN INSTR(B.C_KM_CODE, '<CA>') > 0 THEN ");
        buf.append(" REPLACE(B.C_KM_CODE, '<CA>', B.C_CA_CODE) ");
        buf.append(" WHEN INSTR(B.C_KM_CODE, '<FEE>') > 0 THEN REPLACE(B.C_KM_CODE, '<FEE>', B.C_FEE_CODE) ");
        // <PORT_CLS> is filled from C_PORT_CLS_CODE here, as buildQdiiMxKm fills it from
        // C_PORT_CLS_CODE. The two sides of the NOT IN therefore agree for these codes.
        buf.append(" WHEN INSTR(B.C_KM_CODE, '<PORT_CLS>') > 0 THEN REPLACE(B.C_KM_CODE, '<PORT_CLS>', B.C_PORT_CLS_CODE) ");
        buf.append(" WHEN INSTR(B.C_KM_CODE, '<TD_CHAN>') > 0 THEN REPLACE(B.C_KM_CODE, '<TD_CHAN>', B.C_TD_CHAN_CODE) ");
        buf.append(" WHEN INSTR(B.C_KM_CODE, '<SEC>') > 0  THEN REPLACE(B.C_KM_CODE, '<SEC>', A.C_SEC_CODE) ELSE B.C_KM_CODE END ");
        buf.append(" ) ");
        buf.append(" WHERE A.C_KM_CODE is NOT null ");
    }

    /**
     * Counts buildMxKm's rows that have at least one code, with neither the ignore rules nor the
     * both-codes filter of getDetailDataSql. Its bind parameters are those of buildMxKm alone.
     */
    public String getDetailDataCountSql(String assCode, String dDate, String showType) throws Exception {
        StringBuffer buf = new StringBuffer();
        buf.append(" SELECT COUNT(*) from(");
        buf.append("SELECT C_PORT_NAME,C_KM_CODE,C_KM_NAME,C_DC_CODE,N_AMOUNT,N_PORT_COST,");
        buf.append("N_PORT_MV,C_KM_CODE2,C_KM_NAME2,N_AMOUNT2,N_ORIG_COST2,N_ORIG_MV2,");
        buf.append("N_AMOUNT-N_AMOUNT2 AS N_AMOUNT_DIFF,N_PORT_COST-N_ORIG_COST2 AS N_ORIG_COST_DIFF,");
        buf.append("N_PORT_MV-N_ORIG_MV2 AS N_ORIG_MV_DIFF FROM (");
        buf.append(this.buildMxKm());
        buf.append(")");
        buf.append("WHERE (C_KM_CODE is NOT null or C_KM_CODE2 is not null)");
        buf.append(")");
        return buf.toString();
    }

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

    public String getColumnNameByProperty(DBNameResolver dbNameResolver, String name) {
        // Looks the property name up through GzbHdColumnName.valueOf and asks dbNameResolver for
        // the matching column name.
        return dbNameResolver.getColumnName(GzbHdColumnName.valueOf(name));
    }

    public String getRecycleTableName(DBNameResolver dbNameResolver) {
        return null;
    }

    public String getLogSequenceName(DBNameResolver dbNameResolver) {
        return null;
    }



    /**
     * Reads GZ total lines for one date and path code, skipping those whose A0 has an ignore
     * entry. Parameters: date, path code, year, port code.
     */
    public String queryOldItemCodeData() {
        StringBuffer buf = new StringBuffer();
        buf.append(" select DISTINCT ' ' as C_IDEN ,trim(A0) as A0,A1, ");
        // Amounts on lines containing '——累计单位净值' are reported as 0. For A1 '实收资本' the value comes
        // from A7.
        buf.append(" case when A0 like '%——累计单位净值%'then 0 else to_number(NVL(N_AMOUNT,0)) end as N_AMOUNT2, ");
        buf.append(" to_number(NVL(N_ORIT_COST,0)) as N_ORIG_COST2, ");
        buf.append(" (case when A1='实收资本' then to_number(NVL(A7, 0)) else  to_number(NVL(N_ORIT_MV, 0)) end) as N_ORIG_MV2, ");
        // aa is 0 for lines containing '——' and 1 otherwise. Sorting by the first three characters
        // and then aa descending puts a main line before its '——' sub-lines, e.g. '702X' before
        // '702X——Y'.
        buf.append(" case when instr(a0,'——') > 0 then 0 else 1 end as aa,a11 ");
        buf.append(" FROM T_D_OD_GZ a ");
        // AND binds before OR. A line qualifies if A1 is 'HJ'; or if its first character sorts
        // above '7' and C_USER is 'sysdbo'; or if a11 is '合计' and A10 is a single space. Example:
        // A0 '902…' from 'sysdbo' qualifies, while '702…' qualifies only through one of the other
        // tests.
        buf.append(" WHERE ((A1 = 'HJ' OR SUBSTR(A0,1,1) > '7' AND C_USER = 'sysdbo') or (a11 = '合计' AND A10 = ' ')) and ffdate = ? and SUBSTR(C_PATH, 3, instr(C_PATH,'.') - instr(C_PATH,'Z') - 1) = ? ");
        buf.append(" and not exists ");
        buf.append(" (");
        buf.append(" select 1 from t_d_km_ignore tdki");
        buf.append(" where ");
        // The ignore check compares the untrimmed A0, while the output column is trimmed.
        buf.append(" a.A0 = tdki.facctcode");
        buf.append(" and tdki.c_year = ?");
        buf.append(" and tdki.c_port_code = ?");
        buf.append(" )");
        buf.append(" order by SUBSTR(A0,0,3) ,aa DESC ");
        return buf.toString();
    }

    /**
     * Reads the TOTAL and TOTAL_ALL rows of T_R_FR_ASTSTAT for one date and port code, minus those
     * whose c_key_code has an ignore entry. Parameters are date then port code, the reverse of
     * most queries here, followed by year and port code.
     */
    public String queryNewItemCodeData() {
        StringBuffer buf = new StringBuffer();
        buf.append(" select c_key_code,c_key_name, ");
        buf.append(" to_number(NVL(N_AMOUNT,0)) as N_AMOUNT, ");
        buf.append(" to_number(NVL(N_port_COST,0)) as N_ORIG_COST, ");
        buf.append(" to_number(NVL(N_port_MV,0)) as N_ORIG_MV ");
        buf.append(" FROM T_R_FR_ASTSTAT");
        buf.append(" WHERE c_nav_type in ('TOTAL','TOTAL_ALL') and d_aststat = ? and c_port_code = ? ");
        buf.append(" and not exists ");
        buf.append(" (");
        buf.append(" select 1 from t_d_km_ignore tdki");
        buf.append(" where ");
        buf.append(" c_key_code = tdki.c_km_code");
        buf.append(" and tdki.c_year = ?");
        buf.append(" and tdki.c_port_code = ?");
        buf.append(" )");
        // Sorts by c_km_code, a table column that the select list does not return.
        buf.append(" order by c_km_code ");
        return buf.toString();
    }

    /**
     * Sums N_ORIG_COST of 'ZQTZ_YZJ' rows linked through MD_KM_MAP to GZ lines whose a10 is
     * '【无行情】'. The outer NVL returns 0 when nothing matches. Parameters: GZ path code and date;
     * port code and date for the ZQTZ_CB check; port code and date for the ZQTZ_YZJ rows; then
     * year and FJJDM.
     */
    public String getNoPriceSumYzj() {
        StringBuffer buf = new StringBuffer();
        buf.append(" SELECT  nvl(SUM(nvl(A.N_ORIG_COST, 0)),0) AS N_YZJ_MV  FROM MD_KM_MAP B right join (SELECT * ");
        buf.append(" FROM T_D_OD_GZ WHERE a0 not like '11____99______' and a0 not like '3102__99______' and a0 not like '3102__89______' ");
        buf.append(" and SUBSTR(C_PATH,3,instr(C_PATH, '.') - instr(C_PATH, 'Z') - 1) = ? AND FFDATE = ? and a10 = '【无行情】') C ");
        // The map row must match both FACCTCODE and the year of the GZ D_DATE, taken with
        // TO_CHAR(D_DATE, 'yyyy').
        buf.append(" ON B.FACCTCODE = TRIM(C.A0) AND B.FYEAR = TO_CHAR(C.D_DATE, 'yyyy') LEFT JOIN (SELECT a1.* FROM T_R_FR_ASTSTAT a1 ");
        buf.append(" left join (SELECT a1.* FROM T_R_FR_ASTSTAT a1 WHERE a1.c_port_code = ? ");
        buf.append(" AND a1.d_aststat = ? And a1.c_dai_code = 'ZQTZ_CB' AND a1.C_NAV_TYPE <> 'TOTAL' ");
        // A ZQTZ_YZJ row counts only when its C_SEC_CODE also has a 'ZQTZ_CB' row for the same
        // port code and date. That row's C_SUSPENSION must be set and differ from '无行情'. A null
        // C_SUSPENSION fails the != test and is left out, and the same test applies to the YZJ row
        // itself.
        buf.append(" AND a1.C_NAV_TYPE <> 'TOTAL_ALL' and a1.C_SUSPENSION != '无行情') cb ");
        buf.append(" on a1.c_port_code = cb.c_port_code and a1.d_aststat = cb.d_aststat ");
        buf.append(" and a1.c_sec_code = cb.c_sec_code ");
        buf.append(" WHERE cb.c_sec_code is not null and a1.c_port_code = ? AND a1.d_aststat = ? And a1.c_dai_code = 'ZQTZ_YZJ' AND a1.C_NAV_TYPE <> 'TOTAL' ");
        buf.append(" AND a1.C_NAV_TYPE <> 'TOTAL_ALL' and a1.C_SUSPENSION !='无行情') A ON A.C_SEC_CODE = B.C_SEC_CODE WHERE fyear = ? and FJJDM = ?  and a.C_SUSPENSION is not null and c.a10 is not null ");
        return buf.toString();
    }


    /**
     * Compares T_R_FR_ASTSTAT with T_O_OD_ASTSTAT for one port code and date, in two parts. One
     * part sums detail rows per c_km_code; the other matches TOTAL/TOTAL_ALL rows on subject and
     * key. Each figure is NVL'd to 0 and each difference rounded to 2 places: 100.126 against 100
     * gives 0.13. All 16 parameters are port code then date pairs, in text order.
     */
    public String getDataSqlV45() {
        StringBuffer buf = new StringBuffer();
        buf.append(" select c_km_code,");
        buf.append("        c_KM_CODE2,");
        buf.append("        c_km_name,");
        buf.append("        c_KM_NAME2,");
        buf.append("        n_amount,");
        buf.append("        n_amount2,");
        buf.append("        N_PORT_COST,");
        buf.append("        N_ORIG_COST2,");
        buf.append("        N_PORT_MV,");
        buf.append("        N_ORIG_MV2,");
        buf.append("        N_PORT_IV,");
        buf.append("        N_PORT_IV2,");
        buf.append("        C_SUSPENSION,");
        buf.append("        C_SUSPENSION2,");
        buf.append("        round((n_amount - n_amount2), 2) as N_AMOUNT_DIFF,");
        buf.append("        round((N_PORT_COST - N_ORIG_COST2), 2) as N_ORIG_COST_DIFF,");
        buf.append("        round((N_PORT_MV - N_ORIG_MV2), 2) as N_ORIG_MV_DIFF,");
        buf.append("        round((n_PORT_IV - n_PORT_IV2), 2) as N_PORT_IV_DIFF");
        // A left join unioned with the matching right join gives one row per code from either
        // side. UNION removes the identical row both joins produce for a code present on both
        // sides.
        buf.append("   from (select c_km_code,");
        buf.append("                od_c_km_code as c_KM_CODE2,");
        buf.append("                c_km_name,");
        buf.append("                od_c_km_name as c_KM_NAME2,");
        buf.append("                nvl(n_amount, 0) as n_amount,");
        buf.append("                nvl(od_n_amount, 0) as n_amount2,");
        buf.append("                nvl(N_PORT_COST, 0) as N_PORT_COST,");
        buf.append("                nvl(OD_N_PORT_COST, 0) as N_ORIG_COST2,");
        buf.append("                nvl(N_PORT_MV, 0) as N_PORT_MV,");
        buf.append("                nvl(OD_N_PORT_MV, 0) as N_ORIG_MV2,");
        buf.append("                nvl(N_PORT_IV, 0) as N_PORT_IV,");
        buf.append("                nvl(OD_N_PORT_IV, 0) AS N_PORT_IV2,");
        buf.append("                C_SUSPENSION,");
        buf.append("                OD_C_SUSPENSION AS C_SUSPENSION2");
        buf.append("           from (select sum(N_AMOUNT) AS N_AMOUNT,");
        buf.append("                       sum(N_ORIG_COST) AS N_ORIG_COST,");
        buf.append("                        sum(N_ORIG_MV) AS N_ORIG_MV,");
        buf.append("                        sum(N_ORIG_IV) AS N_ORIG_IV,");
        buf.append("                        sum(N_PORT_COST) AS N_PORT_COST,");
        buf.append("                        sum(N_PORT_MV) AS N_PORT_MV,");
        buf.append("                        sum(N_PORT_IV) AS N_PORT_IV,");
        buf.append("                        max(c_km_code) AS c_km_code,");
        buf.append("                        max(c_km_name) AS c_km_name,");
        buf.append("                        MAX(C_SUSPENSION) AS C_SUSPENSION");
        buf.append("                   from T_R_FR_ASTSTAT");
        buf.append("                  where c_port_code = ?");
        buf.append("                    and D_ASTSTAT = ?");
        buf.append("                    and c_nav_type <> 'TOTAL'");
        buf.append("                    and c_nav_type <> 'TOTAL_ALL'");
        buf.append("                    and c_nav_type <> 'CHECK'");
        buf.append("                  group by c_km_code, c_port_code, D_ASTSTAT) A");
        buf.append("           left join (select sum(N_AMOUNT) AS OD_N_AMOUNT,");
        buf.append("                            sum(N_ORIG_COST) AS OD_N_ORIG_COST,");
        buf.append("                            sum(N_ORIG_MV) AS OD_N_ORIG_MV,");
        buf.append("                            sum(N_ORIG_IV) AS OD_N_ORIG_IV,");
        buf.append("                            sum(N_PORT_COST) AS OD_N_PORT_COST,");
        buf.append("                            sum(N_PORT_MV) AS OD_N_PORT_MV,");
        buf.append("                            sum(N_PORT_IV) AS OD_N_PORT_IV,");
        buf.append("                            max(c_km_code) AS OD_c_km_code,");
        buf.append("                            max(c_km_name) AS OD_c_km_name,");
        buf.append("                            MAX(C_SUSPENSION) AS OD_C_SUSPENSION");
        buf.append("                       from T_O_OD_ASTSTAT");
        buf.append("                  where c_port_code = ?");
        buf.append("                    and D_ASTSTAT = ?");
        buf.append("                        and c_nav_type <> 'TOTAL'");
        buf.append("                        and c_nav_type <> 'TOTAL_ALL'");
        buf.append("                        and c_nav_type <> 'CHECK'");
        buf.append("                      group by c_km_code, c_port_code, D_ASTSTAT) B");
        // Detail groups are matched on c_km_code alone.
        buf.append("             ON A.c_km_code = B.OD_c_km_code");
        buf.append("         union");
        buf.append("         select c_km_code,");
        buf.append("                od_c_km_code as c_KM_CODE2,");
        buf.append("                c_km_name,");
        buf.append("                od_c_km_name as c_KM_NAME2,");
        buf.append("                nvl(n_amount, 0) as n_amount,");
        buf.append("                nvl(od_n_amount, 0) as n_amount2,");
        buf.append("                nvl(N_PORT_COST, 0) as N_PORT_COST,");
        buf.append("                nvl(OD_N_PORT_COST, 0) as N_ORIG_COST2,");
        buf.append("                nvl(N_PORT_MV, 0) as N_PORT_MV,");
        buf.append("                nvl(OD_N_PORT_MV, 0) as N_ORIG_MV2,");
        buf.append("                nvl(N_PORT_IV, 0) as N_PORT_IV,");
        buf.append("                nvl(OD_N_PORT_IV, 0) AS N_PORT_IV2,");
        buf.append("                C_SUSPENSION,");
        buf.append("                OD_C_SUSPENSION AS C_SUSPENSION2");
        buf.append("           from (select sum(N_AMOUNT) AS N_AMOUNT,");
        buf.append("                        sum(N_ORIG_COST) AS N_ORIG_COST,");
        buf.append("                        sum(N_ORIG_MV) AS N_ORIG_MV,");
        buf.append("                        sum(N_ORIG_IV) AS N_ORIG_IV,");
        buf.append("                        sum(N_PORT_COST) AS N_PORT_COST,");
        buf.append("                        sum(N_PORT_MV) AS N_PORT_MV,");
        buf.append("                        sum(N_PORT_IV) AS N_PORT_IV,");
        buf.append("                        max(c_km_code) AS c_km_code,");
        buf.append("                        max(c_km_name) AS c_km_name,");
        buf.append("                        MAX(C_SUSPENSION) AS C_SUSPENSION");
        buf.append("                   from T_R_FR_ASTSTAT");
        buf.append("                  where c_port_code = ?");
        buf.append("                    and D_ASTSTAT = ?");
        buf.append("                    and c_nav_type <> 'TOTAL'");
        buf.append("                    and c_nav_type <> 'TOTAL_ALL'");
        buf.append("                    and c_nav_type <> 'CHECK'");
        buf.append("                  group by c_km_code, c_port_code, D_ASTSTAT) A");
        buf.append("          right join (select sum(N_AMOUNT) AS OD_N_AMOUNT,");
        buf.append("                            sum(N_ORIG_COST) AS OD_N_ORIG_COST,");
        buf.append("                            sum(N_ORIG_MV) AS OD_N_ORIG_MV,");
        buf.append("                            sum(N_ORIG_IV) AS OD_N_ORIG_IV,");
        buf.append("                            sum(N_PORT_COST) AS OD_N_PORT_COST,");
        buf.append("                            sum(N_PORT_MV) AS OD_N_PORT_MV,");
        buf.append("                            sum(N_PORT_IV) AS OD_N_PORT_IV,");
        buf.append("                            max(c_km_code) AS OD_c_km_code,");
        buf.append("                            max(c_km_name) AS OD_c_km_name,");
        buf.append("                            MAX(C_SUSPENSION) AS OD_C_SUSPENSION");
        buf.append("                       from T_O_OD_ASTSTAT");
        buf.append("                  where c_port_code = ?");
        buf.append("                    and D_ASTSTAT = ?");
        buf.append("                        and c_nav_type <> 'TOTAL'");
        buf.append("                        and c_nav_type <> 'TOTAL_ALL'");
        buf.append("                        and c_nav_type <> 'CHECK'");
        buf.append("                      group by c_km_code, c_port_code, D_ASTSTAT) B");
        buf.append("             ON A.c_km_code = B.OD_c_km_code)");
        // The outer UNION takes its column names from the first part, so the aliases N_PORT_MONEY,
        // N_PORT_MONEY2, N_ORIG_MONEY and N_ORIG_MONEY2 do not reach the result; columns line up
        // by position. UNION also removes duplicates across the whole result, including those the
        // inner UNION ALL produces for totals matched from both sides.
        buf.append(" union");
        buf.append("  select c_km_code,");
        buf.append("        c_KM_CODE2,");
        buf.append("        c_km_name,");
        buf.append("        c_KM_NAME2,");
        buf.append("        n_amount,");
        buf.append("        n_amount2,");
        buf.append("        N_PORT_COST as N_PORT_MONEY,");
        buf.append("        N_ORIG_COST2 as N_PORT_MONEY2,");
        buf.append("        N_PORT_MV as N_ORIG_MONEY,");
        buf.append("        N_ORIG_MV2 as N_ORIG_MONEY2,");
        buf.append("        N_PORT_IV,");
        buf.append("        N_PORT_IV2,");
        buf.append("        C_SUSPENSION,");
        buf.append("        C_SUSPENSION2,");
        buf.append("        round((n_amount - n_amount2), 2) as N_AMOUNT_DIFF,");
        buf.append("        round((N_PORT_COST - N_ORIG_COST2), 2) as N_ORIG_COST_DIFF,");
        buf.append("        round((N_PORT_MV - N_ORIG_MV2), 2) as N_ORIG_MV_DIFF,");
        buf.append("        round((n_PORT_IV - n_PORT_IV2), 2) as N_PORT_IV_DIFF");
        buf.append("  from(");
        buf.append(" select a.c_key_code as c_km_code,");
        buf.append("        b.c_key_code as c_KM_CODE2,");
        buf.append("        a.c_key_name as c_km_name,");
        buf.append("        b.c_key_name as c_KM_NAME2,");
        buf.append("                nvl(n_amount, 0) as n_amount,");
        buf.append("                nvl(od_n_amount, 0) as n_amount2,");
        buf.append("                nvl(N_PORT_COST, 0) as N_PORT_COST,");
        buf.append("                nvl(OD_N_PORT_COST, 0) as N_ORIG_COST2,");
        buf.append("                nvl(N_PORT_MV, 0) as N_PORT_MV,");
        buf.append("                nvl(OD_N_PORT_MV, 0) as N_ORIG_MV2,");
        buf.append("                nvl(N_PORT_IV, 0) as N_PORT_IV,");
        buf.append("                nvl(OD_N_PORT_IV, 0) AS N_PORT_IV2,");
        buf.append("                C_SUSPENSION,");
        buf.append("                OD_C_SUSPENSION AS C_SUSPENSION2");
        buf.append("   from (select c_key_code,");
        buf.append("                c_key_name,");
        buf.append("                n_amount,");
        buf.append("                N_PORT_COST,");
        buf.append("                N_PORT_MV,");
        buf.append("                N_ORIG_COST,");
        buf.append("                N_ORIG_MV,");
        buf.append("                N_ORIG_IV,");
        buf.append("                N_PORT_IV,");
        buf.append("                c_km_code,");
        buf.append("                c_km_name,");
        buf.append("                C_SUSPENSION");
        buf.append("           from T_R_FR_ASTSTAT a");
        buf.append("                  where c_port_code = ?");
        buf.append("                    and D_ASTSTAT = ?");
        buf.append("            and c_nav_type in ('TOTAL', 'TOTAL_ALL')) a");
        buf.append("   left join (select c_key_code,");
        buf.append("                     c_key_name,");
        buf.append("                     N_AMOUNT     AS OD_N_AMOUNT,");
        buf.append("                     N_ORIG_COST  AS OD_N_ORIG_COST,");
        buf.append("                     N_ORIG_MV    AS OD_N_ORIG_MV,");
        buf.append("                     N_ORIG_IV    AS OD_N_ORIG_IV,");
        buf.append("                     N_PORT_COST  AS OD_N_PORT_COST,");
        buf.append("                     N_PORT_MV    AS OD_N_PORT_MV,");
        buf.append("                     N_PORT_IV    AS OD_N_PORT_IV,");
        buf.append("                     c_km_code    AS OD_c_km_code,");
        buf.append("                     c_km_name    AS OD_c_km_name,");
        buf.append("                     C_SUSPENSION AS OD_C_SUSPENSION");
        buf.append("                from T_O_OD_ASTSTAT");
        buf.append("                  where c_port_code = ?");
        buf.append("                    and D_ASTSTAT = ?");
        buf.append("                 and c_nav_type in ('TOTAL', 'TOTAL_ALL')) b");
        // Total rows pair only when c_km_code, c_km_name, c_key_code and c_key_name all agree. A
        // null in any of them prevents the pair, and the row then appears once per side, with the
        // other side's figures 0.
        buf.append("     on c_km_code = od_c_km_code");
        buf.append("    and c_km_name = od_c_km_name");
        buf.append("    and a.c_key_code = b.c_key_code");
        buf.append("    and a.c_key_name = b.c_key_name");
        buf.append("    union all");
        buf.append(" select a.c_key_code as c_km_code,");
        buf.append("        b.c_key_code as c_KM_CODE2,");
        buf.append("        a.c_key_name as c_km_name,");
        buf.append("        b.c_key_name as c_KM_NAME2,");
        buf.append("                nvl(n_amount, 0) as n_amount,");
        buf.append("                nvl(od_n_amount, 0) as n_amount2,");
        buf.append("                nvl(N_PORT_COST, 0) as N_PORT_COST,");
        buf.append("                nvl(OD_N_PORT_COST, 0) as N_ORIG_COST2,");
        buf.append("                nvl(N_PORT_MV, 0) as N_PORT_MV,");
        buf.append("                nvl(OD_N_PORT_MV, 0) as N_ORIG_MV2,");
        buf.append("                nvl(N_PORT_IV, 0) as N_PORT_IV,");
        buf.append("                nvl(OD_N_PORT_IV, 0) AS N_PORT_IV2,");
        buf.append("                C_SUSPENSION,");
        buf.append("                OD_C_SUSPENSION AS C_SUSPENSION2");
        buf.append("   from (select c_key_code,");
        buf.append("                c_key_name,");
        buf.append("                n_amount,");
        buf.append("                N_PORT_COST,");
        buf.append("                N_PORT_MV,");
        buf.append("                N_ORIG_COST,");
        buf.append("                N_ORIG_MV,");
        buf.append("                N_ORIG_IV,");
        buf.append("                N_PORT_IV,");
        buf.append("                c_km_code,");
        buf.append("                c_km_name,");
        buf.append("                C_SUSPENSION");
        buf.append("           from T_R_FR_ASTSTAT a");
        buf.append("                  where c_port_code = ?");
        buf.append("                    and D_ASTSTAT = ?");
        buf.append("            and c_nav_type in ('TOTAL', 'TOTAL_ALL')) a");
        buf.append("   right join (select c_key_code,");
        buf.append("                     c_key_name,");
        buf.append("                     N_AMOUNT     AS OD_N_AMOUNT,");
        buf.append("                     N_ORIG_COST  AS OD_N_ORIG_COST,");
        buf.append("                     N_ORIG_MV    AS OD_N_ORIG_MV,");
        buf.append("                     N_ORIG_IV    AS OD_N_ORIG_IV,");
        buf.append("                     N_PORT_COST  AS OD_N_PORT_COST,");
        buf.append("                     N_PORT_MV    AS OD_N_PORT_MV,");
        buf.append("                     N_PORT_IV    AS OD_N_PORT_IV,");
        buf.append("                     c_km_code    AS OD_c_km_code,");
        buf.append("                     c_km_name    AS OD_c_km_name,");
        buf.append("                     C_SUSPENSION AS OD_C_SUSPENSION");
        buf.append("                from T_O_OD_ASTSTAT");
        buf.append("                  where c_port_code = ?");
        buf.append("                    and D_ASTSTAT = ?");
        buf.append("                 and c_nav_type in ('TOTAL', 'TOTAL_ALL')) b");
        buf.append("     on c_km_code = od_c_km_code");
        buf.append("    and c_km_name = od_c_km_name");
        buf.append("    and a.c_key_code = b.c_key_code");
        buf.append("    and a.c_key_name = b.c_key_name   ");
        buf.append("    )");
        // This ORDER BY sorts the whole union by ASTSTAT code.
        buf.append("  order by c_km_code");
        return buf.toString();
    }

    /**
     * Returns the distinct C_PLAN_CODE values in MD_KM_MAP for a trimmed FJJDM and a year;
     * parameters are FJJDM then year. More than one row comes back when the map holds several plan
     * codes for that pair.
     */
    public String getPlanCode() {
        StringBuffer buf = new StringBuffer();
        buf.append("SELECT DISTINCT C_PLAN_CODE FROM MD_KM_MAP WHERE TRIM(FJJDM) = ? AND FYEAR = ? ");
        return buf.toString();
    }
}
