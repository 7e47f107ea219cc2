import com.renrolin.core.Avatar;
import com.renrolin.net.TCPClient;
import com.renrolin.net.TCPServer;

import java.net.InetSocketAddress;

/**
 * The library as a caller uses it: a TCPServer and a TCPClient exchange a message, and a
 * character is saved to Accounts/ in the working folder and loaded back.
 */
public class LibraryExample {
	public static void main(String[] args) throws Exception {
		// The port comes from the first argument, or is 4000 when none is given.
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 4000;
		TCPServer server = new TCPServer(port);
		// Every message the server gets is answered with "welcome" to all clients.
		server.addNetListener((host, message) -> {
			System.out.println("server got: " + new String(message).trim());
			server.sendToAll("welcome".getBytes());
		});
		TCPClient client = new TCPClient(new InetSocketAddress("127.0.0.1", port));
		client.addNetListener((host, message) -> System.out.println("client got: " + new String(message).trim()));
		client.send("hello".getBytes());
		// Gives the exchange time to happen before both sides close.
		Thread.sleep(500);
		client.close();
		server.close();
		
		// When the file is missing, the first load creates it with defaults.
		Avatar avatar = Avatar.loadAvatar("example", 1);
		avatar.name = "Hero";
		avatar.level = 5;
		avatar.save();
		Avatar loaded = Avatar.loadAvatar("example", 1);
		System.out.println("loaded " + loaded.name + ", level " + loaded.level + ", from " + Avatar.getDataPath("example", 1));
		// Ends the program even while other threads are still running.
		System.exit(0);
	}
}
