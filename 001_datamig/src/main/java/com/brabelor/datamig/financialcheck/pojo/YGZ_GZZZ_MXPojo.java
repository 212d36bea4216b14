/*
 * Holds one mutable record: a c_PORT_CODE string, a d_BOOK_DATE, ten code strings that each have a
 * twin suffixed 25, eighteen BigDecimal amounts laid out as value, n_ value and n_..._DIFF
 * triples, and one int dIFF. The class computes nothing. Every value goes in through a setter and
 * comes back unchanged from the matching getter, so any link between fields holds only if the code
 * filling the record keeps it. No setter validates its argument, and the calls can come in any
 * order.
 */
package com.brabelor.datamig.financialcheck.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

import java.math.BigDecimal;
import java.util.Date;

public class YGZ_GZZZ_MXPojo extends BasePojo
{    
    /**
     * If instances are serialized through the base type, this fixed value lets streams written
     * before a recompile still be read, as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = -4315476710755716209L;
	/**
	 * Each string starts as "" rather than null, so a field that no setter touched reads as empty;
	 * a setter can still store null, and readers must then handle it.
	 */
	private String c_PORT_CODE = "";
	/**
	 * This is the only reference field that starts as null, so callers must check getD_BOOK_DATE
	 * before using its result.
	 */
	private Date d_BOOK_DATE = null;
	private String c_SEC_CODE = "";
	/**
	 * The class stores each *25 code on its own and never copies to or compares with its
	 * unsuffixed twin; both must be set separately.
	 */
	private String c_SEC_CODE25 = "";
	private String c_SEC_VAR_CODE = "";
	private String c_SEC_VAR_CODE25 = "";
	private String c_MKT_CODE = "";
	private String c_MKT_CODE25 = "";
	private String c_DV_INVEST_CLS = "";
	private String c_DV_INVEST_CLS25 = "";
	private String c_DV_ISSUE_MODE = "";
	private String c_DV_ISSUE_MODE25 = "";
	private String c_TAX_WAY = "";
	private String c_TAX_WAY25 = "";
	private String c_TAX_TYPE = "";
	private String c_TAX_TYPE25 = "";
	private String c_FEE_CODE = "";
	private String c_FEE_CODE25 = "";
	private String c_DTA_CODE = "";
	private String c_DTA_CODE25 = "";
	/**
	 * Each triple here, fJZFS / n_BASE / n_BASE_DIFF, keeps only what callers set: after
	 * setfJZFS(100.00) and setN_BASE(99.50), n_BASE_DIFF still reads ZERO until set to 0.50
	 * explicitly. BigDecimal.equals also compares scale, so ZERO does not equal 0.00; use
	 * compareTo when testing a *_DIFF for zero.
	 */
	private BigDecimal fJZFS = BigDecimal.ZERO;
	private BigDecimal n_BASE = BigDecimal.ZERO;
	private BigDecimal n_BASE_DIFF = BigDecimal.ZERO;
	private BigDecimal fJZYE = BigDecimal.ZERO;
	private BigDecimal n_BASE_BAL = BigDecimal.ZERO;
	private BigDecimal n_BASE_BAL_DIFF = BigDecimal.ZERO;
	private BigDecimal sFYE_LAST = BigDecimal.ZERO;
	private BigDecimal n_TAXBAL_LAST = BigDecimal.ZERO;
	private BigDecimal n_TAXBAL_LAST_DIFF = BigDecimal.ZERO;
	private BigDecimal fSFFS = BigDecimal.ZERO;
	private BigDecimal n_TAX = BigDecimal.ZERO;
	private BigDecimal n_TAX_DIFF = BigDecimal.ZERO;
	private BigDecimal fSFYE = BigDecimal.ZERO;
	private BigDecimal n_TAX_BAL = BigDecimal.ZERO;
	private BigDecimal n_TAX_BAL_DIFF = BigDecimal.ZERO;
	private BigDecimal kMYE_LAST = BigDecimal.ZERO;
	private BigDecimal n_KMBAL_LAST = BigDecimal.ZERO;
	private BigDecimal n_KMBAL_LAST_DIFF = BigDecimal.ZERO;
	private BigDecimal fPZJE = BigDecimal.ZERO;
	private BigDecimal n_VAL_MONEY = BigDecimal.ZERO;
	private BigDecimal n_VAL_MONEY_DIFF = BigDecimal.ZERO;
	private BigDecimal fPZYE = BigDecimal.ZERO;
	private BigDecimal n_KM_BAL = BigDecimal.ZERO;
	private BigDecimal n_KM_BAL_DIFF = BigDecimal.ZERO;
	/**
	 * Unlike the other fields, this int is a primitive, so it always has a value; it starts at 0
	 * and accepts any int.
	 */
	private int dIFF = 0;
	
	/**
	 * Under JavaBeans naming, getC_PORT_CODE maps to the property name c_PORT_CODE, which matches
	 * the field. Renaming an accessor would change the property name that any reflection-based
	 * mapper sees.
	 */
	public String getC_PORT_CODE()
	{
		return c_PORT_CODE;
	}
	public void setC_PORT_CODE(String c_PORT_CODE)
	{
		this.c_PORT_CODE = c_PORT_CODE;
	}
	public Date getD_BOOK_DATE()
	{
		return d_BOOK_DATE;
	}
	/**
	 * Passing null here puts the record back to its initial state, with no date.
	 */
	public void setD_BOOK_DATE(Date d_BOOK_DATE)
	{
		this.d_BOOK_DATE = d_BOOK_DATE;
	}
	public String getC_SEC_CODE()
	{
		return c_SEC_CODE;
	}
	public void setC_SEC_CODE(String c_SEC_CODE)
	{
		this.c_SEC_CODE = c_SEC_CODE;
	}	
	public String getC_SEC_VAR_CODE()
	{
		return c_SEC_VAR_CODE;
	}
	public void setC_SEC_VAR_CODE(String c_SEC_VAR_CODE)
	{
		this.c_SEC_VAR_CODE = c_SEC_VAR_CODE;
	}
	public String getC_MKT_CODE()
	{
		return c_MKT_CODE;
	}
	public void setC_MKT_CODE(String c_MKT_CODE)
	{
		this.c_MKT_CODE = c_MKT_CODE;
	}
	public String getC_DV_INVEST_CLS()
	{
		return c_DV_INVEST_CLS;
	}
	public void setC_DV_INVEST_CLS(String c_DV_INVEST_CLS)
	{
		this.c_DV_INVEST_CLS = c_DV_INVEST_CLS;
	}
	public String getC_DV_ISSUE_MODE()
	{
		return c_DV_ISSUE_MODE;
	}
	public void setC_DV_ISSUE_MODE(String c_DV_ISSUE_MODE)
	{
		this.c_DV_ISSUE_MODE = c_DV_ISSUE_MODE;
	}
	public BigDecimal getfJZFS()
	{
		return fJZFS;
	}
	/**
	 * BigDecimal is immutable, so the stored amount cannot change after this call. A null argument
	 * replaces the ZERO default, though, and arithmetic on getfJZFS's result would then throw.
	 */
	public void setfJZFS(BigDecimal fJZFS)
	{
		this.fJZFS = fJZFS;
	}
	public BigDecimal getN_BASE()
	{
		return n_BASE;
	}
	public void setN_BASE(BigDecimal n_BASE)
	{
		this.n_BASE = n_BASE;
	}
	public BigDecimal getN_BASE_DIFF()
	{
		return n_BASE_DIFF;
	}
	public void setN_BASE_DIFF(BigDecimal n_BASE_DIFF)
	{
		this.n_BASE_DIFF = n_BASE_DIFF;
	}
	public BigDecimal getfJZYE()
	{
		return fJZYE;
	}
	public void setfJZYE(BigDecimal fJZYE)
	{
		this.fJZYE = fJZYE;
	}
	public BigDecimal getN_BASE_BAL()
	{
		return n_BASE_BAL;
	}
	public void setN_BASE_BAL(BigDecimal n_BASE_BAL)
	{
		this.n_BASE_BAL = n_BASE_BAL;
	}
	public BigDecimal getN_BASE_BAL_DIFF()
	{
		return n_BASE_BAL_DIFF;
	}
	public void setN_BASE_BAL_DIFF(BigDecimal n_BASE_BAL_DIFF)
	{
		this.n_BASE_BAL_DIFF = n_BASE_BAL_DIFF;
	}
	public BigDecimal getsFYE_LAST()
	{
		return sFYE_LAST;
	}
	public void setsFYE_LAST(BigDecimal sFYE_LAST)
	{
		this.sFYE_LAST = sFYE_LAST;
	}
	public BigDecimal getN_TAXBAL_LAST()
	{
		return n_TAXBAL_LAST;
	}
	public void setN_TAXBAL_LAST(BigDecimal n_TAXBAL_LAST)
	{
		this.n_TAXBAL_LAST = n_TAXBAL_LAST;
	}
	public BigDecimal getN_TAXBAL_LAST_DIFF()
	{
		return n_TAXBAL_LAST_DIFF;
	}
	public void setN_TAXBAL_LAST_DIFF(BigDecimal n_TAXBAL_LAST_DIFF)
	{
		this.n_TAXBAL_LAST_DIFF = n_TAXBAL_LAST_DIFF;
	}
	public BigDecimal getfSFFS()
	{
		return fSFFS;
	}
	public void setfSFFS(BigDecimal fSFFS)
	{
		this.fSFFS = fSFFS;
	}
	public BigDecimal getN_TAX()
	{
		return n_TAX;
	}
	public void setN_TAX(BigDecimal n_TAX)
	{
		this.n_TAX = n_TAX;
	}
	public BigDecimal getN_TAX_DIFF()
	{
		return n_TAX_DIFF;
	}
	public void setN_TAX_DIFF(BigDecimal n_TAX_DIFF)
	{
		this.n_TAX_DIFF = n_TAX_DIFF;
	}
	public BigDecimal getfSFYE()
	{
		return fSFYE;
	}
	public void setfSFYE(BigDecimal fSFYE)
	{
		this.fSFYE = fSFYE;
	}
	public BigDecimal getN_TAX_BAL()
	{
		return n_TAX_BAL;
	}
	public void setN_TAX_BAL(BigDecimal n_TAX_BAL)
	{
		this.n_TAX_BAL = n_TAX_BAL;
	}
	public BigDecimal getN_TAX_BAL_DIFF()
	{
		return n_TAX_BAL_DIFF;
	}
	public void setN_TAX_BAL_DIFF(BigDecimal n_TAX_BAL_DIFF)
	{
		this.n_TAX_BAL_DIFF = n_TAX_BAL_DIFF;
	}
	public BigDecimal getkMYE_LAST()
	{
		return kMYE_LAST;
	}
	public void setkMYE_LAST(BigDecimal kMYE_LAST)
	{
		this.kMYE_LAST = kMYE_LAST;
	}
	public BigDecimal getN_KMBAL_LAST()
	{
		return n_KMBAL_LAST;
	}
	public void setN_KMBAL_LAST(BigDecimal n_KMBAL_LAST)
	{
		this.n_KMBAL_LAST = n_KMBAL_LAST;
	}
	public BigDecimal getN_KMBAL_LAST_DIFF()
	{
		return n_KMBAL_LAST_DIFF;
	}
	public void setN_KMBAL_LAST_DIFF(BigDecimal n_KMBAL_LAST_DIFF)
	{
		this.n_KMBAL_LAST_DIFF = n_KMBAL_LAST_DIFF;
	}
	public BigDecimal getfPZJE()
	{
		return fPZJE;
	}
	public void setfPZJE(BigDecimal fPZJE)
	{
		this.fPZJE = fPZJE;
	}
	public BigDecimal getN_VAL_MONEY()
	{
		return n_VAL_MONEY;
	}
	public void setN_VAL_MONEY(BigDecimal n_VAL_MONEY)
	{
		this.n_VAL_MONEY = n_VAL_MONEY;
	}
	public BigDecimal getN_VAL_MONEY_DIFF()
	{
		return n_VAL_MONEY_DIFF;
	}
	public void setN_VAL_MONEY_DIFF(BigDecimal n_VAL_MONEY_DIFF)
	{
		this.n_VAL_MONEY_DIFF = n_VAL_MONEY_DIFF;
	}
	public BigDecimal getfPZYE()
	{
		return fPZYE;
	}
	public void setfPZYE(BigDecimal fPZYE)
	{
		this.fPZYE = fPZYE;
	}
	public BigDecimal getN_KM_BAL()
	{
		return n_KM_BAL;
	}
	public void setN_KM_BAL(BigDecimal n_KM_BAL)
	{
		this.n_KM_BAL = n_KM_BAL;
	}
	/**
	 * With a lowercase letter right after "get", the bean property name is still dIFF, matching
	 * the field.
	 */
	public int getdIFF()
	{
		return dIFF;
	}
	public void setdIFF(int dIFF)
	{
		this.dIFF = dIFF;
	}
	/**
	 * This getter sits apart from the rest of its triple, but it reads only n_KM_BAL_DIFF, which
	 * defaults to ZERO.
	 */
	public BigDecimal getN_KM_BAL_DIFF()
	{
		return n_KM_BAL_DIFF;
	}
	public void setN_KM_BAL_DIFF(BigDecimal n_KM_BAL_DIFF)
	{
		this.n_KM_BAL_DIFF = n_KM_BAL_DIFF;
	}
	/**
	 * These unsuffixed code accessors and their *25 counterparts below are independent; setting
	 * one never changes the other.
	 */
	public String getC_TAX_WAY()
	{
		return c_TAX_WAY;
	}
	public void setC_TAX_WAY(String c_TAX_WAY)
	{
		this.c_TAX_WAY = c_TAX_WAY;
	}
	public String getC_TAX_TYPE()
	{
		return c_TAX_TYPE;
	}
	public void setC_TAX_TYPE(String c_TAX_TYPE)
	{
		this.c_TAX_TYPE = c_TAX_TYPE;
	}
	public String getC_FEE_CODE()
	{
		return c_FEE_CODE;
	}
	public void setC_FEE_CODE(String c_FEE_CODE)
	{
		this.c_FEE_CODE = c_FEE_CODE;
	}
	public String getC_DTA_CODE()
	{
		return c_DTA_CODE;
	}
	public void setC_DTA_CODE(String c_DTA_CODE)
	{
		this.c_DTA_CODE = c_DTA_CODE;
	}
	/**
	 * The *25 accessors mirror the unsuffixed ones one for one. Each returns "" until set, and a
	 * caller that fills only one side leaves the other side empty.
	 */
	public String getC_SEC_CODE25()
	{
		return c_SEC_CODE25;
	}
	public void setC_SEC_CODE25(String c_SEC_CODE25)
	{
		this.c_SEC_CODE25 = c_SEC_CODE25;
	}
	public String getC_SEC_VAR_CODE25()
	{
		return c_SEC_VAR_CODE25;
	}
	public void setC_SEC_VAR_CODE25(String c_SEC_VAR_CODE25)
	{
		this.c_SEC_VAR_CODE25 = c_SEC_VAR_CODE25;
	}
	public String getC_MKT_CODE25()
	{
		return c_MKT_CODE25;
	}
	public void setC_MKT_CODE25(String c_MKT_CODE25)
	{
		this.c_MKT_CODE25 = c_MKT_CODE25;
	}
	public String getC_DV_INVEST_CLS25()
	{
		return c_DV_INVEST_CLS25;
	}
	public void setC_DV_INVEST_CLS25(String c_DV_INVEST_CLS25)
	{
		this.c_DV_INVEST_CLS25 = c_DV_INVEST_CLS25;
	}
	public String getC_DV_ISSUE_MODE25()
	{
		return c_DV_ISSUE_MODE25;
	}
	public void setC_DV_ISSUE_MODE25(String c_DV_ISSUE_MODE25)
	{
		this.c_DV_ISSUE_MODE25 = c_DV_ISSUE_MODE25;
	}
	public String getC_TAX_WAY25()
	{
		return c_TAX_WAY25;
	}
	public void setC_TAX_WAY25(String c_TAX_WAY25)
	{
		this.c_TAX_WAY25 = c_TAX_WAY25;
	}
	public String getC_TAX_TYPE25()
	{
		return c_TAX_TYPE25;
	}
	public void setC_TAX_TYPE25(String c_TAX_TYPE25)
	{
		this.c_TAX_TYPE25 = c_TAX_TYPE25;
	}
	public String getC_FEE_CODE25()
	{
		return c_FEE_CODE25;
	}
	public void setC_FEE_CODE25(String c_FEE_CODE25)
	{
		this.c_FEE_CODE25 = c_FEE_CODE25;
	}
	public String getC_DTA_CODE25()
	{
		return c_DTA_CODE25;
	}
	/**
	 * Like every setter in the class, this one overwrites the field with the argument as given,
	 * with no trimming or length check.
	 */
	public void setC_DTA_CODE25(String c_DTA_CODE25)
	{
		this.c_DTA_CODE25 = c_DTA_CODE25;
	}
	
}
