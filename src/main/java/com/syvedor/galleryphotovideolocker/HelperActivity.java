/*
 * Holds back media loading until storage permission is granted. A subclass calls setView with a
 * root view for the snackbar, then calls checkPermission. If write access is already granted,
 * permissionGranted runs at once. Otherwise the system prompt is shown, and
 * onRequestPermissionsResult either calls permissionGranted or calls hideViews and shows a lasting
 * snackbar whose button asks again. The class also has share helpers that send file URIs through a
 * chooser.
 */
package com.syvedor.galleryphotovideolocker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.Constant;

import java.io.File;
import java.util.ArrayList;

/**
 * Base of the picking screens: asks for storage access before the screen loads its media.
 */
public class HelperActivity extends BaseActivity {

    /**
     * Anchor view for the denial snackbar; it must be set before a denial result arrives.
     */
    private View view;
    private final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public void setView(View view) {
        this.view = view;
    }

    public void checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked here, although both permissions are requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, permissions, Constant.PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != Constant.PERMISSION_REQUEST_CODE) {
            return;
        }
        // Only the first result is read, which is READ_EXTERNAL_STORAGE in the requested order.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGranted();
        } else {
            hideViews();
            // LENGTH_INDEFINITE keeps the message on screen until the user taps the action, which
            // runs the check again.
            Snackbar.make(view, getString(R.string.permission_force), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.permission_ok), v -> checkPermission()).show();
        }
    }

    /**
     * Empty hooks; each subclass overrides them to load its media and to hide its views.
     */
    protected void permissionGranted() {
    }

    protected void hideViews() {
    }

    /**
     * Offers the selected videos to the apps that take them.
     */
    public void shareVideo(ArrayList<Image> images) {
        share(this, images, "video/*");
    }

    /**
     * Offers the files to the apps that take the given type.
     */
    public static void share(Context context, ArrayList<Image> images, String type) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Image image : images) {
            uris.add(Uri.fromFile(new File(image.path)));
        }
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
        share.setType(type);
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        context.startActivity(Intent.createChooser(share, "Share via"));
    }
}
