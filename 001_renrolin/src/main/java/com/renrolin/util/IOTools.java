package com.renrolin.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * File and stream helpers; failures are printed, as elsewhere in the engine.
 */
public final class IOTools {
	/**
	 * Lists the files of a folder; a missing folder gives none.
	 */
	public static File[] getFiles(String folder) {
		// listFiles gives null for a missing folder, for a path that is not a folder, and on an
		// I/O error.
		File[] files = new File(folder).listFiles();
		return files == null ? new File[0] : files;
	}
	
	public static String readStreamAsString(InputStream is) throws IOException {
		// The caller's stream is closed here, even on failure, so it cannot be read again.
		try (InputStream in = is) {
			// Decoded with the platform's default charset.
			return new String(in.readAllBytes());
		}
	}
	
	/**
	 * Returns null when the file cannot be read.
	 */
	public static byte[] readFileAsBytes(String path) {
		try {
			return Files.readAllBytes(new File(path).toPath());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Missing parent folders, such as Accounts/<account>/ on a first save, are created.
	 */
	public static void writeBytesToFile(String path, byte[] data) {
		try {
			File file = new File(path);
			// A bare file name has no parent, and such a file goes in the working folder.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			// Creates the file, or truncates an existing one.
			Files.write(file.toPath(), data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
