// Stand-in for Meta Audience Network (com.facebook.ads.AdView): a banner view. Its load answers onError on the
// main looper (see Ad.LoadAdConfig), so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public LoadConfigBuilder<AdListener> buildLoadAdConfig() {
        return new LoadConfigBuilder<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        // Never loads; the real view requests a banner.
        config.answerFailure(this);
    }
}
