package com.renrolin.dev;

import java.net.ServerSocket;
import java.util.Vector;

/**
 * The <b>AsyncServerSocket</b> class handles multi-client networking using the ClientSocket class
 * @see com.renrolin.dev.ClientSocket
 */
public class AsyncServerSocket implements Runnable {
	/**
	 * Filled only by run(); entries are never removed, so indices passed to getClient stay stable.
	 */
	private final Vector<ClientSocket> clients = new Vector<ClientSocket>();
	private int port;
	private ServerSocket server;
	/**
	 * run() keeps accepting only while this equals 0x01.
	 */
	private volatile byte state = 0x01; // 0x01 == running
	
	/**
	 * Creates a server socket listening on the given port.
	 * @param int port  - the port the server is to listen on, see the <b>ServerSocket</b> class
	 * @see java.net.ServerSocket
	 */
	private AsyncServerSocket(int port) {
		try {
			this.port = port;
			// If binding fails the exception is printed and server stays null, and bind returns null.
			this.server = new ServerSocket(port);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method is provided so that the AsyncServerSocket can be created while checking for available ports. If the port is occupied then it will return null.
	 * @param int port  - the port to test
	 * @return AsyncServerSocket
	 * @see #portIsAvailable(int)
	 * @see java.net.ServerSocket
	 */
	public static AsyncServerSocket bind(int port) {
		// The test socket is closed before the real one opens, so another process can take the
		// port in between; the server is then not returned.
		if(portIsAvailable(port)) {
			AsyncServerSocket socket = new AsyncServerSocket(port);
			if(socket.server != null) {
				return socket;
			}
		} // else null
		return null;
	}
	
	/**
	 * Returns the port this server socket is listening on
	 * @return int
	 */
	public int getPort() {
		return this.port;
	}
	
	/**
	 * Returns a connected client
	 * @param int index - the index to retrieve from
	 * @return Object
	 * @see com.renrolin.dev.ClientSocket
	 * @see java.util.Vector
	 */
	public Object getClient(int index) {
		// Throws ArrayIndexOutOfBoundsException for an index at or beyond the number of accepted
		// clients.
		return this.clients.elementAt(index);
	}
	
	/**
	 * Stops run() and closes the server socket and every accepted client.
	 */
	public void close() {
		this.state = 0x00;
		try {
			this.server.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
		for(ClientSocket client : this.clients) {
			client.close();
		}
	}
	
	/**
	 * Accepts incoming connections and stores each one as a ClientSocket.
	 */
	public void run() {
		// close() changes state, and the loop ends once its accept fails.
		while(state == 0x01) {
			try {
				ClientSocket client = new ClientSocket(this.server.accept());
				this.clients.add(client);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * This static method determines whether a port is available for the AsyncServerSocket to bind to.
	 * @param int port  - the port to test (the range is 0-65535)
	 * @return boolean
	 * @see #bind(int)
	 * @see java.net.ServerSocket
	 */
	public static boolean portIsAvailable(int port) {
		
		try {
			// Port 0 always succeeds here because it asks the system for any free port.
			ServerSocket testSocket = new ServerSocket(port);
			testSocket.close();
			
			return true;
		} catch(Exception e) {
			return false;
		}
	}
}
