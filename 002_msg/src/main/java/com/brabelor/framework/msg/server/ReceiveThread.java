/*
 * Serves one accepted client connection on its own thread, reading framed messages in a loop and
 * passing each to a handler chosen from the first message's type. Each frame is a 4-byte header
 * marker, a 4-byte little-endian length, then that many bytes of UTF-8 JSON. Every message goes
 * through register, then cancel, then process on the handler; a cancel result of true closes the
 * socket and ends the loop. Consumers of the USER queue topic also get a timer that closes the
 * connection after repeated missed heartbeats.
 */
package com.brabelor.framework.msg.server;

import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.msg.MsgExcepiton;
import com.brabelor.framework.msg.NullMsgException;
import com.brabelor.framework.msg.inner.JsonUtil4Msg;
import com.brabelor.framework.msg.inner.MsgLogger;
import com.brabelor.framework.msg.mq.TopicNames;
import com.brabelor.framework.msg.server.mq.QueueMessage;
import com.brabelor.framework.msg.server.mq.QueueMessageHandler;
import com.brabelor.framework.msg.server.p2p.P2PMessage;
import com.brabelor.framework.msg.server.p2p.P2PMessageHandler;
import com.brabelor.framework.socket.wrapper.YssSocket;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * read data by blocking socket in server
 */
public class ReceiveThread extends Thread {

	private YssSocket client = null;
	private InputStream input = null;
	private BufferedInputStream ir = null;
	private MessageServer server = null;

	/**
	 * Getting the stream here means a socket that cannot supply one fails before the thread
	 * starts, and MessageServer's accept loop then closes it.
	 */
	public ReceiveThread(YssSocket client, MessageServer messageServer) throws IOException {
		this.client = client;
		this.server = messageServer;
		input = this.client.getInputStream();
		ir = new BufferedInputStream(input);
	}

	private IMessageHandler msgHandler = null;

	private boolean bConn = true;

	@Override
	public void run() {
		try {
			Message msg = null;
			while (bConn) {
				try {
					msg = receiveMessage();
					if (msg == null) { // 流结束
						if (input != null) {
							input.close();
						}
						if (client != null) {
							client.close();
						}
						break;
					}
					// The handler is chosen once from the first message, so every later message on
					// this connection goes to the same handler whatever its type.
					if (msgHandler == null) {
						String name = getName();
						int source = msg.getSource(); // 0: producter, 1:
														// consumer 2:P2C
						String temp = source == 0 ? "producter"
								: source == 1 ? "consumer"
										: source == 2 ? "P2C" : "(-1)";
						setName(new StringBuilder(name).append("-").append(msg.getTopic()).append("-").append(temp)
								.append("@").append(client.getInetAddress().getHostAddress()).append(":")
								.append(client.getPort()).toString());
						if (msg instanceof QueueMessage) {
							if ((msg.getSource() == 1)
									&& msg.getTopic().equalsIgnoreCase("USER")) {
								timer = new Timer();
								// First check after one minute, then every PERIOD minutes (5 by
								// default).
								timer.schedule(new HeartbeatProcesser(), 60*1000, 60*1000 * PERIOD);
							}
							msgHandler = new QueueMessageHandler(client, server);
						} else if (msg instanceof P2PMessage) {
							msgHandler = new P2PMessageHandler(client, server);
						} else {
							msgHandler = new SubscribeMessageHandler(client, server);
						}
					}
					// 3: 心跳
					if(msg.getState() == 3){
						// State 3 is a heartbeat; refreshing this time is what HeartbeatProcesser
						// checks from the timer thread.
						heartbeatTime = new Date(System.currentTimeMillis());
					}
					msgHandler.register(msg);
					// Runs after register so the handler sees the message once it is recorded; a
					// true result means the client asked to exit.
					boolean isStop = msgHandler.cancel(msg);
					if (isStop) {
						bConn = false;
						input.close();
						client.close();
						continue;
					}
					msgHandler.process(msg);
				} catch (Exception ex) {
					// MsgExcepiton marks a message body that could not be parsed: the loop keeps
					// running and clean can report the error to the client. Other exceptions end
					// the loop; NullMsgException, raised at end of stream, ends it without
					// logging, the rest are logged with the peer address.
					if(!(ex instanceof MsgExcepiton)){
						if(ex instanceof NullMsgException){
							bConn = false;
						}else{
							bConn = false;
							InetSocketAddress address = (InetSocketAddress)client.getRemoteSocketAddress();
							Logger logger = MsgLogger.getLogger(this.getClass());
							logger.debug(new StringBuilder("[").append(address.getHostName()).append(":").append(address.getPort()).append("]:").append(ex.getMessage()).toString(), ex);
						}
					}
					if (msgHandler != null) {
						// Without a handler no socket was registered, so the else branch only
						// closes the streams.
						msgHandler.clean(ex, msg);
					} else {
						try {
							input.close();
						} catch (Exception ex1) {
						}
						try {
							client.close();
						} catch (Exception ex1) {
						}
					}
				}
			}
		} catch (Exception ex) {
			Logger logger = MsgLogger.getLogger(this.getClass());
			logger.log(ex.getMessage());
		} finally {
			if (timer != null) {
				// Stops the heartbeat task once this connection's loop is over.
				timer.cancel();
			}
		}
	}

	/**
	 * Scans 4-byte words until one equals the header marker, then reads the length word and
	 * exactly that many body bytes, and decodes the body.
	 */
	private Message receiveMessage() throws Exception {
		Message msg = new Message();
		boolean isEmpty = false;
		try {
			byte[] start = new byte[4];
			// 报文头标记，即 "/r/n" 四个字节按低位在前读取的整数
			int s = 1848603183;
			do{
				int off = 0;
				// A single read may return fewer bytes than asked, so this loops until all four
				// are filled or the stream ends.
				while (off < start.length) {
					int n = ir.read(start, off, start.length - off);
					if (n == -1) {
						throw new NullMsgException("消息中心接收到空报文。");
					}
					off += n;
				}
				s = bytesToInt(start);
				// A word of four zero bytes aborts the scan: end of stream right after it counts
				// as an empty message, anything else as a bad frame. Other non-marker words are
				// skipped in 4-byte steps.
				if(s == 0){
					int num = ir.read();
					if(num == -1){
						throw new NullMsgException("消息中心接收到空报文。");
					}else{
						throw new Exception("消息中心接收到无效格式报文。");
					}
				}
			}while(s != 1848603183);

			if(isEmpty){
				return null;
			}
			
			byte[] temp = new byte[4];
			for (int i = 0; i < temp.length; i++) {
				int b = ir.read();
				if (b == -1) {
					throw new NullMsgException("消息中心接收到空报文。");
				}
				temp[i] = (byte) b;
			}

			int size = bytesToInt(temp);
			// A length with its top bit set comes out negative and is rejected; e.g. bytes
			// 0x10,0x00,0x00,0x00 give 16 and pass.
			if (size < 0) {
				throw new Exception("消息中心接收到无效格式报文。");
			}
			byte[] chunk = new byte[8192];
			// Initial capacity is capped at 8192, so a large declared length does not allocate up
			// front; the buffer grows as bytes arrive.
			ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(size, chunk.length));
			int remaining = size;
			// Reads at most 8192 bytes at a time and never past the declared length, so bytes of
			// the next frame stay in the stream; end of stream before the count reaches zero
			// throws.
			while (remaining > 0) {
				int n = ir.read(chunk, 0, Math.min(chunk.length, remaining));
				if (n == -1) {
					throw new NullMsgException("消息中心接收到空报文。");
				}
				buffer.write(chunk, 0, n);
				remaining -= n;
			}
			byte[] data = buffer.toByteArray();

			String line = new String(data, "UTF-8");
			
			msg = toMessage(line);
		} catch (Exception ex) {
			throw ex;
		}
		return msg;
	}

	private static int bytesToInt(byte[] b) {

		// Little-endian: b[0] is the lowest byte, e.g. 0x01,0x02,0x00,0x00 gives 0x0201 = 513.
		// Masking with 0xff stops sign extension, so byte 0xFF adds 255, not -1.
		return (b[0] & 0xff) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
	}

	/***
	 * 字符串消息反序列化为 Message、QueueMessage、P2PMessage
	 * @param msg 字符串消息。
	 * @return 返回 Message、QueueMessage、P2PMessage
	 * @throws Exception 异常
	 */
	private Message toMessage(String msg) throws Exception {
		Message message = null;
		try {
			// Parses first as the base Message to learn source and topic, then reparses the same
			// text as a subclass where needed; any parse failure becomes MsgExcepiton code 1001,
			// which keeps the connection open.
			message = JsonUtil4Msg.toBean(msg, Message.class);
		}catch(Exception ex){
			throw new MsgExcepiton(1001, new StringBuilder("无效的Message格式：[").append(msg).append("]").toString());
		}
		
		// Source 2 or topic P2P (any case) gives a P2PMessage; otherwise topic USER gives a
		// QueueMessage; any other topic stays a plain Message and later gets
		// SubscribeMessageHandler.
		if (message.getSource() == 2 || message.getTopic().equalsIgnoreCase(TopicNames.P2P.toString())) {
			try{
				message = JsonUtil4Msg.toBean(msg, P2PMessage.class);
			}catch(Exception ex){
				throw new MsgExcepiton(1001, new StringBuilder("无效的P2PMessage格式：[").append(msg).append("]").toString());
			}
		}else if (message.getTopic().equalsIgnoreCase(TopicNames.USER.toString())) { // 如果队列
			try{
				message = JsonUtil4Msg.toBean(msg, QueueMessage.class);
			}catch(Exception ex){
				throw new MsgExcepiton(1001, new StringBuilder("无效的QueueMessage格式：[").append(msg).append("]").toString());
			}
		}
		return message;
	}

	public static void main(String... args) throws UnsupportedEncodingException {
		String goback = "/r/n";
		byte[] data = goback.getBytes("UTF-8");

		data = new byte[4];
		bytesToInt(data);
	}
	
	private int count = 0;
	private Date heartbeatTime = null;
	private static int PERIOD = 5;
	/**
	 * Runs on the timer thread. count tracks consecutive checks on which the last heartbeat is
	 * more than PERIOD+1 whole minutes old; three in a row close the connection. With PERIOD 5, m
	 * is truncated, so a gap of 6 min 59 s gives m = 6 and resets count, while 7 minutes counts.
	 * With no heartbeat yet, the check counts once and starts the clock at now.
	 */
	class HeartbeatProcesser extends TimerTask{
		@Override
		public void run() {
			// 如果累计3次没有心跳
			Date cDate = new Date(System.currentTimeMillis());
			if(heartbeatTime == null){
				heartbeatTime = cDate;
				count++;
			}else{
				long l = cDate.getTime() - heartbeatTime.getTime();
				long m = l/(1000*60);
				if((PERIOD+1) < m){
					count ++;
				}else{
					count = 0;
				}
			}
			if(count >= 3){
				try {
					cancel();
					bConn = false;
					// Closing the socket makes the blocked read in run fail, so that loop ends
					// too.
					client.close();
				} catch (IOException e1) {
				}
			}
		}
	}
	
	private Timer timer = null;
}
