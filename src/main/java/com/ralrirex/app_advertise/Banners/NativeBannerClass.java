package com.ralrirex.app_advertise.Banners;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrirex.app_advertise.R;

/**
 * In-house native banner: a small card (logo, name, description, Install) of the first live app
 * of a promo view; the placeholder image is hidden when it shows.
 */
public class NativeBannerClass {

    public NativeBannerClass() {

    }

    /**
     * The container comes before the image, the reverse of NativeAdsClass; the types differ, so a
     * swap does not compile.
     */
    public void showDialog(AppCompatActivity context, RelativeLayout relativeLayout, ImageView imageView, String view_id) {
        PromoCard.show(context, relativeLayout, imageView, R.layout.cust_native_banner, view_id);
    }
}
