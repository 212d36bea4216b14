/*
 * Mutable holder pairing one SQL string with a boolean flag.
 */
package com.brabelor.datamig.dataconvert.pojo;

/**
 * Title：SQL定义
 */
public class Sql {
	
	/**
	 * This is the only constructor and it sets both fields, so the default of true on sqlBz is
	 * always overwritten.
	 */
	public Sql(String sql, boolean sqlBz) {
		this.sql = sql;
		this.sqlBz = sqlBz;
	}
	
	//是否生成SQL(默认是true; false:不需要进行字段映射转换,直接进行插入)
	private boolean sqlBz = true;
	private String sql;
	
	public boolean isSqlBz() {
		return sqlBz;
	}
	public void setSqlBz(boolean sqlBz) {
		this.sqlBz = sqlBz;
	}
	public String getSql() {
		return sql;
	}
	public void setSql(String sql) {
		this.sql = sql;
	}
	
}
