/*
 * Extends NewKmb with 35 more columns of an account row, so one object carries the four inherited
 * code and name fields plus the rest of the row. All fields are stored with no conversion or
 * checks. Text fields start as "", while n_DETAIL, n_CHECK_STATE and n_STATE are primitive ints
 * that start at 0. Nothing links the fields to each other: values such as c_SEC_CODE or c_MKT_CODE
 * are plain text that callers copy in and out as a whole row.
 */
package com.brabelor.datamig.kmmap.pojo;

/**
 * 新系统科目表 t_f_sc_km 的一整行（方案、代码、名称、上级代码之外的各列），保存映射时写入 md_km_map。
 */
public class NewFullKmb extends NewKmb {

	private static final long serialVersionUID = 1L;

	/**
	 * With "" as the default, an unset attribute reads as an empty string rather than null.
	 * Callers can then concatenate or compare without a null check, as long as no setter is given
	 * null.
	 */
	private String c_DV_KM_CLS = "";
	private String c_DTA_CODE = "";
	private String c_DV_ISSUE_MODE = "";
	private String c_DV_VAR_DUR = "";
	private String c_DV_INVEST_CLS = "";
	private String c_PORT_CLS_CODE = "";
	private String c_DAI_CODE = "";
	private String c_CA_CODE = "";
	private String c_SEC_CODE = "";
	private String c_FEE_CODE = "";
	private String c_NET_CODE = "";
	private String c_DT_CODE = "";
	private String c_MKT_CODE = "";
	private String c_SEC_VAR_CODE = "";
	private String c_DV_ACC_TYPE = "";
	private String c_DC_CODE = "";
	private String c_DV_FEE_TYPE = "";
	private String c_DS_CODE = "";
	private String c_TD_CHAN_CODE = "";
	private String c_CAI_CURR = "";
	/**
	 * A primitive int has no null state. 0 is both the default and an ordinary stored value, so an
	 * unset field can't be told apart from one set to 0.
	 */
	private int n_DETAIL = 0;
	private String c_DAI_DETAI = "";
	private String c_DV_BOOL_TYPE_AM = "";
	private String c_DV_JD_WAY = "";
	private String c_DV_BOOL_TYPE_AUX = "";
	private String c_DESC = "";
	/**
	 * The update and check times are kept as text, not dates, so no format is enforced. Sorting
	 * them compares characters, e.g. "9" sorts after "10".
	 */
	private String c_UPDATE_BY = "";
	private String c_UPDATE_TIME = "";
	private String c_CHECK_BY = "";
	private String c_CHECK_TIME = "";
	private String c_DVA_ITEM_CODE = "";
	/**
	 * Like n_DETAIL, these two state fields default to 0 and accept any int; this class defines no
	 * allowed values.
	 */
	private int n_CHECK_STATE = 0;
	private int n_STATE = 0;
	/**
	 * c_IDEN is plain text next to the inherited plan and account codes; nothing here requires it
	 * to be unique or non-empty.
	 */
	private String c_IDEN = "";
	private String c_ATTR_CODE = "";

	public String getC_DV_KM_CLS() {
		return c_DV_KM_CLS;
	}

	public void setC_DV_KM_CLS(String c_DV_KM_CLS) {
		this.c_DV_KM_CLS = c_DV_KM_CLS;
	}

	public String getC_DTA_CODE() {
		return c_DTA_CODE;
	}

	public void setC_DTA_CODE(String c_DTA_CODE) {
		this.c_DTA_CODE = c_DTA_CODE;
	}

	public String getC_DV_ISSUE_MODE() {
		return c_DV_ISSUE_MODE;
	}

	public void setC_DV_ISSUE_MODE(String c_DV_ISSUE_MODE) {
		this.c_DV_ISSUE_MODE = c_DV_ISSUE_MODE;
	}

	public String getC_DV_VAR_DUR() {
		return c_DV_VAR_DUR;
	}

	public void setC_DV_VAR_DUR(String c_DV_VAR_DUR) {
		this.c_DV_VAR_DUR = c_DV_VAR_DUR;
	}

	public String getC_DV_INVEST_CLS() {
		return c_DV_INVEST_CLS;
	}

	public void setC_DV_INVEST_CLS(String c_DV_INVEST_CLS) {
		this.c_DV_INVEST_CLS = c_DV_INVEST_CLS;
	}

	public String getC_PORT_CLS_CODE() {
		return c_PORT_CLS_CODE;
	}

	public void setC_PORT_CLS_CODE(String c_PORT_CLS_CODE) {
		this.c_PORT_CLS_CODE = c_PORT_CLS_CODE;
	}

	public String getC_DAI_CODE() {
		return c_DAI_CODE;
	}

	public void setC_DAI_CODE(String c_DAI_CODE) {
		this.c_DAI_CODE = c_DAI_CODE;
	}

	public String getC_CA_CODE() {
		return c_CA_CODE;
	}

	public void setC_CA_CODE(String c_CA_CODE) {
		this.c_CA_CODE = c_CA_CODE;
	}

	public String getC_SEC_CODE() {
		return c_SEC_CODE;
	}

	public void setC_SEC_CODE(String c_SEC_CODE) {
		this.c_SEC_CODE = c_SEC_CODE;
	}

	public String getC_FEE_CODE() {
		return c_FEE_CODE;
	}

	public void setC_FEE_CODE(String c_FEE_CODE) {
		this.c_FEE_CODE = c_FEE_CODE;
	}

	public String getC_NET_CODE() {
		return c_NET_CODE;
	}

	public void setC_NET_CODE(String c_NET_CODE) {
		this.c_NET_CODE = c_NET_CODE;
	}

	public String getC_DT_CODE() {
		return c_DT_CODE;
	}

	public void setC_DT_CODE(String c_DT_CODE) {
		this.c_DT_CODE = c_DT_CODE;
	}

	public String getC_MKT_CODE() {
		return c_MKT_CODE;
	}

	public void setC_MKT_CODE(String c_MKT_CODE) {
		this.c_MKT_CODE = c_MKT_CODE;
	}

	public String getC_SEC_VAR_CODE() {
		return c_SEC_VAR_CODE;
	}

	public void setC_SEC_VAR_CODE(String c_SEC_VAR_CODE) {
		this.c_SEC_VAR_CODE = c_SEC_VAR_CODE;
	}

	public String getC_DV_ACC_TYPE() {
		return c_DV_ACC_TYPE;
	}

	public void setC_DV_ACC_TYPE(String c_DV_ACC_TYPE) {
		this.c_DV_ACC_TYPE = c_DV_ACC_TYPE;
	}

	public String getC_DC_CODE() {
		return c_DC_CODE;
	}

	public void setC_DC_CODE(String c_DC_CODE) {
		this.c_DC_CODE = c_DC_CODE;
	}

	public String getC_DV_FEE_TYPE() {
		return c_DV_FEE_TYPE;
	}

	public void setC_DV_FEE_TYPE(String c_DV_FEE_TYPE) {
		this.c_DV_FEE_TYPE = c_DV_FEE_TYPE;
	}

	public String getC_DS_CODE() {
		return c_DS_CODE;
	}

	public void setC_DS_CODE(String c_DS_CODE) {
		this.c_DS_CODE = c_DS_CODE;
	}

	public String getC_TD_CHAN_CODE() {
		return c_TD_CHAN_CODE;
	}

	public void setC_TD_CHAN_CODE(String c_TD_CHAN_CODE) {
		this.c_TD_CHAN_CODE = c_TD_CHAN_CODE;
	}

	public String getC_CAI_CURR() {
		return c_CAI_CURR;
	}

	public void setC_CAI_CURR(String c_CAI_CURR) {
		this.c_CAI_CURR = c_CAI_CURR;
	}

	/**
	 * Returns the stored int unchanged, so a caller testing this value gets 0 both for a field
	 * never set and for a stored 0.
	 */
	public int getN_DETAIL() {
		return n_DETAIL;
	}

	public void setN_DETAIL(int n_DETAIL) {
		this.n_DETAIL = n_DETAIL;
	}

	public String getC_DAI_DETAI() {
		return c_DAI_DETAI;
	}

	public void setC_DAI_DETAI(String c_DAI_DETAI) {
		this.c_DAI_DETAI = c_DAI_DETAI;
	}

	public String getC_DV_BOOL_TYPE_AM() {
		return c_DV_BOOL_TYPE_AM;
	}

	public void setC_DV_BOOL_TYPE_AM(String c_DV_BOOL_TYPE_AM) {
		this.c_DV_BOOL_TYPE_AM = c_DV_BOOL_TYPE_AM;
	}

	public String getC_DV_JD_WAY() {
		return c_DV_JD_WAY;
	}

	public void setC_DV_JD_WAY(String c_DV_JD_WAY) {
		this.c_DV_JD_WAY = c_DV_JD_WAY;
	}

	public String getC_DV_BOOL_TYPE_AUX() {
		return c_DV_BOOL_TYPE_AUX;
	}

	public void setC_DV_BOOL_TYPE_AUX(String c_DV_BOOL_TYPE_AUX) {
		this.c_DV_BOOL_TYPE_AUX = c_DV_BOOL_TYPE_AUX;
	}

	public String getC_DESC() {
		return c_DESC;
	}

	public void setC_DESC(String c_DESC) {
		this.c_DESC = c_DESC;
	}

	public String getC_UPDATE_BY() {
		return c_UPDATE_BY;
	}

	public void setC_UPDATE_BY(String c_UPDATE_BY) {
		this.c_UPDATE_BY = c_UPDATE_BY;
	}

	public String getC_UPDATE_TIME() {
		return c_UPDATE_TIME;
	}

	public void setC_UPDATE_TIME(String c_UPDATE_TIME) {
		this.c_UPDATE_TIME = c_UPDATE_TIME;
	}

	public String getC_CHECK_BY() {
		return c_CHECK_BY;
	}

	public void setC_CHECK_BY(String c_CHECK_BY) {
		this.c_CHECK_BY = c_CHECK_BY;
	}

	public String getC_CHECK_TIME() {
		return c_CHECK_TIME;
	}

	public void setC_CHECK_TIME(String c_CHECK_TIME) {
		this.c_CHECK_TIME = c_CHECK_TIME;
	}

	public String getC_DVA_ITEM_CODE() {
		return c_DVA_ITEM_CODE;
	}

	public void setC_DVA_ITEM_CODE(String c_DVA_ITEM_CODE) {
		this.c_DVA_ITEM_CODE = c_DVA_ITEM_CODE;
	}

	public int getN_CHECK_STATE() {
		return n_CHECK_STATE;
	}

	public void setN_CHECK_STATE(int n_CHECK_STATE) {
		this.n_CHECK_STATE = n_CHECK_STATE;
	}

	public int getN_STATE() {
		return n_STATE;
	}

	public void setN_STATE(int n_STATE) {
		this.n_STATE = n_STATE;
	}

	public String getC_IDEN() {
		return c_IDEN;
	}

	/**
	 * Like every String setter in the class, this assigns the argument directly, so passing null
	 * replaces the empty default.
	 */
	public void setC_IDEN(String c_IDEN) {
		this.c_IDEN = c_IDEN;
	}

	public String getC_ATTR_CODE() {
		return c_ATTR_CODE;
	}

	/**
	 * Accessor names reproduce the field's case exactly (getC_ATTR_CODE for c_ATTR_CODE), and
	 * every column in this class follows that pattern so the bean property name matches the field.
	 */
	public void setC_ATTR_CODE(String c_ATTR_CODE) {
		this.c_ATTR_CODE = c_ATTR_CODE;
	}
}
