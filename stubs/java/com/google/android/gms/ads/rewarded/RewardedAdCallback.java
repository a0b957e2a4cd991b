// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.rewarded.RewardedAdCallback, removed in
// 20.0): events of a shown rewarded ad.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);
}
