/*
 * Shows centered toasts built from the ui_toast layout, whose tvToast view holds the text;
 * vToastShort and vToastLong differ only in duration. The four named helpers read a string
 * resource from the given Activity and show it through vToastShort.
 */
package com.pelvitec.sdk.controller;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvitec.sdk.R;

public class ToastController
{
    public static void vToastShort(Activity activity, String text)
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflating with a null parent means layout parameters on the root of ui_toast are not
        // applied; the Toast shows the view as inflated.
        View layout = inflater.inflate(R.layout.ui_toast, null);
        TextView tvToast = (TextView) layout.findViewById(R.id.tvToast);
        tvToast.setText(text);

        // A Toast made with its constructor has no view of its own, so setView must run before
        // show() or showing fails.
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public static void vToastLong(Activity activity, String text)
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.ui_toast, null);
        TextView tvToast = (TextView) layout.findViewById(R.id.tvToast);
        tvToast.setText(text);

        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public static void vToastCannotConnectToServer(Activity activity)
    {
        vToastShort(activity, activity.getString(R.string.toastErrorCannotConnectToServer));
    }

    public static void vToastNoInternet(Activity activity)
    {
        vToastShort(activity, activity.getString(R.string.toastErrorNoInternet));
    }

    public static void vToastSDCardNotOK(Activity activity)
    {
        vToastShort(activity, activity.getString(R.string.toastErrorSDCard));
    }

    public static void vToastErrorGeneral(Activity activity)
    {
        vToastShort(activity, activity.getString(R.string.toastErrorGeneral));
    }
}
