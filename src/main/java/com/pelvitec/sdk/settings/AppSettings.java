/*
 * Stores app-wide preferences in one private SharedPreferences file named after this class. Each
 * setter writes one key and commits synchronously, and each getter reads it back with a fixed
 * default. The boolean flags default to enabled except the no-ads flag, which defaults to false.
 * The color defaults to a fixed ARGB int, and free-form string settings share the same file.
 */
package com.pelvitec.sdk.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {
	/**
	 * This is also the preferences file name, so renaming the class points every method at a new,
	 * empty file and all stored values fall back to their defaults.
	 */
	private static String TAG = AppSettings.class.getSimpleName();	
	/**
	 * Each key string equals its field name. A value written by vSaveSetting under one of these
	 * keys uses the same slot as the typed setter, and reading it back as the other type throws
	 * ClassCastException.
	 */
	private static String isEnableSocialNetwork = "isEnableSocialNetwork";	
	private static String isEnableRotateScreen = "isEnableRotateScreen";	
	private static String isEnableFullScreen = "isEnableFullScreen";
	private static String keyNoAds = "keyNoAds";
	private static String appColor = "appColor";
	
	public static void vSaveSetting(Context context, String key, String value){
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit() updates the stored value before returning, so a read right after sees it; its
		// boolean success result is ignored here.
		editor.commit();
	}
	public static String getSetting(Context context, String key, String defaultValue){
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	}

	public static void vSaveNoAds(Context context, boolean value){
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(keyNoAds, value);
		editor.commit();
	}
	public static boolean isNoAds(Context context){
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		return sp.getBoolean(keyNoAds, false);
	}
	
	public static void vSaveEnableSocialNetwork(Context context, boolean mIsEnable){
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(isEnableSocialNetwork, mIsEnable);
		editor.commit();
	}
	public static boolean isEnableSocialNetwork(Context context){
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		// An unset key means enabled, so a fresh install has social network, rotation and full
		// screen on until a false is saved.
		return sp.getBoolean(isEnableSocialNetwork, true);
	}
	
	public static void vSaveEnableRotateScreen(Context context, boolean mIsEnable){
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(isEnableRotateScreen, mIsEnable);
		editor.commit();
	}
	public static boolean isEnableRotateScreen(Context context){
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		return sp.getBoolean(isEnableRotateScreen, true);
	}
	
	public static void vSaveEnableFullScreen(Context context, boolean mIsEnable){
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(isEnableFullScreen, mIsEnable);
		editor.commit();
	}
	public static boolean isEnableFullScreen(Context context){
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		return sp.getBoolean(isEnableFullScreen, true);
	}


	public static void vSaveAppColor(Context context, int color){
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(appColor, color);
		editor.commit();
	}
	public static int getAppColor(Context context){
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		return sp.getInt(appColor, 0xff006eff);
	}
}
