package com.renrolin.core;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final String NAME = "com.renrolin.core.SamplePlugin";
	private static final URL CLASS_FILE = SamplePlugin.class.getResource("SamplePlugin.class");

	private String makeJar(String jarName) throws Exception {
		File jar = new File(folder.getRoot(), jarName);
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("com/renrolin/core/SamplePlugin.class"));
			out.write(CLASS_FILE.openStream().readAllBytes());
		}
		return jar.getPath();
	}

	@Test
	public void corePluginManagerLoadsPlugins() throws Exception {
		String classFile = new File(CLASS_FILE.toURI()).getPath();
		PluginManager fromFile = new PluginManager();
		IPlugin plugin = fromFile.loadPlugin(NAME, classFile);
		assertEquals("loaded", plugin.execute());
		assertSame(fromFile, plugin.getClass().getClassLoader());
		assertEquals("new", fromFile.newPlugin(NAME).execute());
		
		String jar = makeJar("plugins.jar");
		assertEquals("loaded", new PluginManager().loadPluginFromJar(NAME, jar).execute());
		PluginManager fromPackage = new PluginManager();
		fromPackage.loadPackage(jar);
		assertNotNull(fromPackage.newPlugin(NAME));
		PluginManager fromFolder = new PluginManager();
		fromFolder.loadPackages(folder.getRoot().getPath());
		assertSame(fromFolder, fromFolder.newPlugin(NAME).getClass().getClassLoader());
		
		PluginManager fromURL = new PluginManager();
		assertSame(fromURL, fromURL.loadClass(NAME, CLASS_FILE, true).getClassLoader());
	}

	@Test
	public void pluginPackageManagerLoadsPlugins() throws Exception {
		String classFile = new File(CLASS_FILE.toURI()).getPath();
		com.renrolin.plugin.PluginManager fromFile = new com.renrolin.plugin.PluginManager();
		assertEquals("loaded", fromFile.loadPlugin(NAME, classFile).execute());
		assertEquals("new", fromFile.newPlugin(NAME).execute());
		
		String jar = makeJar("plugins.zip");
		assertEquals("loaded", new com.renrolin.plugin.PluginManager().loadPluginFromJar(NAME, jar).execute());
		com.renrolin.plugin.PluginManager fromFolder = new com.renrolin.plugin.PluginManager();
		fromFolder.loadPackages(folder.getRoot().getPath());
		assertSame(fromFolder, fromFolder.newPlugin(NAME).getClass().getClassLoader());
		
		com.renrolin.plugin.PluginManager fromURL = new com.renrolin.plugin.PluginManager();
		assertSame(fromURL, fromURL.loadClass(NAME, CLASS_FILE, true).getClassLoader());
	}
}
