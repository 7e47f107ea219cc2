/*
 * Checks that PropertyFile reads keys made by joining name parts with dots and writes values of
 * any type as text. Written values reach the file, so a new PropertyFile built from a URL or a
 * stream reads them back. After closeProperty, the old object gives null.
 */
package com.renrolin.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyFileTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsAndWritesBack() throws Exception {
		File file = folder.newFile("game.properties");
		Files.writeString(file.toPath(), "window.width=800\ntitle=Game\n");
		
		PropertyFile p = new PropertyFile(file.getPath());
		// "window" and "width" join into the key window.width.
		assertEquals("800", p.readProperty("window", "width"));
		assertEquals("Game", p.readProperty("title"));
		// The int 1024 is stored as the text "1024".
		p.writeProperty(1024, "window", "width");
		assertEquals("1024", p.toHash().get("window.width"));
		p.writeProperty("Quest", "title");
		assertEquals("Quest", p.readProperty("title"));
		p.closeProperty();
		assertNull(p.readProperty("title"));
		
		// A fresh reader finds the values written above, so writeProperty must have saved them to
		// the file.
		assertEquals("1024", new PropertyFile(file.toURI().toURL()).readProperty("window", "width"));
		assertEquals("Quest", new PropertyFile(new FileInputStream(file)).readProperty("title"));
	}
}
