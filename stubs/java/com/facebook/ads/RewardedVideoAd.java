// Stand-in for Meta Audience Network (com.facebook.ads.RewardedVideoAd). Its load answers onError on the main
// looper (see Ad.LoadAdConfig); it is never loaded.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {

    private final String placementId;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder<RewardedVideoAdListener> buildLoadAdConfig() {
        return new LoadConfigBuilder<>();
    }

    public void loadAd(LoadAdConfig<RewardedVideoAdListener> config) {
        config.answerFailure(this);
    }

    public boolean isAdLoaded() {
        // Always false, unlike the real one after a load.
        return false;
    }
}
