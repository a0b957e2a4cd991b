package com.ralrirex.app_advertise.Intertial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrirex.app_advertise.Banners.PromoCard;
import com.ralrirex.app_advertise.Banners.modelclass.S_Apps;
import com.ralrirex.app_advertise.R;

/**
 * The in-house interstitial: a full-screen promo of the first live app of a promo view, with an
 * Install button that opens the app's link and a Close button.
 */
public class custom_advertise_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_advertise_activity);

        // EXTRA_TEXT is "appId,viewId": this app's id, whose own promo is not shown, and the view.
        String[] data = getIntent().getStringExtra(Intent.EXTRA_TEXT).split(",");
        final View rl_custom_ad = findViewById(R.id.rl_custom_ad);

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The view id goes first and this app's id second, the reverse of their order in
        // EXTRA_TEXT.
        PromoCard.getLiveApp(data[1], data[0], new PromoCard.OnAppListener() {
            @Override
            public void onApp(S_Apps app) {
                // The app can arrive after Close was tapped; a finishing screen is not filled.
                if (!isFinishing()) {
                    PromoCard.fill(custom_advertise_activity.this, rl_custom_ad, app);
                }
            }
        });
    }
}
