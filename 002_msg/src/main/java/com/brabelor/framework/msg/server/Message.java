/*
 * Bean for one message centre frame, holding source, state, topic and a text body. Topic starts
 * empty and the body starts null, so a registration or heartbeat frame can be sent without setting
 * a body.
 */
package com.brabelor.framework.msg.server;

/**
 * 消息中心报文。source：0 生产者，1 消费者，2 P2P 客户端或服务器；state：0 退出，1 注册，2 数据，3 心跳，
 * 1001/1002 服务器错误。
 */
public class Message {
	private int source = 0;
	private int state = 0;
	private String topic = "";
	private String msg = null;

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
