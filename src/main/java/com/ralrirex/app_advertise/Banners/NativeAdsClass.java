package com.ralrirex.app_advertise.Banners;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrirex.app_advertise.R;

/**
 * In-house native ad: a large card (banner, logo, name, rating, description, Install) of the
 * first live app of a promo view; the placeholder image is hidden when it shows.
 */
public class NativeAdsClass {

    public NativeAdsClass() {

    }

    /**
     * The image comes before the container here, the reverse of NativeBannerClass.showDialog.
     */
    public void showDialog(AppCompatActivity context, ImageView imageView, RelativeLayout relativeLayout, String view_id) {
        PromoCard.show(context, relativeLayout, imageView, R.layout.cust_native, view_id);
    }
}
