/*
 * Base for topic subscribers: the constructor resolves the message-center address, opens a
 * MessageConsumer on the topic with this object as its listener, and onMessage then hands each
 * delivered message's text to the TopicListener. Subclasses supply the address through loadConfig.
 * Callers must set the listener before messages arrive and call close to end the subscription.
 */
package com.brabelor.framework.msg;

import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.msg.client.MessageConsumer;
import com.brabelor.framework.msg.client.MessageListener;
import com.brabelor.framework.msg.client.SocketFactory;
import com.brabelor.framework.msg.inner.MsgLogger;
import com.brabelor.framework.msg.mq.MessageQueueException;
import com.brabelor.framework.msg.mq.TopicListener;
import com.brabelor.framework.msg.mq.TopicNames;
import com.brabelor.framework.msg.server.Message;

/**
 * 消息接收抽像类
 */
public abstract class MessageConsumerSupport implements MessageListener {

    private String topic = "";
    private SocketFactory factory = null;
    protected TopicListener listener = null;
    private Logger log = MsgLogger.getLogger(this.getClass());

    public TopicListener getListener() {
        return listener;
    }

    public void setListener(TopicListener listener) {
        this.listener = listener;
    }

    /**
     * loadConfig runs inside this superclass constructor, before a subclass's own field
     * initializers have run, so implementations must not rely on subclass instance fields. A
     * MessageQueueException from it, or an empty or null result, keeps the default url. Any other
     * failure, including an address without a colon and port, is rethrown as MessageQueueException
     * naming the url.
     */
    public MessageConsumerSupport(TopicNames topicName) throws MessageQueueException {
        try {

            String tempUrl = "";
            try {
                tempUrl = this.loadConfig();
            } catch (MessageQueueException ex) {
                log.warn("订阅消息主题" + topicName + "：未配置消息中心设置，启用默认配置[127.0.0.1：11911]。");
            }

            if (tempUrl != null && !tempUrl.equals(""))
                url = tempUrl;

            String[] as = url.split(":");

            factory = new SocketFactory(as[0], Integer.parseInt(as[1]));

            // 订阅消息处理
            topic = topicName.toString();
            consumer = factory.createConsumer(topic, this);
        } catch (Exception ex) {
            throw new MessageQueueException("消息中心[" + url + "]连接失败", ex);

        }
    }

    private MessageConsumer consumer = null;

    public void close() {
        try {
            consumer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(Message message) {
        String msg = message.getMsg();
        listener.doMessage(msg);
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
