/*
 * Message that adds the user code under which a USER-topic consumer is registered and later
 * removed; it is empty by default.
 */
package com.brabelor.framework.msg.server.mq;

import com.brabelor.framework.msg.server.Message;

/**
 * 用户队列（USER）消息
 *
 */
public class QueueMessage extends Message{
	private String userCode = "";

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

}
