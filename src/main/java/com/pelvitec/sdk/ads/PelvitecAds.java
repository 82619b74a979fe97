/*
 * Decides what happens when the user leaves an activity, and loads a full-screen interstitial ad
 * that shows itself once it is ready. The exit path reads a boolean from a private preferences
 * file named after the class. While that boolean is true (the default) and the device is online, a
 * prompt to see more apps appears and the flag is cleared. Later exits then fall through to the
 * exit dialog or to finishing the activity.
 */
package com.pelvitec.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelvitec.sdk.R;
import com.pelvitec.sdk.controller.DialogController;
import com.pelvitec.sdk.controller.IntentController;
import com.pelvitec.sdk.utils.NetworkUtils;
import com.pelvitec.sdk.views.ActionSheet;

public class PelvitecAds {

	// TAG
	private static String TAG = PelvitecAds.class.getSimpleName();

	/**
	 * Preference key for the promotion flag; this class writes it only as false and never sets it
	 * back to true.
	 */
	private static String keyAds = "keyAds";
    public static int timeDelayToHideAdmobBanner = 20000;

	/**
	 * On exit, promote more apps once while online; otherwise show the exit dialog or finish.
     * @param mActivity
     * @param isShowDialogConfirm
     * @param inAds
     */
	public static void vAdsSoftwareWhenExit(
			final Activity mActivity, boolean isShowDialogConfirm, final InterstitialAd inAds) {
		if (isEnableAds(mActivity) && NetworkUtils.isInternetConnected(mActivity)) {
			ActionSheet actionSheet = new ActionSheet(mActivity);
			actionSheet.setMessage(mActivity.getString(R.string.dialogMessageAdsMoreSoftware));
			actionSheet.setCancelable(false);
			actionSheet.addActionOk(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentController.vAdsMoreApps(mActivity);
				}
			});
			actionSheet.show();
			// Cleared as soon as the sheet appears rather than on OK, so the prompt shows at most
			// once; this path does not finish the activity.
			vSaveAdsStatus(mActivity, false);
		} else {
			if (isShowDialogConfirm) {
				DialogController.vDialogExit(mActivity, inAds);
			} else {
				mActivity.finish();
			}
		}
	}

	private static void vSaveAdsStatus(Context mContext, boolean isEnable) {
		SharedPreferences set = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		// commit writes to disk synchronously on the calling thread before returning.
		set.edit().putBoolean(keyAds, isEnable).commit();
	}

	private static boolean isEnableAds(Context mContext) {
		SharedPreferences set = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		return set.getBoolean(keyAds, true);
	}

    /**
     * Load ads and show
     */
    public static void vInitAdmobInterstitial(Context context) {
        final InterstitialAd mInterstitial = new InterstitialAd(context);
        mInterstitial.setAdUnitId(context.getString(R.string.adsIdInterstitial));
        mInterstitial.loadAd(new AdRequest.Builder().build());
        mInterstitial.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // The ad shows itself the moment loading finishes, and the caller gets no handle
                // to show it at a later moment.
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }

}
