// Stand-in for the StartApp SDK (com.startapp.sdk.ads.nativead.NativeAdPreferences): what a native load asks for.
package com.startapp.sdk.ads.nativead;

/**
 * Values are only stored here; no load reads them, unlike the SDK's loads.
 */
public class NativeAdPreferences {

    private int adsNumber = 1;
    private boolean autoBitmapDownload;
    private int primaryImageSize;

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        this.autoBitmapDownload = autoBitmapDownload;
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        this.primaryImageSize = primaryImageSize;
        return this;
    }
}
