/*
 * Holds one detail row of the total-to-branch reconciliation: the sub-account combination and
 * security it belongs to, its balance figures and its trade figures. Rows are added to a parent
 * Zfdz's detail list, and the tests show ZwhdUtil.calc summing them against the parent's ledger
 * figures by type, e.g. N_PORT_MONEY 40 and 50 under a ledger balance of 100 give a branch total
 * of 90 and a difference of 10 for DATA_YE. Every field starts at "" or BigDecimal.ZERO, so a row
 * that a query fills only in part still adds as zero.
 */
package solraro.zwhd.zfdz.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

import java.math.BigDecimal;

/**
 * 总分对账明细：一个分帐组合（C_FZ_CODE）上的金额与数量。
 */
public class ZfdzDetail extends BasePojo {

	/**
	 * Java serialization matches a stream to this class by this number, so it stays as is while
	 * the serialized fields are unchanged.
	 */
	private static final long serialVersionUID = 5108736409553320186L;

	/** 分帐组合、证券 */
	private String C_FZ_CODE = "";
	private String C_SEC_CODE = "";
	private String C_SEC_NAME = "";

	/** 余额：原币、本币、数量 */
	private BigDecimal N_ORIG_MONEY = BigDecimal.ZERO;
	/**
	 * The DATA_YE sums add this one, not N_ORIG_MONEY: the test sets both to the same value and
	 * gets the total 90 from 40 + 50.
	 */
	private BigDecimal N_PORT_MONEY = BigDecimal.ZERO;
	/**
	 * Summed into the parent's branch quantity, e.g. 4 + 6 = 10 against a ledger quantity of 10
	 * leaves a quantity difference of 0.
	 */
	private BigDecimal N_AMOUNT = BigDecimal.ZERO;

	/** 交易：应结算金额、交易金额、交易数量、交易利息、交易费用 */
	private BigDecimal N_SETT_MONEY_DUE = BigDecimal.ZERO;
	/**
	 * For DATA_TRADE it is matched against the parent's N_ZZ_JYJE: 10 against 10 gives a trade
	 * money difference of 0.
	 */
	private BigDecimal N_TRADE_MONEY = BigDecimal.ZERO;
	private BigDecimal N_TRADE_AMOUNT = BigDecimal.ZERO;
	private BigDecimal N_TRADE_INTEREST = BigDecimal.ZERO;
	/**
	 * A fee of 1 under a parent with no fee gives a fee difference of 0 - 1 = -1, which alone
	 * keeps the parent in the difference list.
	 */
	private BigDecimal N_TRADE_FEE = BigDecimal.ZERO;

	public String getC_FZ_CODE() {
		return C_FZ_CODE;
	}

	public void setC_FZ_CODE(String c_FZ_CODE) {
		C_FZ_CODE = c_FZ_CODE;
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

	public BigDecimal getN_ORIG_MONEY() {
		return N_ORIG_MONEY;
	}

	public void setN_ORIG_MONEY(BigDecimal n_ORIG_MONEY) {
		// Null is stored as given and is not turned back into zero.
		N_ORIG_MONEY = n_ORIG_MONEY;
	}

	public BigDecimal getN_PORT_MONEY() {
		return N_PORT_MONEY;
	}

	public void setN_PORT_MONEY(BigDecimal n_PORT_MONEY) {
		N_PORT_MONEY = n_PORT_MONEY;
	}

	public BigDecimal getN_AMOUNT() {
		return N_AMOUNT;
	}

	public void setN_AMOUNT(BigDecimal n_AMOUNT) {
		N_AMOUNT = n_AMOUNT;
	}

	public BigDecimal getN_SETT_MONEY_DUE() {
		return N_SETT_MONEY_DUE;
	}

	public void setN_SETT_MONEY_DUE(BigDecimal n_SETT_MONEY_DUE) {
		N_SETT_MONEY_DUE = n_SETT_MONEY_DUE;
	}

	public BigDecimal getN_TRADE_MONEY() {
		return N_TRADE_MONEY;
	}

	public void setN_TRADE_MONEY(BigDecimal n_TRADE_MONEY) {
		N_TRADE_MONEY = n_TRADE_MONEY;
	}

	public BigDecimal getN_TRADE_AMOUNT() {
		return N_TRADE_AMOUNT;
	}

	public void setN_TRADE_AMOUNT(BigDecimal n_TRADE_AMOUNT) {
		N_TRADE_AMOUNT = n_TRADE_AMOUNT;
	}

	public BigDecimal getN_TRADE_INTEREST() {
		return N_TRADE_INTEREST;
	}

	public void setN_TRADE_INTEREST(BigDecimal n_TRADE_INTEREST) {
		N_TRADE_INTEREST = n_TRADE_INTEREST;
	}

	public BigDecimal getN_TRADE_FEE() {
		return N_TRADE_FEE;
	}

	public void setN_TRADE_FEE(BigDecimal n_TRADE_FEE) {
		N_TRADE_FEE = n_TRADE_FEE;
	}
}
