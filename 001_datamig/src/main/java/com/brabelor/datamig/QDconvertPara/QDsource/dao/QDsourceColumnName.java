/*
 * Maps each constant to a column name through toString. The constant id maps to C_IDEN rather than
 * to a column named id.
 */
package com.brabelor.datamig.QDconvertPara.QDsource.dao;

public enum QDsourceColumnName {

   id("C_IDEN"),
   
	c_MKTSRCCODE("C_MKTSRCCODE"),

	c_MKTSRCNAME("C_MKTSRCNAME"),
	
	 c_SRC("C_SRC"),
	 
	 c_DV_PLAT("C_DV_PLAT");
	 
   private String value;

   private QDsourceColumnName(String p_strValue) {

           this.value = p_strValue;

    }


    @Override
    public String toString() {

        return value;

    }

	
}
