// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.formats.UnifiedNativeAd): a loaded native ad.
// No ad ever loads here, so no instance is made by the stand-ins.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
