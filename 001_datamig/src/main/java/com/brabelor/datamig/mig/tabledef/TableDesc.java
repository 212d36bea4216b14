/*
 * Collects a table's columns in insertion order in a list, plus an index keyed by upper-cased
 * column name. Both structures are filled only through add, so they stay in step.
 */
package com.brabelor.datamig.mig.tabledef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableDesc {
	private int tableCount;
	private String tableName;
	private List<ColDef> colList;
	private Map<String,ColDef> colDefMap;
	public String getTableSort() {
		return tableSort;
	}

	public void setTableSort(String tableSort) {
		this.tableSort = tableSort;
	}
	private String tableSort;
	public TableDesc(String tableName,String tableSort) {
		super();
		this.tableName = tableName;
		this.tableSort = tableSort;
		colList = new ArrayList<ColDef>();
		this.colDefMap = new HashMap<String,ColDef>();
	}
	/**
	 * Returns null when no column has that name; upper-casing makes the lookup ignore case.
	 */
	public ColDef getCol(String colName){
		return colDefMap.get(colName.toUpperCase());
	}
	public List<ColDef> getColList() {
		return colList;
	}

	/**
	 * A second column whose name matches an earlier one, ignoring case, replaces it in the index,
	 * but both stay in the list.
	 */
	public void add(ColDef col) {
		colDefMap.put(col.getColName().toUpperCase(),col);
		colList.add(col);
	}
	public void addTableCount(){
		this.tableCount++;
	}
	public String getTableName() {
		return tableName;
	}
}
