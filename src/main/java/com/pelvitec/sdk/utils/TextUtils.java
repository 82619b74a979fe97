/*
 * Blank-string check that treats whitespace-only text such as "  " like null.
 */
package com.pelvitec.sdk.utils;

public class TextUtils {
	/**
	 * A null, empty or blank string counts as null.
	 */
	public static boolean isStringNull(String text) {
		return text == null || text.trim().isEmpty();
	}
}
