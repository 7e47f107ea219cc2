/*
 * Client contract: send passes raw bytes to the peer.
 */
package com.renrolin.net;

public interface ClientInterface {
	public void send(byte[] b);
}
