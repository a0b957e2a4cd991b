/*
 * Full-screen, portrait-locked screen that fills a banner container and a native container,
 * passing static counters from All_Banner_Data, and then leads to StartActivity when skip or back
 * is pressed. callHome chooses the route. With a connection it goes through
 * Intertial_44.AdShowQue, otherwise through a plain intent, and either way it sets the shared flag
 * advertise_constants.is_activity_changed. onResume reads that flag, and when it is set it
 * finishes this screen and clears the flag, so the screen closes once it comes back to the
 * foreground after navigating away.
 */
package com.syvedor.galleryphotovideolocker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrirex.app_advertise.AddUtils_1.All_Banner_Data;
import com.ralrirex.app_advertise.AddUtils_1.Banner_11;
import com.ralrirex.app_advertise.AddUtils_1.ConnectionDetector;
import com.ralrirex.app_advertise.AddUtils_1.Intertial_44;
import com.ralrirex.app_advertise.AddUtils_1.Native_11;
import com.ralrirex.app_advertise.AddUtils_1.advertise_constants;

public class Splash_sc_ad extends AppCompatActivity {
    ConnectionDetector cd;
    RelativeLayout rl_b_ad;
    Button btn_skip;

    /**
     * The shared banner counter is incremented before the call, so Banner_11 receives the new
     * value; the count is static and persists across screens.
     */
    private void Addbind() {

        RelativeLayout all_banner_add = findViewById(R.id.rl_b_ad);
        All_Banner_Data.ads_count_BANNER++;
        new Banner_11(0, this, all_banner_add, All_Banner_Data.ads_count_BANNER);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_sc_ad);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // cd has to exist before the skip listener can run callHome, which dereferences it without
        // a null check.
        cd = new ConnectionDetector(Splash_sc_ad.this);

        Addbind();

        btn_skip = findViewById(R.id.btn_skip);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callHome();
            }
        });


        rl_b_ad = findViewById(R.id.rl_b_ad);

            RelativeLayout native_add=findViewById(R.id.native_add);
           final ImageView img_banner=findViewById(R.id.img_banner);

            // The native counter is incremented first, so Native_11 gets the post-increment value,
            // for example 1 on the first pass when it started at 0.
            All_Banner_Data.ads_count_native++;

            new Native_11(0, Splash_sc_ad.this,img_banner, native_add, All_Banner_Data.ads_count_native, true);



    }

    public void callHome() {

            // The counter is incremented on every call, even offline, where the value is not
            // passed on.
            All_Banner_Data.ads_count_Inter++;
            if (cd.isConnectingToInternet()) {
                Intertial_44.AdShowQue(0,Splash_sc_ad.this, Splash_sc_ad.this, StartActivity.class, "", All_Banner_Data.ads_count_Inter);
            } else {

                Intent intent = new Intent(Splash_sc_ad.this, StartActivity.class);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }

            }
            // Set after both branches, including the one where resolveActivity found nothing and
            // no screen started.
            advertise_constants.is_activity_changed = true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (advertise_constants.is_activity_changed == true) {
            // Clearing the flag keeps the next screen that checks it from finishing as well.
            finish();
            advertise_constants.is_activity_changed = false;
        }
    }

    @Override
    public void onBackPressed() {
            // The default back handling runs first, and callHome still opens StartActivity
            // afterwards.
            super.onBackPressed();
            callHome();
    }
}
