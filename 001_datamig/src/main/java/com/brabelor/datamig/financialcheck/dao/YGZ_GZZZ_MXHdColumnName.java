/*
 * Names the column labels of the GZZZ detail check result, with toString returning each label. It
 * matches YGZ_CJSR_MXHdColumnName without the deduction and N_INITGZ columns. That is the set
 * YGZ_GZZZ_MXDao maps, plus D_BOOK_DATE and DIFF.
 */
package com.brabelor.datamig.financialcheck.dao;

/**
 * 估值增值明细
*/
public enum YGZ_GZZZ_MXHdColumnName {

    c_PORT_CODE("C_PORT_CODE")
    ,d_BOOK_DATE("D_BOOK_DATE")
    ,c_SEC_CODE("C_SEC_CODE")
    ,c_SEC_CODE25("C_SEC_CODE25")
    ,c_SEC_VAR_CODE("C_SEC_VAR_CODE")
    ,c_SEC_VAR_CODE25("C_SEC_VAR_CODE25")
    ,c_MKT_CODE("C_MKT_CODE")
    ,c_MKT_CODE25("C_MKT_CODE25")
    ,c_DV_INVEST_CLS("C_DV_INVEST_CLS")
    ,c_DV_INVEST_CLS25("C_DV_INVEST_CLS25")
    ,c_DV_ISSUE_MODE("C_DV_ISSUE_MODE")
    ,c_DV_ISSUE_MODE25("C_DV_ISSUE_MODE25")
    ,c_TAX_WAY("C_TAX_WAY")
    ,c_TAX_WAY25("C_TAX_WAY25")
    ,c_TAX_TYPE("C_TAX_TYPE")
    ,c_TAX_TYPE25("C_TAX_TYPE25")
    ,c_FEE_CODE("C_FEE_CODE")
    ,c_FEE_CODE25("C_FEE_CODE25")
    ,c_DTA_CODE("C_DTA_CODE")
    ,c_DTA_CODE25("C_DTA_CODE25")
    ,fJZFS("FJZFS")
    ,n_BASE("N_BASE")
    ,n_BASE_DIFF("N_BASE_DIFF")
    ,fJZYE("FJZYE")
    ,n_BASE_BAL("N_BASE_BAL")
    ,n_BASE_BAL_DIFF("N_BASE_BAL_DIFF")
    ,sFYE_LAST("SFYE_LAST")
    ,n_TAXBAL_LAST("N_TAXBAL_LAST")
    ,n_TAXBAL_LAST_DIFF("N_TAXBAL_LAST_DIFF")
    ,fSFFS("FSFFS")
    ,n_TAX("N_TAX")
    ,n_TAX_DIFF("N_TAX_DIFF")
    ,fSFYE("FSFYE")
    ,n_TAX_BAL("N_TAX_BAL")
    ,n_TAX_BAL_DIFF("N_TAX_BAL_DIFF")
    ,kMYE_LAST("KMYE_LAST")
    ,n_KMBAL_LAST("N_KMBAL_LAST")
    ,n_KMBAL_LAST_DIFF("N_KMBAL_LAST_DIFF")
    ,fPZJE("FPZJE")
    ,n_VAL_MONEY("N_VAL_MONEY")
    ,n_VAL_MONEY_DIFF("N_VAL_MONEY_DIFF")
    ,fPZYE("FPZYE")
    ,n_KM_BAL("N_KM_BAL")
    ,n_KM_BAL_DIFF("N_KM_BAL_DIFF")
    ,dIFF("DIFF")
    ;

    /**
     * name() and valueOf use the constant spelling such as n_TAX_DIFF, while this field holds
     * N_TAX_DIFF.
     */
    private String value;

    private YGZ_GZZZ_MXHdColumnName(String value) {
        this.value = value;
    }

    /**
     * This returns the stored label itself, since value is a String.
     */
    public String toString() {
        return value.toString();
    }
}
