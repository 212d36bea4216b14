package com.brabelor.framework.msgcenter;

import com.brabelor.framework.msg.IMessageCenter;
import com.brabelor.framework.socket.wrapper.YssSocket;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the platform's user message centre, which the server's USER queue hands its
 * consumer sockets to: it keeps the sockets registered per user code. Compiled with 002_msg (see
 * 002_msg/pom.xml), because it implements 002_msg's IMessageCenter.
 */
public class MessageCenter implements IMessageCenter {

	private final Map<String, List<YssSocket>> clients = new ConcurrentHashMap<String, List<YssSocket>>();

	@Override
	public void regestClient(String userCode, YssSocket client) {
		getClients(userCode).add(client);
	}

	@Override
	public void cancelClient(String userCode, YssSocket client) {
		getClients(userCode).remove(client);
	}

	/** The sockets registered under the user code, in order of registration. */
	public List<YssSocket> getClients(String userCode) {
		return clients.computeIfAbsent(userCode, k -> new CopyOnWriteArrayList<YssSocket>());
	}
}
