/*
 * Copies text to the system clipboard and confirms with a short toast. Any exception is printed
 * and swallowed, and no toast appears in that case.
 */
package com.pelvitec.sdk.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

import com.pelvitec.sdk.R;
import com.pelvitec.sdk.utils.AppUtils;
import com.pelvitec.sdk.utils.TextUtils;

public class ClipboardController {

    /**
     * copy to Clipboard
     *
     * @param mActivity
     * @param mStr
     */
    @SuppressLint("NewApi")
    public static void copy(Activity mActivity, String mStr) {

        try {

            // Text that TextUtils.isStringNull flags is skipped silently, with no toast.
            if (!TextUtils.isStringNull(mStr)) {
                // Before API 11 only the older text-only clipboard service exists; from API 11 on,
                // the text is wrapped in ClipData.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) mActivity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(mStr);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mActivity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData
                            .newPlainText(AppUtils.getAppName(mActivity), mStr);
                    clipboard.setPrimaryClip(clip);
                }

                ToastController.vToastShort(mActivity,
                        mActivity.getString(R.string.toastCopiedToClipboard));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
