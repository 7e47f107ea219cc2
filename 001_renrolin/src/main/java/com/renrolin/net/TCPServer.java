/*
 * TCP server: the constructor binds the port and starts a thread that accepts connections. Each
 * connection is wrapped in a TCPClient, gets a copy of the server's current listeners and its own
 * read thread, and is kept in clients. associate binds an id so that sendTo and getClient can find
 * a client by id, and sendToAll reaches each client in the list. close() shuts the listening
 * socket, which makes the blocked accept fail, and then closes each client.
 */
package com.renrolin.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class TCPServer extends AbstractNetObject implements ServerInterface {
	protected ServerSocket server;
	private Vector<TCPClient> clients = new Vector<TCPClient>();
	private Map<Object,TCPClient> clientMap=Collections.synchronizedMap(new HashMap<Object,TCPClient>());

	public TCPServer(int port) throws IOException {
		// The address is loopback plus the bound port; run passes that port on to each TCPClient.
		this.remoteAddress=new InetSocketAddress("::1", port);
		this.server = new ServerSocket(port);
		start();
	}
	
	public void sendToAll(byte[] b) {
		// A copy, as the accept thread may add a client meanwhile.
		for(TCPClient client:this.clients.toArray(new TCPClient[0])) {
			client.send(b);
		}
	}

	public void sendTo(Object client,byte[] b){
		((TCPClient)client).send(b);
	}

	public void sendTo(String id,byte[] b){
		this.sendTo(this.getClient(id), b);
	}

	public void associate(Object id, Object client) {
		this.clientMap.put(id, (TCPClient)client);
	}

	public void unassociate(Object id){
		// Drops the id binding and removes the client from the list, but does not close or stop
		// the client.
		TCPClient client=this.clientMap.remove(id);
		int index=this.clients.indexOf(client);
		if(index!=-1){
			this.clients.remove(index);
		}
	}

	public TCPClient getClient(String id){
		return this.clientMap.get(id);
	}

	public TCPClient getClient(int index){
		return this.clients.elementAt(index);
	}

	public void run() {
		while(this.isAlive) {
			try {
				TCPClient newConnection=new TCPClient(this.server.accept(), this.getAddress().getPort());
				// Listeners added to the server later reach only clients accepted after that.
				for(NetListener listener:this.listeners.toArray(new NetListener[0])){
					newConnection.addNetListener(listener);
				}
				// Reads only once it has the listeners, so nothing it receives first is lost.
				newConnection.start();
				this.clients.add(newConnection);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void close() {
		try {
			this.server.close();
			this.isAlive=false;
			for(TCPClient client:this.clients) {
				client.close();
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
}
