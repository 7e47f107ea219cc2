/*
 * Wraps a java.util.Properties set loaded from a file path, stream or file URL, and reads and
 * writes values by keys whose parts are joined with dots. Each write changes memory and then
 * stores the whole set back to sFileName, which only a successful load from a path sets. With the
 * stream constructor the name stays null, so writes stay in memory and the failed store is only
 * printed. Load errors are printed, never thrown, and leave the set empty or as it was.
 */
package com.renrolin.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Represents a property file. Can be used to easily read and write properties.
 *
 */
public final class PropertyFile {
	private final Properties pFile = new Properties();
	/**
	 * Target of every write; set only after a path loads without error.
	 */
	private String sFileName;
	
	public PropertyFile(String sFile) {
		loadProperty(sFile);
	}
	
	public PropertyFile(InputStream iFile) {
		loadProperty(iFile);
	}
	
	public PropertyFile(URL uFile) {
		loadProperty(uFile);
	}
	
	public final String readProperty(String... sKey) {
		String sTemp = "";
		
		// Joins the parts with dots, so readProperty("window", "width") reads key window.width;
		// passing no parts reads the empty key.
		for (int i = 0; i < sKey.length; i++) {
			sTemp += sKey[i];
			
			if (i < sKey.length - 1) {
				sTemp += ".";
			}
		}
		
		return readProperty(sTemp);
	}
	
	/**
	 * Returns null when the key is absent.
	 */
	public final String readProperty(String sKey) {
		return pFile.getProperty(sKey);
	}
	
	/**
	 * Builds the dotted key the same way as readProperty and stores the value under it.
	 */
	public final void writeProperty(String sValue, String... sKey) {
		String sTemp = "";
		
		for (int i = 0; i < sKey.length; i++) {
			sTemp += sKey[i];
			
			if (i < sKey.length - 1) {
				sTemp += ".";
			}
		}
		
		writeProperty(sValue, sTemp);
	}
	
	/**
	 * Numeric overloads store the String.valueOf text, for example 2.5f as 2.5 and 7L as 7.
	 */
	public final void writeProperty(int iValue, String... sKey) {
		writeProperty(String.valueOf(iValue), sKey);
	}
	
	public final void writeProperty(float fValue, String... sKey) {
		writeProperty(String.valueOf(fValue), sKey);
	}
	
	public final void writeProperty(long lValue, String... sKey) {
		writeProperty(String.valueOf(lValue), sKey);
	}
	
	public final void writeProperty(double dValue, String... sKey) {
		writeProperty(String.valueOf(dValue), sKey);
	}
	
	/**
	 * Every write stores the whole property set to the file at once. The value comes first, as in
	 * the other overloads.
	 */
	public final void writeProperty(String sValue, String sKey) {
		try {
			pFile.setProperty(sKey, sValue);
			// Each call rewrites the file with every key in memory, not only the one just changed.
			try (FileOutputStream out = new FileOutputStream(sFileName)) {
				pFile.store(out, "");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// When the file cannot be opened, an empty one is created; this value stays only in
			// memory until a later successful write stores it.
			try {
				(new File(sFileName)).createNewFile();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The plus sign is escaped first because URLDecoder turns a bare plus into a space, so
	 * /a+b%20c.properties becomes /a+b c.properties.
	 */
	public final void loadProperty(URL uFile) {
		// Uses only the path part of the URL, with escapes such as %20 decoded, so it works for
		// file: URLs only.
		loadProperty(URLDecoder.decode(uFile.getFile().replace("+", "%2B"), StandardCharsets.UTF_8));
	}
	
	public final void loadProperty(InputStream iFile) {
		try {
			// Keys read are added to those already held, replacing any that have the same name.
			pFile.load(iFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void loadProperty(String sFile) {
		try (FileInputStream Fin = new FileInputStream(sFile)) {
			pFile.load(Fin);
			// Assigned only after the load, so a failed load keeps the previous file name.
			sFileName = sFile;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void closeProperty() {
		// Drops all values but keeps sFileName, so a later write stores only the keys set
		// afterwards.
		pFile.clear();
	}
	
	public String toString() {
		return "PropertyFile: " + sFileName;
	}
	
	public Hashtable<String, String> toHash() {
		// Returns the backing Properties itself rather than a copy, so changes made through the
		// table affect this object.
		return (Hashtable<String, String>)(Hashtable)pFile;
	}
}
