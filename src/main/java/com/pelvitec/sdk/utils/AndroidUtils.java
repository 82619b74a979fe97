/*
 * Reports the running platform's API level from Build.VERSION.
 */
package com.pelvitec.sdk.utils;

import android.os.Build;

public class AndroidUtils {
	/**
	 * The API level of the running system, e.g. 21 for Lollipop.
	 */
	public static int getOSVersion() {
		return Build.VERSION.SDK_INT;
	}
}
