package com.syvedor.galleryphotovideolocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;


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

    /**
     * Counts the pictures written, so file names run 01, 02, … in the order screens were reached.
     */
    private int shots;
    private Activity current;
    /**
     * The text last printed, so show() can skip a screen that has not changed.
     */
    private String shown;

    @Test
    public void launch() throws Exception {
        Application app = TestUtil.app();
        TestUtil.device();
        TestUtil.scan();

        // setup() takes the activity through create, start and resume before it is followed.
        current = Robolectric.buildActivity(Splash.class).setup().get();
        show();
        // The first screens get 8 s of real time to open what they start before any tap is made.
        run(8000);
        String taps = System.getProperty("taps", "");
        // An unset or empty taps value splits to one empty name, which the check below skips.
        for (String name : taps.split(",")) {
            if (name.trim().isEmpty()) continue;
            // getIdentifier gives 0 for an unknown id name, and then no view is looked up.
            int id = app.getResources().getIdentifier(name.trim(), "id", app.getPackageName());
            View target = id == 0 ? null : current.findViewById(id);
            if (target == null && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                target = ShadowDialog.getLatestDialog().findViewById(id);
            }
            System.out.println("== tap " + name + (target == null ? ": not on this screen" : ""));
            if (target != null) {
                target.performClick();
                run(4000);
                show();
            }
        }
    }

    /** Runs the main looper in real time for up to ms, following each activity the app starts. */
    private void run(long ms) throws Exception {
        // The deadline is wall-clock time, while each pass moves the looper's own clock 100 ms.
        // The looper clock therefore runs well ahead of real time: about 100 ms per 20-odd ms.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each call takes one intent off the queue. Starts made through the application
            // context sit on the application's queue instead.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Throws if the started component is not an Activity subclass.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // A finishing activity's next queued start is taken and dropped here, so it is not
                // followed on a later pass.
                if (current.isFinishing()) {
                    shadowOf(current).getNextStartedActivity();
                }
                // The new screen replaces current; the previous one is not paused or destroyed
                // here.
                current = Robolectric.buildActivity(cls, next).setup().get();
                show();
            } else if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // The user accepts the request, as the permissions are already granted.
                TestUtil.acceptPermissions(current);
                // Half a second of real time for work the answer starts off the main thread,
                // before the screen is read.
                Thread.sleep(500);
                show();
            } else if (next != null) {
                // Other intents, such as choosers, are printed but not followed.
                System.out.println("== intent " + next.getAction() + " " + next);
            }
            // Gives background threads real time between looper passes.
            Thread.sleep(20);
        }
    }

    /** Prints the screen and writes its picture, unless it shows what was printed last. */
    private void show() throws Exception {
        // Runs pending posts so the texts and sizes read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        View root = current.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("== screen " + current.getClass().getName() + "\n");
        texts(root, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("   dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        // Only the texts are compared: a screen that changes only in its picture is not written
        // again.
        if (out.toString().equals(shown)) return;
        shown = out.toString();
        System.out.print(shown);
        File dir = new File("target/screens");
        dir.mkdirs();
        // The root has no size before layout, and createBitmap rejects a zero width or height.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For example, the third picture of HomeActivity is "03-HomeActivity.png".
            File png = new File(dir, String.format("%02d-%s.png", ++shots, current.getClass().getSimpleName()));
            try (FileOutputStream file = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
            }
            System.out.println("   picture: " + png.getPath());
        }
    }

    private void texts(View view, StringBuilder out) {
        // isShown also checks the ancestors, so a hidden subtree is skipped as a whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("   text: ").append(((TextView) view).getText()).append("\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
