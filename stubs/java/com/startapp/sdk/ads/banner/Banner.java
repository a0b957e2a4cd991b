// Stand-in for the StartApp SDK (com.startapp.sdk.ads.banner.Banner): a banner view that fills itself. There
// is no ad service here, so it stays an empty view.
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Activity activity) {
        super(activity);
    }
}
