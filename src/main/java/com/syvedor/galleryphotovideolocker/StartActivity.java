/*
 * Menu screen reached from Splash_sc_ad that fills a native container and wires three buttons.
 * Start opens HomeActivity, through Intertial_44.AdShowQue when a connection exists and a plain
 * intent otherwise. Rate opens the store listing, and share opens a chooser with a recommendation
 * text. Back opens DialogActivity instead of closing. Each onResume checks two static flags in
 * Datas and finishes the screen after AppRater.dismiss when either is set, then calls
 * AppRater.app_launched. onRequestPermissionsResult asks again for the four permissions in
 * permision whenever one of them is reported denied.
 */
package com.syvedor.galleryphotovideolocker;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ralrirex.app_advertise.AddUtils_1.All_Banner_Data;
import com.ralrirex.app_advertise.AddUtils_1.ConnectionDetector;
import com.ralrirex.app_advertise.AddUtils_1.Datas;
import com.ralrirex.app_advertise.AddUtils_1.DialogActivity;
import com.ralrirex.app_advertise.AddUtils_1.Intertial_44;
import com.ralrirex.app_advertise.AddUtils_1.Native_11;
import com.ralrirex.app_advertise.RateLib.AppRater;

public class StartActivity extends AppCompatActivity {

    /**
     * Order matters: onRequestPermissionsResult reads grantResults indexes 0 to 3 against these
     * four entries.
     */
    String[] permision = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
    };

    private ConnectionDetector cd;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Runtime permissions and requestPermissions only exist from API 23, so older devices stop
        // here.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        // The first denied index triggers a new request for all four permissions with code 100.
        // The incoming requestCode is not checked.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permision, 100);
        } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permision, 100);
        } else if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permision, 100);
        } else if (grantResults[3] != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permision, 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        cd = new ConnectionDetector(StartActivity.this);
        // Stores this activity in the static Intertial_44.newContext before any AdShowQue call
        // from this screen.
        Intertial_44.newContext = StartActivity.this;
        Addbind();

        findViewById(R.id.btnstart).setOnClickListener(v -> {
            // AppRater.goes runs on every start tap, before the counter update and navigation.
            AppRater.goes();

            All_Banner_Data.ads_count_Inter++;
            if (cd.isConnectingToInternet()) {
                Intertial_44.AdShowQue(0, StartActivity.this, StartActivity.this, HomeActivity.class, "", All_Banner_Data.ads_count_Inter);
            } else {
                Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                // If no activity resolves, the tap does nothing.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });





        findViewById(R.id.btnrate).setOnClickListener(v -> {

            // The market scheme needs a store app; with none installed the tap does nothing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.syvedor.galleryphotovideolocker")));
            } catch (ActivityNotFoundException e) {
            }

        });

        findViewById(R.id.btnmore).setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            // The store link is built from the package name given as a literal, not read from the
            // context.
            share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.syvedor.galleryphotovideolocker" + "\n\n");
            startActivity(Intent.createChooser(share, "choose one"));
        });

    }

    @Override
    public void onBackPressed() {
        // super is not called, so this screen stays under DialogActivity. It closes only when
        // onResume later finds a Datas flag set.
        startActivity(new Intent(this, DialogActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both flags are handled the same way, and each is cleared before finishing so it cannot
        // close a later instance.
        if (Datas.is_from_dialog_back) {
            Datas.is_from_dialog_back = false;
            AppRater.dismiss();
            finish();
        }
        if (Datas.is_from_back) {
            Datas.is_from_back = false;
            AppRater.dismiss();
            finish();
        }

        // This runs on every resume, including the pass that has just called finish above.
        AppRater.app_launched(
                StartActivity.this,
                getResources().getDrawable(R.mipmap.ic_launcher),
                getResources().getString(R.string.app_name)
        );
    }

    private void Addbind() {

        RelativeLayout native_add=findViewById(R.id.native_add);

        final ImageView img_banner=findViewById(R.id.img_banner);

        // Incremented before Native_11 is built, so it receives the updated shared count.
        All_Banner_Data.ads_count_native++;

        new Native_11(0, StartActivity.this,img_banner, native_add, All_Banner_Data.ads_count_native, true);
    }


}
