/*
 * Server contract for broadcasting, single sends and binding ids to clients.
 */
package com.renrolin.net;

public interface ServerInterface {
	public void sendToAll(byte[] b);
	public void sendTo(Object client,byte[] b);
	public void associate(Object poll, Object client);
	public void unassociate(Object client);
}
