/*
 * Packs every compiled class in the plugin package's folder into a temporary jar. It then checks
 * that a core PluginManager loads the jar as a package and makes PServerTray by name through its
 * own loader, and that the tray reports version 1.
 */
package com.renrolin.plugin;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.renrolin.core.IPlugin;
import com.renrolin.core.PluginBase;
import com.renrolin.core.PluginManager;

public class PServerTrayTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void hostLoadsTrayFromPluginJar() throws Exception {
		// The folder holding PServerTray.class; each file in it goes into the jar under the
		// package path.
		File classes = new File(PServerTray.class.getResource("PServerTray.class").toURI()).getParentFile();
		File jar = folder.newFile("tray.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			for (File f : classes.listFiles()) {
				out.putNextEntry(new ZipEntry("com/renrolin/plugin/" + f.getName()));
				out.write(Files.readAllBytes(f.toPath()));
			}
		}
		
		PluginManager host = new PluginManager();
		host.loadPackage(jar.getPath());
		IPlugin tray = host.newPlugin("com.renrolin.plugin.PServerTray");
		// The tray must be defined by the host from the jar, even though the test's class path
		// also holds it.
		assertSame(host, tray.getClass().getClassLoader());
		assertEquals(1, ((PluginBase) tray).getVersion());
	}
}
