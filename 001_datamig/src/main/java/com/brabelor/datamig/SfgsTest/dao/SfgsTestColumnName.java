/*
 * Each constant carries the column-name text that toString returns. Most are the upper-case C_
 * columns; the last two map to names that are not C_ columns.
 */
package com.brabelor.datamig.SfgsTest.dao;

public enum SfgsTestColumnName
{
	id("C_IDEN"),//数据id
	c_CK_NAME("C_CK_NAME"),//参数名称
	c_CK_SENTENCE("C_CK_SENTENCE"),//语句
	c_CK_HANDLE("C_CK_HANDLE"),//参加解析
	c_CK_P_NAME("C_CK_P_NAME"),//参数结果
	c_CK_CODE("C_CK_CODE"),//参数代码
	c_GROUP_CODE("C_GROUP_CODE"),//组代码
	nodeCode("nodeCode"),//报表树节点code
	parentCode("fParaentCode");//父节点code
	private String value;
	private SfgsTestColumnName(
			String value){
		this.value=value;
	}
	
	@Override
	public String toString(){
		
		return value.toString();
		
	}
	
}
