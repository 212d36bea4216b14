/*
 * Outgoing side of the message center: send delivers one text message or throws.
 */
package com.brabelor.framework.msg;

/**
 * 消息中心，右向接口
 */
public interface MQSender {
  void send(String msg) throws Exception;
}
