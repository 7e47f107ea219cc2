package com.renrolin.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads entries of a jar or zip archive; the archive is opened anew on every call.
 */
public final class JarResources {
	private final String sArchive;
	
	public JarResources(String sArchive) {
		this.sArchive = sArchive;
	}
	
	/**
	 * Returns the entry's bytes, or null when the archive or the entry is missing.
	 */
	public byte[] getResource(String sEntry) {
		// The archive is closed on return, so no handle stays open between calls.
		try (ZipFile zip = new ZipFile(sArchive)) {
			ZipEntry entry = zip.getEntry(sEntry);
			// A missing entry gives null without printing, unlike a missing archive.
			if (entry == null) {
				return null;
			}
			try (InputStream in = zip.getInputStream(entry)) {
				// Read fully here, since the entry's stream dies with the ZipFile.
				return in.readAllBytes();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Names of the entries that end with the suffix, e.g. ".class".
	 */
	public Vector<String> getAllResources(String sSuffix) {
		Vector<String> names = new Vector<String>();
		// A missing archive prints its error and gives an empty Vector.
		try (ZipFile zip = new ZipFile(sArchive)) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				// Names keep their folder path, such as com/renrolin/core/X.class.
				if (name.endsWith(sSuffix)) {
					names.add(name);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return names;
	}
	
	public InputStream openStream(String sEntry) {
		byte[] data = getResource(sEntry);
		// The bytes are already in memory, so the stream does not need the archive to stay open.
		return data == null ? null : new ByteArrayInputStream(data);
	}
}
