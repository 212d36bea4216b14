package com.brabelor.framework.msg.server.p2p;

/**
 * P2P链接地址监听
 *
 */
public interface P2PClientListener {
	/**
	 * 当有消息来的时候，进行消息推送. 里面为json格式的消息，需要自行进行解析
	 */
	public void doMessage(String msg);
}
