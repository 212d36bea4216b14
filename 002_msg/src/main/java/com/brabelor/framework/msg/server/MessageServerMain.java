/*
 * Installs a new MessageCenter in MessageCenterFactory, then starts a MessageServer on the given
 * port and returns it, so a caller can inspect its registrations.
 */
package com.brabelor.framework.msg.server;

import com.brabelor.framework.msgcenter.MessageCenter;

/**
 * 启动消息中心服务器：端口取第一个参数，缺省 11911。
 */
public class MessageServerMain {

	public static void main(String[] args) {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 11911);
	}

	public static MessageServer start(int port) {
		MessageCenterFactory.setMessageCenter(new MessageCenter());
		MessageServer server = new MessageServer(port);
		server.start();
		return server;
	}
}
