package com.brabelor.framework.api.common.co;

/**
 * Stand-in for the platform's base of every pojo: the id kept in column C_IDEN.
 */
public class BasePojo extends BaseBean implements Cloneable {

	private static final long serialVersionUID = 1L;

	private String id = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** A shallow copy of the pojo. */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
