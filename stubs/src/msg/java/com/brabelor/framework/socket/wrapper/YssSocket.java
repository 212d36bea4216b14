package com.brabelor.framework.socket.wrapper;

import com.brabelor.framework.msg.SocketTryLockTimeoutException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the platform's socket wrapper: delegates to the socket and adds a per-socket write
 * lock, so that frames written by several threads do not interleave. Compiled with 002_msg (see
 * 002_msg/pom.xml), because its lock timeout is 002_msg's SocketTryLockTimeoutException.
 */
public class YssSocket {

	private static final long LOCK_TIMEOUT_SECONDS = 10;

	private final Socket socket;
	private final ReentrantLock lock = new ReentrantLock();

	public YssSocket(Socket socket) {
		this.socket = socket;
	}

	/** Takes the write lock; gives up after LOCK_TIMEOUT_SECONDS. */
	public void openTranscation() throws SocketTryLockTimeoutException {
		boolean locked = false;
		try {
			locked = lock.tryLock(LOCK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (!locked) {
			throw new SocketTryLockTimeoutException("socket write lock not had within " + LOCK_TIMEOUT_SECONDS + " s: " + socket);
		}
	}

	/** Releases the write lock if this thread holds it (callers reach it after a timeout too). */
	public void closeTranscation() {
		if (lock.isHeldByCurrentThread()) {
			lock.unlock();
		}
	}

	public void setKeepAlive(boolean on) throws SocketException {
		socket.setKeepAlive(on);
	}

	public void setTcpNoDelay(boolean on) throws SocketException {
		socket.setTcpNoDelay(on);
	}

	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	public void close() throws IOException {
		socket.close();
	}

	public InetAddress getInetAddress() {
		return socket.getInetAddress();
	}

	public int getPort() {
		return socket.getPort();
	}

	public InetAddress getLocalAddress() {
		return socket.getLocalAddress();
	}

	public int getLocalPort() {
		return socket.getLocalPort();
	}

	public SocketAddress getRemoteSocketAddress() {
		return socket.getRemoteSocketAddress();
	}

	public SocketAddress getLocalSocketAddress() {
		return socket.getLocalSocketAddress();
	}
}
