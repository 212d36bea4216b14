/*
 * Maps each constant to its database column name, which toString returns, so a constant can stand
 * in wherever the column string is needed.
 */
package com.brabelor.datamig.QDconvertPara.QDsec.dao;

public enum QDseccatColumnName {
	   /**
	    * The constant id maps to C_IDEN, not to a column named id.
	    */
	   id("C_IDEN"),
	   
		c_CATCODE("C_CATCODE"),

		c_CATNAME("C_CATNAME"),
		
		 c_SUBCATCODE("C_SUBCATCODE"),
		
		 c_SUBCATNAME("C_SUBCATNAME"),
		 
		 c_SRC("C_SRC"),
		 
		 c_CAT_CODE("C_CAT_CODE");
	   private String value;

	   private QDseccatColumnName(String p_strValue) {

	           this.value = p_strValue;

	    }


	    @Override
	    public String toString() {

	        return value;

	    }
	
}
