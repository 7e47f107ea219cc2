package com.renrolin.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.renrolin.resources.ResourceManager;
import com.sun.net.httpserver.HttpServer;

public class ERLTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void opensLocalArchiveAndWebLocations() throws Exception {
		File local = folder.newFile("local.txt");
		Files.writeString(local.toPath(), "local");
		assertEquals("local", IOTools.readStreamAsString(new ERL(local.getPath()).openStream()));
		
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream("data.zip"))) {
			zip.putNextEntry(new ZipEntry("maps/one.txt"));
			zip.write("archived".getBytes());
		}
		assertEquals("archived", IOTools.readStreamAsString(new ERL("jar://maps/one.txt").openStream()));
		assertNull(new ERL("jar://maps/none.txt").openStream());
		new File("data.zip").delete();
		
		HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		web.createContext("/", exchange -> {
			// The length 3 matches "web", so this reply has a fixed length rather than chunks.
			exchange.sendResponseHeaders(200, 3);
			exchange.getResponseBody().write("web".getBytes());
			exchange.close();
		});
		web.start();
		try {
			String address = "http://127.0.0.1:" + web.getAddress().getPort() + "/page";
			assertEquals("web", IOTools.readStreamAsString(new ERL(address).openStream()));
		} finally {
			web.stop(0);
		}
		
		// The first name has no leading slash and is found next to ResourceManager's class; the
		// second starts at the class path root.
		assertNotNull(ResourceManager.getURL("ResourceManager.class"));
		assertNotNull(ResourceManager.getInputStream("/com/renrolin/util/ERL.class"));
	}
}
