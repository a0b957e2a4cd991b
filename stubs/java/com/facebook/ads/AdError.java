// Stand-in for Meta Audience Network (com.facebook.ads.AdError): why a load failed.
package com.facebook.ads;

public class AdError {

    public static final int NETWORK_ERROR_CODE = 1000;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
