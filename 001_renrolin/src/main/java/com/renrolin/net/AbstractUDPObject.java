/*
 * Shared UDP receiving: run() reads each datagram into a fresh BUFFERSIZE buffer until isAlive is
 * cleared, cuts it with trim() and passes it to the listeners with the sender's address as source.
 */
package com.renrolin.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public abstract class AbstractUDPObject extends AbstractNetObject {
	protected DatagramSocket socket;

	protected AbstractUDPObject(DatagramSocket socket) {
		this.socket = socket;
	}

	public void run() {
		while(isAlive) {
			try {
				byte[] buffer = new byte[BUFFERSIZE];
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				invokeNetListener(new InetSocketAddress(packet.getAddress(), packet.getPort()), trim(packet.getData()));
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void close() {
		try {
			isAlive = false;
			socket.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	// Cuts the block after the last END_CHAR; returns an empty array if none is present
	public byte[] trim(byte[] byteblock) {
		// end stays 0 when no END_CHAR is found; for bytes A,END,B,END,0,0 it ends at 4, which
		// keeps everything through the last terminator and drops the unused tail of the buffer.
		int end = 0;
		for(int i = 0; i < byteblock.length; i++) {
			if(byteblock[i] == END_CHAR) {
				end = i + 1;
			}
		}
		byte[] newblock = new byte[end];
		for(int i = 0; i < end; i++) {
			newblock[i] = byteblock[i];
		}

		return newblock;
	}
}
