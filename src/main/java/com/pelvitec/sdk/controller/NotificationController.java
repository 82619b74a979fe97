/*
 * Posts one notification that shows a message under the app's name and icon, and can clear all of
 * the app's notifications. Tapping the notification starts the app's launch activity and dismisses
 * the notification.
 */
package com.pelvitec.sdk.controller;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.pelvitec.sdk.utils.AppUtils;

public class NotificationController {

    /**
     * Fixed id, so each new sharing notification replaces the one before instead of stacking.
     */
    public static int notificationSharing = 1;

    /**
     * Show a notification that opens the app when tapped
     *
     * @param mContext
     * @param smallIcon Example: R.drawable.icon_home,
     * @param message   Example: "Manage to building book"
     */
    public static void vNotificationSharing(Context mContext, int smallIcon, String message) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                mContext);
        mBuilder.setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), AppUtils.getAppIcon(mContext)))
                .setContentTitle(AppUtils.getAppName(mContext))
                .setTicker(message).setContentText(message).setAutoCancel(true);

        // getLaunchIntentForPackage returns the app's own launcher activity; adding the launcher
        // category matches how the home screen starts it.
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single pending intent and updates its
        // extras each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(pendingIntent);

        NotificationManager nM = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nM.notify(notificationSharing, mBuilder.build());
    }

    public static void vCancelNotificationAll(Context c) {
        NotificationManager nM = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app posted, including ones under other ids.
        nM.cancelAll();
    }

}
