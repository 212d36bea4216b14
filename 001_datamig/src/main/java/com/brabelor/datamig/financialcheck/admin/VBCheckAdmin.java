/*
 * Holds a DataCheckForV25 instance obtained at construction, together with the ILogger channel and
 * process code that callers supply through the setters.
 */
package com.brabelor.datamig.financialcheck.admin;

import com.brabelor.framework.api.busoperservice.ILogger;

public class VBCheckAdmin {
	private DataCheckForV25 extractor = null;


	public VBCheckAdmin() throws Exception {
		extractor = DataCheckForV25.getInstance();
	}
	
	public void checkGZB(String portCode, String date) {
		
	}
	
	public void checkYEB(String portCode, String date) {
		
	}

	private ILogger sender = null;
	private String execProcCode = "";

	
	/**
	 * 设置当前执行的核对过程（参数）
	 * @param execProcCode
	 */
	public void setExecProcCode(String execProcCode){
		this.execProcCode = execProcCode;
	}
	
	
	/**
	 * 设置日志输出通道
	 * @param sender
	 */
	public void setSender(ILogger sender){
		this.sender = sender;
	}
	
	
	

}
