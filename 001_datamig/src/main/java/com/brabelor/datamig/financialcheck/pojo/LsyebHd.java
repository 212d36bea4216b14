/*
 * Holds one historical balance comparison for a portfolio on a date, with five categories each
 * held as an old-ledger value (y prefix), a new-ledger value (x prefix) and a difference (z
 * prefix). No difference is computed here; each z field keeps whatever a caller sets and otherwise
 * stays zero. The port and date default to empty strings.
 */
package com.brabelor.datamig.financialcheck.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

import java.math.BigDecimal;

public class LsyebHd extends BasePojo {  
	/**
	 * 历史余额核对pojo
	 */
	
    private static final long serialVersionUID = 3996554396657332867L;
    
    
    /**
     * port and date are free text; no format or emptiness check is applied to either.
     */
    private String port = "";//组合代码
    private String date = "";//日期
    /**
     * The y, x and z fields form triples per category, and zzc is not derived: with yzc at 500 and
     * xzc at 480, zzc reads 0 until setZzc is called.
     */
    private BigDecimal yzc = BigDecimal.ZERO; //旧总帐资产
    private BigDecimal xzc = BigDecimal.ZERO; //新总帐资产
    private BigDecimal zzc = BigDecimal.ZERO; //差异
    private BigDecimal yfz = BigDecimal.ZERO; //旧总帐负债
    private BigDecimal xfz = BigDecimal.ZERO; //新总帐负债
    private BigDecimal zfz = BigDecimal.ZERO; //差异
    private BigDecimal yqy = BigDecimal.ZERO; //旧总帐权益
    private BigDecimal xqy = BigDecimal.ZERO; //新总帐权益
    private BigDecimal zqy = BigDecimal.ZERO; //差异
    private BigDecimal ysy = BigDecimal.ZERO; //旧总帐损益
    private BigDecimal xsy = BigDecimal.ZERO; //新总帐损益
    private BigDecimal zsy = BigDecimal.ZERO; //差异
    private BigDecimal ygt = BigDecimal.ZERO; //旧总帐共同收益
    private BigDecimal xgt = BigDecimal.ZERO; //新总帐共同收益
    /**
     * The last triple follows the same rule, so zgt stays zero unless set.
     */
    private BigDecimal zgt = BigDecimal.ZERO; //差异
    
    
    
    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public BigDecimal getYzc() {
        return yzc;
    }

    public void setYzc(BigDecimal yzc) {
        this.yzc = yzc;
    }

    public BigDecimal getXzc() {
        return xzc;
    }

    public void setXzc(BigDecimal xzc) {
        this.xzc = xzc;
    }


    public BigDecimal getYfz() {
        return yfz;
    }

    public void setYfz(BigDecimal yfz) {
        this.yfz = yfz;
    }

    public BigDecimal getXfz() {
        return xfz;
    }

    public void setXfz(BigDecimal xfz) {
        this.xfz = xfz;
    }

  

    public BigDecimal getYqy() {
        return yqy;
    }

    public void setYqy(BigDecimal yqy) {
        this.yqy = yqy;
    }

    public BigDecimal getXqy() {
        return xqy;
    }

    public void setXqy(BigDecimal xqy) {
        this.xqy = xqy;
    }

    public BigDecimal getYsy() {
        return ysy;
    }

    public void setYsy(BigDecimal ysy) {
        this.ysy = ysy;
    }

    public BigDecimal getXsy() {
        return xsy;
    }

    public void setXsy(BigDecimal xsy) {
        this.xsy = xsy;
    }

    public BigDecimal getYgt() {
        return ygt;
    }

    public void setYgt(BigDecimal ygt) {
        this.ygt = ygt;
    }

    public BigDecimal getXgt() {
        return xgt;
    }

    public void setXgt(BigDecimal xgt) {
        this.xgt = xgt;
    }

	/**
	 * Being static, this returns the class constant and belongs to no instance, so it carries no
	 * per-row data.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Returns only the stored difference, never yzc minus xzc.
	 */
	public BigDecimal getZzc() {
		return zzc;
	}

	public void setZzc(BigDecimal zzc) {
		this.zzc = zzc;
	}

	public BigDecimal getZfz() {
		return zfz;
	}

	public void setZfz(BigDecimal zfz) {
		this.zfz = zfz;
	}

	public BigDecimal getZqy() {
		return zqy;
	}

	public void setZqy(BigDecimal zqy) {
		this.zqy = zqy;
	}

	public BigDecimal getZsy() {
		return zsy;
	}

	public void setZsy(BigDecimal zsy) {
		this.zsy = zsy;
	}

	public BigDecimal getZgt() {
		return zgt;
	}

	/**
	 * As with the other difference setters, nothing checks that the value agrees with ygt and xgt.
	 */
	public void setZgt(BigDecimal zgt) {
		this.zgt = zgt;
	}

    
    
    

   

    

}
