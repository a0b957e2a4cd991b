package com.syvedor.galleryphotovideolocker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.media.MediaProvider;

/**
 * The start command (README): the host's part of a launch. Grants the permissions a user accepts,
 * registers the media-store stand-in and indexes the emulated storage, starts the launcher
 * activity Splash and runs the main looper, following each screen the app opens. For each screen
 * it prints the activity and its visible texts and writes target/screens/NN-Activity.png.
 * -Dtaps=id1,id2 taps those views, by id name, in order on the screens reached.
 * Not a test: surefire runs it only when named, as in mvn test -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    private int shots;
    private Activity current;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        MediaProvider.scan(app, Environment.getExternalStorageDirectory());

        current = Robolectric.buildActivity(Splash.class).setup().get();
        show();
        run(8000);
        String taps = System.getProperty("taps", "");
        for (String name : taps.split(",")) {
            if (name.trim().isEmpty()) continue;
            int id = app.getResources().getIdentifier(name.trim(), "id", app.getPackageName());
            View target = id == 0 ? null : current.findViewById(id);
            if (target == null && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                target = ShadowDialog.getLatestDialog().findViewById(id);
            }
            System.out.println("== tap " + name + (target == null ? ": not on this screen" : ""));
            if (target != null) {
                target.performClick();
                if (!run(4000)) show();
            }
        }
    }

    /** Runs the main looper in real time for up to ms, following each activity the app starts. */
    private boolean run(long ms) throws Exception {
        boolean moved = false;
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (current.isFinishing()) {
                    shadowOf(current).getNextStartedActivity();
                }
                current = Robolectric.buildActivity(cls, next).setup().get();
                show();
                moved = true;
            } else if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // The user accepts the request, as the permissions are already granted.
                ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
                int[] granted = new int[request.requestedPermissions.length];
                ReflectionHelpers.setField(current, "mHasCurrentPermissionsRequest", false);
                current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            } else if (next != null) {
                System.out.println("== intent " + next.getAction() + " " + next);
            }
            Thread.sleep(20);
        }
        return moved;
    }

    private void show() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== screen " + current.getClass().getName());
        View root = current.getWindow().getDecorView();
        texts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog:");
            texts(dialog.getWindow().getDecorView());
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, String.format("%02d-%s.png", ++shots, current.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + png.getPath());
        }
    }

    private void texts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
