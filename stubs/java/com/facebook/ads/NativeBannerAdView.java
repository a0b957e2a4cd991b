// Stand-in for Meta Audience Network (com.facebook.ads.NativeBannerAdView): renders a loaded native banner into
// a view of the given height. No ad ever loads here, so the view it gives is an empty one of that height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeBannerAdView extends FrameLayout {

    public enum Type {
        HEIGHT_120(120);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    private NativeBannerAdView(Context context) {
        super(context);
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        NativeBannerAdView view = new NativeBannerAdView(context);
        view.setMinimumHeight((int) (type.heightDp * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
