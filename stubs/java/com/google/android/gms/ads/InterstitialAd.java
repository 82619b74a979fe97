// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): a full-screen ad that
// loads at once and whose show only writes a log line.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private final AdLoader loader = new AdLoader();
    public InterstitialAd(Context context) {
    }

    /**
     * The ID is dropped; the real class needs it set, or loadAd throws.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        loader.setAdListener(listener);
    }

    public void loadAd(AdRequest request) {
        loader.loadAd();
    }

    public boolean isLoaded() {
        return loader.isLoaded();
    }

    /**
     * Only notes in the log that the ad was shown.
     */
    public void show() {
        Log.i("InterstitialAd", "shown");
    }

}
