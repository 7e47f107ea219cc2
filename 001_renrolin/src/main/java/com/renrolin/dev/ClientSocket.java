package com.renrolin.dev;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.Arrays;

/**
 * The <b>ClientSocket</b> class handles connections between a server and a client
 * @see java.net.Socket
 */
public final class ClientSocket {
	/**
	 * Null whenever a connect attempt failed, or after reConnect or getString dropped it.
	 */
	private Socket client;
	private int port = 4000;
	private String host = "127.0.0.1";
	private BufferedReader input;
	private BufferedWriter output;
	
	/**
	 * Default constructor
	 * @see java.net.Socket
	 */
	public ClientSocket() {
		// Connects at construction time; a failure is only printed, leaving client, input and
		// output null.
		connect(this.port, this.host);
	}
	
	/**
	 * Constructor requires a port.
	 * @param int iPort  - port to connect
	 * @see java.net.Socket
	 */
	public ClientSocket(final int iPort) {
		setPort(iPort);
		connect(this.port, this.host);
	}
	
	/**
	 * Constructor requires an IP address
	 * @param String sHost  - IP address to connect
	 * @see java.net.Socket
	 */
	public ClientSocket(final String sHost) {
		setHost(sHost);
		connect(this.port, this.host);
	}
	
	/**
	 * Constructor requires a port and IP.
	 * @param int iPort  - port to connect
	 * @param String sHost  - IP address to connect
	 * @see java.net.Socket
	 */
	public ClientSocket(final int iPort, final String sHost) {
		setPort(iPort);
		setHost(sHost);
		connect(this.port, this.host);
	}
	
	/**
	 * Constructor requires a port and IP.
	 * @param String sHost  - IP address to connect
	 * @param int iPort  - port to connect
	 * @see java.net.Socket
	 */
	public ClientSocket(final String sHost, final int iPort) {
		// Same effect as the (int, String) constructor; only the parameter order differs.
		setPort(iPort);
		setHost(sHost);
		connect(this.port, this.host);
	}
	
	/**
	 * Constructor for AsyncServerSocket class
	 * @param Socket sckClient  - Socket to use
	 * @see com.renrolin.dev.AsyncServerSocket
	 * @see java.net.Socket
	 */
	public ClientSocket(final Socket sckClient) {
		// Wraps an already accepted socket, so port and host keep their defaults of 4000 and
		// 127.0.0.1.
		try {
			this.client = sckClient;
			this.input = new BufferedReader(new InputStreamReader(this.client.getInputStream()));
			this.output = new BufferedWriter(new OutputStreamWriter(this.client.getOutputStream()));
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method is used to connect to server
	 * @param String sHost  - IP address to connect
	 * @param int iPort  - port to connect
	 * @see #ClientSocket(String sHost, int iPort)
	 * @see java.net.Socket
	 */
	public final void connect(final String sHost, final int iPort) {
		connect(iPort, sHost);
	}
	
	/**
	 * This method is used to connect to server 
	 * @param int iPort  - port to connect
	 * @param String sHost  - IP address to connect
	 * @see #ClientSocket(String sHost, int iPort)
	 * @see java.net.Socket
	 */
	public final void connect(final int iPort, final String sHost) {
		// Port and host are stored before connecting, so reConnect retries the last requested
		// target even after a failure.
		setPort(iPort);
		setHost(sHost);
		try {
			this.client = new Socket(this.host, this.port);
			this.input = new BufferedReader(new InputStreamReader(this.client.getInputStream()));
			this.output = new BufferedWriter(new OutputStreamWriter(this.client.getOutputStream()));
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method resets the client and reconnects to the server
	 * @see java.net.Socket
	 */
	public final void reConnect() {
		close();
		// Cleared so a failed reconnect leaves isConnected returning false instead of reporting
		// the old socket.
		this.client = null;
		connect(this.port, this.host);
	}
	
	/**
	 * This method returns the String received, it will return null if the client has been disconnected
	 * @return String
	 * @see java.net.Socket
	 */
	public final String getString() {
		try {
			// isConnected stays true after the peer closes, so a closed stream shows up as
			// readLine returning null.
			if(!isConnected()) {
				return null;
			} else {
				return this.input.readLine();
			}
		} catch(Exception e) {
			// Any read error drops the socket, so later calls return null until reConnect.
			close();
			this.client = null;
			return null;
		}
	}
	
	/**
	 * This method reads an array of data bytes from the input stream.
	 * @return byte[]
	 * @see java.net.Socket
	 */
	public final byte[] getBytes() {
		// Failure returns a one-byte array, not null, so callers cannot tell it from data by a
		// null check.
		byte[] retFail = new byte[0x01];
		try{

			// Returns at most 16 bytes, only those read; null once the peer has closed the stream.
			byte com[] = new byte[16];
			int iRead = this.client.getInputStream().read(com, 0x00, com.length);
			
			return iRead < 0 ? null : Arrays.copyOf(com, iRead);
		}catch(Exception e) {
			e.printStackTrace();
			return retFail;
		}
	}
	
	/**
	 * This method sends byte data to the server
	 * @param byte[] bInput  - bytes to send
	 * @see #getBytes()
	 * @see java.net.Socket
	 */
	public final void sendMsg(byte[] bInput) {
		try {
			// Goes straight to the socket stream, bypassing the BufferedWriter, so no flush is
			// needed here.
			this.client.getOutputStream().write(bInput, 0x00, bInput.length);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method sends String data to the server and flushes the output stream
	 * @param String sInput  - string data to send
	 * @see java.net.Socket
	 */
	public final void sendMsg(String sInput) {
		try {
			// No line terminator is added; a peer reading with readLine needs the string to end in
			// one.
			this.output.write(sInput);
			this.output.flush();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method returns whether the socket is connected or not
	 * @return boolean
	 * @see java.net.Socket
	 * @see com.renrolin.dev.AsyncServerSocket
	 */
	public final boolean isConnected() {
		try {
			// Socket.isConnected stays true after close, so this reports whether a connection was
			// ever made.
			if(!this.client.isConnected()) {
				return false;
			} else {
				return true;
			}
		} catch(Exception e) {
			close();
			return false;
		}
	}
	
	/**
	 * This method closes the socket resources
	 * @see java.net.Socket
	 * @see #reConnect()
	 */
	public final void close() {
		try {
			this.client.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public final String getHost() {
		return this.host;
	}
	
	public final int getPort() {
		return this.port;
	}
	
	public final void setHost(String sHost) {
		this.host = sHost;
	}
	
	public final void setPort(int iPort) {
		this.port = iPort;
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Fails with NullPointerException if no connection was ever made.
		this.client.close();
		this.input.close();
		this.output.close();
	}
}
