package com.syvedor.galleryphotovideolocker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.syvedor.galleryphotovideolocker.utils.Utills;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubs.media.MediaProvider;

/** The host's part shared by the tests: permissions, storage, the media store and the looper. */
public final class TestUtil {

    private TestUtil() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants what a user accepts and registers the media-store stand-in over the storage. */
    public static void device() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The app's folders are computed once per class loader, while each test has its own storage.
        String root = Environment.getExternalStorageDirectory().getPath();
        Utills.APP_FOLDER = root + "/Gallery Locker/";
        Utills.SDCARD_PATH_IMAGE = root + "/.GalleryLocker/.photos/";
        Utills.SDCARD_PATH_VIDEO = root + "/.GalleryLocker/.videos/";
    }

    /** Indexes the files now on the emulated storage, as the device's scanner does. */
    public static void scan() {
        MediaProvider.scan(app(), Environment.getExternalStorageDirectory());
        idle();
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** A small real PNG (or any named file) at a path below the emulated storage. */
    public static File image(String relativePath) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the looper in real time until cond holds (background work such as AsyncTask). */
    public static boolean waitFor(java.util.function.BooleanSupplier cond, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            idle();
            Thread.sleep(10);
        }
        return true;
    }

    /** The activity that from started last, or null. */
    public static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Builds and shows the activity that from started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The user accepts the permission request that the activity (or its fragment) made. */
    public static void acceptPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            // The system's answer ends the pending request, so the activity (a later tab) may ask again.
            ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            idle();
        }
    }
}
