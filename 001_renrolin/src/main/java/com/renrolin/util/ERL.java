package com.renrolin.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public final class ERL {
	private final String sERL;
	private final ERLType tERL;
	
	public ERL(String nERL) {
		if (nERL.startsWith("http://")) {
			sERL = nERL;
			tERL = ERLType.EXTERNAL;
		} else if (nERL.startsWith("jar://")) {
			tERL = ERLType.ARCHIVE;
			sERL = nERL.replace("jar://", "");
		} else {
			sERL = nERL;
			tERL = ERLType.LOCAL;
		}
	}
	
	public InputStream openStream() {
		try {
			InputStream returnStream;
			
			if (tERL == ERLType.ARCHIVE) {
				// Without data.zip, an archive location yields null rather than an exception.
				if ((new File("data.zip")).exists()) {
					returnStream = new JarResources("data.zip").openStream(sERL);
				} else {
					returnStream = null;
				}
			} else if (tERL == ERLType.EXTERNAL) {
				returnStream = new URL(sERL).openStream();
			} else if (tERL == ERLType.LOCAL) {
				returnStream = new FileInputStream(sERL);
			} else {
				returnStream = null;
			}
			return returnStream;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a missing file or an unreachable host, is printed and reported
			// as null.
			return null;
		}
	}
}
