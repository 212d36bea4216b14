/*
 * Maps each account-table field constant to its column name text, which toString returns instead
 * of the constant name, so the text can be used wherever the SQL column is needed.
 */
package com.brabelor.datamig.financialcheck.dao;

public enum OldKmbColumnName {
	fYear("FYEAR"),
	fSetId("FSETID"),
	fSetCode("FSETCODE"),
	fAcctCode("FACCTCODE"),
	fAcctName("FACCTNAME"),
	fAcctLevel("FACCTLEVEL"),
	fAcctParent("FACCTPARENT"),
	fAcctDetail("FACCTDETAIL"),
	fAcctClass("FACCTCLASS"),
	fAcctAttr("FACCTATTR"),
	fAcctAttrId("FACCTATTRID"),
	fCurCode("fCurCode"),
	fBaldc("FBALDC"),
	fAmount("FAMOUNT"),
	fCarryAcc("FCARRYACC"),
	fEname("FENAME"),
	fBy("FBY"),
	id("C_IDEN");
	
	private String value;
 
    /**
     * Each constant keeps the text passed here, and toString returns it unchanged.
     */
    private OldKmbColumnName(String value) {
       this.value = value;
    }
    @Override
    public String toString(){
    	return this.value;    	
    }
}
