package com.renrolin.core;

import java.util.Vector;

/**
 * Polls one client and hands every message to each registered event until the client disconnects.
 */
public class NetProcess implements Runnable {
	
	private final Vector<NetEvent> events = new Vector<NetEvent>();
	
	/**
	 * Loop runs while state is THREAD_EXECUTING; it becomes THREAD_ENDING once the client reports not
	 * connected.
	 */
	private int state = Constants.THREAD_EXECUTING;
	private int index;
	
	private AsyncClientSocket client;
	
	public boolean READ_AS_STRING = false;
	
	protected NetProcess() {}
	
	public void init(int index, AsyncClientSocket client) {
		this.index = index;
		this.client = client;
		// A slot's process is reused for its next client, so it starts afresh.
		this.state = Constants.THREAD_EXECUTING;
	}

	public void run() {
		while (state == Constants.THREAD_EXECUTING) {
			
			if (this.client.isConnected()) {

				// A separate message is read for each registered event, so events do not share one
				// message.
				for (NetEvent e : events) {
					if (READ_AS_STRING) {
						String msg = client.getString();
						// The end of stream (null) or an empty string is taken as a disconnect;
						// closing makes the next isConnected check end the loop.
						if (msg == null || msg.equals("")) {
							client.close();
							continue;
						}
						e.messageReceived(index, client, msg);
					} else {
						byte[] msg = client.getBytes();
						
						// The end of stream (null) is taken as a disconnect.
						if (msg != null) {
							e.messageReceived(index, client, msg);
						} else {
							client.close();
						}
					}
				}
				
			} else state = Constants.THREAD_ENDING;
			
		}
	}

	
	public void addNetEvent(NetEvent e) {
		this.events.add(e);
	}
	
	public void removeNetEvent(int index) {
		this.events.remove(index);
	}	
		
}
