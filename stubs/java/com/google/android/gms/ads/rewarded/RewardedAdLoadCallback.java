// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.rewarded.RewardedAdLoadCallback). The
// LoadAdError overload hands the code on to the older int overload, so either override hears a failure.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }

    public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
        onRewardedAdFailedToLoad(loadAdError.getCode());
    }
}
