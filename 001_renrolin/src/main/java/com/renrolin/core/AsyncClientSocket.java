package com.renrolin.core;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * The multi-thread client socket.<br>
 * 通信端线程
 */
public class AsyncClientSocket
{
	protected AsyncClientSocket()
	{
		
	}
	
	/**
	 * Automatically configures the client to an address. 
	 * 根据地址自动配置客户端
	 * 
	 * @param sHost
	 * @param port
	 */
	public AsyncClientSocket(String sHost, int port)
	{
		// A failed lookup is thrown to the caller, so address is never left null.
		try
		{
			address = new InetSocketAddress(InetAddress.getByName(sHost), port);
		} 
		catch (Exception e)
		{
			throw new IllegalArgumentException("Unknown host: " + sHost, e);
		}
	}
	
	/**
	 * Binds the socket to a server, in other words, connecting. 
	 * 与服务端进行绑定，即连接
	 * 
	 * @param sckClient
	 */
	public synchronized void bindToServer(Socket sckClient)
	{
		try 
		{
			client = sckClient;
			// The reader wraps the same socket stream that getBytes reads raw, so bytes it buffers
			// are no longer seen by getBytes.
			input = new BufferedReader(new InputStreamReader(client.getInputStream()));
			output =  new BufferedWriter(new OutputStreamWriter(client.getOutputStream()));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets up the connection.<br>
	 * 设置连接并设定数据流
	 * 
	 * @throws Exception
	 */
	public synchronized void connect() throws Exception
	{
		// This replaces any earlier socket and streams without closing them.
		client = new Socket(address.getAddress(), address.getPort());
		input = new BufferedReader(new InputStreamReader(client.getInputStream()));
		output =  new BufferedWriter(new OutputStreamWriter(client.getOutputStream()));
	}
	
	/**
	 * Reads the data as a string.<br>
	 * 以字符串格式读取数据
	 * 
	 * @return
	 */
	public synchronized String getString()
	{
		try
		{
			// A null from readLine means the peer closed the stream, and it is returned as is.
			if (!isConnected())
			{
				return null;
			}
			
			return input.readLine();
		}
		catch (Exception e)
		{
			// Any read error closes the socket, so later isConnected calls return false.
			close();
		}
		
		return null;
	}
	
	/**
	 * Reads the data as a byte.<br>
	 * 以字节格式读取数据
	 * 
	 * @return
	 */
	public synchronized byte[] getBytes()
	{
		try
		{
			// At most BUFFERSIZE bytes are read per call; null means the peer closed the stream.
			byte [] comCode = new byte[BUFFERSIZE];
			int iRead = client.getInputStream().read(comCode);
			
			return iRead < 0 ? null : Arrays.copyOf(comCode, iRead);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// On error the caller gets a single newline byte rather than null.
		return "\n".getBytes();
	}
	
	/**
	 * Sends through the bytes.<br>
	 * 发送字节类型的数据
	 * 
	 * @param bInput
	 */
	public void sendMsg(byte [] bInput)
	{
		try
		{
			// Writes go straight to the socket stream and bypass the BufferedWriter, so mixing
			// both send methods can reorder data.
			client.getOutputStream().write(bInput);
			client.getOutputStream().flush();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends through the string.<br>
	 * 发送字符串类型的数据
	 * 
	 * @param sInput
	 */
	public void sendMsg(String sInput)
	{
		try 
		{
			// A newline is appended so that the peer's readLine can split messages.
			output.write(sInput + "\n");
			output.flush();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks if the socket is still connected.<br>
	 * 查看连接是否正常
	 * 
	 * @return
	 */
	public synchronized boolean isConnected()
	{
		try
		{
			// When no socket has been bound yet, client is null and the catch returns false.
			if (client.isClosed())
				return false;
			
			if (!client.isConnected())
				return false;
	
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	/**
	 * Closes the socket.<br>
	 * 关闭socket
	 */
	public synchronized void close()
	{
		try
		{
			client.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Gets the I.P. of the client.<br>
	 * 获得客户端IP
	 * 
	 * @return
	 */
	public String getHost()
	{
		return address.getAddress().getHostAddress();
	}
	
	/**
	 * Gets the port number that the socket is opened on.<br>
	 * 获得客户端打开的端口
	 * 
	 * @return
	 */
	public int getPort()
	{
		return address.getPort();
	}
	
	public static boolean canReach(String host)
	{
		try
		{
			InetAddress address = InetAddress.getByName(host);
			// Uses a 200 ms timeout.
			if (!address.isReachable(200))
			{
				return false;
			}
			
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	public static boolean canConnect(String host, int port)
	{
		try
		{
			// This opens a real TCP connection and closes it at once.
			AsyncClientSocket s = new AsyncClientSocket(host, port);
			s.connect();
			s.close();
			return true;
		} 
		catch (Exception e)
		{
			return false;
		}
	}
	
	/**
	 * This is mutable and shared by every instance, so changing it affects all later getBytes
	 * calls.
	 */
	public static int BUFFERSIZE = 32;
	
	private Socket client;
	private InetSocketAddress address;
	private BufferedReader input;
	private BufferedWriter output;
}
