/*
 * Handles publish/subscribe traffic for one connection. A register message (state 1) adds this
 * socket to the server's per-topic publisher or subscriber list by source (0 or 1) and remembers
 * topic and source. An exit message (state 0) removes it and tells the caller to stop, and a
 * publish message (state 2) starts one SubscribeMessageProcessThread per current subscriber of the
 * topic. clean either writes a MsgExcepiton back to the client as a framed message or, for other
 * failures, removes the socket from the remembered topic list.
 */
package com.brabelor.framework.msg.server;

import com.brabelor.framework.msg.MsgExcepiton;
import com.brabelor.framework.msg.inner.JsonUtil4Msg;
import com.brabelor.framework.socket.wrapper.YssSocket;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * Topic订阅模式只处理发布和订阅消息。
 */
class SubscribeMessageHandler implements IMessageHandler {
	private YssSocket client = null;
	private MessageServer server = null;

	public SubscribeMessageHandler(YssSocket client, MessageServer server) {
		this.client = client;
		this.server = server;
	}

	@Override
	public void process(Message msg)throws Exception {
		// 2: 发布消息
		if (msg.getState() == 2) {
			String topic = msg.getTopic();
			// 得到订阅者列表
			List<YssSocket> subscribers = server.getSubscribers().get(topic);

			// A topic nobody subscribed to yields an empty list, so the message is sent nowhere.
			if (subscribers == null) {
				subscribers = new ArrayList<YssSocket>();
			}

			// 给所有订阅者分发消息
			for (int i = 0; i < subscribers.size(); i++) {
				YssSocket socket = subscribers.get(i);
				SubscribeMessageProcessThread runnable = new SubscribeMessageProcessThread(socket, msg);
				Thread t = new Thread(runnable);
				t.setName(new StringBuilder("subscribethread-").append(msg.getTopic()).append("-").append(i).toString());
				t.start();
			}
			return;
		}
	}

	/**
	 * Inverse of ReceiveThread.bytesToInt, low byte first: 300 (0x12C) becomes
	 * 0x2C,0x01,0x00,0x00.
	 */
	private byte[] intToBytes(int n) {
		byte[] b = new byte[4];
		b[0] = (byte) (n & 0xff);
		b[1] = (byte) (n >> 8 & 0xff);
		b[2] = (byte) (n >> 16 & 0xff);
		b[3] = (byte) (n >> 24 & 0xff);
		return b;
	}

	@Override
	public boolean cancel(Message msg) {
		boolean isStop = false;
		// state 0: 退出; source 0: producter, 1: consumer
		if (msg.getState() == 0) {
			if (msg.getSource() == 0) {
				cancelPublisher(msg.getTopic());
			} else if (msg.getSource() == 1) {
				cancelSubscriber(msg.getTopic());
			}
			isStop = true;
		}
		return isStop;
	}

	private String topicName = "";
	private int source = -1;
	private void cancelPublisher(String topicName) {
		ConcurrentMap<String, List<YssSocket>> publishers = server.getPublishers();
		List<YssSocket> list = publishers.get(topicName);
		for (int i = 0; i < list.size(); i++) {
			YssSocket socket = list.get(i);
			// Compared by reference, so only this connection's socket is taken out, not another
			// client's.
			if (socket == client) {
				list.remove(i);
			}
		}
	}

	private void cancelSubscriber(String topicName) {
		ConcurrentMap<String, List<YssSocket>> subscribers = server.getSubscribers();
		List<YssSocket> list = subscribers.get(topicName);
		for (int i = 0; i < list.size(); i++) {
			YssSocket socket = list.get(i);
			if (socket == client) {
				list.remove(i);
			}
		}
	}

	@Override
	public void register(Message msg) {
		subscribeRegister(msg);
	}

	private void subscribeRegister(Message msg) {
		// state 1: 注册
		if (msg.getState() == 1) {
			if (msg.getSource() == 0) {
				registerPublisher(msg);
			} else if (msg.getSource() == 1) {
				ConcurrentMap<String, List<YssSocket>> subscribers = server.getSubscribers();
				List<YssSocket> list = null;
				if (!subscribers.containsKey(msg.getTopic())) {
					// 如果不存在
					list = new CopyOnWriteArrayList<YssSocket>();
					// putIfAbsent followed by get means that if two connections register the same
					// new topic at once, both add to whichever list was stored first.
					subscribers.putIfAbsent(msg.getTopic(), list);
				}
				list = subscribers.get(msg.getTopic());
				list.add(client);
			}
			// Remembered so clean can remove this socket after a failure, when no exit message
			// arrives.
			this.topicName = msg.getTopic();
			this.source = msg.getSource();
		}
	}

	private void registerPublisher(Message msg) {
		ConcurrentMap<String, List<YssSocket>> publishers = server.getPublishers();
		List<YssSocket> list = null;
		if (!publishers.containsKey(msg.getTopic())) {
			// 如果不存在
			list = new CopyOnWriteArrayList<YssSocket>();
			publishers.putIfAbsent(msg.getTopic(), list);
		}
		list = publishers.get(msg.getTopic());
		list.add(client);
	}

	private BufferedOutputStream sw = null;

	@Override
	public void clean(Exception ex, Message ctrl) {
		// The reply uses source 2 and carries the exception's code as its state, e.g. 1001 for an
		// unparsable message.
		if (ex instanceof MsgExcepiton) { // 如果是异常信息，将异常返回给客户端。
			Message pmsg = new Message();
			pmsg.setSource(2);
			pmsg.setState(((MsgExcepiton) ex).getState());
			try {
				client.openTranscation();
				// Created on first use and reused for later error replies on this connection.
				if (sw == null) {
					sw = new BufferedOutputStream(client.getOutputStream());
				}
				pmsg.setMsg(ex.getMessage());
				String m = JsonUtil4Msg.toString(pmsg);
				byte[] data = m.getBytes("UTF-8");

				// 报文头标记 + 长度 + 数据
				sw.write("/r/n".getBytes("UTF-8"));
				sw.write(intToBytes(data.length));
				sw.write(data);
				sw.flush();
			} catch (Exception e) {
				try {
					sw.close();
				} catch (java.io.IOException w) {
					e.printStackTrace();
				}
			} finally {
				// In finally so closeTranscation runs even when writing fails.
				client.closeTranscation();
			}
		} else { // 如果不是控制信息，则为异常引起的，针对异常清除内存资源。
			// Source is still -1 if this connection never sent a register message, so nothing is
			// removed.
			if (source == 0) {
				cancelPublisher(topicName);
			} else if (source == 1) {
				cancelSubscriber(topicName);
			}
		}
	}

}
