/*
 * Base for topic publishers: the constructor resolves the message-center address from loadConfig,
 * falling back to the default, and opens a MessageProducer on the topic. send wraps text in a data
 * message from that producer. A failed send attempts to close the producer before rethrowing with
 * the message text and topic in the error.
 */
package com.brabelor.framework.msg;

import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.msg.client.MessageProducer;
import com.brabelor.framework.msg.client.SocketFactory;
import com.brabelor.framework.msg.inner.MsgLogger;
import com.brabelor.framework.msg.mq.MessageQueueException;
import com.brabelor.framework.msg.mq.TopicNames;
import com.brabelor.framework.msg.server.Message;

/**
 * 消息发布抽像类
 */
public abstract class MessageProducerSupport implements MQSender {

    private MessageProducer producer;
    private String topic = "";
    private SocketFactory factory = null;
    private Logger log = MsgLogger.getLogger(this.getClass());

    /**
     * As in the consumer base, loadConfig is called before subclass fields are initialized. A
     * MessageQueueException from it only logs a warning and keeps url at its default. Any failure
     * in parsing the address or connecting becomes a MessageQueueException wrapping the cause.
     */
    public MessageProducerSupport(TopicNames topicName) throws MessageQueueException {
        try {
            String tempUrl = "";
            try {
                tempUrl = this.loadConfig();
            } catch (MessageQueueException ex) {
                log.warn("发布消息主题" + topicName + "：未配置消息中心设置，启用默认配置[127.0.0.1：11911]。");
            }
            if (tempUrl != null && !tempUrl.equals(""))
                url = tempUrl;
            String[] as = url.split(":");

            factory = new SocketFactory(as[0], Integer.parseInt(as[1]));
            // 获取发布消息的主题名称及连接
            topic = topicName.toString();
            MessageProducer producer = factory.createProducer(topic);
            this.producer = producer;
        } catch (Exception ex) {
            throw new MessageQueueException(ex);
        }

    }

    @Override
    public void send(String msg) throws MessageQueueException {
        Message message = null;
        try {
            // createMessage fills in the topic, source 0 and state 2, so only the text needs
            // setting here.
            message = producer.createMessage();
            // 对象序列化成为字符串传递给消息中心
            message.setMsg(msg);
            producer.send(message);
        } catch (Exception ex) {
            try {
                // Close failures are printed and swallowed so that the original send failure is
                // the one rethrown.
                producer.close(true);
            } catch (Exception e) {

                System.out.println(e);
            }
            throw new MessageQueueException("消息【" + msg + "】发送到主题【" + topic + "】失败" + ex.getMessage(), ex);
        }
    }

    public void close() {
        try {
            producer.close(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读配置信息
     * 
     * @return 消息中心地址，格式为 ip:port
     * @throws MessageQueueException
     */
    public abstract String loadConfig() throws MessageQueueException;

    private String url = "127.0.0.1:11911";
}
