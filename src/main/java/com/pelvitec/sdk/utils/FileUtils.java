package com.pelvitec.sdk.utils;

import java.io.File;
import java.net.URLConnection;

public class FileUtils {
	/**
	 * MIME type guessed from the file name's extension, e.g. "video/mp4"; null when unknown.
	 */
	public static String getFileMimeType(File file) {
		return URLConnection.guessContentTypeFromName(file.getName());
	}
}
