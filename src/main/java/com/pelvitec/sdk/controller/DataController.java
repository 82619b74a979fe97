/*
 * Saves and reads strings and booleans in one private preferences file named after the class,
 * using keys the caller passes in. userName is a ready-made key. Each save commits synchronously.
 */
package com.pelvitec.sdk.controller;

import android.content.Context;
import android.content.SharedPreferences;

public class DataController {

    private static String TAG = DataController.class.getSimpleName();
    /**
     * Public key name that callers can pass to the save and read methods.
     */
    public static String userName = "userName";

    public static void vSaveData(Context c, String key, String data) {
        SharedPreferences sp = c.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, data);
        editor.commit();
    }

    public static String getData(Context c, String key) {
        SharedPreferences sp = c.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // A missing key reads as an empty string.
        return sp.getString(key, "");
    }

    public static String getData(Context c, String key, String defaultValue) {
        SharedPreferences sp = c.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    /**
     * Strings and booleans share the same file, so a key saved with one type and read with the
     * other throws ClassCastException.
     */
    public static void vSaveData(Context c, String key, boolean trueOrFalse) {
        SharedPreferences sp = c.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, trueOrFalse);
        editor.commit();
    }

    public static boolean getData(Context c, String key, boolean defaultValue) {
        SharedPreferences sp = c.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

}
