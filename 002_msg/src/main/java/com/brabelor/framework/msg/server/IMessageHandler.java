package com.brabelor.framework.msg.server;

/**
 * One handler per connection. ReceiveThread calls register, then cancel, then process for each
 * message.
 */
public interface IMessageHandler {
	void register(Message msg);

	boolean cancel(Message msg);

	void process(Message msg)throws Exception;
	
	/***
	 * 服务器运行异常清除资源方法。
	 * @param ex 异常消息。
	 * @param ctrl 控制消息。
	 */
	void clean(Exception ex, Message ctrl);
}
