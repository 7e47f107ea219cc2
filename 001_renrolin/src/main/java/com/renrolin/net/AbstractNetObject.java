/*
 * Base for the TCP and UDP endpoints: each instance owns one thread that runs its subclass's run
 * loop, a list of NetListeners that received messages are handed to, and an address. The
 * constructor creates the thread but does not start it; start() launches it, and stop() or close()
 * clears isAlive so the loop exits at its next check.
 */
package com.renrolin.net;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Vector;

public abstract class AbstractNetObject extends NetConstants implements Runnable{
	private int index;
	private static int INDEX;
	public static int BUFFERSIZE=256;
	protected final Vector<NetListener> listeners=new Vector<NetListener>();
	protected Thread netProcessThread;
	protected boolean isAlive=false;
	protected InetSocketAddress remoteAddress;
	public InetSocketAddress getAddress(){
		return this.remoteAddress;
	}
	/**
	 * Takes the shared counter as its index and then increments it, so the first object is 0 and
	 * the thread of index 26 is named NetObject 1a.
	 */
	public AbstractNetObject(){
		this.index=INDEX;
		this.netProcessThread=new Thread(this);
		this.netProcessThread.setName("NetObject "+Integer.toHexString(index));
		this.isAlive=true;
		INDEX++;
	}
	public int getIndex(){
		return this.index;
	}
	public void stop(){
		this.isAlive=false;
	}
	public abstract void close();
	public void start(){
		this.getThread().start();
	}
	public void removeAllNetListeners(){
		this.listeners.removeAllElements();
	}
	public void removeNetListener(NetListener listener){
		this.listeners.remove(listener);
	}
	public void addNetListener(NetListener listener){
		this.listeners.add(listener);
	}
	public void invokeNetListener(Object from,byte[] message){
		for(NetListener listener:this.listeners.toArray(new NetListener[0])){
			// Runs on the network thread over a copy, so listeners may be added or removed
			// meanwhile.
			listener.messageReceived(from, message);
		}
	}
	public Thread getThread(){
		return this.netProcessThread;
	}
	/**
	 * Resolves the host and checks reachability with a 200 ms timeout; a failed lookup also gives
	 * false.
	 */
	public static boolean canReach(String host) {
		try {
			InetAddress address=InetAddress.getByName(host);
			if(!address.isReachable(200)) {
				return false;
			}
			return true;
		} catch(Exception e) {
			return false;
		}
	}
}
