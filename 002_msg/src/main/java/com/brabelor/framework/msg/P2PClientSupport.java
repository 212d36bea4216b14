/*
 * Point-to-point client base: each instance registers under the P2P topic with its own p2pName
 * through a MessageProducer that also listens. It sends P2PMessage objects as given and forwards
 * received message text to an optional P2PClientListener. The SocketFactory is static, so the
 * first instance that creates it fixes the message-center address for all later instances, whose
 * loadConfig is then not called.
 */
package com.brabelor.framework.msg;

import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.msg.client.MessageListener;
import com.brabelor.framework.msg.client.MessageProducer;
import com.brabelor.framework.msg.client.SocketFactory;
import com.brabelor.framework.msg.inner.MsgLogger;
import com.brabelor.framework.msg.mq.MessageQueueException;
import com.brabelor.framework.msg.mq.TopicNames;
import com.brabelor.framework.msg.server.Message;
import com.brabelor.framework.msg.server.p2p.P2PClientListener;
import com.brabelor.framework.msg.server.p2p.P2PMessage;

/**
 * 
 *        P2P支持类
 */
public abstract class P2PClientSupport implements MessageListener {

    private MessageProducer producer;
    private String topic = "";
    private static SocketFactory factory = null;
    private Logger log = MsgLogger.getLogger(this.getClass());

    /**
     * loadConfig is consulted only while no factory exists, and it runs before subclass fields are
     * initialized. Registration sends a source 2, state 1 P2PMessage carrying p2pName.
     * setP2PClientListener then routes this connection's incoming messages to onMessage.
     */
    public P2PClientSupport(
            String p2pName)
            throws MessageQueueException {
        try {
            if (factory == null) {
                String tempUrl = "";
                try {
                    tempUrl = loadConfig();
                } catch (MessageQueueException ex) {
                    log.warn("未配置消息中心服务器连接信息，启用默认配置[127.0.0.1：11911]。");
                }
                if (tempUrl != null && !tempUrl.equals(""))
                    url = tempUrl;
                String[] as = url.split(":");
                factory = new SocketFactory(as[0], Integer.parseInt(as[1]));
            }
            // 获取发布消息的主题名称及连接
            topic = TopicNames.P2P.toString();

            MessageProducer producer = factory.createProducer(topic, p2pName);
            producer.setP2PClientListener(this);
            this.producer = producer;
        } catch (Exception ex) {
            throw new MessageQueueException(ex);
        }
    }

    public void send(P2PMessage msg)
            throws MessageQueueException {

        // The message goes out unchanged; its topic, source and state are not filled in here.
        try {
            // 对象序列化成为字符串传递给消息中心
            producer.send(msg);
        } catch (Exception ex) {
            throw new MessageQueueException("消息【" + msg + "】发送到主题【" + topic + "】失败",
                    ex);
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

    private P2PClientListener listener = null;

    public void setListener(P2PClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessage(Message message) {

        // MessageThread parses a payload as P2PMessage only when its source is 2. Any other source
        // makes this cast throw, which MessageThread.run treats as a lost connection.
        P2PMessage pmsg = (P2PMessage) message;
        if (pmsg.getState() == 3)// 状态为3的消息不转发
            return;
        // 将信息传递到P2P消息接收者
        if (listener != null)
            listener.doMessage(pmsg.getMsg());
    }

    public void close() {
        try {
            // Sends a source 0, state 0 message on the topic and then marks the client
            // disconnected, ending the listening loop at its next check.
            producer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
