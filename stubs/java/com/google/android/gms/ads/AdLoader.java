// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): a load makes no network
// call and reports the ad loaded afterwards on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class AdLoader {

    private AdListener listener;
    private boolean loaded;

    void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    boolean isLoaded() {
        return loaded;
    }

}
