// Stand-in for Meta Audience Network (com.facebook.ads.NativeAd). Its load answers onError on the main looper
// (see Ad.LoadAdConfig); it is never loaded.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder<NativeAdListener> buildLoadAdConfig() {
        return new LoadConfigBuilder<>();
    }

    public void loadAd(LoadAdConfig<NativeAdListener> config) {
        config.answerFailure(this);
    }
}
