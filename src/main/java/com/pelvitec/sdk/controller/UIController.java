/*
 * Sets up a screen header in one call. The header view gets the app background colour from
 * ColorController and the icon buttons get the white tint; then each icon gets its image and click
 * listener and the title is filled in. Four overloads of vSetupUIParent cover a left icon only or
 * both icons, each with either a given title or the app name from AppUtils.getAppName. The image
 * and text views are used directly, so none of them may be null.
 */
package com.pelvitec.sdk.controller;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvitec.sdk.utils.AppUtils;

public class UIController
{
    /**
     * Left icon only, with an explicit title; any right icon in the header is left untouched.
     */
    public static void vSetupUIParent(Activity activity,
                                      View viewHeader,
                                      ImageView ivLeft, int ivLeftDrawable, OnClickListener onClickListenerLeft,
                                      TextView tvTitle, String title)
    {
        //colors
        ColorController.vSetBackgroundColor(activity, viewHeader);
        ColorController.vSetTintColorWhite(activity, ivLeft);
        //images
        ivLeft.setImageResource(ivLeftDrawable);
        //onclick
        ivLeft.setOnClickListener(onClickListenerLeft);
        //other
        tvTitle.setText(title);
    }

    /**
     * Both icons with an explicit title; each icon gets its own drawable and listener.
     */
    public static void vSetupUIParent(Activity activity,
                                      View viewHeader,
                                      ImageView ivLeft, int ivLeftDrawable, OnClickListener onClickListenerLeft,
                                      ImageView ivRight, int ivRightDrawable, OnClickListener onClickListenerRight,
                                      TextView tvTitle, String title)
    {
        //colors
        ColorController.vSetBackgroundColor(activity, viewHeader);
        // The same white tint goes on both icons, so left and right match.
        ColorController.vSetTintColorWhite(activity, ivLeft);
        ColorController.vSetTintColorWhite(activity, ivRight);
        //images
        ivLeft.setImageResource(ivLeftDrawable);
        //onclick
        ivLeft.setOnClickListener(onClickListenerLeft);
        //images
        ivRight.setImageResource(ivRightDrawable);
        //onclick
        ivRight.setOnClickListener(onClickListenerRight);
        //other
        tvTitle.setText(title);
    }

    //uses the app name as title
    public static void vSetupUIParent(Activity activity,
                                      View viewHeader,
                                      ImageView ivLeft, int ivLeftDrawable, OnClickListener onClickListenerLeft,
                                      TextView tvTitle)
    {
        //colors
        ColorController.vSetBackgroundColor(activity, viewHeader);
        // The title comes from the app name, so callers pass no title string.
        ColorController.vSetTintColorWhite(activity, ivLeft);
        //images
        ivLeft.setImageResource(ivLeftDrawable);
        //onclick
        ivLeft.setOnClickListener(onClickListenerLeft);
        //other
        tvTitle.setText(AppUtils.getAppName(activity));
    }

    /**
     * Both icons with the app name as title; otherwise the same as the two-icon overload that
     * takes a title.
     */
    public static void vSetupUIParent(Activity activity,
                                      View viewHeader,
                                      ImageView ivLeft, int ivLeftDrawable, OnClickListener onClickListenerLeft,
                                      ImageView ivRight, int ivRightDrawable, OnClickListener onClickListenerRight,
                                      TextView tvTitle)
    {
        //colors
        ColorController.vSetBackgroundColor(activity, viewHeader);
        ColorController.vSetTintColorWhite(activity, ivLeft);
        ColorController.vSetTintColorWhite(activity, ivRight);
        //images
        ivLeft.setImageResource(ivLeftDrawable);
        //onclick
        ivLeft.setOnClickListener(onClickListenerLeft);
        //images
        ivRight.setImageResource(ivRightDrawable);
        //onclick
        ivRight.setOnClickListener(onClickListenerRight);
        //other
        tvTitle.setText(AppUtils.getAppName(activity));
    }
}
