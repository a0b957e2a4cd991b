// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.rewarded.RewardedAd, the 19.x form with a
// constructor, isLoaded and show(Activity, callback)). There is no ad service here: each load answers on the
// main looper with onRewardedAdFailedToLoad, and the ad is never loaded, so show() has nothing to show.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class RewardedAd {

    private final String adUnitId;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        fail(callback);
    }

    public void loadAd(PublisherAdRequest publisherAdRequest, RewardedAdLoadCallback callback) {
        fail(callback);
    }

    /** Nothing is ever loaded, so nothing shows and no event follows. */
    public void show(Activity activity, RewardedAdCallback callback) {
    }

    private static void fail(final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "No ad service on this machine"));
            }
        });
    }
}
