/*
 * Builds Oracle SQL text that reconciles account balances for data migration. Each detail query
 * pairs balance rows of T_F_BM_BAL with ledger rows of T_D_OD_YE through the account map
 * MD_KM_MAP, signs money columns by the balance row's n_way, and drops pairs listed in
 * t_d_km_ignore. The general and QDII detail queries each start with a mapped-pair select. Two
 * private helpers then append UNION branches, first for unmatched ledger rows and then for
 * unmatched balance rows, on the same buffer and in that order. Other methods return standalone
 * roll-up, asset-name, plan-code and ledger lookup queries. No state is kept, and callers bind the
 * ? placeholders by position in text order.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

/**
 * <p>数据迁移模块余额表详情类</p>
 */
public class YEBSqlBuilder implements SQLBuilder {
    public YEBSqlBuilder() {
    }

    /**
     * 获取数据迁移余额表详情sql
     * @return
     * @throws Exception
     */
    public String getDetailDataSql() throws Exception {
        // Returns the general detail query, which has 22 placeholders bound in text order. The
        // mapped pairs take map fund code and year, ledger date and port, then balance date and
        // port. appendV2 takes ledger date and port, map fund code and year, then ledger date and
        // port. appendV4 takes balance date and port, map fund code and year, then balance date
        // and port. The n_way join takes balance year and date, and the ignore filter takes year
        // and port.
        StringBuffer buffer = new StringBuffer();
        // The whole union is wrapped as yeb so that the ignore-list filter and the ORDER BY apply
        // to rows from every branch alike.
        buffer.append(" select * from (");
        buffer.append(" SELECT AA.C_PORT_CODE, ");
        buffer.append(" AA.C_KM_CODE, ");
        buffer.append(" AA.C_KM_NAME, ");
        buffer.append(" AA.C_DC_CODE, ");
        buffer.append(" AA.N_AMOUNT, ");
        // The outer columns are multiplied by bal.n_way from the joined balance row. When no
        // balance row matches, n_way is null: the new side's products come out null and the old
        // ledger's figures keep their own sign.
        buffer.append(" AA.N_ORIG_MONEY * bal.n_way AS N_ORIG_MONEY, ");
        buffer.append(" AA.N_PORT_MONEY * bal.n_way AS N_PORT_MONEY, ");
        buffer.append(" AA.C_KM_CODE2, ");
        buffer.append(" AA.C_KM_NAME2, ");
        buffer.append(" AA.N_AMOUNT2, ");
        buffer.append(" AA.N_ORIG_MONEY2 * NVL(bal.n_way, 1) AS N_ORIG_MONEY2, ");
        buffer.append(" AA.N_PORT_MONEY2 * NVL(bal.n_way, 1) AS N_PORT_MONEY2, ");
        buffer.append(" AA.N_AMOUNT_DIFF, ");
        // The outer query derives these two differences from the paired columns and signs them by
        // n_way; only N_AMOUNT_DIFF is passed through from the inner select, unsigned. Example:
        // original money 100 against 80 with n_way -1 gives -20.
        buffer.append(" (AA.N_ORIG_MONEY - AA.N_ORIG_MONEY2) * bal.n_way AS N_ORIG_MONEY_DIFF, ");
        buffer.append(" (AA.N_PORT_MONEY - AA.N_PORT_MONEY2) * bal.n_way AS N_PORT_MONEY_DIFF, ");
        // Debit and credit on the left side come from the joined balance row itself rather than
        // from AA, so these columns and their differences are null whenever no balance row
        // matched.
        buffer.append(" (BAL.N_PM_DEB - AA.N_PM_DEB2) * BAL.N_WAY AS N_PM_DEB_DIFF, ");
        buffer.append(" (BAL.N_PM_CRE - AA.N_PM_CRE2) * BAL.N_WAY AS N_PM_CRE_DIFF, ");
        buffer.append(" AA.DIFF, ");
        buffer.append(" BAL.N_PM_DEB * BAL.N_WAY AS N_PM_DEB, ");
        buffer.append(" BAL.N_PM_CRE * BAL.N_WAY AS N_PM_CRE, ");
        buffer.append(" AA.N_PM_DEB2 * NVL(BAL.N_WAY, 1) AS N_PM_DEB2, ");
        buffer.append(" AA.N_PM_CRE2 * NVL(BAL.N_WAY, 1) AS N_PM_CRE2 ");
        buffer.append(" from ( ");
        // The port code of a mapped pair is the trimmed map fund code, and this is the value the
        // outer join later compares with bal.c_port_code.
        buffer.append(" SELECT DISTINCT TRIM(FJJDM) AS C_PORT_CODE,  A.C_KM_CODE, ");
        buffer.append(" A.C_KM_NAME, ");
        buffer.append(" '' AS C_DC_CODE, ");
        buffer.append(" A.N_AMOUNT, ");
        buffer.append(" A.N_ORIG_MONEY, ");
        buffer.append(" A.N_PORT_MONEY, ");
        buffer.append(" C.FACCTCODE AS C_KM_CODE2, ");
        buffer.append(" C.FACCTNAME AS C_KM_NAME2, ");
        // A map entry with no ledger row still compares, because the missing ledger figures count
        // as 0.
        buffer.append(" NVL(C.FAENDBAL, 0) AS N_AMOUNT2, ");
        buffer.append(" NVL(C.FENDBAL, 0) AS N_ORIG_MONEY2, ");
        buffer.append(" NVL(C.FBENDBAL, 0) AS N_PORT_MONEY2, ");
        buffer.append(" NVL(A.N_AMOUNT,0) - NVL(C.FAENDBAL, 0) AS N_AMOUNT_DIFF, ");
        buffer.append(" NVL(A.N_PORT_MONEY,0) - NVL(C.FENDBAL, 0) AS N_PORT_MONEY_DIFF, ");
        buffer.append(" NVL(A.N_ORIG_MONEY,0) - NVL(C.FBENDBAL, 0) AS N_ORIG_MONEY_DIFF, ");
        // DIFF is 1 when exactly one side has an account, 0 when the amount, original-money and
        // portfolio-money differences are all zero, and 1 otherwise. Example: amounts 10 and 10,
        // original money 5 against FENDBAL 5, portfolio money 7 against FBENDBAL 6 gives 1.
        buffer.append(" CASE when A.C_KM_CODE is null and C.FACCTCODE is not null then 1 when A.C_KM_CODE is not null and C.FACCTCODE is  null then 1 ");
        buffer.append(" WHEN NVL(A.N_AMOUNT,0) - NVL(C.FAENDBAL, 0) = 0 AND NVL(A.N_ORIG_MONEY,0) - NVL(C.FENDBAL, 0) =0 ");
        buffer.append(" and NVL(A.N_PORT_MONEY,0) - NVL(C.FBENDBAL, 0) = 0 then 0 else 1 end DIFF, ");
        buffer.append(" NVL(C.FBDEBIT, 0) AS N_PM_DEB2, ");
        buffer.append(" NVL(C.FBCREDIT, 0) AS N_PM_CRE2 ");
        // The map is the driving table: both data sides attach to this fund's entries for the year
        // by LEFT JOIN. A map entry that matches neither side yields a row with both codes null,
        // which the WHERE below removes.
        buffer.append(" FROM (SELECT * FROM MD_KM_MAP WHERE TRIM(FJJDM) = ? AND FYEAR = ?) B ");
        // The ledger port code is read from C_PATH as the characters from position 3 up to just
        // before the first dot. For a path whose first dot is at position 9, that is six
        // characters, positions 3 to 8.
        buffer.append(" LEFT JOIN  (select * from T_D_OD_YE where D_DATE = ? and substr(C_PATH, 3, instr(C_PATH, '.')-3) =? and c_cfg_code = 'YE' and fisdetail = 1)  C ");
        // Only the ledger code is trimmed here, so the map's FACCTCODE must carry no padding to
        // match.
        buffer.append(" ON B.FACCTCODE = TRIM(C.FACCTCODE) ");
        // The balance rows expose N_A_BAL, n_m_bal and n_pm_bal under the N_AMOUNT, N_ORIG_MONEY
        // and N_PORT_MONEY names used by the rest of the query.
        buffer.append(" LEFT JOIN (select a1.*,a1.N_A_BAL AS N_AMOUNT,a1.n_m_bal as N_ORIG_MONEY,a1.n_pm_bal as N_PORT_MONEY from T_F_BM_BAL a1 left join  T_P_AB_PORT a2 on a1.c_port_code = a2.c_port_code where a1.D_BAL = ? and a1.c_port_code =? and a1.n_detail = 1) A ");
        // A map code may hold a placeholder tag, which is replaced by the matching code column of
        // the same map row before comparing with the balance account. Tags are tried in the order
        // listed, and only the first one found is replaced. Example: map code "1102<SEC>" with
        // C_SEC_CODE "600000" matches balance account "1102600000".
        buffer.append(" ON A.C_KM_CODE = case when instr(B.C_KM_CODE,'<SEC>') > 0 then REPLACE(B.C_KM_CODE, '<SEC>', B.C_SEC_CODE) ");
        buffer.append(" when instr(B.C_KM_CODE,'<FEE>') > 0 then REPLACE(B.C_KM_CODE, '<FEE>', B.C_FEE_CODE) ");
        buffer.append(" when instr(B.C_KM_CODE,'<CA>') > 0 then REPLACE(B.C_KM_CODE, '<CA>', B.C_CA_CODE) ");
        buffer.append(" when instr(B.C_KM_CODE,'<TD_CHAN>') > 0 then REPLACE(B.C_KM_CODE, '<TD_CHAN>', B.C_TD_CHAN_CODE) ");
        buffer.append(" when instr(B.C_KM_CODE, '<PORT_CLS>') > 0 then REPLACE(B.C_KM_CODE, '<PORT_CLS>', B.C_PORT_CLS_CODE) ");
        buffer.append("ELSE B.C_KM_CODE END ");
        buffer.append(" WHERE  A.C_KM_CODE IS NOT NULL OR C.FACCTCODE IS NOT NULL ");
        // Every branch the helpers append keeps the same 18 columns in the same order, because
        // UNION pairs columns by position and removes duplicate rows across branches.
        appendV2(buffer);

        appendV4(buffer);
        // 第一个右括号用于闭合appendV4中的NOT IN子查询
        buffer.append(" )) AA ");
        // The balance row for the same port, account, year and date supplies n_way and the debit
        // and credit totals. If several balance rows match, the AA row is repeated once per match.
        buffer.append(" LEFT JOIN T_F_BM_BAL bal ");
        buffer.append(" on AA.C_PORT_CODE = bal.c_port_code ");
        buffer.append(" and bal.C_YEAR = ? ");
        buffer.append(" AND bal.D_BAL = ? AND BAL.N_DETAIL = 1");
        buffer.append(" AND AA.C_KM_CODE = bal.c_km_code");
        buffer.append(" ) yeb");
        // Pairs listed in t_d_km_ignore for the bound year and port are dropped. Both codes must
        // be equal to the listed pair, so a row whose left or right code is null is never dropped.
        buffer.append(" where not exists ");
        buffer.append(" (");
        buffer.append(" select 1 from t_d_km_ignore tdki");
        buffer.append(" where yeb.C_KM_CODE = tdki.C_KM_CODE");
        buffer.append(" and yeb.C_KM_CODE2 = tdki.facctcode");
        buffer.append(" and tdki.c_year = ?");
        buffer.append(" and tdki.c_port_code = ?");
        buffer.append(" )");
        buffer.append(" order by yeb.C_KM_CODE ");
        return buffer.toString();
    }

    /**
     * QDII获取数据迁移余额表详情sql
     * @return
     * @throws Exception
     */
    public String getQdiiDetailDataSql() throws Exception {
        // Returns the QDII detail query, which has 18 placeholders bound in text order. The mapped
        // pairs take map fund code and year, ledger date and port, then balance date and port.
        // appendQdiiV2 takes ledger date and port, then map fund code and year. appendQdiiV4 takes
        // balance date and port, then map fund code and year. The remaining four are balance year
        // and date, then ignore-list year and port.
        StringBuffer buffer = new StringBuffer();
        buffer.append(" select * from (");
        buffer.append(" SELECT AA.C_PORT_CODE, ");
        buffer.append(" AA.C_KM_CODE, ");
        buffer.append(" AA.C_KM_NAME, ");
        buffer.append(" AA.C_DC_CODE, ");
        buffer.append(" AA.N_AMOUNT, ");
        buffer.append(" AA.N_ORIG_MONEY * bal.n_way AS N_ORIG_MONEY, ");
        buffer.append(" AA.N_PORT_MONEY * bal.n_way AS N_PORT_MONEY, ");
        buffer.append(" AA.C_KM_CODE2, ");
        buffer.append(" AA.C_KM_NAME2, ");
        buffer.append(" AA.N_AMOUNT2, ");
        buffer.append(" AA.N_ORIG_MONEY2 * NVL(bal.n_way, 1) AS N_ORIG_MONEY2, ");
        buffer.append(" AA.N_PORT_MONEY2 * NVL(bal.n_way, 1) AS N_PORT_MONEY2, ");
        buffer.append(" AA.N_AMOUNT_DIFF, ");
        buffer.append(" (AA.N_ORIG_MONEY - AA.N_ORIG_MONEY2) * bal.n_way AS N_ORIG_MONEY_DIFF, ");
        buffer.append(" (AA.N_PORT_MONEY - AA.N_PORT_MONEY2) * bal.n_way AS N_PORT_MONEY_DIFF, ");
        buffer.append(" (BAL.N_PM_DEB - AA.N_PM_DEB2) * BAL.N_WAY AS N_PM_DEB_DIFF, ");
        buffer.append(" (BAL.N_PM_CRE - AA.N_PM_CRE2) * BAL.N_WAY AS N_PM_CRE_DIFF, ");
        buffer.append(" AA.DIFF, ");
        buffer.append(" BAL.N_PM_DEB * BAL.N_WAY AS N_PM_DEB, ");
        buffer.append(" BAL.N_PM_CRE * BAL.N_WAY AS N_PM_CRE, ");
        buffer.append(" AA.N_PM_DEB2 * NVL(BAL.N_WAY, 1) AS N_PM_DEB2, ");
        buffer.append(" AA.N_PM_CRE2 * NVL(BAL.N_WAY, 1) AS N_PM_CRE2 ");
        buffer.append(" from ( ");
        buffer.append(" SELECT DISTINCT TRIM(FJJDM) AS C_PORT_CODE,  A.C_KM_CODE, ");
        buffer.append(" A.C_KM_NAME, ");
        buffer.append(" '' AS C_DC_CODE, ");
        buffer.append(" A.N_AMOUNT, ");
        buffer.append(" A.N_ORIG_MONEY, ");
        buffer.append(" A.N_PORT_MONEY, ");
        // The right-side code is the trimmed ledger code cut before its first underscore. Example:
        // "1102_XY" has its underscore at position 5, so the first 4 characters, "1102", are kept;
        // a code without an underscore is kept whole.
        buffer.append(" CASE WHEN INSTR(TRIM(C.FACCTCODE), '_') > 0 THEN SUBSTR(TRIM(C.FACCTCODE),0,instr(TRIM(C.FACCTCODE), '_') - 1) ELSE TRIM(C.FACCTCODE) END C_KM_CODE2, ");
        buffer.append(" C.FACCTNAME AS C_KM_NAME2, ");
        buffer.append(" NVL(C.FAENDBAL, 0) AS N_AMOUNT2, ");
        buffer.append(" NVL(C.FENDBAL, 0) AS N_ORIG_MONEY2, ");
        buffer.append(" NVL(C.FBENDBAL, 0) AS N_PORT_MONEY2, ");
        buffer.append(" NVL(A.N_AMOUNT,0) - NVL(C.FAENDBAL, 0) AS N_AMOUNT_DIFF, ");
        buffer.append(" NVL(A.N_PORT_MONEY,0) - NVL(C.FENDBAL, 0) AS N_PORT_MONEY_DIFF, ");
        buffer.append(" NVL(A.N_ORIG_MONEY,0) - NVL(C.FBENDBAL, 0) AS N_ORIG_MONEY_DIFF, ");
        buffer.append(" CASE when A.C_KM_CODE is null and C.FACCTCODE is not null then 1 when A.C_KM_CODE is not null and C.FACCTCODE is  null then 1 ");
        buffer.append(" WHEN NVL(A.N_AMOUNT,0) - NVL(C.FAENDBAL, 0) = 0 AND NVL(A.N_ORIG_MONEY,0) - NVL(C.FENDBAL, 0) =0 ");
        buffer.append(" and NVL(A.N_PORT_MONEY,0) - NVL(C.FBENDBAL, 0) = 0 then 0 else 1 end DIFF, ");
        buffer.append(" NVL(C.FBDEBIT, 0) AS N_PM_DEB2, ");
        buffer.append(" NVL(C.FBCREDIT, 0) AS N_PM_CRE2 ");
        buffer.append(" FROM  (SELECT * FROM MD_KM_MAP WHERE TRIM(FJJDM) = ? AND FYEAR = ?) B ");
        buffer.append(" LEFT JOIN  (select * from T_D_OD_YE where D_DATE = ? and substr(C_PATH, 3, instr(C_PATH, '.')-3) =? and c_cfg_code = 'YE' and fisdetail = 1)  C ");
        // The map joins on that stripped ledger code, so every ledger code sharing a base code
        // attaches to the same map entry.
        buffer.append(" ON B.FACCTCODE =  ");
        buffer.append(" case when instr(TRIM(C.FACCTCODE), '_') > 0 then substr(TRIM(C.FACCTCODE), 0, instr(TRIM(C.FACCTCODE), '_') - 1) ");
        buffer.append(" else TRIM(C.FACCTCODE) end ");
        buffer.append(" LEFT JOIN (select a1.*,a1.N_A_BAL AS N_AMOUNT,a1.n_m_bal as N_ORIG_MONEY,a1.n_pm_bal as N_PORT_MONEY from T_F_BM_BAL a1 left join  T_P_AB_PORT a2 on a1.c_port_code = a2.c_port_code where a1.D_BAL = ? and a1.c_port_code =? and a1.n_detail = 1) A ");
        // A balance row must carry the map code in C_KM_CODE_T and also equal the resolved
        // account. Here <CA> is tried first and <SEC> last.
        buffer.append(" ON A.C_KM_CODE_T = B.C_KM_CODE AND A.C_KM_CODE = ");
        buffer.append(" (CASE WHEN INSTR(B.C_KM_CODE, '<CA>') > 0 THEN REPLACE(B.C_KM_CODE, '<CA>', B.C_CA_CODE) ");
        buffer.append(" WHEN INSTR(B.C_KM_CODE, '<TD_CHAN>') > 0 THEN REPLACE(B.C_KM_CODE, '<TD_CHAN>', B.C_TD_CHAN_CODE) ");
        buffer.append(" WHEN INSTR(B.C_KM_CODE, '<FEE>') > 0 THEN REPLACE(B.C_KM_CODE, '<FEE>', B.C_FEE_CODE) ");
        buffer.append(" WHEN INSTR(B.C_KM_CODE, '<PORT_CLS>') > 0 THEN REPLACE(B.C_KM_CODE, '<PORT_CLS>', B.C_PORT_CLS_CODE) ");
        // For <SEC>, the part of the map code before the tag is joined to the ledger code from
        // three positions after its underscore. Example: "1102<SEC>" with ledger code
        // "1102_01600000" gives "1102" plus "600000".
        buffer.append(" WHEN INSTR(B.C_KM_CODE, '<SEC>') > 0 THEN  substr(B.C_KM_CODE,0,(instr(B.C_KM_CODE,'<SEC>'))-1)||substr(C.FACCTCODE,(instr(C.FACCTCODE ,'_'))+3) ELSE B.C_KM_CODE END)");
        buffer.append(" WHERE  A.C_KM_CODE IS NOT NULL OR C.FACCTCODE IS NOT NULL ");
        appendQdiiV2(buffer);

        appendQdiiV4(buffer);
        // One parenthesis closes the FROM opened for AA, since both QDII helpers close their own
        // subqueries and aliases.
        buffer.append(" ) AA ");
        buffer.append(" LEFT JOIN T_F_BM_BAL bal ");
        buffer.append(" on AA.C_PORT_CODE = bal.c_port_code ");
        buffer.append(" and bal.C_YEAR = ? ");
        buffer.append(" AND bal.D_BAL = ? AND BAL.N_DETAIL = 1");
        buffer.append(" AND AA.C_KM_CODE = bal.c_km_code");
        buffer.append(" ) yeb");
        buffer.append(" where not exists ");
        buffer.append(" (");
        buffer.append(" select 1 from t_d_km_ignore tdki");
        buffer.append(" where yeb.C_KM_CODE = tdki.C_KM_CODE");
        buffer.append(" and yeb.C_KM_CODE2 = tdki.facctcode");
        buffer.append(" and tdki.c_year = ?");
        buffer.append(" and tdki.c_port_code = ?");
        buffer.append(" )");
        buffer.append(" order by yeb.C_KM_CODE ");
        return buffer.toString();
    }

    /**
     * 通用获取数据迁移余额表V2版本
     * @param buffer
     */
    private void appendV2(StringBuffer buffer) {
        // Appends the branch for ledger detail rows whose account code is not among the ledger
        // codes matched by a map entry. The left side is zeroed and DIFF is fixed at 1, so each
        // such row counts as a difference. Example: ledger end amount 5 gives N_AMOUNT_DIFF -5.
        buffer.append(" UNION ");
        buffer.append(" SELECT DISTINCT TRIM(substr(A.C_PATH,3,instr(A.C_PATH,'.')-3)) AS C_PORT_CODE, ");
        buffer.append(" '' AS C_KM_CODE, '' AS C_KM_NAME, '' AS C_DC_CODE, 0 AS N_AMOUNT,");//'' AS C_DC_CODE,空串
        buffer.append(" 0 AS N_ORIG_MONEY, 0 AS N_PORT_MONEY, A.FACCTCODE AS C_KM_CODE2, A.FACCTNAME AS C_KM_NAME2,");
        buffer.append(" NVL(A.FAENDBAL, 0) AS N_AMOUNT2, NVL(A.FENDBAL, 0) AS N_ORIG_MONEY2, ");
        buffer.append(" NVL(A.FBENDBAL, 0) AS N_PORT_MONEY2, 0 - NVL(A.FAENDBAL, 0) AS N_AMOUNT_DIFF,");
        buffer.append(" 0 - NVL(A.FENDBAL, 0) AS N_PORT_MONEY_DIFF, 0 - NVL(A.FBENDBAL, 0) AS N_ORIG_MONEY_DIFF,1 as DIFF, ");
        buffer.append(" NVL(A.FBDEBIT, 0) AS N_PM_DEB2, NVL(A.FBCREDIT, 0) AS N_PM_CRE2 ");
        buffer.append(" FROM (select * from T_D_OD_YE where D_DATE = ? and substr(C_PATH, 3, instr(C_PATH, '.')-3) =? AND C_CFG_CODE = 'YE' and fisdetail = 1) A");
        // The exclusion list holds the untrimmed ledger codes that matched a map entry by trimmed
        // code, so it is compared against the same untrimmed column. Null codes are filtered out
        // of it because one null in a NOT IN list makes the test unknown for every row, which
        // would empty this branch.
        buffer.append(" WHERE A.FACCTCODE  NOT IN  (SELECT DISTINCT C.FACCTCODE AS C_KM_CODE2");
        buffer.append(" FROM (SELECT * FROM MD_KM_MAP WHERE TRIM(FJJDM) =? AND FYEAR = ?) B ");
        buffer.append(" LEFT JOIN (select * from T_D_OD_YE where D_DATE = ? and substr(C_PATH, 3, instr(C_PATH, '.')-3) =? AND C_CFG_CODE = 'YE' and fisdetail = 1) C ");
        buffer.append(" ON B.FACCTCODE = TRIM(C.FACCTCODE) WHERE  C.FACCTCODE IS NOT NULL) ");
    }

    /**
     * QDII获取数据迁移余额表V2版本
     * @param buffer
     */
    private void appendQdiiV2(StringBuffer buffer) {
        // Appends the QDII branch for ledger rows whose base code, the trimmed code before its
        // first underscore, matches no map entry for the fund and year. The code is shown in that
        // stripped form, the left side is zeroed, and DIFF is 1.
        buffer.append(" UNION ");
        buffer.append(" SELECT DISTINCT TRIM(substr(A.C_PATH,3,instr(A.C_PATH,'.')-3)) AS C_PORT_CODE, ");
        buffer.append(" '' AS C_KM_CODE, '' AS C_KM_NAME, '' AS C_DC_CODE, 0 AS N_AMOUNT,");//'' AS C_DC_CODE,空串
        buffer.append(" 0 AS N_ORIG_MONEY, 0 AS N_PORT_MONEY, ");
        buffer.append(" CASE when instr(TRIM(A.FACCTCODE), '_') > 0 then substr(TRIM(A.FACCTCODE),0,instr(TRIM(A.FACCTCODE), '_') - 1 ) ELSE TRIM(A.FACCTCODE) END C_KM_CODE2, ");
        buffer.append("  A.FACCTNAME AS C_KM_NAME2, NVL(A.FAENDBAL, 0) AS N_AMOUNT2, NVL(A.FENDBAL, 0) AS N_ORIG_MONEY2, ");
        buffer.append(" NVL(A.FBENDBAL, 0) AS N_PORT_MONEY2, 0 - NVL(A.FAENDBAL, 0) AS N_AMOUNT_DIFF,");
        buffer.append(" 0 - NVL(A.FENDBAL, 0) AS N_PORT_MONEY_DIFF, 0 - NVL(A.FBENDBAL, 0) AS N_ORIG_MONEY_DIFF,1 as DIFF, ");
        buffer.append(" NVL(A.FBDEBIT, 0) AS N_PM_DEB2, NVL(A.FBCREDIT, 0) AS N_PM_CRE2 ");
        // The alias T is needed because the NOT EXISTS subquery below refers to the outer ledger
        // row through it.
        buffer.append(" FROM (select * from T_D_OD_YE T where T.D_DATE = ? and substr(T.C_PATH, 3, instr(T.C_PATH, '.')-3) =? AND T.C_CFG_CODE = 'YE' and T.fisdetail = 1 ");
        // This compares TRIM(m.fjjdm), like the other map lookups, so a padded fund code
        // still matches here.
        buffer.append(" and not exists (select facctcode from md_km_map m where TRIM(m.fjjdm) = ? and m.fyear = ? and m.facctcode = ");
        buffer.append(" case when instr(TRIM(t.facctcode), '_') > 0 then substr(TRIM(t.facctcode),0,instr(TRIM(t.facctcode), '_') - 1) else  TRIM(t.facctcode) ");
        buffer.append(" end)) A ");
    }

    /**
     * 通用数据迁移余额表V4版本
     * @param buffer
     */
    private void appendV4(StringBuffer buffer) {
        // Appends the branch for balance detail rows whose account is the resolved code of no map
        // entry for the fund and year. The right side is zeroed, DIFF is 1, and the amount
        // difference equals the balance amount itself.
        buffer.append(" union SELECT DISTINCT  A.C_PORT_CODE AS C_PORT_CODE, A.C_KM_CODE AS C_KM_CODE, ");
        buffer.append(" A.C_KM_NAME AS C_KM_NAME,'' AS C_DC_CODE,A.N_AMOUNT AS N_AMOUNT,A.N_ORIG_MONEY AS N_ORIG_MONEY, ");
        buffer.append(" A.N_PORT_MONEY AS N_PORT_MONEY, '' AS C_KM_CODE2,'' AS C_KM_NAME2, 0 AS N_AMOUNT2, ");
        buffer.append(" 0 AS N_ORIG_MONEY2,0 AS N_PORT_MONEY2,NVL(A.N_AMOUNT, 0) AS N_AMOUNT_DIFF, ");
        buffer.append(" NVL(A.N_PORT_MONEY, 0) AS N_PORT_MONEY_DIFF, NVL(A.N_ORIG_MONEY, 0) AS N_ORIG_MONEY_DIFF,1 as Diff, ");
        buffer.append(" 0 AS N_PM_DEB2, 0 AS N_PM_CRE2 ");
        buffer.append(" From (select a1.*,a1.N_A_BAL AS N_AMOUNT,a1.n_m_bal as N_ORIG_MONEY,a1.n_pm_bal as N_PORT_MONEY  from T_F_BM_BAL a1 left join T_P_AB_PORT a2 on a1.c_port_code = a2.c_port_code ");
        buffer.append(" where a1.D_BAL = ? and a1.c_port_code =? AND A1.N_DETAIL = 1) A ");
        // The NOT IN list resolves map templates exactly as getDetailDataSql does, and its
        // parenthesis is left open for the caller to close.
        buffer.append(" WHERE A.C_KM_CODE NOT IN ( ");
        buffer.append(" SELECT A.C_KM_CODE FROM (SELECT * FROM MD_KM_MAP WHERE TRIM(FJJDM) =? AND FYEAR = ?) B ");
        buffer.append(" LEFT JOIN (select a1.*,a1.N_A_BAL AS N_AMOUNT,a1.n_m_bal as N_ORIG_MONEY,a1.n_pm_bal as N_PORT_MONEY  from T_F_BM_BAL a1 left join  T_P_AB_PORT a2 on a1.c_port_code = a2.c_port_code where a1.D_BAL = ? and a1.c_port_code =? AND A1.N_DETAIL = 1) A ");
        buffer.append(" ON A.C_KM_CODE = case when instr(B.C_KM_CODE,'<SEC>') > 0 then REPLACE(B.C_KM_CODE, '<SEC>', B.C_SEC_CODE) ");
        buffer.append(" when instr(B.C_KM_CODE,'<FEE>') > 0 then REPLACE(B.C_KM_CODE, '<FEE>', B.C_FEE_CODE) ");
        buffer.append(" when instr(B.C_KM_CODE,'<CA>') > 0 then REPLACE(B.C_KM_CODE, '<CA>', B.C_CA_CODE) ");
        buffer.append(" when instr(B.C_KM_CODE,'<TD_CHAN>') > 0 then REPLACE(B.C_KM_CODE, '<TD_CHAN>', B.C_TD_CHAN_CODE) ");
        buffer.append(" when instr(B.C_KM_CODE, '<PORT_CLS>') > 0 then REPLACE(B.C_KM_CODE, '<PORT_CLS>', B.C_PORT_CLS_CODE) ELSE B.C_KM_CODE END ");
        // Unmatched map entries give null accounts, which are filtered out so the NOT IN test does
        // not turn unknown for every row.
        buffer.append(" WHERE  A.C_KM_CODE IS NOT NULL ");
    }

    /**
     * QDII数据迁移余额表V4版本
     * @param buffer
     */
    private void appendQdiiV4(StringBuffer buffer) {
        // Appends the QDII branch for balance rows whose template code c_km_code_t is absent from
        // the map's codes for the fund and year. Unlike appendV4, it tests the template rather
        // than the resolved account, and it closes its own parentheses.
        buffer.append(" union SELECT DISTINCT  A.C_PORT_CODE AS C_PORT_CODE, A.C_KM_CODE AS C_KM_CODE, ");
        buffer.append(" A.C_KM_NAME AS C_KM_NAME,'' AS C_DC_CODE,A.N_AMOUNT AS N_AMOUNT,A.N_ORIG_MONEY AS N_ORIG_MONEY, ");
        buffer.append(" A.N_PORT_MONEY AS N_PORT_MONEY, '' AS C_KM_CODE2,'' AS C_KM_NAME2, 0 AS N_AMOUNT2, ");
        buffer.append(" 0 AS N_ORIG_MONEY2,0 AS N_PORT_MONEY2,NVL(A.N_AMOUNT, 0) AS N_AMOUNT_DIFF, ");
        buffer.append(" NVL(A.N_PORT_MONEY, 0) AS N_PORT_MONEY_DIFF, NVL(A.N_ORIG_MONEY, 0) AS N_ORIG_MONEY_DIFF,1 as Diff, ");
        buffer.append(" 0 AS N_PM_DEB2, 0 AS N_PM_CRE2 ");
        buffer.append(" From (select a1.*,a1.N_A_BAL AS N_AMOUNT,a1.n_m_bal as N_ORIG_MONEY,a1.n_pm_bal as N_PORT_MONEY  from T_F_BM_BAL a1 left join T_P_AB_PORT a2 on a1.c_port_code = a2.c_port_code ");
        buffer.append(" where a1.D_BAL = ? and a1.c_port_code =? AND A1.N_DETAIL = 1  ");
        buffer.append(" AND a1.c_km_code_t not in(SELECT M.C_KM_CODE FROM MD_KM_MAP M WHERE TRIM(M.FJJDM) = ? AND M.FYEAR = ?)) A ");
    }

    /**
     * These SQLBuilder statement methods return null; the queries this class produces come from
     * its named builder methods.
     */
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

    /**
     * 根据属性名获取列名
     * @param dbNameResolver dbNameResolver
     * @param name name
     * @return
     */
    public String getColumnNameByProperty(DBNameResolver dbNameResolver, String name) {
        // The property name goes unchanged to YebHdColumnName.valueOf, and the result goes to the
        // resolver's getColumnName, so no trimming or case change happens here.
        return dbNameResolver.getColumnName(YebHdColumnName.valueOf(name));
    }

    public String getRecycleTableName(DBNameResolver dbNameResolver) {
        return null;
    }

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
     * 获取数据迁移余额表左右映射数据sql
     * @return
     * @throws Exception
     */
    public String getMapDataSql() throws Exception {
        // Returns the roll-up comparison, which has 11 placeholders in text order: the port code
        // stamped on every row, ledger date, a collection of ledger ports, ledger set id and year
        // for names, balance date and port, balance year and date, then ignore-list year and port.
        // Ledger end balances of four-character accounts, summed over the listed ports, are
        // compared with balance rows whose parent code is '[root]'.
        StringBuffer buffer = new StringBuffer();
        buffer.append(" select * from (");
        buffer.append(" SELECT AA.C_PORT_CODE, ");
        buffer.append(" AA.C_KM_CODE, ");
        buffer.append(" AA.C_KM_NAME, ");
        buffer.append(" AA.C_DC_CODE, ");
        buffer.append(" AA.N_AMOUNT, ");
        buffer.append(" AA.N_ORIG_MONEY * bal.n_way AS N_ORIG_MONEY, ");
        buffer.append(" AA.N_PORT_MONEY * bal.n_way AS N_PORT_MONEY, ");
        buffer.append(" AA.C_KM_CODE2, ");
        buffer.append(" AA.C_KM_NAME2, ");
        buffer.append(" AA.N_AMOUNT2, ");
        buffer.append(" AA.N_ORIG_MONEY2 * NVL(bal.n_way, 1) AS N_ORIG_MONEY2, ");
        buffer.append(" AA.N_PORT_MONEY2 * NVL(bal.n_way, 1) AS N_PORT_MONEY2, ");
        buffer.append(" AA.N_AMOUNT_DIFF, ");
        buffer.append(" (AA.N_ORIG_MONEY - AA.N_ORIG_MONEY2) * bal.n_way AS N_ORIG_MONEY_DIFF, ");
        buffer.append(" (AA.N_PORT_MONEY - AA.N_PORT_MONEY2) * bal.n_way AS N_PORT_MONEY_DIFF, ");
        buffer.append(" AA.DIFF, ");
        // The columns match those of getDetailDataSql, with debit and credit fixed at 0. Every row
        // carries 'YEMAPEXE' in C_DC_CODE.
        buffer.append(" 0 AS N_PM_DEB, ");
        buffer.append(" 0 AS N_PM_CRE, ");
        buffer.append(" 0 AS N_PM_DEB2, ");
        buffer.append(" 0 AS N_PM_CRE2 ");
        buffer.append(" from ( ");
        buffer.append(" SELECT distinct ? AS C_PORT_CODE,  A.C_KM_CODE, ");
        buffer.append(" A.C_KM_NAME, ");
        buffer.append(" 'YEMAPEXE' AS C_DC_CODE, ");
        buffer.append(" NVL(A.N_AMOUNT, 0) AS N_AMOUNT, ");
        buffer.append(" NVL(A.N_ORIG_MONEY, 0) AS N_ORIG_MONEY, ");
        buffer.append(" NVL(A.N_PORT_MONEY, 0) AS N_PORT_MONEY, ");
        buffer.append(" C.FACCTCODE AS C_KM_CODE2, ");
        buffer.append(" C.FACCTNAME AS C_KM_NAME2, ");
        buffer.append(" NVL(C.FAENDBAL, 0) AS N_AMOUNT2, ");
        buffer.append(" NVL(C.FENDBAL, 0) AS N_ORIG_MONEY2, ");
        buffer.append(" NVL(C.FBENDBAL, 0) AS N_PORT_MONEY2, ");
        // For a left-side account whose name contains '证券清算款', the amount difference is forced to
        // 0.
        buffer.append(" CASE WHEN A.C_KM_NAME LIKE '%证券清算款%' THEN 0 ELSE NVL(A.N_AMOUNT, 0) - NVL(C.FAENDBAL, 0) END AS N_AMOUNT_DIFF, ");
        buffer.append(" NVL(A.N_PORT_MONEY,0) - NVL(C.FBENDBAL, 0) AS N_PORT_MONEY_DIFF, ");
        buffer.append(" NVL(A.N_ORIG_MONEY,0) - NVL(C.FBENDBAL, 0) AS N_ORIG_MONEY_DIFF, ");
        buffer.append(" CASE when A.C_KM_CODE is null and C.FACCTCODE is not null then 1 when A.C_KM_CODE is not null and C.FACCTCODE is  null then 1 ");
        // Here DIFF depends only on portfolio money against FBENDBAL. Example: 100 against 100
        // gives 0 even when the amounts differ.
        buffer.append(" WHEN /* NVL(A.N_AMOUNT,0) - NVL(C.FAENDBAL, 0) = 0  AND NVL(A.N_ORIG_MONEY,0) - NVL(C.FENDBAL, 0) =0 */ ");
        buffer.append("  NVL(A.N_PORT_MONEY,0) - NVL(C.FBENDBAL, 0) = 0  then 0 else 1 end DIFF ");
        // table(?) unnests the bound collection, so each four-character code's sums cover all
        // listed ports. NVL inside each sum makes a null balance count as 0.
        buffer.append(" FROM (select dd.*,km.facctname from(select d.FACCTCODE,sum(NVL(d.FAENDBAL, 0)) as FAENDBAL,sum(NVL(d.FENDBAL, 0)) as FENDBAL,sum(NVL(d.FBENDBAL, 0)) as FBENDBAL ");
        buffer.append(" from T_D_OD_YE d ");
        buffer.append(" where length(d.FACCTCODE) = 4 and D_DATE = ? and substr(C_PATH, 3, instr(C_PATH, '.') - 3) in (select * from table(?)) and c_cfg_code = 'YE' group by d.FACCTCODE ");
        // Names are attached by trimmed code. Because the join is DISTINCT on code and name, a
        // code with two names would yield two rows.
        buffer.append(" ) dd left join (select distinct FACCTCODE,facctname from t_d_od_km where trim(fsetid) = ? and fyear = ?) km on trim(dd.FACCTCODE) = trim(km.FACCTCODE) ");
        buffer.append(" ) C ");
        // A full join keeps accounts present on only one side, with the other side's figures later
        // read as 0.
        buffer.append(" full JOIN (select a1.*,a1.N_A_BAL AS N_AMOUNT,a1.n_m_bal as N_ORIG_MONEY,a1.n_pm_bal as N_PORT_MONEY from T_F_BM_BAL a1 left join  T_P_AB_PORT a2 on a1.c_port_code = a2.c_port_code where a1.D_BAL = ? and a1.c_port_code =? and a1.c_km_code_p = '[root]') A ");
        buffer.append(" ON A.C_KM_CODE = c.FACCTCODE ");
        buffer.append(" WHERE  A.C_KM_CODE IS NOT NULL OR C.FACCTCODE IS NOT NULL ");
        buffer.append(" ) AA ");
        // Unlike the detail queries, this sign join does not filter on N_DETAIL.
        buffer.append(" LEFT JOIN T_F_BM_BAL bal ");
        buffer.append(" on AA.C_PORT_CODE = bal.c_port_code ");
        buffer.append(" and bal.C_YEAR = ? ");
        buffer.append(" AND bal.D_BAL = ? ");
        buffer.append(" AND AA.C_KM_CODE = bal.c_km_code");
        buffer.append(" ) yeb");
        buffer.append(" where not exists ");
        buffer.append(" (");
        buffer.append(" select 1 from t_d_km_ignore tdki");
        buffer.append(" where yeb.C_KM_CODE = tdki.C_KM_CODE");
        buffer.append(" and yeb.C_KM_CODE2 = tdki.facctcode");
        buffer.append(" and tdki.c_year = ?");
        buffer.append(" and tdki.c_port_code = ?");
        buffer.append(" )");
        buffer.append(" order by yeb.C_KM_CODE ");
        return buffer.toString();
    }

    /**
     * 获取资产代码关联资产名称sql
     * @return
     */
    public String getAssCode() {
        // Lists each asset code taken from C_PATH of T_D_OD_YE with its non-null c_hday_code
        // values as fsetName, and binds no placeholders. AA has one row per code and BB one row
        // per code and non-null name. A code with two names therefore appears twice, and a code
        // with none appears once with a null name.
        StringBuffer buffer = new StringBuffer();
        buffer.append(" SELECT AA.C_ASS_CODE, BB.fsetName FROM (SELECT A.C_ASS_CODE ");
        buffer.append(" FROM (select DISTINCT substr(C_PATH, 3, instr(C_PATH, '.') - 3) AS C_ASS_CODE, ");
        buffer.append(" c_hday_code as fsetName ");
        buffer.append(" from T_D_OD_YE ");
        buffer.append(" ORDER BY substr(C_PATH, 3, instr(C_PATH, '.') - 3),c_hday_code) A GROUP BY A.C_ASS_CODE) AA");
        buffer.append(" LEFT JOIN ( ");
        buffer.append(" select B.* from (select a.c_ass_code ");
        buffer.append(" from (select DISTINCT substr(C_PATH,3,instr(C_PATH, '.') - 3) AS C_ASS_CODE,c_hday_code as fsetName ");
        buffer.append(" from T_D_OD_YE group by substr(C_PATH,3,instr(C_PATH, '.') - 3),c_hday_code) a");
        buffer.append(" having count(*) > 1 group by a.c_ass_code ");
        buffer.append(" UNION ");
        buffer.append(" select b.c_ass_code from (select DISTINCT substr(C_PATH,3,instr(C_PATH, '.') - 3) AS C_ASS_CODE,");
        buffer.append(" c_hday_code as fsetName from T_D_OD_YE group by substr(C_PATH,3,instr(C_PATH, '.') - 3),c_hday_code) b");
        buffer.append(" where b.fsetName is not null ");
        buffer.append(" ) A ");
        buffer.append(" LEFT JOIN (select DISTINCT substr(C_PATH,3,instr(C_PATH, '.') - 3) AS C_ASS_CODE, ");
        buffer.append(" c_hday_code as fsetName from T_D_OD_YE) B");
        buffer.append(" ON A.c_ass_code = B.C_ASS_CODE AND B.fsetName IS NOT NULL) BB ON AA.c_ass_code = BB.c_ass_code ");
        return buffer.toString();
    }

    public String getPlanCode() {
        StringBuffer buffer = new StringBuffer();
        // Takes two placeholders, the fund code compared after trimming and the year, and returns
        // each plan code once.
        buffer.append("SELECT DISTINCT C_PLAN_CODE FROM MD_KM_MAP WHERE TRIM(FJJDM) = ? AND FYEAR = ? ");
        return buffer.toString();
    }

    /**
     * 根据期初日期查询汇总总账明细科目相关数据
     * @param date date
     */
    public String  queryYeDetailKmData(String date){
        // Returns ledger rows for one opening date: port code from C_PATH, account code and
        // FBENDBAL, ordered by port. Two placeholders follow: a collection of port codes unnested
        // by table(?), then an account code compared with the trimmed facctcode.
        StringBuffer buffer=new StringBuffer();
        buffer.append(" select  substr(C_PATH, 3, instr(C_PATH, '.') - 3) as c_port_code,facctcode as c_km_Code2,FBENDBAL as N_PORT_MONEY2 from t_d_od_ye  ");
        // The date is written into the text as a DATE literal rather than bound. Single quotes in
        // it are doubled so they cannot end the literal, and the text must be in the
        // year-month-day form that such a literal needs. A null date becomes the text null.
        buffer.append(" where d_date = date'").append(String.valueOf(date).replace("'", "''")).append("' ");
        buffer.append(" and substr(C_PATH, 3, instr(C_PATH, '.') - 3) in (select * from table(?)) and trim(facctcode) = ? ");
        buffer.append(" order by substr(C_PATH, 3, instr(C_PATH, '.') - 3) ");
        return buffer.toString();
    }

    /**
     * 汇总获取组合数据迁移余额表数据sql
     * @return
     */
    public String getDetailDataSqlV45() {

        // Compares t_d_ai_stock against T_O_OD_STOCK per account for one date and port. It has
        // eight placeholders: left date and port, right date and port, then the same four again
        // for the second branch. Missing figures count as 0.
        StringBuffer buffer = new StringBuffer();
        buffer.append(" select c_km_code, ");
        buffer.append("        c_km_name, ");
        buffer.append("        n_amount, ");
        buffer.append("        n_orig_money, ");
        buffer.append("        n_port_money, ");
        buffer.append("        c_km_code2, ");
        buffer.append("        c_km_name2, ");
        buffer.append("        n_amount2, ");
        buffer.append("        n_orig_money2, ");
        buffer.append("        n_port_money2, ");
        // Differences are rounded to two decimals. Example: 100.126 against 100 gives 0.13.
        buffer.append("        round((n_amount - n_amount2), 2) as n_AMOUNT_DIFF, ");
        buffer.append("        round((n_port_money - n_port_money2), 2) as n_PORT_MONEY_DIFF, ");
        buffer.append("        round((n_orig_money - n_orig_money2), 2) as n_ORIG_MONEY_DIFF ");
        buffer.append(" from( ");
        buffer.append(" select a.c_km_code, ");
        buffer.append("        a.c_km_name, ");
        buffer.append("        nvl(a.n_amount,0) as n_amount, ");
        buffer.append("        nvl(a.n_orig_money,0) as n_orig_money, ");
        buffer.append("        nvl(a.n_port_money,0) as n_port_money, ");
        buffer.append("        b.c_km_code2, ");
        buffer.append("        b.c_km_name2, ");
        buffer.append("        nvl(b.n_amount2,0) as n_amount2, ");
        buffer.append("        nvl(b.n_orig_money2,0) as n_orig_money2, ");
        buffer.append("        nvl(b.n_port_money2,0) as n_port_money2 ");
        buffer.append("   from ((select max(c_km_code) as c_km_code, ");
        buffer.append("                 max(c_km_name) as c_km_name, ");
        buffer.append("                 sum(n_amount) as n_amount, ");
        buffer.append("                 sum(n_orig_money) as n_orig_money, ");
        buffer.append("                 sum(n_port_money) as n_port_money ");
        buffer.append("            from t_d_ai_stock ");
        buffer.append("           where d_stock = ? ");
        buffer.append("             and c_port_code = ? ");
        // Grouping by c_km_code makes max(c_km_code) that same code, and the sums total the rows
        // of each account.
        buffer.append("           group by c_km_code, c_port_code, d_stock) a left join ");
        buffer.append("         (select max(c_km_code) as c_km_code2, ");
        buffer.append("                 max(c_km_name) as c_km_name2, ");
        buffer.append("                 sum(n_amount) as n_amount2, ");
        buffer.append("                 sum(n_orig_money) as n_orig_money2, ");
        buffer.append("                 sum(n_port_money) as n_port_money2 ");
        buffer.append("            from T_O_OD_STOCK ");
        buffer.append("           where d_stock = ? ");
        buffer.append("             and c_port_code = ? ");
        buffer.append("           group by c_km_code, c_port_code, d_stock) b on ");
        buffer.append("         a.c_km_code = b.c_km_code2) ");
        // A left join and a right join are unioned to keep accounts found on either side. Matched
        // rows come out of both branches and UNION keeps one.
        buffer.append("         union ");
        buffer.append("     select a.c_km_code, ");
        buffer.append("        a.c_km_name, ");
        buffer.append("        nvl(a.n_amount,0) as n_amount, ");
        buffer.append("        nvl(a.n_orig_money,0) as n_orig_money, ");
        buffer.append("        nvl(a.n_port_money,0) as n_port_money, ");
        buffer.append("        b.c_km_code2, ");
        buffer.append("        b.c_km_name2, ");
        buffer.append("        nvl(b.n_amount2,0) as n_amount2, ");
        buffer.append("        nvl(b.n_orig_money2,0) as n_orig_money2, ");
        buffer.append("        nvl(b.n_port_money2,0) as n_port_money2 ");
        buffer.append("   from ((select max(c_km_code) as c_km_code, ");
        buffer.append("                 max(c_km_name) as c_km_name, ");
        buffer.append("                 sum(n_amount) as n_amount, ");
        buffer.append("                 sum(n_orig_money) as n_orig_money, ");
        buffer.append("                 sum(n_port_money) as n_port_money ");
        buffer.append("            from t_d_ai_stock ");
        buffer.append("           where d_stock = ? ");
        buffer.append("             and c_port_code = ? ");
        buffer.append("           group by c_km_code, c_port_code, d_stock) a right join ");
        buffer.append("         (select max(c_km_code) as c_km_code2, ");
        buffer.append("                 max(c_km_name) as c_km_name2, ");
        buffer.append("                 sum(n_amount) as n_amount2, ");
        buffer.append("                 sum(n_orig_money) as n_orig_money2, ");
        buffer.append("                 sum(n_port_money) as n_port_money2 ");
        buffer.append("            from T_O_OD_STOCK ");
        buffer.append("           where d_stock = ? ");
        buffer.append("             and c_port_code = ? ");
        buffer.append("           group by c_km_code, c_port_code, d_stock) b on ");
        buffer.append("         a.c_km_code = b.c_km_code2))      ");
        return buffer.toString();
    }

    /**
     * 获取汇总组合左右映射数据sql
     * @return
     */
    public String getMapDataSqlV45() {

        // Rolls up the same two stock tables to four-character account prefixes using four
        // placeholders: left date and port, then right date and port. The full join keeps
        // unmatched accounts from both sides before grouping.
        StringBuffer buffer = new StringBuffer();
        buffer.append("select c_km_code,");
        buffer.append("       c_km_name,");
        buffer.append("       n_amount,");
        buffer.append("       n_orig_money,");
        buffer.append("       n_port_money,");
        buffer.append("       c_km_code2,");
        buffer.append("       c_km_name2,");
        buffer.append("       n_amount2,");
        buffer.append("       n_orig_money2,");
        buffer.append("       n_port_money2,");
        buffer.append("       round((n_amount - n_amount2), 2) as n_AMOUNT_DIFF,");
        buffer.append("       round((n_port_money - n_port_money2), 2) as n_PORT_MONEY_DIFF,");
        buffer.append("       round((n_orig_money - n_orig_money2), 2) as n_ORIG_MONEY_DIFF");
        buffer.append("  from (select max(substr(a.c_km_code, 0, 4)) as c_km_code,");
        // Both name columns take the name of the keyed account. Rows present only on the right
        // side are keyed by their right-side code, so they stay apart.
        buffer.append("               max(km.c_km_name) as c_km_name,");
        // NVL is applied after each sum because a prefix with no left-side rows sums to null, and
        // the 0 lets the differences below be computed.
        buffer.append("               nvl(sum(a.n_amount), 0) as n_amount,");
        buffer.append("               nvl(sum(a.n_orig_money), 0) as n_orig_money,");
        buffer.append("               nvl(sum(a.n_port_money), 0) as n_port_money,");
        buffer.append("               max(substr(b.c_km_code2, 0, 4)) as c_km_code2,");
        buffer.append("               max(km.c_km_name) as c_km_name2,");
        buffer.append("               nvl(sum(b.n_amount2), 0) as n_amount2,");
        buffer.append("               nvl(sum(b.n_orig_money2), 0) as n_orig_money2,");
        buffer.append("               nvl(sum(b.n_port_money2), 0) as n_port_money2");
        buffer.append("          from ((select max(c_km_code) as c_km_code,");
        buffer.append("                        max(c_km_name) as c_km_name,");
        buffer.append("                        sum(n_amount) as n_amount,");
        buffer.append("                        sum(n_orig_money) as n_orig_money,");
        buffer.append("                        sum(n_port_money) as n_port_money");
        buffer.append("                   from t_d_ai_stock");
        buffer.append("                  where d_stock = ?");
        buffer.append("                    and c_port_code = ?");
        buffer.append("                  group by c_km_code, c_port_code, d_stock) a full join");
        buffer.append("                (select max(c_km_code) as c_km_code2,");
        buffer.append("                        max(c_km_name) as c_km_name2,");
        buffer.append("                        sum(n_amount) as n_amount2,");
        buffer.append("                        sum(n_orig_money) as n_orig_money2,");
        buffer.append("                        sum(n_port_money) as n_port_money2");
        buffer.append("                   from T_O_OD_STOCK");
        buffer.append("                  where d_stock = ?");
        buffer.append("                    and c_port_code = ?");
        buffer.append("                  group by c_km_code, c_port_code, d_stock) b on");
        buffer.append("                a.c_km_code = b.c_km_code2)");
        // Names come from t_f_sc_km for the prefix. substr from position 0 acts like position 1 in
        // Oracle, so this is the first four characters.
        buffer.append("          left join t_f_sc_km km");
        buffer.append("            on substr(nvl(a.c_km_code, b.c_km_code2), 0, 4) = km.c_km_code");
        // The roll-up key is the first four characters of the left-side code, or of the right-side
        // code when the left side is absent. For example,
        // "110201" and "110299" both add into "1102".
        buffer.append("         group by substr(nvl(a.c_km_code, b.c_km_code2), 0, 4)");
        buffer.append(" order by c_km_code)");
        return buffer.toString();
    }
}
