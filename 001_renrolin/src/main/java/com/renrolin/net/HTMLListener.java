/*
 * Parses an HTTP request that arrives as one message: the bytes are split into lines, and each
 * line that starts with a known header goes to its abstract handler with the header name removed,
 * while the request line yields the path for handleGet. Lines that match no header, such as the
 * blank line and any body, are ignored. Subclasses implement the handlers and decide what to
 * answer.
 */
package com.renrolin.net;

public abstract class HTMLListener implements NetListener {
	public static byte[] DEFAULT_404="<html><head><title>Solar Eclipse: Error 404</title></head>".
			concat(" <body>Error 404: Page not found!</body></html>").getBytes();

	@Override
	public void messageReceived(Object host,byte[] message){
		// Splits on LF or CRLF, so no line keeps a trailing carriage return.
		String[] sMessage=new String(message).split("\r?\n");
		for(String s:sMessage){
			// After the prefix is removed, sp[0] is the path; the protocol version is not passed on.
			if(s.startsWith("GET")){
				s=s.replace("GET ", "");
				String[] sp=s.split(" ");
				// For GET /index.html HTTP/1.1, the prefix is removed, the rest splits on spaces,
				// and /index.html is passed.
				this.handleGet(host,"GET",sp[0]);
			}else if(s.startsWith("Host")){
				this.handleHost(host,s.replace("Host: ", ""));
			}else if(s.startsWith("User-Agent")){
				this.handleUserAgent(host,s.replace("User-Agent: ", ""));
			}else if(s.startsWith("Accept:")){
				this.handleAccept(host,s.replace("Accept: ", ""));
			}else if(s.startsWith("Accept-Language")){
				this.handleLanguage(host,s.replace("Accept-Language: ", ""));
			}else if(s.startsWith("Accept-Encoding")){
				this.handleEncoding(host,s.replace("Accept-Encoding: ", ""));
			}else if(s.startsWith("Accept-Charset")){
				this.handleCharset(host,s.replace("Accept-Charset: ", ""));
			}else if(s.startsWith("Keep-Alive")){
				this.handleKeepAlive(host,s.replace("Keep-Alive: ", ""));
			}else if(s.startsWith("Connection")){
				this.handleConnection(host,s.replace("Connection: ", ""));
			}else if(s.startsWith("Cache-Control")){
				this.handleCacheControl(host,s.replace("Cache-Control: ", ""));
			}
		}
	}
	public abstract void handleGet(Object host, String method, String path);
	public abstract void handleHost(Object host,String value);
	public abstract void handleUserAgent(Object host, String value);
	public abstract void handleAccept(Object host, String value);
	public abstract void handleLanguage(Object host, String value);
	public abstract void handleEncoding(Object host, String value);
	public abstract void handleCharset(Object host, String value);
	public abstract void handleKeepAlive(Object host, String value);
	public abstract void handleConnection(Object host, String value);
	public abstract void handleCacheControl(Object host, String value);
}
