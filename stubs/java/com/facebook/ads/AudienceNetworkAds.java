// Stand-in for Meta Audience Network (com.facebook.ads.AudienceNetworkAds). There is no ad service to set up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Empty here; the real SDK initializes itself.
     */
    public static void initialize(Context context) {
    }
}
