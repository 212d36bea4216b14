/*
 * Publisher-side connection with two modes. The topic constructor opens a MessageClient without a
 * reading thread and registers with source 0, state 1. The P2P constructor opens one with a
 * reading thread and registers a P2PMessage with source 2, state 1 and the given p2pName;
 * setP2PClientListener then chooses who receives incoming messages. Data messages from
 * createMessage carry source 0, state 2, and close sends source 0, state 0.
 */
package com.brabelor.framework.msg.client;

import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.msg.inner.MsgLogger;
import com.brabelor.framework.msg.server.Message;
import com.brabelor.framework.msg.server.p2p.P2PMessage;

import java.net.InetSocketAddress;

public class MessageProducer {

  private String topic = "";
  private MessageClient messageClient = null;

  private Logger logger = MsgLogger.getLogger(this.getClass());

  public MessageProducer(String ip, int port, String topic) throws Exception {
  
      // 获取连接，并发送连接身份信息[消息类型和消息主题]
      messageClient = new MessageClient("producer", ip, port,topic,true);

      this.topic = topic;
      this.ip = ip;
      this.port = port;
     
      InetSocketAddress localAddress = (InetSocketAddress) messageClient.getSocket().getLocalSocketAddress();
      InetSocketAddress remoteAddress = (InetSocketAddress) messageClient.getSocket().getRemoteSocketAddress();
      // 连接成功后，输出提示信息
      logger.log("生产者[" + localAddress.getHostName() + ":" + localAddress.getPort() + ":" + this.topic + "]与消息中心["
              + remoteAddress.getHostName() + ":" + remoteAddress.getPort() + "]建立连接");

    Message msg = registerMessage();
    send(msg);
  }
  
  public void setConnect(boolean connect){
    messageClient.setConnect(connect);
  }
  public boolean isConnection() {
    return messageClient.isConnect();
  }

  /**
   * Unlike the topic constructor, this one does not store ip and port, so getIp and getPort return
   * their initial empty string and 0.
   */
  public MessageProducer(String ip, int port, String topic, String p2pName) throws Exception {
    // 获取连接，并发送连接身份信息[消息类型和消息主题]
    
      messageClient = new MessageClient("producer", ip, port,topic);

      this.topic = topic;
      InetSocketAddress localAddress = (InetSocketAddress) messageClient.getSocket().getLocalSocketAddress();
      InetSocketAddress remoteAddress = (InetSocketAddress) messageClient.getSocket().getRemoteSocketAddress();
      // 连接成功后，输出提示信息
      logger.log("生产者[" + localAddress.getHostName() + ":" + localAddress.getPort() + ":" + this.topic + "]与消息中心["
              + remoteAddress.getHostName() + ":" + remoteAddress.getPort() + "]建立连接");
 

    P2PMessage msg = new P2PMessage();
    msg.setTopic(topic);
    msg.setSource(2);
    msg.setState(1);
    msg.setP2pName(p2pName);

    send(msg);

  }

  private Message registerMessage() {
    Message msg = new Message();
    msg.setTopic(topic);
    msg.setSource(0);
    msg.setState(1);
    return msg;
  }

  public void close() throws Exception {
    Message msg = new Message();
    msg.setTopic(topic);
    msg.setSource(0);
    msg.setState(0);
    messageClient.close(msg);
  }
  
  /**
   * The close message goes first. If that send throws, the exception propagates and
   * messageClient.close(isBreak) is not reached.
   */
  public void close(boolean isBreak) throws Exception {
    this.close();
    messageClient.close(isBreak);
  }

  public Message createMessage() {
    Message msg = new Message();
    msg.setSource(0);
    msg.setState(2);
    msg.setTopic(topic);

    return msg;
  }

  /**
   * Used for registration and for data sends. It throws once the client is marked disconnected.
   */
  public void send(Message msg) throws Exception {
    messageClient.sendMessage(msg);
  }

  /**
   * Needs a producer from the P2P constructor. The topic constructor creates no MessageThread, so
   * this call would fail there.
   */
  public void setP2PClientListener(MessageListener listener) {
    messageClient.setMessageListener(listener);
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
