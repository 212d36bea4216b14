/*
 * Maps each securities mark constant to its column name, which toString returns. The constant id
 * maps to C_IDEN.
 */
package com.brabelor.datamig.SecuritiesMark.dao;


public enum SecuritiesMarkColumnName {

   

	id("C_IDEN"),

	c_FZQBZ("C_FZQBZ"),

    c_FYWBZ("C_FYWBZ"),

	c_DT_CODE("C_DT_CODE"),
	
	c_SEC_VAR_CODE("C_SEC_VAR_CODE"),
	
	c_DV_PLAT("C_DV_PLAT"),
	
	c_MKT_CODE("C_MKT_CODE"),
	
	c_DTA_CODE("C_DTA_CODE"),
	
	c_DV_TYPE_SUB("C_DV_TYPE_SUB"),
	
	c_DESC("C_DESC"),
	
	c_SRC("C_SRC"),
	
	c_DV_ISSUE_MODE("C_DV_ISSUE_MODE");
	
	


    private String value;

 

    private SecuritiesMarkColumnName(String p_strValue) {

        this.value = p_strValue;

    }

 


    @Override
    public String toString() {

        // Each constant passes a string literal, so value is never null here. Calling toString on
        // a String returns that same string.
        return value.toString();

    }

}
