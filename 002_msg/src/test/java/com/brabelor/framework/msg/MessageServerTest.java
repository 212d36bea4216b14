/*
 * Tests the message server end to end over loopback. One server is started per class on a free
 * port, and its address is exported as a system property that the Publisher, Subscriber and
 * P2PClient subclasses read in loadConfig. Other tests use a bare MessageClient and write or read
 * frames by hand. A frame is the 4-byte marker "/r/n", a 4-byte little-endian body length, and the
 * UTF-8 JSON body. Registrations happen asynchronously, so tests poll the server's maps until they
 * show the expected state before sending.
 */
package com.brabelor.framework.msg;

import static org.junit.Assert.assertEquals;

import com.brabelor.framework.msg.client.MessageClient;
import com.brabelor.framework.msg.inner.JsonUtil4Msg;
import com.brabelor.framework.msg.mq.AbsTopicPublisher;
import com.brabelor.framework.msg.mq.AbsTopicSubscriber;
import com.brabelor.framework.msg.mq.MessageQueueException;
import com.brabelor.framework.msg.mq.TopicNames;
import com.brabelor.framework.msg.server.Message;
import com.brabelor.framework.msg.server.MessageCenterFactory;
import com.brabelor.framework.msg.server.MessageServer;
import com.brabelor.framework.msg.server.MessageServerMain;
import com.brabelor.framework.msg.server.mq.QueueMessage;
import com.brabelor.framework.msg.server.p2p.AbsP2PServerListener;
import com.brabelor.framework.msg.server.p2p.P2PMessage;
import com.brabelor.framework.msgcenter.MessageCenter;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The message jobs, through one started server on a free loopback port and the library's clients. */
public class MessageServerTest {

	/** The setting that the clients' loadConfig reads: "host:port" of the message centre. */
	static final String ADDRESS = "msg.center.address";

	/**
	 * Each test is capped at 10 seconds. await and the blocking frame reads have no limit of their
	 * own, so without this cap a missing reply would hang the test instead of failing it.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(10);

	/**
	 * The server and its listeners and registrations are shared by all tests, so each test uses
	 * its own topic or P2P name to avoid seeing another test's state.
	 */
	static MessageServer server;
	static String host;
	static int port;

	@BeforeClass
	public static void startServer() throws Exception {
		host = InetAddress.getLoopbackAddress().getHostAddress();
		// Binding port 0 makes the system choose a free port. The probe is closed at once so that
		// the server can bind that port.
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		server = MessageServerMain.start(port);
		// The address is set after start and before any client is built, since the clients read it
		// in loadConfig.
		System.setProperty(ADDRESS, host + ":" + port);
		// Connections are retried every 50 ms until the server accepts. After 101 failed attempts,
		// about 5 seconds, the last error is rethrown.
		for (int i = 0; ; i++) {
			try (Socket s = new Socket(host, port)) {
				break;
			} catch (IOException notYet) {
				if (i == 100) throw notYet;
				Thread.sleep(50);
			}
		}
	}

	/**
	 * A missing setting becomes MessageQueueException, the checked exception that loadConfig
	 * declares.
	 */
	static String address() throws MessageQueueException {
		String address = System.getProperty(ADDRESS);
		if (address == null) throw new MessageQueueException(ADDRESS + " not set");
		return address;
	}

	static class Publisher extends AbsTopicPublisher {
		Publisher(TopicNames topic) throws MessageQueueException {
			super(topic);
		}

		public String loadConfig() throws MessageQueueException {
			return address();
		}
	}

	static class Subscriber extends AbsTopicSubscriber {
		/**
		 * The listener appends each received string. Tests take strings with poll and a 5-second
		 * wait, so a missing message gives null and fails the assertion.
		 */
		final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

		Subscriber(TopicNames topic) throws MessageQueueException {
			super(topic);
			setListener(received::add);
		}

		public String loadConfig() throws MessageQueueException {
			return address();
		}
	}

	static class P2PClient extends P2PClientSupport {
		final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

		P2PClient(String name) throws MessageQueueException {
			super(name);
			setListener(received::add);
		}

		public String loadConfig() throws MessageQueueException {
			return address();
		}
	}

	/**
	 * Sets the three header fields and returns the same object typed as the given subclass, so
	 * that a P2PMessage or QueueMessage can be filled further.
	 */
	static <M extends Message> M message(M m, int source, int state, String topic) {
		m.setSource(source);
		m.setState(state);
		m.setTopic(topic);
		return m;
	}

	/**
	 * A P2P frame always has source 2 and topic P2P. State 1 registers, 2 sends data and 3 is a
	 * heartbeat.
	 */
	static P2PMessage p2p(int state, String name, String body) {
		P2PMessage m = message(new P2PMessage(), 2, state, TopicNames.P2P.toString());
		m.setP2pName(name);
		m.setMsg(body);
		return m;
	}

	static MessageClient bareClient(String topic) throws Exception {
		return new MessageClient("test", host, port, topic, true);
	}

	/**
	 * Example: body "{}" has 2 bytes, so the frame is 10 bytes: the 4 marker bytes, then 02 00 00
	 * 00, then the body.
	 */
	static void writeFrame(OutputStream out, String body) throws IOException {
		byte[] data = body.getBytes(StandardCharsets.UTF_8);
		out.write(ByteBuffer.allocate(8 + data.length).order(ByteOrder.LITTLE_ENDIAN)
				.put("/r/n".getBytes(StandardCharsets.UTF_8)).putInt(data.length).put(data).array());
		out.flush();
	}

	/**
	 * Reads the 8-byte head and checks its marker. The body length comes from bytes 4 to 7 in
	 * little-endian order, exactly that many bytes are read, and the body is parsed as a
	 * P2PMessage.
	 */
	static P2PMessage readFrame(InputStream in) throws IOException {
		DataInputStream din = new DataInputStream(in);
		byte[] head = new byte[8];
		din.readFully(head);
		assertEquals("/r/n", new String(head, 0, 4, StandardCharsets.UTF_8));
		byte[] body = new byte[ByteBuffer.wrap(head, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt()];
		din.readFully(body);
		return JsonUtil4Msg.toBean(new String(body, StandardCharsets.UTF_8), P2PMessage.class);
	}

	/**
	 * A topic that has no entry in the server's map counts as 0.
	 */
	static int registered(Map<String, List<com.brabelor.framework.socket.wrapper.YssSocket>> map, TopicNames topic) {
		List<?> list = map.get(topic.toString());
		return list == null ? 0 : list.size();
	}

	/**
	 * Polls every 10 ms with no limit of its own; the class timeout ends a wait that never
	 * succeeds.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		while (!condition.getAsBoolean()) {
			Thread.sleep(10);
		}
	}

	/** Job 1; the error frame of a topic connection reaches the client (it was never flushed). */
	@Test
	public void startedServerTakesClientsAndAnswersABadFrame() throws Exception {
		// The client registers as a consumer on MSGCENTER, then a raw malformed body is written.
		// The server answers with a source 2, state 1001 frame.
		MessageClient client = bareClient("MSGCENTER");
		client.sendMessage(message(new Message(), 1, 1, "MSGCENTER"));
		writeFrame(client.getSocket().getOutputStream(), "{not json");
		P2PMessage error = readFrame(client.getSocket().getInputStream());
		assertEquals(2, error.getSource());
		assertEquals(1001, error.getState());
		client.close(true);
	}

	/** Job 2. */
	@Test
	public void publishedStringReachesEverySubscriberOfItsTopicOnly() throws Exception {
		// Publishing starts only after all three subscriptions are registered. Otherwise the send
		// could reach the server before a subscriber is known to it.
		Subscriber a = new Subscriber(TopicNames.TEST), b = new Subscriber(TopicNames.TEST);
		Subscriber other = new Subscriber(TopicNames.CACHE);
		await(() -> registered(server.getSubscribers(), TopicNames.TEST) == 2
				&& registered(server.getSubscribers(), TopicNames.CACHE) == 1);
		Publisher test = new Publisher(TopicNames.TEST), cache = new Publisher(TopicNames.CACHE);
		test.send("缓存已更新");
		assertEquals("缓存已更新", a.received.poll(5, TimeUnit.SECONDS));
		assertEquals("缓存已更新", b.received.poll(5, TimeUnit.SECONDS));
		cache.send("c");
		assertEquals("c", other.received.poll(5, TimeUnit.SECONDS));
		for (Subscriber s : new Subscriber[] { a, b, other }) s.close();
		test.close();
		cache.close();
	}

	/** Job 3. */
	@Test
	public void closedProducerAndConsumerAreDroppedAndTheirSocketsClosed() throws Exception {
		Subscriber subscriber = new Subscriber(TopicNames.DZDZ);
		Publisher publisher = new Publisher(TopicNames.DZDZ);
		// The test waits for both ends to be registered before closing, so the later wait for 0
		// checks removal and not a registration that never happened.
		await(() -> registered(server.getSubscribers(), TopicNames.DZDZ) == 1
				&& registered(server.getPublishers(), TopicNames.DZDZ) == 1);
		subscriber.close();
		publisher.close();
		await(() -> registered(server.getSubscribers(), TopicNames.DZDZ) == 0
				&& registered(server.getPublishers(), TopicNames.DZDZ) == 0);

		// A bare consumer closes with an exit frame of state 0. A read result of -1 shows that the
		// server closed its side of the socket.
		MessageClient client = bareClient("DZDZR");
		client.sendMessage(message(new Message(), 1, 1, "DZDZR"));
		client.close(message(new Message(), 1, 0, "DZDZR"));
		assertEquals(-1, client.getSocket().getInputStream().read());
	}

	/** Job 4. */
	@Test
	public void p2pRequestIsAnsweredByTheListenerOfItsName() throws Exception {
		// The listener registered under calc answers the body with "!" appended. The reply arrives
		// JSON-encoded, hence the quotes around ping!.
		server.addP2PServerListener("calc", new AbsP2PServerListener() {
			public Object process(P2PMessage msg) {
				return msg.getMsg() + "!";
			}
		});
		P2PClient client = new P2PClient("calc");
		client.send(p2p(2, "calc", "ping"));
		assertEquals("\"ping!\"", client.received.poll(5, TimeUnit.SECONDS));
		client.close();
	}

	/** Job 5; closing the client removes its handler under its name (it was removed under ""). */
	@Test
	public void serverPushesToTheNamedP2PClientUntilItCloses() throws Exception {
		P2PClient client = new P2PClient("push");
		// The server gets a handler for the name only after the client registers, so the push
		// waits for it. The map is sent as JSON.
		await(() -> server.getClientHandler("push") != null);
		server.getClientHandler("push").send(Collections.singletonMap("n", 1));
		assertEquals("{\"n\":1}", client.received.poll(5, TimeUnit.SECONDS));
		client.close();
		await(() -> server.getClientHandler("push") == null);
	}

	/** Job 6. */
	@Test
	public void heartbeatIsEchoedOnAP2PConnection() throws Exception {
		// The connection registers under hb with state 1. A state 3 frame is then echoed back with
		// the same name.
		MessageClient client = bareClient("P2P");
		client.sendMessage(p2p(1, "hb", null));
		client.sendMessage(p2p(3, "hb", null));
		P2PMessage echo = readFrame(client.getSocket().getInputStream());
		assertEquals(3, echo.getState());
		assertEquals("hb", echo.getP2pName());
		client.close(true);
	}

	/** A frame whose marker arrives in two pieces is still read whole. */
	@Test(timeout = 10000)
	public void frameSplitInsideItsMarkerIsRead() throws Exception {
		MessageClient client = bareClient("P2P");
		client.sendMessage(p2p(1, "split", null));
		// The whole frame is built in memory. Its first 2 bytes, half of the marker, are sent
		// first, then the rest after a pause, so the server must wait for the complete marker.
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		writeFrame(frame, JsonUtil4Msg.toString(p2p(3, "split", null)));
		OutputStream out = client.getSocket().getOutputStream();
		out.write(frame.toByteArray(), 0, 2);
		out.flush();
		Thread.sleep(200);
		out.write(frame.toByteArray(), 2, frame.size() - 2);
		assertEquals(3, readFrame(client.getSocket().getInputStream()).getState());
		client.close(true);
	}

	/** A failing P2P listener is answered with a 1002 frame carrying its message. */
	@Test
	public void failingP2PListenerIsAnsweredWith1002() throws Exception {
		// The listener's exception message comes back in a state 1002 frame.
		server.addP2PServerListener("fail", new AbsP2PServerListener() {
			public Object process(P2PMessage msg) {
				throw new IllegalStateException("无法处理");
			}
		});
		MessageClient client = bareClient("P2P");
		client.sendMessage(p2p(1, "fail", null));
		client.sendMessage(p2p(2, "fail", "x"));
		P2PMessage error = readFrame(client.getSocket().getInputStream());
		assertEquals(1002, error.getState());
		assertEquals("无法处理", error.getMsg());
		client.close(true);
	}

	/** Job 7. */
	@Test
	public void userConsumerIsRegisteredUnderItsUserCodeAndCancelledOnExit() throws Exception {
		// The concrete MessageCenter is needed to call getClients.
		MessageCenter centre = (MessageCenter) MessageCenterFactory.getMessageCenter();
		MessageClient client = bareClient("USER");
		QueueMessage register = message(new QueueMessage(), 1, 1, TopicNames.USER.toString());
		register.setUserCode("u001");
		client.sendMessage(register);
		// Registration completes only when one client is listed under u001. The exit frame removes
		// it, and the server then closes the socket.
		await(() -> centre.getClients("u001").size() == 1);
		QueueMessage exit = message(new QueueMessage(), 1, 0, TopicNames.USER.toString());
		exit.setUserCode("u001");
		client.close(exit);
		await(() -> centre.getClients("u001").isEmpty());
		assertEquals(-1, client.getSocket().getInputStream().read());
	}
}
