/*
 * UDP server on a fixed port. Senders are not tracked on arrival; a caller binds an id to an
 * address with associate, and after that sendTo, sendToAll and the id and address lookups can use
 * it. Every send appends END_SEQ. sendToPriority starts a PrioritySend thread that repeats a
 * message until a reply from that client starts with the confirmation bytes.
 */
package com.renrolin.net;

import com.renrolin.core.ByteEncoder;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Vector;

public class UDPServer extends AbstractUDPObject implements ServerInterface {
	protected Vector<InetSocketAddress> clientList = new Vector<InetSocketAddress>();
	protected HashMap<Object,InetSocketAddress> clientMap = new HashMap<Object,InetSocketAddress>();
	protected HashMap<InetSocketAddress,Object> idMap = new HashMap<InetSocketAddress,Object>();
	
	public UDPServer(int port) throws SocketException {
		super(new DatagramSocket(port));
		this.remoteAddress=new InetSocketAddress("::1", port);
		// Adds a server suffix to the receive thread's name, e.g. NetObject 0 :: UDPServer.
		this.netProcessThread.setName(this.netProcessThread.getName()+" :: UDPServer");
		start();
	}

	public void sendToAll(byte[] message) {
		// sendTo appends the END_SEQ itself
		for(InetSocketAddress client:clientList) {
			sendTo(client,message);
		}
	}

	public void associate(Object id, Object client) {
		// Associating the same address twice adds it to clientList twice, so sendToAll then sends
		// to it twice.
		this.clientList.add((InetSocketAddress)client);
		this.clientMap.put(id,(InetSocketAddress)client);
		this.idMap.put((InetSocketAddress)client,id);
	}
	
	public void unassociate(Object id) {
		InetSocketAddress client=clientMap.remove(id);
		// idMap.remove returns the id bound to this address, and that id is then removed from
		// clientMap; for an unknown id, client is null and every removal finds nothing.
		clientMap.remove(idMap.remove(client));
		int index=this.clientList.indexOf(client);
		if(index!=-1){
			this.clientList.remove(index);
		}
	}

	public void sendTo(Object addr, byte[] message) {
		try {
			message=ByteEncoder.appendToByteArray(message, END_SEQ);
			DatagramPacket packet = new DatagramPacket(message, message.length, (InetSocketAddress)addr);
			this.socket.send(packet);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void sendToPriority(Object client, byte[] message,byte[] confirmationMsg) {
		(new PrioritySend(this,client,message,confirmationMsg)).start();
	}

	public InetSocketAddress getAddress(Object id){
		return this.clientMap.get(id);
	}

	public Object getId(InetSocketAddress address){
		return this.idMap.get(address);
	}

	// Resends the message every 200 ms until the client answers with the confirmation message
	protected class PrioritySend extends Thread implements NetListener {
		private UDPServer server;
		private byte[] message;
		private byte[] confMsg;
		private Object client;
		private volatile boolean isAlive = true;

		/**
		 * Registers itself as a server listener at construction, so replies are already watched
		 * before run sends the first copy.
		 */
		public PrioritySend(UDPServer server, Object client, byte[] message,byte[] confirmationMsg) {
			this.server = server;
			this.client = client;
			this.message = message;
			this.confMsg=confirmationMsg;
			// Removed from the server's listeners once confirmed.
			this.server.addNetListener(this);
			this.setName(this.server.getThread().getName()+" :: PrioritySend");
		}

		@Override
		public void run() {
			while(this.isAlive) {
				try {
					server.sendTo(client,message);
					// An exception, including an interrupt during sleep, is printed and the loop
					// carries on; only a matching confirmation in messageReceived ends it.
					Thread.sleep(200);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		}

		public void messageReceived(Object host, byte[] message) {
			// host is the sender's InetSocketAddress, so client must be an equal address. compare
			// checks that the message starts with confMsg.
			if(host.equals(this.client) && compare(this.confMsg, message)) {
				this.isAlive = false;
				this.server.removeNetListener(this);
			}
		}
	}
}
