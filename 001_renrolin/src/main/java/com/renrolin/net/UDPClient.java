/*
 * UDP client: opens a socket on any free local port, starts the inherited receive thread, and
 * sends each message to the given address with END_SEQ appended, which the receiver's trim relies
 * on.
 */
package com.renrolin.net;

import com.renrolin.core.ByteEncoder;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class UDPClient extends AbstractUDPObject {
	public UDPClient(InetSocketAddress addr) throws SocketException {
		super(new DatagramSocket());
		this.remoteAddress=addr;
		start();
	}

	public void send(byte[] message) {
		try {
			message=ByteEncoder.appendToByteArray(message, END_SEQ);
			DatagramPacket packet = new DatagramPacket(message, message.length, this.getAddress());
			this.socket.send(packet);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
