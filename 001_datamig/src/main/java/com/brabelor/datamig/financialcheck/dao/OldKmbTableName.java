/*
 * Maps its only constant to the table name T_D_OD_KM, which toString returns instead of the
 * constant name.
 */
package com.brabelor.datamig.financialcheck.dao;

public enum OldKmbTableName {
	userInfo("T_D_OD_KM");

	private String value;
	 
    private OldKmbTableName(String value) {
       this.value = value;
    }
    @Override
    public String toString(){
    	return this.value;    	
    }
	}
