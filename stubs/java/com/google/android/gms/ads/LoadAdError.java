// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.LoadAdError): the error a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
