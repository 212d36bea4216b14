/*
 * Serializes one Message to JSON and writes it as a single frame to a subscriber socket, meant to
 * run on its own thread. The frame is the four-character marker "/r/n", then a four-byte length,
 * then the UTF-8 JSON. All writing happens between openTranscation and closeTranscation on the
 * socket.
 */
package com.brabelor.framework.msg.server;

import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.msg.SocketTryLockTimeoutException;
import com.brabelor.framework.msg.inner.JsonUtil4Msg;
import com.brabelor.framework.msg.inner.MsgLogger;
import com.brabelor.framework.socket.wrapper.YssSocket;

import java.io.BufferedOutputStream;
import java.io.IOException;

public class SubscribeMessageProcessThread implements Runnable{
	private YssSocket socket = null;
	private Message msg = null;
	private Logger logger = MsgLogger.getLogger(getClass());
	public SubscribeMessageProcessThread(YssSocket socket,Message msg){
		this.socket = socket;
		this.msg = msg;
	}
	/**
	 * Encodes the frame length little-endian, so 300 (0x12C) becomes {0x2C, 0x01, 0x00, 0x00}.
	 */
	private byte[] intToBytes(int n) {  
        byte[] b = new byte[4];  
        b[0] = (byte) (n & 0xff);  
        b[1] = (byte) (n >> 8 & 0xff);  
        b[2] = (byte) (n >> 16 & 0xff);  
        b[3] = (byte) (n >> 24 & 0xff);  
        return b;  
    }
	@Override
	public void run() {
		BufferedOutputStream sw = null;
		String m  = "";
		try{
			m = JsonUtil4Msg.toString(msg);
			socket.openTranscation();
            if(sw==null)
            	sw = new BufferedOutputStream(socket.getOutputStream());
            byte[] data = m.getBytes("UTF-8");
            sw.write("/r/n".getBytes("UTF-8"));
            sw.write(intToBytes(data.length));
            sw.write(data);                          
            sw.flush();
		}catch(Exception ex){
			// A lock timeout drops this message after logging it, and the finally block still runs
			// closeTranscation.
			if(ex instanceof SocketTryLockTimeoutException){
				logger.error("获取锁超时,丢弃数据：["+m+"]");
				return;
			}
			logger.log(ex.getMessage(), ex);
			try {
				sw.close();
			} catch (IOException e) {
				
			}
		}finally{
			socket.closeTranscation();
		}
	}

}
