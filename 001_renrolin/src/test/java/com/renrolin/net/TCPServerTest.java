/*
 * Checks TCPServer and TCPClient. Messages go from client to server, and from server to all
 * clients or to one client by an associated id. An HTMLListener on the server gets the request
 * line and headers of a raw HTTP request. Messages cross threads through blocking queues filled by
 * the listeners. freePort and next also serve the other network tests.
 */
package com.renrolin.net;

import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TCPServerTest {

	/**
	 * Port 0 lets the system pick a free port; the socket is closed so the test can bind it next.
	 */
	public static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	public static <T> T next(BlockingQueue<T> queue) throws Exception {
		// Gives null when nothing arrives within five seconds, so a lost message fails an
		// assertion instead of hanging the test.
		return queue.poll(5, TimeUnit.SECONDS);
	}

	/**
	 * The server lists an accepted client just after it connects, so a test waits for it.
	 */
	static TCPClient accepted(TCPServer server) throws Exception {
		// Up to 100 tries 50 ms apart, about five seconds in all; getClient(0) throws
		// ArrayIndexOutOfBoundsException until the first client is listed, and null comes back if
		// none ever is.
		for (int i = 0; i < 100; i++) {
			try {
				return server.getClient(0);
			} catch (ArrayIndexOutOfBoundsException e) {
				Thread.sleep(50);
			}
		}
		return null;
	}

	@Test
	public void serverAndClientExchangeMessages() throws Exception {
		final BlockingQueue<String> atServer = new LinkedBlockingQueue<String>();
		final BlockingQueue<String> atClient = new LinkedBlockingQueue<String>();
		int port = freePort();
		TCPServer server = new TCPServer(port);
		server.addNetListener((host, message) -> atServer.add(new String(message)));
		TCPClient client = new TCPClient(new InetSocketAddress("127.0.0.1", port));
		client.addNetListener((host, message) -> atClient.add(new String(message).trim()));
		
		// Waits until the client is listed, so the sends below have someone to reach.
		accepted(server);
		client.send("hello".getBytes());
		assertEquals("hello", next(atServer));
		server.sendToAll("to all".getBytes());
		assertEquals("to all", next(atClient));
		// Ties the id "bob" to client 0, so sendTo by that id reaches this test's client.
		server.associate("bob", accepted(server));
		server.sendTo("bob", "to bob".getBytes());
		assertEquals("to bob", next(atClient));
		server.unassociate("bob");
		// Once unassociated, the id finds no client.
		assertNull(server.getClient("bob"));
		
		client.close();
		server.close();
	}

	@Test
	public void htmlListenerGetsRequestLines() throws Exception {
		final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();
		int port = freePort();
		TCPServer server = new TCPServer(port);
		server.addNetListener(new HTMLListener() {
			public void handleGet(Object host, String method, String path) { calls.add("get " + method + " " + path); }
			public void handleHost(Object host, String value) { calls.add("host " + value); }
			public void handleUserAgent(Object host, String value) { calls.add("agent " + value); }
			public void handleAccept(Object host, String value) {}
			public void handleLanguage(Object host, String value) {}
			public void handleEncoding(Object host, String value) {}
			public void handleCharset(Object host, String value) {}
			public void handleKeepAlive(Object host, String value) {}
			public void handleConnection(Object host, String value) {}
			public void handleCacheControl(Object host, String value) {}
		});
		
		// A browser sends its request as soon as it connects.
		try (Socket browser = new Socket("127.0.0.1", port)) {
			// CRLF ends each line and a blank line ends the headers; the listener is called for
			// the request line with method and path, then for Host and User-Agent in order.
			browser.getOutputStream().write("GET /index.html HTTP/1.1\r\nHost: 127.0.0.1\r\nUser-Agent: tester\r\n\r\n".getBytes());
			assertEquals("get GET /index.html", next(calls));
			assertEquals("host 127.0.0.1", next(calls));
			assertEquals("agent tester", next(calls));
		}
		server.close();
	}
}
