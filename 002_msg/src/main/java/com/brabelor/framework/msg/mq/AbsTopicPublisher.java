/*
 * Base for topic publishers; it only forwards the topic name to MessageProducerSupport's
 * constructor.
 */
package com.brabelor.framework.msg.mq;

import com.brabelor.framework.msg.MessageProducerSupport;

/***
 * 消息发布基类。
 */
public abstract class AbsTopicPublisher extends MessageProducerSupport {

	public AbsTopicPublisher(TopicNames topicName)throws MessageQueueException {
		super(topicName);
	}
	
}
