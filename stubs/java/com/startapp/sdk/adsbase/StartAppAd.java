// Stand-in for the StartApp SDK (com.startapp.sdk.adsbase.StartAppAd): full-page ads. There is no ad service
// here: loadAd answers on the main looper with onFailedToReceiveAd and the ad is never ready.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {

    public enum AdMode {
        FULLPAGE
    }

    private static boolean splashEnabled = true;
    private static boolean autoInterstitialEnabled = true;

    public StartAppAd(Context context) {
    }

    /**
     * The flags are only recorded; nothing here shows a splash or automatic interstitial.
     */
    public static void disableSplash() {
        splashEnabled = false;
    }

    public static void disableAutoInterstitial() {
        autoInterstitialEnabled = false;
    }

    public boolean loadAd(AdMode adMode, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(StartAppAd.this);
            }
        });
        return true;
    }

    public boolean isReady() {
        return false;
    }

    /** No ad is ever ready, so showing answers adNotDisplayed on the main looper. */
    public boolean showAd(final AdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.adNotDisplayed(StartAppAd.this);
            }
        });
        return false;
    }

    public void close() {
    }
}
