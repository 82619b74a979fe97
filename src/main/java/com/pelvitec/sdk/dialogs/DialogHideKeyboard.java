/*
 * Hides the keyboard as a side effect of construction: building an instance is the whole action,
 * so callers need an Activity whose window is attached, and nothing is kept afterwards.
 */
package com.pelvitec.sdk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.pelvitec.sdk.utils.DialogUtils;

/**
 * Hides the soft keyboard: the activity's window drops it, and a transparent dialog whose input
 * mode is hidden is shown and closed at once, so no dialog stays.
 */
public class DialogHideKeyboard {

    public DialogHideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for a plain hide, and the decor view's token names the activity window that
        // holds the keyboard.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        Dialog dialog = DialogUtils.getNewDialogHideKeyboard(activity);
        dialog.show();
        dialog.dismiss();
    }

}
