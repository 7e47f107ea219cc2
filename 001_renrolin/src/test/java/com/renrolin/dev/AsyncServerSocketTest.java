/*
 * Checks the dev AsyncServerSocket. bind claims a port only once, and the server, run on its own
 * thread, accepts clients that exchange lines and byte arrays both ways. A client that reconnects
 * ends its old connection and takes the next slot.
 */
package com.renrolin.dev;

import static org.junit.Assert.*;

import org.junit.Test;

import com.renrolin.net.TCPServerTest;

public class AsyncServerSocketTest {

	/**
	 * Polls getClient up to 100 times, 50 ms apart, until the slot at index is filled; null after
	 * about five seconds.
	 */
	private ClientSocket accepted(AsyncServerSocket server, int index) throws Exception {
		for (int i = 0; i < 100; i++) {
			try {
				return (ClientSocket) server.getClient(index);
			} catch (ArrayIndexOutOfBoundsException e) {
				Thread.sleep(50);
			}
		}
		return null;
	}

	@Test
	public void boundServerExchangesWithClients() throws Exception {
		int port = TCPServerTest.freePort();
		AsyncServerSocket server = AsyncServerSocket.bind(port);
		Thread t = new Thread(server);
		t.setDaemon(true);
		t.start();
		// A second bind on the same port gives null rather than throwing.
		assertNull(AsyncServerSocket.bind(port));
		assertFalse(AsyncServerSocket.portIsAvailable(port));
		
		ClientSocket client = new ClientSocket(port, "127.0.0.1");
		ClientSocket remote = accepted(server, 0);
		client.sendMsg("hello\n");
		// The line comes back without its newline.
		assertEquals("hello", remote.getString());
		remote.sendMsg("back\n");
		assertEquals("back", client.getString());
		client.sendMsg(new byte[] { 1, 2, 3 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, remote.getBytes());
		
		client.reConnect();
		// After reConnect the old server side reads null, and the new connection is listed at
		// index 1.
		assertNull(remote.getBytes());
		assertNotNull(accepted(server, 1));
	}
}
