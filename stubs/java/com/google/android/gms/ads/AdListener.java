// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): the listener that the
// stand-in AdView and InterstitialAd call.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

}
