// Stand-in for Meta Audience Network (com.facebook.ads.InterstitialAd). Its load answers onError on the main
// looper (see Ad.LoadAdConfig); it is never loaded, so show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadConfigBuilder<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        config.answerFailure(this);
    }

    public boolean isAdLoaded() {
        // Always false; the real one turns true once loaded.
        return false;
    }

    public boolean show() {
        return false;
    }
}
