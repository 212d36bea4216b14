/*
 * Single constant whose toString gives the table name T_D_CK_SJJY for SQL text.
 */
package com.brabelor.datamig.SfgsTest.dao;

public enum SfgsTestTableName
{
	tableInfo("T_D_CK_SJJY");//参数表
	private String value;
	private SfgsTestTableName(
			String value){
		this.value=value;
	}

	@Override
	public String toString(){
		
		return value.toString();
		
	}

}
