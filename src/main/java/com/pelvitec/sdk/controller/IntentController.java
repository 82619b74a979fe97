/*
 * Starts activities through intents: store pages and searches, share sheets for text, files,
 * photos and audio, web links, other installed apps and system settings screens. The store methods
 * try the market scheme first and fall back to a web page when that start fails. Methods that
 * share a file build a file scheme URI from the raw path and wrap the intent in a chooser titled
 * from a string resource. vShareText and vShareApp start the send intent directly.
 */
package com.pelvitec.sdk.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pelvitec.sdk.R;
import com.pelvitec.sdk.utils.AppUtils;
import com.pelvitec.sdk.utils.FileUtils;

import java.io.File;

public class IntentController {

    /**
     * Search the publisher's apps on market when user want get other free software
     *
     * @param mContext
     */
    public static void vAdsMoreApps(Context mContext) {

        // Any exception, not just ActivityNotFoundException, triggers the web fallback here.
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://search?q=pub:Sample+Studio"));
            mContext.startActivity(intent);

        } catch (Exception e) {

            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
        }

    }

    public static void vShareApp(Context mContext) {

        // ACTION_SEND with text/plain lets the user pick any app that accepts text.
        final Intent iSharing = new Intent(Intent.ACTION_SEND);
        iSharing.setType("text/plain");

        // Add data to the intent, the receiving app will decide what to do with
        // it.
        iSharing.putExtra(Intent.EXTRA_SUBJECT, AppUtils.getAppName(mContext));
        // The link built from this app's package name fills the first %s of the format resource.
        iSharing.putExtra(Intent.EXTRA_TEXT, String.format(
                mContext.getString(R.string.textviewFormatShareAppNormal),
                "http://play.google.com/store/apps/details?id=" + AppUtils.getAppPackage(mContext)));

        mContext.startActivity(iSharing);

    }

    /**
     * Open this app's page on market
     */
    public static void vFeedback(Context mContext) {

        try {

            // Only ActivityNotFoundException is caught; startActivity throws it when no installed
            // app handles the market scheme.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + AppUtils.getAppPackage(mContext)));

            mContext.startActivity(marketIntent);

        } catch (ActivityNotFoundException e) {

            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id=" + AppUtils.getAppPackage(mContext))));
        }

    }

    /**
     * @param mContext
     * @param mAppPackage Package name of the app to open
     */
    public static void vOpenAppOnGooglePlay(Context mContext, String mAppPackage) {

        try {

            // mAppPackage goes into the query unchanged, so the store opens the page for exactly
            // that package name.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + mAppPackage));

            mContext.startActivity(marketIntent);

        } catch (ActivityNotFoundException e) {

            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id=" + mAppPackage)));
        }

    }

    public static void vShareText(Context mContext, String subject, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, text);
        mContext.startActivity(share);
    }

    public static void vShareFile(Context mContext, String filePath) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        File fileWithinMyDir = new File(filePath);

        // The MIME type comes from FileUtils, so which receiving apps are offered depends on its
        // result for the file.
        String mimeType = FileUtils.getFileMimeType(fileWithinMyDir);
        sendIntent.setType(mimeType);

        Uri uri = Uri.parse("file://" + filePath);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        mContext.startActivity(Intent.createChooser(sendIntent, mContext.getString(R.string.dialogTitleShareFile)));
    }

    public static void vSharePhoto(Context mContext, String photoPath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The type is fixed to JPEG whatever the file holds.
        share.setType("image/jpeg");
        Uri uriPhoto = Uri.parse("file://" + photoPath);
        share.putExtra(Intent.EXTRA_STREAM, uriPhoto);
        mContext.startActivity(Intent.createChooser(share, mContext.getString(R.string.dialogTitleSharePhoto)));
    }

    /**
     * Sharing audio or sound
     *
     * @param mContext
     * @param audioPath
     */
    public static void vShareAudio(Context mContext, String audioPath) {
        Uri uri = Uri.parse("file://" + audioPath);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        mContext.startActivity(Intent.createChooser(share, mContext.getString(R.string.dialogTitleShareAudio)));
    }

    /**
     * @param c
     * @param url
     */
    public static void vOpenUrl(Context c, String url) {
        // No fallback here: if no app handles the URI, startActivity throws
        // ActivityNotFoundException to the caller.
        c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * @param c
     * @param appPkName
     */
    public static void vOpenOtherApp(Context c, String appPkName) {
        Intent launchIntent = c.getPackageManager().getLaunchIntentForPackage(appPkName);
        // No launch intent when the app is not installed
        if (launchIntent != null) {
            c.startActivity(launchIntent);
        }
    }

    /**
     * Open Setting - Location
     *
     * @param mContext
     */
    public static void vLocationSettings(Context mContext) {
        // Starts the system location sources screen; no result is expected back.
        mContext.startActivity(new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Open Setting - Internet
     *
     * @param mContext
     */
    public static void vInternetSettings(Context mContext) {
        // ACTION_WIRELESS_SETTINGS opens the wireless and network screen rather than a Wi-Fi-only
        // one.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        mContext.startActivity(intent);
    }

}
