// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): an empty banner view
// that loads at once; its lifecycle calls change nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private final AdLoader loader = new AdLoader();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        loader.setAdListener(listener);
    }

    /**
     * The request is ignored and the load never fails; the real AdView fetches over the network
     * and can fail.
     */
    public void loadAd(AdRequest request) {
        loader.loadAd();
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

}
