/*
 * Runs a TCP listener thread that accepts client connections and starts one ReceiveThread per
 * socket, passing itself so those threads share its registries. It keeps per-topic lists of
 * publisher and subscriber sockets, per-name lists of point-to-point listeners, and one
 * point-to-point client handler per name. A failure to open the port is recorded in exList and
 * ends the thread without listening.
 */
package com.brabelor.framework.msg.server;

import com.brabelor.framework.msg.server.p2p.AbsP2PServerListener;
import com.brabelor.framework.msg.server.p2p.P2PClientHandler;
import com.brabelor.framework.socket.wrapper.YssSocket;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class MessageServer extends Thread {
	/**
	 * key: topic value: 订阅者
	 */
	private ConcurrentMap<String, List<YssSocket>> subscribers = new ConcurrentHashMap<String, List<YssSocket>>();

	public ConcurrentMap<String, List<YssSocket>> getSubscribers() {
		return subscribers;
	}

	public void setSubscribers(ConcurrentMap<String, List<YssSocket>> subscribers) {
		this.subscribers = subscribers;
	}

	/**
	 * key: topic value: 发布者
	 */
	private ConcurrentMap<String, List<YssSocket>> publishers = new ConcurrentHashMap<String, List<YssSocket>>();

	public ConcurrentMap<String, List<YssSocket>> getPublishers() {
		return publishers;
	}

	public void setPublishers(ConcurrentMap<String, List<YssSocket>> publishers) {
		this.publishers = publishers;
	}


	/**
	 * Field initialisers run before the constructor body, so this value replaces the 11911
	 * default.
	 */
	public MessageServer(int port) {
		this.port = port;
	}

	private List<Exception> exList = new ArrayList<Exception>();
	private boolean isStart = false;
	private int port = 11911;
	private ServerSocket serverSocket = null;

	@Override
	public void run() {
		try {
			serverSocket = new ServerSocket(port);
			// Set only after binding succeeds; if binding fails the loop below never runs.
			isStart = true;
		} catch (Exception ex) {
			exList.add(ex);
			ex.printStackTrace();
		}
		int i = 0; // 计数器
		while (isStart) {
			Socket socket = null;
			try {
				socket = serverSocket.accept();
				YssSocket client = new YssSocket(socket);
				client.setKeepAlive(true); 
				ReceiveThread rt = new ReceiveThread(client, this);
				// The counter gives each receive thread a distinct suffix, e.g. ReceiveThread-0,
				// ReceiveThread-1.
				rt.setName(new StringBuilder("ReceiveThread-").append(i++).toString());
				rt.start();
			} catch (Exception ex) {
				// A non-null socket means accept worked but client setup failed, so only that
				// socket is closed and listening continues; a null socket means accept itself
				// failed, taken as the port being closed, which stops the loop.
				if (socket != null) {
					ex.printStackTrace();
					try {
						socket.close();
					} catch (IOException e1) {
					}
					continue;
				}
				SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
				System.out.println(new StringBuilder("时间[").append(formater.format(new Date(System.currentTimeMillis()))).append("]端口被关闭，退出监听。").toString());
				ex.printStackTrace();
				try {
					isStart = false;
					serverSocket.close();
				} catch (IOException e2) {
				}
			}
		}
	}

	
	private ConcurrentMap<String,List<AbsP2PServerListener>> listeners = new ConcurrentHashMap<String,List<AbsP2PServerListener>>();
	/**
	 * On the first request for a name an empty list is created and stored, so callers get a
	 * non-null list they can add to.
	 */
	public List<AbsP2PServerListener> getP2PServerListeners(String name){
		List<AbsP2PServerListener> list = null;
		if(listeners.containsKey(name)){
			list = listeners.get(name);
		}else{
			list = new ArrayList<AbsP2PServerListener>();
			listeners.put(name, list);
		}
		return list;
	}
	
	private ConcurrentMap<String, P2PClientHandler> handles = new ConcurrentHashMap<String, P2PClientHandler>();
	public P2PClientHandler getClientHandler(String p2pName){
		return handles.get(p2pName);
	}
	public void setClientHandler(String p2pName,P2PClientHandler handler){
		// One handler per point-to-point name; a second call with the same name replaces the
		// earlier handler.
		handles.put(p2pName, handler);
	}
	
	public void addP2PServerListener(String p2pName,AbsP2PServerListener listener){
		List<AbsP2PServerListener> list = getP2PServerListeners(p2pName);
		list.add(listener);
	}
	
	public void removeClientHandler(String p2pName){
		handles.remove(p2pName);
	}
}
