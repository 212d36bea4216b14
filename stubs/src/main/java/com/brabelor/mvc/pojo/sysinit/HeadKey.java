package com.brabelor.mvc.pojo.sysinit;

/**
 * Stand-in for the platform's HeadKey: one column of a list header, a property key and its title.
 */
public class HeadKey {

	private String key;
	private String name;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
