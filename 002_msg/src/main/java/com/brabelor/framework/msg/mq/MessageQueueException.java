/*
 * Checked exception for message centre connection, configuration or send errors, built from a
 * message, a cause, or both.
 */
package com.brabelor.framework.msg.mq;

/**
 * 消息中心连接、配置或发送出错。
 */
public class MessageQueueException extends Exception {

	private static final long serialVersionUID = 3308551216723806913L;

	public MessageQueueException(String msg) {
		super(msg);
	}

	public MessageQueueException(Throwable cause) {
		super(cause);
	}

	public MessageQueueException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
