/*
 * Checks the core AsyncServerSocket with a single client slot. Clients that connect one after
 * another each deliver their message at slot 0, either as raw bytes or as strings, depending on
 * READ_AS_STRING. A server whose port is already taken lets its thread end. Messages reach the
 * test through a blocking queue filled by the server's net event, and each check waits up to five
 * seconds.
 */
package com.renrolin.core;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.renrolin.net.TCPServerTest;

public class AsyncServerSocketTest {

	/**
	 * Starts a daemon server with one slot. The event records "index message" and decodes byte
	 * arrays with the default charset, so both modes compare as strings.
	 */
	private BlockingQueue<String> serve(int port, boolean readAsString) {
		final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
		AsyncServerSocket server = new AsyncServerSocket(port, new AsyncClientSocket[1], 0);
		server.addNetEvent((index, client, message) -> received.add(index + " " + (message instanceof String
				? message : new String((byte[]) message))));
		// The mode is set before start, so the server thread sees it from its first read.
		server.READ_AS_STRING = readAsString;
		server.setDaemon(true);
		server.start();
		return received;
	}

	/**
	 * Each client closes before the next connects, so the one slot has to be freed and reused;
	 * that is why every message is expected at index 0.
	 */
	private void clientsOneAfterAnother(int port, BlockingQueue<String> received, boolean asString) throws Exception {
		for (int i = 0; i < 3; i++) {
			AsyncClientSocket client = new AsyncClientSocket("127.0.0.1", port);
			client.connect();
			if (asString) {
				client.sendMsg("line " + i);
			} else {
				client.sendMsg(("bytes " + i).getBytes());
			}
			assertEquals("0 " + (asString ? "line " : "bytes ") + i, received.poll(5, TimeUnit.SECONDS));
			client.close();
		}
	}

	@Test
	public void oneSlotServesClientsInBytes() throws Exception {
		int port = TCPServerTest.freePort();
		BlockingQueue<String> received = serve(port, false);
		clientsOneAfterAnother(port, received, false);
		// After three clients have come and gone, the server still takes connections.
		assertTrue(AsyncClientSocket.canConnect("127.0.0.1", port));
		
		// Bytes that sum to zero are a message like any other.
		AsyncClientSocket client = new AsyncClientSocket("127.0.0.1", port);
		client.connect();
		// The two bytes are 97 and -97.
		client.sendMsg(new byte[] { 'a', -'a' });
		assertEquals("0 " + new String(new byte[] { 'a', -'a' }), received.poll(5, TimeUnit.SECONDS));
		client.close();
	}

	@Test
	public void serverOnTakenPortEnds() throws Exception {
		try (ServerSocket taken = new ServerSocket(0)) {
			AsyncServerSocket server = new AsyncServerSocket(taken.getLocalPort(), new AsyncClientSocket[1], 0);
			server.setDaemon(true);
			server.start();
			// Waits up to five seconds for the thread; it must have ended, not stayed blocked on
			// the taken port.
			server.join(5000);
			assertFalse(server.isAlive());
		}
	}

	@Test
	public void oneSlotServesClientsInLines() throws Exception {
		int port = TCPServerTest.freePort();
		clientsOneAfterAnother(port, serve(port, true), true);
	}
}
