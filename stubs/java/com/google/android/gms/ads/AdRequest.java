// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.AdRequest), which is not served here.
// There is no ad service on this machine: a request carries nothing and every load fails.
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code the stand-in's loads report: no ad service can be reached. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
