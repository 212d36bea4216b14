/*
 * Collects, for one plan code, the port codes added to it as a comma-separated list, counting them
 * as they are added.
 */
package com.brabelor.datamig.djjkmmap.dao;

/**
 * @description 存放同一份组合方案的所有组合代码
 * 
 */
public class DJJPortsPlant {
	private StringBuilder ports = new StringBuilder("");
	private String planCode;
	public int count = 0;

	public DJJPortsPlant(String plantCode) {
		this.planCode = plantCode;
	}

	public int add(String port) {
		this.ports.append(port).append(",");
		return ++this.count;
	}

	public String getPorts() {
		// Cuts the trailing comma, so adding A then B gives "A,B". With no add the length is 0 and
		// substring(0, -1) throws StringIndexOutOfBoundsException.
		return this.ports.toString().substring(0, this.ports.length() - 1);
	}

	public String getPlanCode() {
		return this.planCode;
	}
}
