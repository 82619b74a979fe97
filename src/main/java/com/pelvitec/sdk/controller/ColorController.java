/*
 * Applies colors to views, as a background, a text color or a SRC_IN color filter. The color is
 * the user's app color from AppSettings, a fixed resource color or a value passed in. The class
 * also opens the color picker dialog. vChangeColor first asks DialogController whether a fragment
 * with the picker's tag is already in the fragment manager, so repeated taps don't stack pickers.
 */
package com.pelvitec.sdk.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvitec.sdk.R;
import com.pelvitec.sdk.dialogs.DialogColorPicker;
import com.pelvitec.sdk.settings.AppSettings;

public class ColorController {

    /**
     * Call to changeColor in setting menu.
     *
     * @param activity
     * @param fragmentManager
     */
    public static void vChangeColor(final Activity activity, FragmentManager fragmentManager) {

        boolean isEnableShowDialog = DialogController.enableShowDialogFragment(
                fragmentManager, DialogColorPicker.class.getSimpleName());
        if (isEnableShowDialog) {
            DialogColorPicker dialogColorPicker = new DialogColorPicker(new DialogColorPicker.OnChooseColorListener() {
                @Override
                public void onFinish(int color) {
                }
            });
            // The picker's simple class name doubles as the fragment tag that the check above
            // looks for.
            dialogColorPicker.show(fragmentManager, DialogColorPicker.class.getSimpleName());
        }

    }

    /**
     * @param view View to fill with the app color
     */
    public static void vSetBackgroundColor(Activity activity, View view) {
        // The color is fetched from AppSettings at call time, so views already colored keep their
        // old color until this runs again.
        view.setBackgroundColor(AppSettings.getAppColor(activity));
    }

    /**
     * @param view Background
     */
    public static void vSetBackgroundBody(Activity activity, View view) {
        view.setBackgroundColor(activity.getResources().getColor(R.color.backgr));
    }

    /**
     * @param view  View to fill with the given color
     * @param color
     */
    public static void vSetBackgroundColor(Activity activity, View view, int color) {
        // Here color is a packed color value, unlike vSetTintColor with an int argument, which
        // looks its argument up as a color resource id.
        view.setBackgroundColor(color);
    }

    /**
     * @param bt
     */
    public static void vSetColorButton(Context context, Button bt) {
        bt.setTextColor(AppSettings.getAppColor(context));
    }

    /**
     * Set Hint text color into EditText
     *
     * @param et
     */
    public static void vSetColorHint(Context context, EditText et) {
        et.setHintTextColor(context.getResources().getColor(R.color.gray));
    }

    /**
     * @param c
     * @param iv
     * @param color
     */
    public static void vSetTintColor(Context c, ImageView iv, int color) {
        // color must be a color resource id; getColor resolves it and throws if no such resource
        // exists.
        iv.setColorFilter(c.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
    }

    public static void vSetTintColor(Context c, ImageButton ib, int color) {
        ib.setColorFilter(c.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
    }

    /**
     * @param iv
     */
    public static void vSetTintColor(Context c, ImageView iv) {
        // SRC_IN keeps the image's alpha and replaces its visible pixels with the color, so
        // transparent areas stay transparent.
        iv.setColorFilter(AppSettings.getAppColor(c), PorterDuff.Mode.SRC_IN);
    }

    public static void vSetTintColor(Context c, ImageButton ib) {
        ib.setColorFilter(AppSettings.getAppColor(c), PorterDuff.Mode.SRC_IN);
    }

    /**
     * @param c
     * @param tv
     */
    public static void vSetTintColor(Context c, TextView tv) {
        // For a TextView the tint is its text color rather than a color filter.
        tv.setTextColor(AppSettings.getAppColor(c));
    }

    /**
     * @param iv
     */
    public static void vSetTintColorWhite(Context c, ImageView iv) {
        iv.setColorFilter(c.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
    }

    /**
     * @param iv
     */
    public static void vSetTintColorGray(Context c, ImageView iv) {
        iv.setColorFilter(c.getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_IN);
    }

    /**
     * @param iv
     * @param colorCode
     */
    public static void vSetTintColorCustom(ImageView iv, int colorCode) {
        // colorCode is used directly as a color value, with no resource lookup.
        iv.setColorFilter(colorCode, PorterDuff.Mode.SRC_IN);
    }

}
