/*
 * Receives each message with its source: a Socket over TCP, an InetSocketAddress over UDP.
 */
package com.renrolin.net;

public interface NetListener {
	public void messageReceived(Object host,byte[] message);
}
