/*
 * Stateless lookups about an application, made through the given Context and its PackageManager;
 * each call queries the system afresh.
 */
package com.pelvitec.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
	/**
	 * The label of this application as the launcher shows it.
	 */
	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getAppPackage(Context context) {
		return context.getPackageName();
	}

	/**
	 * Drawable resource id of the application icon, 0 when the manifest sets none.
	 */
	public static int getAppIcon(Context context) {
		return context.getApplicationInfo().icon;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Flags 0 asks for only the basic package record, so reaching the next line means the
			// system knows the package.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
