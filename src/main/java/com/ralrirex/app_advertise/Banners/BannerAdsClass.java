package com.ralrirex.app_advertise.Banners;

import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrirex.app_advertise.R;

/**
 * In-house banner: a one-line card (logo, name, Install) of the first live app of a promo view.
 */
public class BannerAdsClass {

    public BannerAdsClass() {

    }

    /**
     * With no placeholder, nothing is hidden; the container keeps its old views until an app
     * arrives.
     */
    public void showDialog(AppCompatActivity context, RelativeLayout relativeLayout, String view_id) {
        PromoCard.show(context, relativeLayout, null, R.layout.cust_banner, view_id);
    }
}
