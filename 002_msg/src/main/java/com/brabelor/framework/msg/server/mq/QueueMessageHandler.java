/*
 * Handles registration, cancellation and error cleanup for one client socket on the queue channel.
 * Message state 1 registers and state 0 cancels. Source 0 marks a publisher, kept in the server's
 * per-topic publisher lists, and source 1 marks a consumer, registered with the shared message
 * center under its user code. The user code from the last registration is kept so that clean can
 * unregister the consumer when the connection fails. Error replies are written as frames of
 * marker, four-byte little-endian length and UTF-8 JSON.
 */
package com.brabelor.framework.msg.server.mq;

import com.brabelor.framework.msg.IMessageCenter;
import com.brabelor.framework.msg.MsgExcepiton;
import com.brabelor.framework.msg.inner.JsonUtil4Msg;
import com.brabelor.framework.msg.server.IMessageHandler;
import com.brabelor.framework.msg.server.Message;
import com.brabelor.framework.msg.server.MessageCenterFactory;
import com.brabelor.framework.msg.server.MessageServer;
import com.brabelor.framework.socket.wrapper.YssSocket;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public class QueueMessageHandler implements IMessageHandler {
	private YssSocket client = null;
	private MessageServer server = null;
	/**
	 * Queue traffic is not handled here, and this method does nothing.
	 */
	@Override
	public void process(Message msg) {

	}

	@Override
	public void register(Message msg) {
		queueRegister((QueueMessage)msg);
	}
	/**
	 * Set on each successful registration and left empty if the socket never registered; clean
	 * passes it to cancelClient either way.
	 */
	private String userCode = "";
	private void queueRegister(QueueMessage msg){
		if(msg.getState()==1){
			if(msg.getSource()==0){
				this.registerPublisher(msg);
			}else if(msg.getSource()==1){
				IMessageCenter mc = MessageCenterFactory.getMessageCenter();
				mc.regestClient(msg.getUserCode(), client);
			}
			userCode = msg.getUserCode();
		}
	}

	public QueueMessageHandler(YssSocket client,MessageServer server){
		this.client = client;
		this.server = server;
	}
	
	/**
	 * Creates the topic's list on first use, then appends this socket, so a socket registered
	 * twice appears twice.
	 */
	private void registerPublisher(Message msg) {
		ConcurrentMap<String,List<YssSocket>> publishers = server.getPublishers();
		List<YssSocket> list = null;
		if(!publishers.containsKey(msg.getTopic())){
			list = new ArrayList<YssSocket>();
			publishers.put(msg.getTopic(),list);
		}
		list = publishers.get(msg.getTopic());
		list.add(client);
	}
	 
	@Override
	public boolean cancel(Message msg) {
		return queueCancel((QueueMessage)msg);
	}
	
	private boolean queueCancel(QueueMessage msg){
		boolean isStop = false;
		if(msg.getState()==0){
			if(msg.getSource()==0){
				this.cancelPublisher(msg);
			}else if(msg.getSource()==1){
				IMessageCenter mc = MessageCenterFactory.getMessageCenter();
				mc.cancelClient(msg.getUserCode(),client);
			}
			isStop = true;
		}
		return isStop;
	}

	/**
	 * Removes entries that are this exact socket object, compared by reference, and leaves the
	 * topic's other publishers in place.
	 */
	private void cancelPublisher(Message msg) {
		ConcurrentMap<String,List<YssSocket>> publishers = server.getPublishers();
		List<YssSocket> list = publishers.get(msg.getTopic());
		for(int i=0;i<list.size();i++){
			YssSocket socket = list.get(i);
			if(socket==this.client){//删除自己
				list.remove(i);
			}
		}
	}

	private BufferedOutputStream sw = null;
	@Override
	public void clean(Exception ex,Message message) {
		// The exception's state becomes the reply state and its message the reply text, which is
		// sent to the client without closing the connection.
		if(ex instanceof MsgExcepiton){//发送错误消息
			Message pmsg = new Message();
			pmsg.setSource(2);
			pmsg.setState(((MsgExcepiton)ex).getState());
			try{
				client.openTranscation();
	            if(sw==null)
	            	sw = new BufferedOutputStream(client.getOutputStream());
				//来源2代表服务器消息
				pmsg.setMsg(ex.getMessage());
				String m = JsonUtil4Msg.toString(pmsg);
	            byte[] data = m.getBytes("UTF-8");
	            sw.write("/r/n".getBytes());
	            sw.write(intToBytes(data.length));
	            sw.write(data);         
	            sw.flush();
	            return;
			}catch(Exception e){
				e.printStackTrace();
				try {
					sw.close();
				} catch (IOException e1) {
					
				}
			}finally{
				client.closeTranscation();
			}
			return;
		}

		//关闭本端socket
		IMessageCenter mc = MessageCenterFactory.getMessageCenter();
		mc.cancelClient(this.userCode, client);
		try {
			this.client.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private byte[] intToBytes(int n) {  
        byte[] b = new byte[4];  
        b[0] = (byte) (n & 0xff);  
        b[1] = (byte) (n >> 8 & 0xff);  
        b[2] = (byte) (n >> 16 & 0xff);  
        b[3] = (byte) (n >> 24 & 0xff);  
        return b;  
    }  

}
