/*
 * Fixed set of topic names. Each constant's value equals its own name and toString returns that
 * value, so topics travel and are compared as these exact strings.
 */
package com.brabelor.framework.msg.mq;

/**
 * 订阅、主题名集合。
 */
public enum TopicNames {
	CACHE("CACHE"),							//BD表同步
	MSGCENTER("MSGCENTER"),					//系统内部通讯
	USER("USER"),							//用户登录和重新登录（单点登录）
	DZDZ("DZDZ"),							//mysftp对账的请求+返回报文
	DZDZR("DZDZR"),							//mysftp对账的请求+返回报文
	P2P("P2P"),								//P2P请求
	TEST("TEST"),
	GZ_TASK_STATE("GZ_TASK_STATE"),			//定时作业主题
	CLUSTER_SYNCFILE("CLUSTER_SYNCFILE"),
	ONLINE_USER("ONLINE_USER"),
	EXECUTE_LOG("EXECUTE_LOG");
	private String value;
	TopicNames(String value){
		this.value = value;
	}
	@Override
	public String toString(){
		return this.value.toString();
	}
}
