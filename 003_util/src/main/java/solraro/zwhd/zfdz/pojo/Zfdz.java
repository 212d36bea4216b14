/*
 * Holds one result row of the general-ledger against sub-ledger reconciliation for a subject, key
 * or security. It stores three numbers for the balance, for quantity, and for each of five trade
 * measures: the general ledger's figure (ZZ), the total over sub-ledgers (FZ) and the difference
 * (CY). The class computes none of these; every value is stored exactly as its setter receives it,
 * so a difference only matches its pair if the caller computes it. Strings default to empty and
 * numbers to zero, so a row nobody fills shows empty names and zero amounts. The sub-ledger detail
 * rows are held in a list created with the object.
 */
package solraro.zwhd.zfdz.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 总分对账结果：一个科目（或关键字、证券）上主帐（ZZ）与各分帐合计（FZ）的比较，CY 为差异。
 * 分帐明细在 getZfdzDetailList() 中。
 */
public class Zfdz extends BasePojo {

	private static final long serialVersionUID = -3570184826219461221L;

	/** 科目、关键字 */
	private String C_KM_CODE = "";
	/**
	 * These fields start as empty strings, not null, so they read as empty until set. A setter can
	 * still store null.
	 */
	private String C_KM_CODE_P = "";
	private String C_KEY_CODE = "";
	private String C_KM_NAME = "";
	private String C_KEY_NAME = "";

	/** 科目级别 */
	private int N_KM_LEVEL = 0;

	/** 证券、交易 */
	private String C_SEC_CODE = "";
	/**
	 * D_SETT_FIRST is a String, not a date type, so its format is whatever the caller stores.
	 */
	private String C_SEC_NAME = "";
	private String C_TD_TYPE = "";
	private String C_DT_CODE = "";
	private String C_DV_TYPE_SUB = "";
	private String D_SETT_FIRST = "";

	/** 余额（金额、数量）：主帐、分帐合计、差异 */
	private BigDecimal N_YE_ZZ = BigDecimal.ZERO;
	/**
	 * With N_YE_ZZ these form the balance amount triple: general ledger, sub-ledger total,
	 * difference.
	 */
	private BigDecimal N_YE_FZZJ = BigDecimal.ZERO;
	private BigDecimal N_YE_CY = BigDecimal.ZERO;
	/**
	 * The quantity triple uses different names (N_ZZSL, N_FZSL_TOTAL, N_SLCY) from the balance
	 * triple, although it follows the same ZZ, FZ total, CY order.
	 */
	private BigDecimal N_ZZSL = BigDecimal.ZERO;
	private BigDecimal N_FZSL_TOTAL = BigDecimal.ZERO;
	private BigDecimal N_SLCY = BigDecimal.ZERO;

	/** 交易：清算金额、交易金额、交易数量、交易利息、交易费用 */
	private BigDecimal N_ZZ_QSJE = BigDecimal.ZERO;
	/**
	 * Each trade measure below follows the same three-field order: N_ZZ_x for the general ledger,
	 * N_FZ_x_TOTAL for the sub-ledger total, N_x_CY for the difference. The measures are QSJE,
	 * JYJE, JYSL, JYLX and JYFY.
	 */
	private BigDecimal N_FZ_QSJE_TOTAL = BigDecimal.ZERO;
	private BigDecimal N_QSJE_CY = BigDecimal.ZERO;
	private BigDecimal N_ZZ_JYJE = BigDecimal.ZERO;
	private BigDecimal N_FZ_JYJE_TOTAL = BigDecimal.ZERO;
	private BigDecimal N_JYJE_CY = BigDecimal.ZERO;
	private BigDecimal N_ZZ_JYSL = BigDecimal.ZERO;
	private BigDecimal N_FZ_JYSL_TOTAL = BigDecimal.ZERO;
	private BigDecimal N_JYSL_CY = BigDecimal.ZERO;
	private BigDecimal N_ZZ_JYLX = BigDecimal.ZERO;
	private BigDecimal N_FZ_JYLX_TOTAL = BigDecimal.ZERO;
	private BigDecimal N_JYLX_CY = BigDecimal.ZERO;
	private BigDecimal N_ZZ_JYFY = BigDecimal.ZERO;
	private BigDecimal N_FZ_JYFY_TOTAL = BigDecimal.ZERO;
	private BigDecimal N_JYFY_CY = BigDecimal.ZERO;

	/** 分帐明细 */
	private List<ZfdzDetail> zfdzDetailList = new ArrayList<ZfdzDetail>();

	/**
	 * The accessors only read or store a field. None of them validates, copies or derives a value.
	 */
	public String getC_KM_CODE() {
		return C_KM_CODE;
	}

	public void setC_KM_CODE(String c_KM_CODE) {
		C_KM_CODE = c_KM_CODE;
	}

	public String getC_KM_CODE_P() {
		return C_KM_CODE_P;
	}

	public void setC_KM_CODE_P(String c_KM_CODE_P) {
		C_KM_CODE_P = c_KM_CODE_P;
	}

	public String getC_KEY_CODE() {
		return C_KEY_CODE;
	}

	public void setC_KEY_CODE(String c_KEY_CODE) {
		C_KEY_CODE = c_KEY_CODE;
	}

	public String getC_KM_NAME() {
		return C_KM_NAME;
	}

	public void setC_KM_NAME(String c_KM_NAME) {
		C_KM_NAME = c_KM_NAME;
	}

	public String getC_KEY_NAME() {
		return C_KEY_NAME;
	}

	public void setC_KEY_NAME(String c_KEY_NAME) {
		C_KEY_NAME = c_KEY_NAME;
	}

	public int getN_KM_LEVEL() {
		return N_KM_LEVEL;
	}

	public void setN_KM_LEVEL(int n_KM_LEVEL) {
		N_KM_LEVEL = n_KM_LEVEL;
	}

	public String getC_SEC_CODE() {
		return C_SEC_CODE;
	}

	public void setC_SEC_CODE(String c_SEC_CODE) {
		C_SEC_CODE = c_SEC_CODE;
	}

	public String getC_SEC_NAME() {
		return C_SEC_NAME;
	}

	public void setC_SEC_NAME(String c_SEC_NAME) {
		C_SEC_NAME = c_SEC_NAME;
	}

	public String getC_TD_TYPE() {
		return C_TD_TYPE;
	}

	public void setC_TD_TYPE(String c_TD_TYPE) {
		C_TD_TYPE = c_TD_TYPE;
	}

	public String getC_DT_CODE() {
		return C_DT_CODE;
	}

	public void setC_DT_CODE(String c_DT_CODE) {
		C_DT_CODE = c_DT_CODE;
	}

	public String getC_DV_TYPE_SUB() {
		return C_DV_TYPE_SUB;
	}

	public void setC_DV_TYPE_SUB(String c_DV_TYPE_SUB) {
		C_DV_TYPE_SUB = c_DV_TYPE_SUB;
	}

	public String getD_SETT_FIRST() {
		return D_SETT_FIRST;
	}

	public void setD_SETT_FIRST(String d_SETT_FIRST) {
		D_SETT_FIRST = d_SETT_FIRST;
	}

	public BigDecimal getN_YE_ZZ() {
		return N_YE_ZZ;
	}

	/**
	 * A null passed here replaces the default zero, so code that sums these values must allow for
	 * null.
	 */
	public void setN_YE_ZZ(BigDecimal n_YE_ZZ) {
		N_YE_ZZ = n_YE_ZZ;
	}

	public BigDecimal getN_YE_FZZJ() {
		return N_YE_FZZJ;
	}

	public void setN_YE_FZZJ(BigDecimal n_YE_FZZJ) {
		N_YE_FZZJ = n_YE_FZZJ;
	}

	public BigDecimal getN_YE_CY() {
		return N_YE_CY;
	}

	public void setN_YE_CY(BigDecimal n_YE_CY) {
		N_YE_CY = n_YE_CY;
	}

	public BigDecimal getN_ZZSL() {
		return N_ZZSL;
	}

	public void setN_ZZSL(BigDecimal n_ZZSL) {
		N_ZZSL = n_ZZSL;
	}

	public BigDecimal getN_FZSL_TOTAL() {
		return N_FZSL_TOTAL;
	}

	public void setN_FZSL_TOTAL(BigDecimal n_FZSL_TOTAL) {
		N_FZSL_TOTAL = n_FZSL_TOTAL;
	}

	public BigDecimal getN_SLCY() {
		return N_SLCY;
	}

	public void setN_SLCY(BigDecimal n_SLCY) {
		N_SLCY = n_SLCY;
	}

	public BigDecimal getN_ZZ_QSJE() {
		return N_ZZ_QSJE;
	}

	public void setN_ZZ_QSJE(BigDecimal n_ZZ_QSJE) {
		N_ZZ_QSJE = n_ZZ_QSJE;
	}

	public BigDecimal getN_FZ_QSJE_TOTAL() {
		return N_FZ_QSJE_TOTAL;
	}

	public void setN_FZ_QSJE_TOTAL(BigDecimal n_FZ_QSJE_TOTAL) {
		N_FZ_QSJE_TOTAL = n_FZ_QSJE_TOTAL;
	}

	public BigDecimal getN_QSJE_CY() {
		return N_QSJE_CY;
	}

	public void setN_QSJE_CY(BigDecimal n_QSJE_CY) {
		N_QSJE_CY = n_QSJE_CY;
	}

	public BigDecimal getN_ZZ_JYJE() {
		return N_ZZ_JYJE;
	}

	public void setN_ZZ_JYJE(BigDecimal n_ZZ_JYJE) {
		N_ZZ_JYJE = n_ZZ_JYJE;
	}

	public BigDecimal getN_FZ_JYJE_TOTAL() {
		return N_FZ_JYJE_TOTAL;
	}

	public void setN_FZ_JYJE_TOTAL(BigDecimal n_FZ_JYJE_TOTAL) {
		N_FZ_JYJE_TOTAL = n_FZ_JYJE_TOTAL;
	}

	public BigDecimal getN_JYJE_CY() {
		return N_JYJE_CY;
	}

	public void setN_JYJE_CY(BigDecimal n_JYJE_CY) {
		N_JYJE_CY = n_JYJE_CY;
	}

	public BigDecimal getN_ZZ_JYSL() {
		return N_ZZ_JYSL;
	}

	public void setN_ZZ_JYSL(BigDecimal n_ZZ_JYSL) {
		N_ZZ_JYSL = n_ZZ_JYSL;
	}

	public BigDecimal getN_FZ_JYSL_TOTAL() {
		return N_FZ_JYSL_TOTAL;
	}

	public void setN_FZ_JYSL_TOTAL(BigDecimal n_FZ_JYSL_TOTAL) {
		N_FZ_JYSL_TOTAL = n_FZ_JYSL_TOTAL;
	}

	public BigDecimal getN_JYSL_CY() {
		return N_JYSL_CY;
	}

	public void setN_JYSL_CY(BigDecimal n_JYSL_CY) {
		N_JYSL_CY = n_JYSL_CY;
	}

	public BigDecimal getN_ZZ_JYLX() {
		return N_ZZ_JYLX;
	}

	public void setN_ZZ_JYLX(BigDecimal n_ZZ_JYLX) {
		N_ZZ_JYLX = n_ZZ_JYLX;
	}

	public BigDecimal getN_FZ_JYLX_TOTAL() {
		return N_FZ_JYLX_TOTAL;
	}

	public void setN_FZ_JYLX_TOTAL(BigDecimal n_FZ_JYLX_TOTAL) {
		N_FZ_JYLX_TOTAL = n_FZ_JYLX_TOTAL;
	}

	public BigDecimal getN_JYLX_CY() {
		return N_JYLX_CY;
	}

	public void setN_JYLX_CY(BigDecimal n_JYLX_CY) {
		N_JYLX_CY = n_JYLX_CY;
	}

	public BigDecimal getN_ZZ_JYFY() {
		return N_ZZ_JYFY;
	}

	public void setN_ZZ_JYFY(BigDecimal n_ZZ_JYFY) {
		N_ZZ_JYFY = n_ZZ_JYFY;
	}

	public BigDecimal getN_FZ_JYFY_TOTAL() {
		return N_FZ_JYFY_TOTAL;
	}

	public void setN_FZ_JYFY_TOTAL(BigDecimal n_FZ_JYFY_TOTAL) {
		N_FZ_JYFY_TOTAL = n_FZ_JYFY_TOTAL;
	}

	public BigDecimal getN_JYFY_CY() {
		return N_JYFY_CY;
	}

	public void setN_JYFY_CY(BigDecimal n_JYFY_CY) {
		N_JYFY_CY = n_JYFY_CY;
	}

	/**
	 * Returns the list object itself, so callers add detail rows through it. It is never null,
	 * because it is created with the object and no member replaces it, and there is no setter.
	 */
	public List<ZfdzDetail> getZfdzDetailList() {
		return zfdzDetailList;
	}
}
