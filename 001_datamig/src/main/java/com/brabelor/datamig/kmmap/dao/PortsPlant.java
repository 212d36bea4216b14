/*
 * Collects port codes for one plan code into a comma-separated string and counts the adds.
 */
package com.brabelor.datamig.kmmap.dao;

public class PortsPlant {
	private StringBuilder ports = new StringBuilder("");
	private String planCode;
	public int count = 0;

	public PortsPlant(String planCode) {
		super();
		this.planCode = planCode;
	}

	/**
	 * Returns the running total after this add; a repeated port is appended again and counted
	 * again.
	 */
	public int add(String port) {
		this.ports.append(port).append(",");
		return ++count;
	}

	/**
	 * Strips the trailing comma; with no prior add, substring(0, -1) throws.
	 */
	public String getPorts() {
		return ports.toString().substring(0, ports.length() - 1);
	}

	public String getPlanCode() {
		return planCode;
	}

}
