package com.pelvitec.sdk.controller;

import android.app.Activity;
import android.view.WindowManager;

import com.pelvitec.sdk.dialogs.DialogHideKeyboard;

/**
 * Helps show or hide the soft keyboard
 */
public class KeyboardController {

	/**
	 * Show keyboard
	 * 
	 * @param activity
	 */
	public static void show(Activity activity) {
		// Ask the window to show the soft keyboard
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	/**
	 * Hide keyboard
	 * 
	 * @param activity
	 */
	public static void hide(Activity activity) {
        // The instance is not kept, so any hiding happens inside its constructor.
        new DialogHideKeyboard(activity);
	}
	
}
