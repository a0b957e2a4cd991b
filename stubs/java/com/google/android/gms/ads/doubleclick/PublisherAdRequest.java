// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.doubleclick.PublisherAdRequest, removed in
// 20.0): a request carrying nothing, since there is no ad service here.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
