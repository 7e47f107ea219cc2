/*
 * TCP endpoint on one Socket, built either by TCPServer for an accepted connection or directly to
 * connect to an address. Its thread reads up to BUFFERSIZE bytes at a time and hands each chunk to
 * the listeners with the Socket as source; chunks follow read boundaries, not message boundaries.
 * send writes and flushes raw bytes and appends no END_CHAR.
 */
package com.renrolin.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

public class TCPClient extends AbstractNetObject implements ClientInterface {
	private Socket socket;

	protected TCPClient(Socket socket, int port) throws IOException {
		System.out.println("Connected client!");
		// Records the peer's IP, but paired with the port that TCPServer passes in, not the peer's
		// own port.
		this.remoteAddress=new InetSocketAddress(socket.getInetAddress().getHostAddress(), port);
		this.socket = socket;
		// TCPServer starts it once the listeners are added.
	}

	public TCPClient(InetSocketAddress addr) throws IOException {
		this.remoteAddress=addr;
		this.socket = new Socket(addr.getAddress().getHostName(), addr.getPort());
		start();
	}

	public void send(byte[] message) {
		try {
			this.socket.getOutputStream().write(message);
			this.socket.getOutputStream().flush();
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void run() {
		while(isAlive) {
			try {
				byte[] buffer = new byte[BUFFERSIZE];
				int bytesRead = socket.getInputStream().read(buffer);
				// end of stream: the peer has closed the connection
				if(bytesRead==-1){
					isAlive=false;
					break;
				}
				// Only the bytesRead bytes go out.
				invokeNetListener(socket,Arrays.copyOf(buffer,bytesRead));
			} catch(IOException e) {
				// A read failure, for example after close(), also ends the loop.
				isAlive=false;
			}
		}
	}

	public synchronized boolean isConnected(){
		try{
			if(socket.isClosed()){
				return false;
			}else if(!socket.isConnected()){
				return false;
			}else{
				return true;
			}
		}catch(Exception e){
			return false;
		}
	}
	
	@Override
	public void close() {
		try {
			this.socket.close();
			this.isAlive=false;
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
}
