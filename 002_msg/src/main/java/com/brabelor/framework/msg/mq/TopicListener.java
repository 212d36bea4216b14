package com.brabelor.framework.msg.mq;

/**
 * Callback that receives each message as a plain string.
 */
public interface TopicListener {
	/**
	 * 消息处理
	 * @param message
	 */
	void doMessage(String message);
}
