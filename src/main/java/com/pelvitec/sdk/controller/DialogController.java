/*
 * Shows the exit dialog: an interstitial ad comes first and a banner sits inside the dialog,
 * unless AppSettings reports ads as off. Also checks whether a dialog fragment tag is already in
 * use. The dialog is held in one static field that each call overwrites. The button listeners read
 * that field when clicked, so they act on the latest dialog.
 */
package com.pelvitec.sdk.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pelvitec.sdk.R;
import com.pelvitec.sdk.settings.AppSettings;
import com.pelvitec.sdk.utils.DialogUtils;

/**
 * Control all dialog in application
 */
@SuppressLint({"InlinedApi", "NewApi"})
public class DialogController {

    private static Dialog dialogExit;

    /**
     * Alert exit application
     *
     * @param activity
     * @param inAds
     */
    public static void vDialogExit(final Activity activity, final InterstitialAd inAds) {

        // Ads Interstitial
        if (!AppSettings.isNoAds(activity)) {
            // The interstitial is shown only if the caller passed one that has finished loading;
            // otherwise it is skipped without waiting, and the dialog is built right after.
            if (inAds != null && inAds.isLoaded()) {
                inAds.show();
            }
        }

        dialogExit = DialogUtils.getNewDialog(activity, android.R.style.Animation_Dialog, false);
        dialogExit.setContentView(R.layout.dialog_exit);

        // Set background color
        View viewBg = dialogExit.findViewById(R.id.layoutParent);
        // Fills the layoutParent view with the user's app color from AppSettings.
        ColorController.vSetBackgroundColor(activity, viewBg);

        // Cancel button
        dialogExit.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimationController.vAnimationClick(v);
                // Cancel only closes the dialog; the activity stays open.
                dialogExit.dismiss();
            }

        });

        // Ok button
        dialogExit.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimationController.vAnimationClick(v);
                // OK closes the dialog, then finishes the activity.
                dialogExit.dismiss();
                activity.finish();
            }

        });

        // Show Ads banner in bottom
        if (!AppSettings.isNoAds(activity)) {
            final AdView adView = (AdView) dialogExit.findViewById(R.id.adView);
            // The banner becomes visible only once an ad has loaded, so a failed load leaves it as
            // the layout sets it.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
        }

        dialogExit.show();

    }

    /**
     * @param fragmentManager
     * @param tagDialogFragment Example: DialogFeedback.class.getSimpleName()
     * @return false if a fragment with this tag is already shown
     */
    public static boolean enableShowDialogFragment(FragmentManager fragmentManager, String tagDialogFragment) {
        Fragment df = fragmentManager.findFragmentByTag(tagDialogFragment);
        boolean isEnable = true;
        // Any fragment found under the tag counts, whether or not it is visible.
        if (df != null) {
            isEnable = false;
        }
        return isEnable;
    }

}
