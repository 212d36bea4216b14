/*
 * Wraps one TCP connection to the message center. sendMessage frames a Message as a four-byte
 * start marker, a four-byte little-endian length and the UTF-8 JSON text, and an optional
 * MessageThread reads frames coming back. The connect flag is shared with that thread, whose loop
 * runs while it is true. The close methods clear the flag, and setConnect sets it.
 */
package com.brabelor.framework.msg.client;

import com.brabelor.framework.msg.inner.JsonUtil4Msg;
import com.brabelor.framework.msg.server.Message;
import com.brabelor.framework.socket.wrapper.YssSocket;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;

public class MessageClient{
  private YssSocket client = null;

  private BufferedOutputStream os = null;

  private boolean connect = false;

  public boolean isConnect() {
    return connect;
  }

  /**
   * Records the flag but closes the socket whatever the value. MessageThread calls it with false
   * after a read failure.
   */
  public void setConnect(boolean connect) {
    this.connect = connect;
    try {
      client.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public YssSocket getSocket() {
    return client;
  }

  MessageThread messageThread = null;
  
  /**
   * Incremented once per client that starts a listening thread, keeping thread names distinct.
   */
  private static int i=0;

  public MessageClient(String type, String ip, int port,String name) throws Exception {
    this(type, ip, port,name,false);
  }

  /**
   * With closeMessageThread true no reader is started, so setMessageListener must not be called on
   * that client.
   */
  public MessageClient(String type, String ip, int port,String name,boolean closeMessageThread) throws Exception {
    Socket socket = new Socket(ip, port);
    this.client = new YssSocket(socket);
    connect = true;
    client.setKeepAlive(true);
    client.setTcpNoDelay(true);
    this.os = new BufferedOutputStream(client.getOutputStream());
    //生产者，不开启消息监听线程
    if(!closeMessageThread){
      this.messageThread = new MessageThread(new BufferedInputStream(client.getInputStream()), this);
      String ipport = client.getLocalAddress().getHostName()+":"+client.getLocalPort(); 
      messageThread.setName("MessageThread"+"-"+i++ +"-"+name+"-"+type+"@"+ipport);
      messageThread.start();
    }
  }

  public void sendMessage(Message message) throws Exception {
    try {
      // openTranscation comes first and closeTranscation sits in finally, so it runs even when the
      // closed-connection check or a write throws.
      client.openTranscation();

      if (!connect) {
        throw new Exception("连接已关闭！");
      }
      // 将Msg对象根据格式写到输出流
      String msg = JsonUtil4Msg.toString(message);
      // The length field counts UTF-8 bytes, not characters: 汉字 is two characters but six bytes.
      byte data[] = msg.getBytes("UTF-8");
      int length = data.length;

      // These four ASCII characters encode to exactly four bytes, which the reader consumes as its
      // start block.
      os.write("/r/n".getBytes("UTF-8"));
      os.write(intToBytes(length));
      os.write(data);

      os.flush();
    } finally {
      client.closeTranscation();
    }
  }

  public void setMessageListener(MessageListener listener) {
    messageThread.setMessageListener(listener);
  }

  /**
   * Little-endian: 300 (0x12C) becomes 0x2C, 0x01, 0x00, 0x00, matching MessageThread.bytesToInt.
   */
  private byte[] intToBytes(int n) {
    byte[] b = new byte[4];
    // 低位——>高位
    b[0] = (byte) (n & 0xff);
    b[1] = (byte) (n >> 8 & 0xff);
    b[2] = (byte) (n >> 16 & 0xff);
    b[3] = (byte) (n >> 24 & 0xff);
    return b;
  }

  /**
   * Sends a final message and then clears the flag. The stream and socket are closed only by
   * close(boolean) or setConnect.
   */
  public void close(Message message) throws Exception {
    this.sendMessage(message);
    connect = false;
   
  }
  
  /**
   * The flag is cleared before taking the transaction so the reader loop stops. The stream close
   * and the socket close are each attempted even if the other fails.
   */
  public void close(boolean isBreak){
    try {
      connect = false;
      client.openTranscation();
      try{os.close();}catch(Exception e){}
      try{client.close();}catch(Exception e){e.printStackTrace();}
    }catch (Exception e) {

    } finally {
      client.closeTranscation();
    }
  }
}
