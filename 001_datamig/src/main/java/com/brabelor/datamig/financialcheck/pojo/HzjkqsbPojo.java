/*
 * Holds one trade-comparison row keyed by security code, market, trade mode, business type and
 * trade attribute, with each figure held as an old-system (y prefix) and new-system (x prefix)
 * value. Most fee pairs have a matching difference field ending in CY; trade amount and commission
 * have only the pair. Nothing here computes a difference, so each CY field and dIFF keeps the
 * value a caller last set. Strings default to empty and BigDecimals to zero.
 */
package com.brabelor.datamig.financialcheck.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

import java.math.BigDecimal;

public class HzjkqsbPojo  extends BasePojo {
    /**
     * Serialization identity for this class; changing it breaks reading instances serialized under
     * the current value.
     */
    private static final long serialVersionUID = -4315476710755716209L;
    /**
     * The key fields are plain Strings with empty defaults, so an unset key and an empty key
     * cannot be told apart.
     */
    private String zQDM = ""; // 证券代码
    private String jYSC = ""; // 交易市场
    /**
     * The code values are kept as text, so callers must compare with "1", "2" or "3" rather than
     * with ints.
     */
    private String jYFS = ""; // 交易方式索引： 1：非担保；2：担保；3：转融通
    private String yWLX = ""; // 业务类型： 1 证券买入  2 证券卖出
    private String jYSX = ""; // 交易属性    1 融资买入      2融券卖出             

    /**
     * Trade amount has an old/new pair but no difference field in this class.
     */
    private BigDecimal yXTCJJE = BigDecimal.ZERO; // 原系统-成交金额
    private BigDecimal xXTCJJE = BigDecimal.ZERO; // 新系统-成交金额
    
    private BigDecimal yXTSL = BigDecimal.ZERO; // 原系统-数量
    private BigDecimal xXTSL = BigDecimal.ZERO; // 新系统-数量
    /**
     * Not derived from yXTSL and xXTSL: with 1000 and 900 set, cJSLCY still reads 0 until
     * setcJSLCY is called.
     */
    private BigDecimal cJSLCY = BigDecimal.ZERO; // 数量差异
 

    /**
     * Commission, like trade amount, has no difference field here.
     */
    private BigDecimal yXTYJ = BigDecimal.ZERO; // 原系统-佣金
    private BigDecimal xXTYJ = BigDecimal.ZERO; // 新系统-佣金
    private BigDecimal yXTJSF = BigDecimal.ZERO;  // 原系统-经手费
    private BigDecimal xXTJSF = BigDecimal.ZERO;   //新系统-经手费  
    private BigDecimal jSFCY = BigDecimal.ZERO;  //经手费差异   
    private BigDecimal yXTYHS = BigDecimal.ZERO;   //原系统-印花税
    private BigDecimal xXTYHS = BigDecimal.ZERO;   //新系统-印花税

    private BigDecimal yHSCY= BigDecimal.ZERO;  //印花税差异     
	
   
    private BigDecimal yXTZGF = BigDecimal.ZERO;  // 原系统-证管费
    private BigDecimal xXTZGF = BigDecimal.ZERO;  // 新系统-证管费
    private BigDecimal zGFCY = BigDecimal.ZERO;   // 证管费差异
    
    private BigDecimal yXTGHF = BigDecimal.ZERO;  // 原系统-过户费
    private BigDecimal xXTGHF = BigDecimal.ZERO;  // 新系统-过户费
    private BigDecimal gHFCY = BigDecimal.ZERO;   // 过户费差异
    
    private BigDecimal yXTFXJ = BigDecimal.ZERO;  // 原系统-风险金
    private BigDecimal xXTFXJ = BigDecimal.ZERO;  // 新系统-风险金
    private BigDecimal fXJCY = BigDecimal.ZERO;   // 风险金差异
    
    /**
     * Two separate String channel fields with no String difference field; the only channel-related
     * difference held is the BigDecimal jYXWCY.
     */
    private String yXTJYQD= ""; //交易渠道
    private String c_TD_CHAN_CODE= ""; //交易渠道
    private BigDecimal jYXWCY= BigDecimal.ZERO; //交易席位差异

    /**
     * Primitive int, so it reads 0 until set and can never be null.
     */
    private int dIFF;
    
	/**
	 * Accessor names keep the field's lowercase first letter after get/set (getzQDM), so renaming
	 * a field means renaming its accessor pair to keep them matched.
	 */
	public String getzQDM() {
		return zQDM;
	}
	public void setzQDM(String zQDM) {
		this.zQDM = zQDM;
	}
	public String getjYSC() {
		return jYSC;
	}
	public void setjYSC(String jYSC) {
		this.jYSC = jYSC;
	}
	public String getjYFS() {
		return jYFS;
	}
	public void setjYFS(String jYFS) {
		this.jYFS = jYFS;
	}
	public String getyWLX() {
		return yWLX;
	}
	public void setyWLX(String yWLX) {
		this.yWLX = yWLX;
	}
	public String getjYSX() {
		return jYSX;
	}
	public void setjYSX(String jYSX) {
		this.jYSX = jYSX;
	}
	public BigDecimal getyXTCJJE() {
		return yXTCJJE;
	}
	public void setyXTCJJE(BigDecimal yXTCJJE) {
		this.yXTCJJE = yXTCJJE;
	}
	public BigDecimal getxXTCJJE() {
		return xXTCJJE;
	}
	public void setxXTCJJE(BigDecimal xXTCJJE) {
		this.xXTCJJE = xXTCJJE;
	}
	public BigDecimal getyXTSL() {
		return yXTSL;
	}
	public void setyXTSL(BigDecimal yXTSL) {
		this.yXTSL = yXTSL;
	}
	public BigDecimal getxXTSL() {
		return xXTSL;
	}
	public void setxXTSL(BigDecimal xXTSL) {
		this.xXTSL = xXTSL;
	}
	public BigDecimal getcJSLCY() {
		return cJSLCY;
	}
	public void setcJSLCY(BigDecimal cJSLCY) {
		this.cJSLCY = cJSLCY;
	}
	public BigDecimal getyXTYJ() {
		return yXTYJ;
	}
	public void setyXTYJ(BigDecimal yXTYJ) {
		this.yXTYJ = yXTYJ;
	}
	public BigDecimal getxXTYJ() {
		return xXTYJ;
	}
	public void setxXTYJ(BigDecimal xXTYJ) {
		this.xXTYJ = xXTYJ;
	}
	public BigDecimal getyXTJSF() {
		return yXTJSF;
	}
	public void setyXTJSF(BigDecimal yXTJSF) {
		this.yXTJSF = yXTJSF;
	}
	public BigDecimal getxXTJSF() {
		return xXTJSF;
	}
	public void setxXTJSF(BigDecimal xXTJSF) {
		this.xXTJSF = xXTJSF;
	}
	public BigDecimal getjSFCY() {
		return jSFCY;
	}
	public void setjSFCY(BigDecimal jSFCY) {
		this.jSFCY = jSFCY;
	}
	public BigDecimal getyXTYHS() {
		return yXTYHS;
	}
	public void setyXTYHS(BigDecimal yXTYHS) {
		this.yXTYHS = yXTYHS;
	}
	public BigDecimal getxXTYHS() {
		return xXTYHS;
	}
	public void setxXTYHS(BigDecimal xXTYHS) {
		this.xXTYHS = xXTYHS;
	}
	public BigDecimal getyHSCY() {
		return yHSCY;
	}
	public void setyHSCY(BigDecimal yHSCY) {
		this.yHSCY = yHSCY;
	}
	public BigDecimal getyXTZGF() {
		return yXTZGF;
	}
	public void setyXTZGF(BigDecimal yXTZGF) {
		this.yXTZGF = yXTZGF;
	}
	public BigDecimal getxXTZGF() {
		return xXTZGF;
	}
	public void setxXTZGF(BigDecimal xXTZGF) {
		this.xXTZGF = xXTZGF;
	}
	public BigDecimal getzGFCY() {
		return zGFCY;
	}
	public void setzGFCY(BigDecimal zGFCY) {
		this.zGFCY = zGFCY;
	}
	public BigDecimal getyXTGHF() {
		return yXTGHF;
	}
	public void setyXTGHF(BigDecimal yXTGHF) {
		this.yXTGHF = yXTGHF;
	}
	public BigDecimal getxXTGHF() {
		return xXTGHF;
	}
	public void setxXTGHF(BigDecimal xXTGHF) {
		this.xXTGHF = xXTGHF;
	}
	public BigDecimal getgHFCY() {
		return gHFCY;
	}
	public void setgHFCY(BigDecimal gHFCY) {
		this.gHFCY = gHFCY;
	}
	public BigDecimal getyXTFXJ() {
		return yXTFXJ;
	}
	public void setyXTFXJ(BigDecimal yXTFXJ) {
		this.yXTFXJ = yXTFXJ;
	}
	public BigDecimal getxXTFXJ() {
		return xXTFXJ;
	}
	public void setxXTFXJ(BigDecimal xXTFXJ) {
		this.xXTFXJ = xXTFXJ;
	}
	public BigDecimal getfXJCY() {
		return fXJCY;
	}
	public void setfXJCY(BigDecimal fXJCY) {
		this.fXJCY = fXJCY;
	}
	public String getyXTJYQD() {
		return yXTJYQD;
	}
	public void setyXTJYQD(String yXTJYQD) {
		this.yXTJYQD = yXTJYQD;
	}
	public String getC_TD_CHAN_CODE() {
		return c_TD_CHAN_CODE;
	}
	public void setC_TD_CHAN_CODE(String c_TD_CHAN_CODE) {
		this.c_TD_CHAN_CODE = c_TD_CHAN_CODE;
	}
	public BigDecimal getjYXWCY() {
		return jYXWCY;
	}
	public void setjYXWCY(BigDecimal jYXWCY) {
		this.jYXWCY = jYXWCY;
	}
	/**
	 * Returns 0 for a row whose dIFF was never set.
	 */
	public int getdIFF() {
		return dIFF;
	}
	public void setdIFF(int dIFF) {
		this.dIFF = dIFF;
	}

    

}
