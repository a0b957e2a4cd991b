// Stand-in for Meta Audience Network (com.facebook.ads.NativeAdView): renders a loaded native ad into a view of
// the given height. No ad ever loads here, so the view it gives is an empty one of that height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public enum Type {
        HEIGHT_300(300);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    private NativeAdView(Context context) {
        super(context);
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        NativeAdView view = new NativeAdView(context);
        view.setMinimumHeight((int) (type.heightDp * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
