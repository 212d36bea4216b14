/*
 * Reader thread for one MessageClient: while the client is connected it reads frames off the
 * socket, turns each into a Message (or a P2PMessage when source is 2), and passes messages with
 * state 2 to the listener. A frame is a four-byte start block, a four-byte little-endian length
 * and that many UTF-8 bytes of JSON. Exceptions other than MsgExcepiton close the input stream and
 * mark the client disconnected, which closes the socket and ends the loop.
 */
package com.brabelor.framework.msg.client;

import com.brabelor.framework.msg.MsgExcepiton;
import com.brabelor.framework.msg.inner.JsonUtil4Msg;
import com.brabelor.framework.msg.server.Message;
import com.brabelor.framework.msg.server.p2p.P2PMessage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MessageThread extends Thread {

  BufferedInputStream br = null;
  private MessageClient client = null;

  public MessageThread(BufferedInputStream reader, MessageClient messageClient) throws Exception {
    try {
      this.br = reader;
    } catch (Exception ex) {
      throw new Exception("实例化消息接收线程出错。", ex);
    }
    client = messageClient;

  }

  @Override
  public void run() {
    while (client.isConnect()) {
      try {
        Message msg = this.receiveMessage();
        // Frames with any other state are read and dropped here.
        if (msg.getState() == 2) {
          listener.onMessage(msg);
        }
      } catch (Exception e) {
        if (!(e instanceof MsgExcepiton)) {
          try {
            br.close();
          } catch (IOException e1) {

          }
          client.setConnect(false);
        }
      }
    }
  }

  private Message receiveMessage() throws Exception {
    Message msg = new Message();
    try {
      // 读前四个字节的消息起始标记
      byte[] start = new byte[4];

      int s = 1848603183;
      // Blocks are compared whole, four bytes at a time, until one equals the start value. An
      // all-zero block or end of stream ends the connection.
      do {
        // Reads until all four bytes of the block have arrived.
        int got = 0;
        while (got < start.length) {
          int n = br.read(start, got, start.length - got);
          if (n < 0) {
            throw new Exception("连接已断开。");
          }
          got += n;
        }
        s = this.bytesToInt(start);
        if(s==0){
          throw new Exception("连接已断开。");
        }
      } while (s != 1848603183);


      String line = "";
      byte[] bl = new byte[4];
      for(int i=0;i<bl.length;i++){
        bl[i]=(byte)br.read();
      }
      int length = this.bytesToInt(bl);
      if (length < 0) {
        throw new Exception("无效的消息长度：" + length);
      }

      // 按实际收到的数据逐块读取，缓冲区随数据增长
      ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, 8192));
      byte[] chunk = new byte[8192];
      int remaining = length;
      while (remaining > 0) {
        int n = br.read(chunk, 0, Math.min(chunk.length, remaining));
        if (n < 0) {
          throw new Exception("连接已断开。");
        }
        buffer.write(chunk, 0, n);
        remaining -= n;
      }
      byte[] data = buffer.toByteArray();
      line = new String(data, "UTF-8");

      // A zero length gives an empty string and a new blank Message.
      if (line != null && line.length() > 0) {
        // 转换为Message对象
        try {
          msg = JsonUtil4Msg.toBean(line, Message.class);
        } catch (Exception ex) {
          throw new MsgExcepiton(1001, "无效的Message格式：[" + line + "]");
        }
        // For source 2 the payload is parsed a second time so that P2PClientSupport.onMessage can
        // cast the result.
        if (msg.getSource() == 2) {
          try {
            msg = JsonUtil4Msg.toBean(line, P2PMessage.class);
          } catch (Exception ex) {
            throw new MsgExcepiton(1001, "无效的P2PMessage格式：[" + line + "]");
          }
        }
      } else {
        msg = new Message();

      }
    } catch (Exception ex) { 
      // Every failure, parse errors included, is wrapped in a plain Exception before it leaves
      // this method.
      throw new Exception("接收消息出错。", ex);
    }
    return msg;
  }

  private int bytesToInt(byte[] b) {
    // Inverse of MessageClient.intToBytes: bytes 0x2C, 0x01, 0x00, 0x00 give 300.
    return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
  }

  private MessageListener listener = null;

  /**
   * Must be set before the first state 2 message arrives, because run calls the listener without a
   * null check.
   */
  public void setMessageListener(MessageListener listener) {
    this.listener = listener;
  }

}
