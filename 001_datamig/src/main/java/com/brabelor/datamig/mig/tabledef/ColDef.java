/*
 * Holds one column's name, source type name, length/precision/scale and the GetValUtil handler for
 * its values. Building the type clause and reporting the system type are both passed to that
 * handler, so ColDef itself holds no per-type logic.
 */
package com.brabelor.datamig.mig.tabledef;

public class ColDef {
	private String colName;
	private String dataType;
	
	/**
	 * dataType and getValUtil are stored separately, and nothing checks that the handler matches
	 * the type name.
	 */
	public ColDef(String colName,String dataType,GetValUtil getValUtil) {
		super();
		this.colName = colName;
		this.dataType = dataType;
		this.getValUtil=getValUtil;
	}
	public void addCount(){
		this.tableCount++;
	}
	public int getTableCount() {
		return tableCount;
	}
	/**
	 * Joins the name and the handler's type clause with a space, passing length and scale but not
	 * precision; e.g. a NumType column AMT with length 18, scale 4 gives "AMT NUMBER(18,4)".
	 */
	public String toColDef(){
		return colName+" "+ getValUtil.toColDef(this.data_Length,this.data_Scale);
	}
	public GetValUtil getGetValUtil() {
		return getValUtil;
	}
	public String getSysDataType(){
		return getValUtil.getSysDataType();
	}
	/**
	 * Sizes stay 0 until set; VarcharType turns a length below 1 into 40.
	 */
	private int data_Length=0;
	private int data_Precision =0;
	private int data_Scale= 0;
	private int tableCount;
	private GetValUtil getValUtil;

	public String getColName() {
		return colName;
	}
	public void setColName(String colName) {
		this.colName = colName;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public int getData_Length() {
		return data_Length;
	}
	public void setData_Length(int data_Length) {
		this.data_Length = data_Length;
	}
	public int getData_Precision() {
		return data_Precision;
	}
	public void setData_Precision(int data_Precision) {
		this.data_Precision = data_Precision;
	}
	public int getData_Scale() {
		return data_Scale;
	}
	public void setData_Scale(int data_Scale) {
		this.data_Scale = data_Scale;
	}
	public void setGetValUtil(GetValUtil getValUtil) {
		this.getValUtil = getValUtil;
	}
}
