package com.renrolin.core;

import java.net.ServerSocket;

/**
 * The server side multi-thread socket.<br>
 * 服务端线程
 */
public class AsyncServerSocket extends Thread
{
	/**
	 * Creates the server socket.<br>
	 * 创建服务端线程
	 * 
	 * @param iPort
	 * @param sckClient
	 * @param ClientTimeout
	 */
	public AsyncServerSocket(int iPort, AsyncClientSocket [] sckClient, int ClientTimeout)
	{
		client   = sckClient;
		port  	 = iPort;
		this.ClientTimeout = ClientTimeout;
		setName("Server Thread");
		
		// There is one NetProcess per client slot, with matching indexes.
		netprocess = new NetProcess[client.length];
		for (int i = 0; i < client.length; i++)
		{
			// Empty slots have no socket, so isConnected reports them as free until a connection
			// is accepted.
			client  [i] = new AsyncClientSocket();
			netprocess[i] = new NetProcess();
		}
	}
	
	/**
	 * Starts listening.<br>
	 * 执行服务端线程
	 */
	public synchronized void start()
	{
		// The server socket must be open before run begins calling accept. If listen fails, run
		// ends at once.
		listen();
		super.start();
	}
	
	/**
	 * Opens the listener. <br>
	 * 为服务端进行监听，等待连接
	 */
	public synchronized void listen()
	{
		try
		{
			server = new ServerSocket(port);
			// accept gives up after ClientTimeout ms, so the loop can come back and recheck state
			// and the other slots.
			server.setSoTimeout(ClientTimeout);
			state = Constants.THREAD_EXECUTING;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			state = Constants.THREAD_ENDING;
		}
	}
	
	public void addNetEvent(NetEvent event)
	{
		for (NetProcess n: netprocess)
		{
			if (n != null)
				n.addNetEvent(event);
		}
	}
	
	/**
	 * The actual accept procedure.<br>
	 * 执行作用：接收客户端的请求
	 */
	public void run()
	{
		// Only a failed listen sets state to THREAD_ENDING; otherwise this loop runs until the thread
		// dies.
		while (state != Constants.THREAD_ENDING)
		{
			tmpCount = 0;
			while (tmpCount < client.length)
			{
				try
				{
					if (!client[tmpCount].isConnected())
					{
						// Blocks until a client connects or the timeout expires. On a timeout the
						// exception is printed and the loop moves on to the next slot.
						client[tmpCount].bindToServer(server.accept());
			    		netprocess[tmpCount].init(tmpCount, client[tmpCount]);
			    		// This is copied when each connection is accepted, so later changes only
			    		// affect new connections.
			    		netprocess[tmpCount].READ_AS_STRING = READ_AS_STRING;
			    		Thread t = new Thread(netprocess[tmpCount]);
			    		t.setName("Net Process");
			    		t.setPriority(Thread.NORM_PRIORITY);
			    		t.start();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				tmpCount ++;
			}
		}
	}
	
	private ServerSocket server;
	private final AsyncClientSocket [] client;
	private final int port;
	private int tmpCount = 0;
	private int ClientTimeout = 0;
	private byte state = Constants.THREAD_IDLE;
	
	public boolean READ_AS_STRING = false;
	
	private NetProcess[] netprocess;
}
