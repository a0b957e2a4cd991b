/*
 * Robolectric tests for the launch path: the splash delay, the storage permission request, the ad
 * splash, and the start screen's start, rate, more and exit buttons. setUp clears the static flags
 * in the advertising helpers and Splash before each test, because they persist between tests in
 * the same run. Most tests call device() and offline() first and then read the next started intent
 * or follow it into the activity it opens. The last test seeds the "apprater" preferences to check
 * when the rate prompt appears.
 */
package com.syvedor.galleryphotovideolocker;

import static com.syvedor.galleryphotovideolocker.TestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.ralrirex.app_advertise.AddUtils_1.Datas;
import com.ralrirex.app_advertise.AddUtils_1.DialogActivity;
import com.ralrirex.app_advertise.AddUtils_1.advertise_constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 3-7: the launch path, the start screen's buttons, exit and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        // These are static fields, so a value set by an earlier test would otherwise carry into
        // the next one.
        Datas.is_from_dialog_back = false;
        advertise_constants.is_activity_changed = false;
        Splash.advertise_size = 0;
    }

    @Test
    public void offlineLaunchOpensStartAfterTheDelay() {
        device();
        offline();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Nothing has started after 2900 ms, but StartActivity has started after 200 more, at 3100
        // ms, and the splash then finishes. The delay therefore falls between those two times.
        idleFor(2900);
        assertNull(started(splash));
        idleFor(200);
        idle();
        assertEquals(StartActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionRequestGrantAndDenialBothGoOnAtOnce() {
        offline();
        // The loop checks granted and then denied. Each new splash asks for READ_EXTERNAL_STORAGE,
        // and either answer goes straight on to StartActivity.
        for (int answer : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
            started(splash);

            // The result is delivered with request code 200 and the same permission array the
            // splash asked for.
            splash.onRequestPermissionsResult(200, asked, new int[]{answer});
            idle();
            assertEquals(StartActivity.class.getName(), started(splash).getComponent().getClassName());
        }
        // The last answer was the denial, so the latest toast is the denial message.
        assertEquals("PERMISSIONS Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adScreenSkipAndBackOpenStart() {
        device();
        offline();
        ActivityController<Splash_sc_ad> controller = Robolectric.buildActivity(Splash_sc_ad.class).setup();
        Splash_sc_ad ad = controller.get();
        // Skip opens StartActivity, and the ad screen finishes once it is paused and resumed. Back
        // on a fresh ad screen also opens StartActivity.
        ad.findViewById(R.id.btn_skip).performClick();
        follow(ad, StartActivity.class);
        controller.pause().resume();
        assertTrue(ad.isFinishing());

        Splash_sc_ad again = Robolectric.buildActivity(Splash_sc_ad.class).setup().get();
        again.onBackPressed();
        assertEquals(StartActivity.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void startOpensHomeOnlineThroughTheAdQueueAndOffline() {
        device();
        // This first part runs without offline(), so the start button goes through the ad queue
        // and idle() must run before HomeActivity appears. Offline, the same tap opens home
        // directly.
        StartActivity online = Robolectric.buildActivity(StartActivity.class).setup().get();
        online.findViewById(R.id.btnstart).performClick();
        idle();
        follow(online, HomeActivity.class);

        offline();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnstart).performClick();
        follow(start, HomeActivity.class);
    }

    @Test
    public void rateOpensTheMarketAndMoreSharesTheAppLink() {
        device();
        offline();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Rate opens a market ACTION_VIEW for the app's package. More opens a chooser wrapping a
        // text/plain share whose subject is the app name and whose text carries the store link.
        start.findViewById(R.id.btnrate).performClick();
        Intent rate = started(start);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.syvedor.galleryphotovideolocker", rate.getDataString());

        start.findViewById(R.id.btnmore).performClick();
        Intent chooser = started(start);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(start.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.syvedor.galleryphotovideolocker"));

        shadowOf(app()).checkActivities(true); // no store app on the device: the tap does nothing
        start.findViewById(R.id.btnrate).performClick();
        assertNull(started(start));
    }

    @Test
    public void backAsksToExitAndOnlyExitClosesTheStartScreen() {
        device();
        offline();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = controller.get();

        // Back opens the exit dialog. Cancel closes only the dialog, and the start screen is still
        // open after a pause and resume.
        start.onBackPressed();
        DialogActivity dialog = follow(start, DialogActivity.class);
        dialog.findViewById(com.ralrirex.app_advertise.R.id.btn_cancel).performClick();
        assertTrue(dialog.isFinishing());
        controller.pause().resume();
        assertFalse(start.isFinishing());

        start.onBackPressed();
        dialog = follow(start, DialogActivity.class);
        // Exit closes the start screen on its next resume and leaves is_from_dialog_back false.
        dialog.findViewById(com.ralrirex.app_advertise.R.id.btn_exit).performClick();
        controller.pause().resume();
        assertTrue(start.isFinishing());
        assertFalse(Datas.is_from_dialog_back);
    }

    @Test
    public void ratePromptShowsOnReturnOnceLaunchesAndDaysHavePassed() {
        device();
        offline();
        // The seeded values are one launch and a first launch three days ago. No prompt shows on
        // create; one shows only when the screen is resumed after start is pressed.
        app().getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
                .putLong("launch_count", 1).putLong("date_firstlaunch", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).commit();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        controller.get().findViewById(R.id.btnstart).performClick();
        controller.pause().resume();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // After the negative button is pressed, returning again shows no prompt.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        controller.get().findViewById(R.id.btnstart).performClick();
        controller.pause().resume();
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
    }
}
