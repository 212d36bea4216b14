/*
 * Base for server P2P listeners, looked up by name; the object that process returns is sent back
 * to the sending client.
 */
package com.brabelor.framework.msg.server.p2p;

/**
 * 用于接收P2P的收接处理的监听类
 *
 */
public abstract class AbsP2PServerListener {
private String P2PName = "";
	
	public String getP2PName() {
		return P2PName;
	}

	public void setP2PName(String name) {
		P2PName = name;
	}
	/**
	 * 所有的消息通过本函数处理
	 * 此函数执行和客户端为同步执行的
	 */
	public abstract Object process(P2PMessage msg);
}
