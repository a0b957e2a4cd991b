// Stand-in for the StartApp SDK (com.startapp.sdk.adsbase.StartAppSDK). There is no ad service here, so
// initialising only keeps the app id.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    private static String appId;

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }
}
