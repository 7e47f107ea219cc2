/*
 * Checks both plugin managers, the core one and the plugin package's, with the same sample class
 * renamed to SamplePlugix so that only a manager can find it. Each manager gets the class from a
 * loose class file, a jar, a folder and an http address. A loaded plugin must have run load, while
 * one made by newPlugin has not. The plugin's class, and the Part class it hands out, must belong
 * to the manager's own loader. A name the class path already holds comes from the class path
 * instead.
 */
package com.renrolin.core;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class PluginManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final String NAME = "com.renrolin.core.SamplePlugin";
	/**
	 * SamplePlugin renamed, so that only the plugin managers can find it: the class path cannot.
	 */
	private static final String HIDDEN = "com.renrolin.core.SamplePlugix";
	private HttpServer web;

	/**
	 * ISO-8859-1 maps each byte to one char and back, so the class file's binary bytes survive the
	 * string replace. The new name has the same length, so the length fields before each name in
	 * the class file stay right; names like SamplePlugin$Part are renamed too.
	 */
	private static byte[] hidden(String file) throws Exception {
		String bytes = new String(SamplePlugin.class.getResource(file).openStream().readAllBytes(), "ISO-8859-1");
		return bytes.replace("core/SamplePlugin", "core/SamplePlugix").getBytes("ISO-8859-1");
	}

	private String makeJar(String jarName) throws Exception {
		File jar = new File(folder.getRoot(), jarName);
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			// Entry names follow the package path, so a loader can find each class by name. Part
			// goes in beside the plugin, so the plugin can reach it through the same loader.
			out.putNextEntry(new ZipEntry("com/renrolin/core/SamplePlugix.class"));
			out.write(hidden("SamplePlugin.class"));
			out.putNextEntry(new ZipEntry("com/renrolin/core/SamplePlugix$Part.class"));
			out.write(hidden("SamplePlugin$Part.class"));
		}
		return jar.getPath();
	}

	/**
	 * Serves the renamed class over http in chunks, so that its length is not known before it is
	 * read.
	 */
	private URL serveClass() throws Exception {
		byte[] data = hidden("SamplePlugin.class");
		web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		web.createContext("/", exchange -> {
			// A length of 0 makes HttpServer send the body chunked, with no length in the headers.
			exchange.sendResponseHeaders(200, 0);
			// The first 100 bytes are flushed on their own, so the body goes out in more than one
			// piece.
			exchange.getResponseBody().write(data, 0, 100);
			exchange.getResponseBody().flush();
			exchange.getResponseBody().write(data, 100, data.length - 100);
			exchange.close();
		});
		web.start();
		// The path names the class file, but the "/" context answers any path.
		return new URL("http://127.0.0.1:" + web.getAddress().getPort() + "/SamplePlugix.class");
	}

	@After
	public void stopWeb() {
		if (web != null) {
			// Only tests that called serveClass have a server to stop.
			web.stop(0);
		}
	}

	private String makeClassFile() throws Exception {
		File file = new File(folder.getRoot(), "SamplePlugix.class");
		Files.write(file.toPath(), hidden("SamplePlugin.class"));
		return file.getPath();
	}

	@Test
	public void corePluginManagerLoadsPlugins() throws Exception {
		PluginManager fromFile = new PluginManager();
		// loadPlugin gives an instance whose load has run; newPlugin below gives a fresh one still
		// in its "new" state.
		IPlugin plugin = fromFile.loadPlugin(HIDDEN, makeClassFile());
		assertEquals("loaded", plugin.execute());
		// The manager is itself the class loader of what it loads.
		assertSame(fromFile, plugin.getClass().getClassLoader());
		assertEquals("new", fromFile.newPlugin(HIDDEN).execute());
		// A class the class path holds comes from there, by its name.
		PluginManager fromSystem = new PluginManager();
		// No such file exists, yet the plugin loads, and it is the class path's own SamplePlugin.
		assertSame(SamplePlugin.class, fromSystem.loadPlugin(NAME, "missing.class").getClass());
		assertEquals("new", fromSystem.newPlugin(NAME).execute());
		
		String jar = makeJar("plugins.jar");
		PluginManager fromJar = new PluginManager();
		IPlugin jarPlugin = fromJar.loadPluginFromJar(HIDDEN, jar);
		assertEquals("loaded", jarPlugin.execute());
		// execute with an argument returns a Part, which must also have been defined by this
		// manager from the jar.
		assertSame(fromJar, jarPlugin.execute("part").getClass().getClassLoader());
		PluginManager fromPackage = new PluginManager();
		// After loadPackage, the jar's plugin can be made by name with newPlugin.
		fromPackage.loadPackage(jar);
		assertNotNull(fromPackage.newPlugin(HIDDEN));
		PluginManager fromFolder = new PluginManager();
		// The folder holds both the loose class file and plugins.jar from earlier in this test.
		fromFolder.loadPackages(folder.getRoot().getPath());
		assertSame(fromFolder, fromFolder.newPlugin(HIDDEN).getClass().getClassLoader());
		
		PluginManager fromURL = new PluginManager();
		// The class read over the chunked http reply must be defined by this manager.
		assertSame(fromURL, fromURL.loadClass(HIDDEN, serveClass(), true).getClassLoader());
	}

	@Test
	public void pluginPackageManagerLoadsPlugins() throws Exception {
		// The same steps for the plugin package's manager, whose IPlugin type SamplePlugin also
		// implements.
		com.renrolin.plugin.PluginManager fromFile = new com.renrolin.plugin.PluginManager();
		assertEquals("loaded", fromFile.loadPlugin(HIDDEN, makeClassFile()).execute());
		assertEquals("new", fromFile.newPlugin(HIDDEN).execute());
		com.renrolin.plugin.PluginManager fromSystem = new com.renrolin.plugin.PluginManager();
		assertSame(SamplePlugin.class, fromSystem.loadPlugin(NAME, "missing.class").getClass());
		
		// The archive is named .zip, and the manager must still read it.
		String jar = makeJar("plugins.zip");
		com.renrolin.plugin.PluginManager fromJar = new com.renrolin.plugin.PluginManager();
		com.renrolin.plugin.IPlugin jarPlugin = fromJar.loadPluginFromJar(HIDDEN, jar);
		assertEquals("loaded", jarPlugin.execute());
		assertSame(fromJar, jarPlugin.execute("part").getClass().getClassLoader());
		com.renrolin.plugin.PluginManager fromFolder = new com.renrolin.plugin.PluginManager();
		fromFolder.loadPackages(folder.getRoot().getPath());
		assertSame(fromFolder, fromFolder.newPlugin(HIDDEN).getClass().getClassLoader());
		
		com.renrolin.plugin.PluginManager fromURL = new com.renrolin.plugin.PluginManager();
		assertSame(fromURL, fromURL.loadClass(HIDDEN, serveClass(), true).getClassLoader());
	}
}
