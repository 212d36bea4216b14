package com.brabelor.framework.msg;

/**
 * 消息中心，左向接口
 */
public interface MQListener {
}
