package com.renrolin.resources;

import java.io.InputStream;
import java.net.URL;

/**
 * Manages resources from the resource bundle
 */
public final class ResourceManager {
	/**
	 * gets a URL to a resource in the resource bundle
	 * @param sFile the resource to get
	 */
	public static final URL getURL(String sFile) {
		// A name without a leading slash resolves relative to this class's package.
		return ResourceManager.class.getResource(sFile);
	}
	
	/**
	 * gets an input stream to a resource in the resource bundle
	 * @param sFile the resource to get
	 */
	public static final InputStream getInputStream(String sFile) {
		return ResourceManager.class.getResourceAsStream(sFile);
	}
}
