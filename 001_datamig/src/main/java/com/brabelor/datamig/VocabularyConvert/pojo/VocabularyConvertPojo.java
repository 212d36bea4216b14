package com.brabelor.datamig.VocabularyConvert.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

/**
 * One conversion offered by QDIIConvert.xml (a &lt;VALUE&gt;): its name, its code (the script under
 * VocabularyConvert/ and the table it fills) and the function code of the table's screen.
 */
public class VocabularyConvertPojo extends BasePojo {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the fields stay
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 名称
	 */
	private String name = "";

	/**
	 * 代码（脚本名 = 表名）
	 */
	private String code = "";

	/**
	 * 功能代码
	 */
	private String funCode = "";

	/**
	 * The fields start as "", so the getters return null only after a setter was given null.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFunCode() {
		return funCode;
	}

	public void setFunCode(String funCode) {
		this.funCode = funCode;
	}
}
