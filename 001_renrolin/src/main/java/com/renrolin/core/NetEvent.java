/*
 * Callback that NetProcess invokes for each message read from the client in its slot.
 */
package com.renrolin.core;

public interface NetEvent {
	
	void messageReceived(int index, AsyncClientSocket client, Object message);
	
}
