/*
 * Serves one P2P client socket. Registration (state 1) records the channel name and puts a
 * P2PClientHandler for the same socket on the server, so server code can push to this client;
 * cancel (state 0) removes it. process forwards state-3 messages to the client unchanged and
 * dispatches state-2 requests to the server listeners of the named channel, writing back each
 * listener's result. clean reports MsgExcepiton failures to the client and closes the socket on
 * any other exception.
 */
package com.brabelor.framework.msg.server.p2p;

import com.brabelor.framework.msg.MsgExcepiton;
import com.brabelor.framework.msg.inner.JsonUtil4Msg;
import com.brabelor.framework.msg.server.IMessageHandler;
import com.brabelor.framework.msg.server.Message;
import com.brabelor.framework.msg.server.MessageServer;
import com.brabelor.framework.socket.wrapper.YssSocket;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.List;

public class P2PMessageHandler implements IMessageHandler{
	private YssSocket client = null;
	private MessageServer server = null;
	public P2PMessageHandler(YssSocket client,MessageServer server){
		this.client = client;
		this.server = server;
	}
	@Override
	public void process(Message msg) throws Exception{//进行消息处理地址：p2p
		P2PMessage pmsg = (P2PMessage)msg;
		//发往客户端
		if(pmsg.getState()==3){
			try{
				client.openTranscation();
				if(sw==null)
					sw = new BufferedOutputStream(client.getOutputStream());
				String m = JsonUtil4Msg.toString(msg);
		        byte[] data = m.getBytes("UTF-8");
		        sw.write("/r/n".getBytes("UTF-8"));
		        sw.write(intToBytes(data.length));
		        sw.write(data);         
		        sw.flush();
			}catch(Exception ex){
				throw ex;
			}finally{
				client.closeTranscation();
			}
		}else if(pmsg.getState()==2){//处理客户端发送消息
			String name = pmsg.getP2pName();
			// Each listener of the name runs in turn and produces its own reply frame, so two
			// listeners give the client two replies and an empty list sends nothing.
			List<AbsP2PServerListener> pls =  server.getP2PServerListeners(name);
			for(AbsP2PServerListener  listener:pls){
				Object obj = null;
				try{
					obj = listener.process(pmsg);
				}catch(Exception ex){
					// A listener failure stops the loop and is reported with state 1002, in the
					// form that clean sends back as an error frame.
					throw new MsgExcepiton(1002,ex.getMessage());
				}
				
				try{
					client.openTranscation();
					if(sw==null)
						sw = new BufferedOutputStream(client.getOutputStream());
					// The request object is reused: its msg is overwritten with the listener's
					// JSON result, and the whole message is echoed back with its name and state.
					pmsg.setMsg(JsonUtil4Msg.toString(obj));
					String m = JsonUtil4Msg.toString(pmsg);
		            byte[] data = m.getBytes("UTF-8");
		            sw.write("/r/n".getBytes("UTF-8"));
		            sw.write(intToBytes(data.length));
		            sw.write(data);         
		            sw.flush();
	            }catch(Exception ex){
	            	try {
						sw.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
	            	throw ex;
	            }finally{
	            	client.closeTranscation();
	            }
			}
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
	/**
	 * Filled by register; cancel removes the handler stored under p2pName.
	 */
	private P2PClientHandler clientHandler = null;
	private String p2pName = "";

	@Override
	public boolean cancel(Message msg){
		boolean isStop = false;
		if(msg.getState()==0){
			server.removeClientHandler(p2pName);
			isStop = true;
		}
		return isStop;
	}
	@Override
	public void register(Message msg) {
		if(msg.getState()==1){
			P2PMessage pmsg = (P2PMessage)msg;
			p2pName = pmsg.getP2pName();
			clientHandler = new P2PClientHandler(pmsg.getP2pName(),client);
			server.setClientHandler(pmsg.getP2pName(), clientHandler);
		}
	}
	/**
	 * Shared by process and clean, while P2PClientHandler keeps a separate stream on the same
	 * socket.
	 */
	private BufferedOutputStream sw = null;
	@Override
	public void clean(Exception ex,Message message) {
		
		if(ex instanceof MsgExcepiton){//发送错误消息
			P2PMessage pmsg = new P2PMessage();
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
	            sw.write("/r/n".getBytes("UTF-8"));
	            sw.write(intToBytes(data.length));
	            sw.write(data);         
	            sw.flush();
			}catch(Exception e){
				try {
					sw.close();
				} catch (IOException e1) {
					
				}
			}finally{
				client.closeTranscation();
			}
			return;
		}
		try{
			client.close();
		}catch(Exception e){
			ex.printStackTrace();
		}
	}

}
