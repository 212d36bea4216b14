/*
 * Subscribes to one topic: the constructor opens a MessageClient with a reading thread, attaches
 * the listener, logs both endpoints and sends a registration message. close sends a closing
 * message. Messages built here carry source 1, with state 1 for registration, 2 for data and 0 for
 * close.
 */
package com.brabelor.framework.msg.client;

import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.msg.inner.MsgLogger;
import com.brabelor.framework.msg.server.Message;

import java.net.InetSocketAddress;

public class MessageConsumer {

  private String topic = "";

  private MessageClient client = null;

  public MessageConsumer(String ip, int port, String topic, MessageListener listener) throws Exception {
  
      this.client = new MessageClient("consumer", ip, port,topic);
      client.setMessageListener(listener);

      this.topic = topic;
      this.ip = ip;
      this.port = port;
     
      InetSocketAddress localAddress = (InetSocketAddress) client.getSocket().getLocalSocketAddress();
      InetSocketAddress remoteAddress = (InetSocketAddress) client.getSocket().getRemoteSocketAddress();
      // 连接成功后，输出提示信息
      Logger logger = MsgLogger.getLogger(this.getClass());
      logger.log("消费者[" + localAddress.getHostName() + ":" + localAddress.getPort() + ":" + this.topic + "]与消息中心["
              + remoteAddress.getHostName() + ":" + remoteAddress.getPort() + "]建立连接");
  

    Message msg = registerMessage();
    client.sendMessage(msg);

  }

  public boolean isConntection() {
    return client.isConnect();
  }

  public void setConnect(boolean connect) {
    // Passing either value closes the underlying socket; see MessageClient.setConnect.
    client.setConnect(connect);
  }

  // 获取连接，并发送连接身份信息[消息类型和消息主题]
  private Message registerMessage() {
    Message msg = new Message();
    msg.setSource(1);
    msg.setState(1);
    msg.setTopic(topic);
    return msg;
  }
  
  public Message createMessage() {
    Message msg = new Message();
    msg.setSource(1);
    msg.setState(2);
    msg.setTopic(topic);

    return msg;
  }

  /**
   * Sends a source 1, state 0 message and then marks the client disconnected, ending the reading
   * loop at its next check.
   */
  public void close() throws Exception {
    Message msg = new Message();
    msg.setTopic(topic);
    msg.setSource(1);
    msg.setState(0);
    client.close(msg);
  }
  
  private String ip = "";
  private int port=0;
  public String getIp() {
    return ip;
  }

  public int getPort() {
    return port;
  }
}
