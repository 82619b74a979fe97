/*
 * Sends error-level messages to Android's log under one shared tag.
 */
package com.pelvitec.sdk.controller;

import android.util.Log;

public class LogController {

    private static String TAG = "PelvitecSDK";

    public static void e(String message) {
        Log.e(TAG, message);
    }

}
