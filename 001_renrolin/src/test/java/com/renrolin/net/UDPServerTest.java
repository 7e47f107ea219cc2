package com.renrolin.net;

import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class UDPServerTest {

	@Test
	public void serverAndClientExchangeDatagrams() throws Exception {
		final BlockingQueue<Object> atServer = new LinkedBlockingQueue<Object>();
		final BlockingQueue<String> atClient = new LinkedBlockingQueue<String>();
		final AtomicInteger priorityReceived = new AtomicInteger();
		int port = TCPServerTest.freePort();
		UDPServer server = new UDPServer(port);
		server.addNetListener((host, message) -> {
			atServer.add(host);
			atServer.add(new String(message));
		});
		final UDPClient client = new UDPClient(new InetSocketAddress("127.0.0.1", port));
		client.addNetListener((host, message) -> {
			String text = new String(message);
			if (text.startsWith("urgent")) {
				priorityReceived.incrementAndGet();
				client.send("ack".getBytes());
			} else {
				atClient.add(text);
			}
		});
		
		client.send("hi".getBytes());
		InetSocketAddress address = (InetSocketAddress) TCPServerTest.next(atServer);
		assertEquals("hi\u0003", TCPServerTest.next(atServer));
		server.associate("c", address);
		assertEquals(address, server.getAddress("c"));
		assertEquals("c", server.getId(address));
		server.sendTo(server.getAddress("c"), "one".getBytes());
		assertEquals("one\u0003", TCPServerTest.next(atClient));
		server.sendToAll("all".getBytes());
		assertEquals("all\u0003", TCPServerTest.next(atClient));
		
		server.sendToPriority(address, "urgent".getBytes(), "ack".getBytes());
		assertEquals(address, TCPServerTest.next(atServer));
		assertEquals("ack\u0003", TCPServerTest.next(atServer));
		// One more send may follow the confirmation, then the resending stops.
		Thread.sleep(500);
		int received = priorityReceived.get();
		Thread.sleep(600);
		assertEquals(received, priorityReceived.get());
		// The confirmed send no longer listens, and a message shorter than its code matches none.
		assertEquals(1, server.listeners.size());
		assertFalse(NetConstants.compare("ack".getBytes(), "a".getBytes()));
		
		atServer.clear();
		client.send("after".getBytes());
		assertEquals(address, TCPServerTest.next(atServer));
		assertEquals("after\u0003", TCPServerTest.next(atServer));
		
		client.close();
		server.close();
	}
}
