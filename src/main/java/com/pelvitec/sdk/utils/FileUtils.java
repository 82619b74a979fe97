/*
 * Maps a file's name to a MIME type; only getName is read, so the file's content is never opened
 * or checked.
 */
package com.pelvitec.sdk.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class FileUtils {
	/**
	 * MIME type from Android's table for the extension after the file name's last dot, e.g. "video/mp4";
	 * null when the name has no extension or the type is unknown.
	 */
	public static String getFileMimeType(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return null;
		}
		// Locale.ROOT keeps the lowercasing the same on every device, so "TRIP.MP4" looks up "mp4"
		// whatever the user's language.
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
	}
}
