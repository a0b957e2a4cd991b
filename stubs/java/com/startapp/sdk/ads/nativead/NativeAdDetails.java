// Stand-in for the StartApp SDK (com.startapp.sdk.ads.nativead.NativeAdDetails): one received native ad.
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public interface NativeAdDetails {
    Bitmap getImageBitmap();

    String getTitle();

    String getDescription();

    void registerViewForInteraction(View view);
}
