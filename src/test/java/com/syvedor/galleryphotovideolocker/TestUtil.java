package com.syvedor.galleryphotovideolocker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.Constant;
import com.syvedor.galleryphotovideolocker.utils.Utills;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.media.MediaProvider;

/**
 * The helpers the tests share: the host's part (permissions, storage, the media store, the looper),
 * the home screen and its album tabs, the album screens' grid, and dialogs and popup menus.
 */
public final class TestUtil {

    /**
     * The media tables that open(), rows() and bucket() query.
     */
    public static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    private TestUtil() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants what a user accepts and registers the media-store stand-in over the storage. */
    public static void device() {
        // Robolectric denies any permission not granted here.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // "media" is the MediaStore authority, so the app's media queries reach this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The app's folders are computed once per class loader, while each test has its own storage.
        String root = Environment.getExternalStorageDirectory().getPath();
        // The trailing slash is kept because callers append names, as in APP_FOLDER + "a.png".
        Utills.APP_FOLDER = root + "/Gallery Locker/";
        Utills.SDCARD_PATH_IMAGE = root + "/.GalleryLocker/.photos/";
        Utills.SDCARD_PATH_VIDEO = root + "/.GalleryLocker/.videos/";
        // Glide is one per process too: each test starts with a fresh one, not the last test's loads and caches.
        Glide.tearDown();
    }

    /** Indexes the files now on the emulated storage, as the device's scanner does. */
    public static void scan() {
        // Only files present now are indexed; files written later are not in the tables until
        // indexed some other way.
        MediaProvider.scan(app(), Environment.getExternalStorageDirectory());
        idle();
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The statics the album screens share, as a fresh process has them, then device() and offline(). */
    public static void reset() {
        Constant.currenrtPosition = "currenrtPosition";
        Constant.totalimage = "totalimage";
        Constant.activityname = "activityname";
        Constant.imagePath = "imagePath";
        Constant.arrayType = "arrayType";
        // Cleared so an album screen does not start with the list left by an earlier test.
        InnerImageSelectActivity.sendImg = null;
        InnerVideoSelectActivity.sendImg = null;
        InnerVideoSelectActivity.myVideo = null;
        device();
        offline();
    }

    /**
     * Only a path: no file or folder is made.
     */
    public static File storage(String relativePath) {
        return new File(Environment.getExternalStorageDirectory(), relativePath);
    }

    /** A small real PNG (or any named file) at a path below the emulated storage. */
    public static File image(String relativePath) throws IOException {
        File file = storage(relativePath);
        // Parent folders are made, so any depth below the storage works.
        file.getParentFile().mkdirs();
        // The 8x8 size and solid blue are what the viewer and wallpaper checks look for.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** How many rows the media table has for the path. */
    public static int rows(Uri table, File file) {
        // Matches the stored path exactly, so the path must be given as it was indexed.
        try (Cursor c = app().getContentResolver().query(table, null, "_data=?", new String[]{file.getPath()}, null)) {
            return c.getCount();
        }
    }

    /** The bucket the media store gave the file, as the album tabs send it. */
    public static String bucket(Uri table, File file) {
        try (Cursor c = app().getContentResolver().query(table, new String[]{"bucket_id"}, "_data=?", new String[]{file.getPath()}, null)) {
            // With no row for the file, moveToFirst fails and getString throws, so the file must
            // be indexed first.
            c.moveToFirst();
            return c.getString(0);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the looper in real time until cond holds (background work such as AsyncTask). */
    public static boolean waitFor(java.util.function.BooleanSupplier cond, long ms) throws InterruptedException {
        // The condition is checked before the deadline, so a condition that already holds returns
        // true even with ms 0.
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            // idle() runs only tasks that are due now and does not move the looper clock, so
            // delayed posts do not run here.
            idle();
            Thread.sleep(10);
        }
        return true;
    }

    /** The activity that from started last, or null. */
    public static Intent started(Activity from) {
        // Takes the intent off the queue: a second call gives the next one, or null.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Builds and shows the activity that from started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // The new screen is built and resumed; from is left as it is.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The intent inside the chooser the screen started last. */
    public static Intent chosen(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The chooser carries the real intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The user accepts the permission request that the activity (or its fragment) made. */
    public static void acceptPermissions(Activity activity) {
        // Only the last request is answered.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            // The system's answer ends the pending request, so the activity (a later tab) may ask again.
            ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
            // new int[n] is all zeros, which is PERMISSION_GRANTED for every permission asked.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            idle();
        }
    }

    // ---- the home screen and its album tabs ----

    /** Builds the home screen, its first tab accepting the permission request. */
    public static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        acceptPermissions(home);
        return home;
    }

    /** Taps the tab at position and accepts its permission request. */
    public static void tab(HomeActivity home, int position) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(position).view.performClick();
        // The looper runs first so the new tab's fragment has made its request before it is
        // accepted.
        idle();
        acceptPermissions(home);
    }

    /** The album list of the photos or videos tab, laid out on a phone-sized screen. */
    public static GridView albumGrid(Activity home) {
        GridView grid = home.findViewById(R.id.grid_view_album_select);
        // Without a measure and layout the grid has no children. GridView makes children only for
        // the rows that fit in 1080x1920.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    public static View albumTile(Activity home, int position) {
        // position is a child index among the laid-out tiles.
        return albumGrid(home).getChildAt(position);
    }

    /** The album tiles on screen as "name (count)". */
    public static List<String> tiles(Activity home) {
        GridView grid = home.findViewById(R.id.grid_view_album_select);
        List<String> tiles = new ArrayList<>();
        // With no adapter or a hidden grid the list is empty, so awaitTiles with no names matches
        // that state.
        if (grid.getAdapter() == null || grid.getVisibility() != View.VISIBLE) return tiles;
        grid = albumGrid(home);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            tiles.add(((TextView) tile.findViewById(R.id.text_view_album_name)).getText() + " "
                    + ((TextView) tile.findViewById(R.id.text_view_album_size)).getText());
        }
        return tiles;
    }

    /** Waits for the album loader (a thread) and the grid to show these tiles. */
    public static void awaitTiles(Activity home, String... expected) throws InterruptedException {
        // The result of waitFor is not needed: on timeout the assert reports the tiles actually
        // shown.
        waitFor(() -> tiles(home).equals(Arrays.asList(expected)), 5000);
        assertEquals(Arrays.asList(expected), tiles(home));
    }

    // ---- an album screen (InnerImageSelectActivity, InnerVideoSelectActivity) and its grid ----

    /** Opens the album of the file, with the extras the album tabs send. */
    public static <T extends Activity> T open(Class<T> screen, File inAlbum, String title) {
        // Any screen other than InnerImageSelectActivity reads the videos table.
        Uri table = screen == InnerImageSelectActivity.class ? IMAGES : VIDEOS;
        Intent intent = new Intent(app(), screen).putExtra("bucketid", bucket(table, inAlbum)).putExtra("album", title);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static GridView grid(Activity a) {
        // Runs the looper first so the adapter holds the latest list.
        idle();
        return a.findViewById(R.id.grid_view_image_select);
    }

    /** The names the grid lists, in order. */
    public static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        // Reads the adapter, so items scrolled off screen are listed too.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((Image) grid.getAdapter().getItem(i)).name);
        }
        return names;
    }

    public static List<String> names(Activity a) {
        return names(grid(a));
    }

    /** The picture of tile i, which takes taps and long taps. */
    public static View tile(Activity a, int i) {
        GridView grid = grid(a);
        // i is an adapter position; subtracting the first visible position gives the child index.
        // The tile must be on screen.
        return grid.getChildAt(i - grid.getFirstVisiblePosition()).findViewById(R.id.image_view_image_select);
    }

    public static boolean marked(Activity a, int i) {
        // The overlay on the tile is visible only while the tile is marked.
        return ((View) tile(a, i).getParent()).findViewById(R.id.view_alpha).getVisibility() == View.VISIBLE;
    }

    public static boolean actionsShown(Activity a) {
        return a.findViewById(R.id.linearLayout6).getVisibility() == View.VISIBLE;
    }

    /** Sort through the sort dialog, as the user picks the two radio buttons. */
    public static void sort(Activity a, int by, int order) {
        a.findViewById(R.id.btnSortImage).performClick();
        Dialog d = dialog();
        // by and order are the ids of the radio buttons inside the dialog.
        d.findViewById(by).performClick();
        d.findViewById(order).performClick();
        d.findViewById(R.id.btnSelectSort).performClick();
        idle();
    }

    /** Selects the tile at index and renames it to name through the rename dialog. */
    public static void rename(Activity a, int index, String name) {
        tile(a, index).performLongClick();
        a.findViewById(R.id.rename_ic).performClick();
        ((android.widget.EditText) dialog().findViewById(R.id.edit1)).setText(name);
        dialog().findViewById(R.id.btnDoneRename).performClick();
    }

    /** Copy or move the selection: the action, the album named name in the album list, then Paste. */
    public static Dialog paste(Activity a, int action, String name) {
        a.findViewById(action).performClick();
        GridView albums = dialog().findViewById(R.id.albumGridView);
        for (int i = 0; i < albums.getCount(); i++) {
            // A fresh row per album, so every album is checked, not only the laid-out ones. Every
            // row whose name matches is clicked. With no match, nothing is clicked and Paste is
            // still pressed.
            View row = albums.getAdapter().getView(i, null, albums);
            if (name.equals(((TextView) row.findViewById(R.id.text_view_album_name)).getText().toString())) {
                albums.performItemClick(row, i, i);
            }
        }
        // The dialog shown last, which may be a newer one opened by the album click.
        Dialog target = dialog();
        target.findViewById(R.id.btnPaste).performClick();
        return target;
    }

    /** A touch on the view moving dx px in 20 ms (0: a tap), apart from the last one by more than a double tap. */
    public static void touch(View view, int dx) {
        // 500 ms on the looper clock is more than the default 300 ms double-tap timeout.
        idleFor(500);
        long t = SystemClock.uptimeMillis();
        // For example, dx 200 goes down at x 400, moves to 500 and comes up at 600.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0));
        if (dx != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400 + dx / 2, 400, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 400 + dx, 400, 0));
        idle();
    }

    // ---- dialogs and popup menus ----

    /** The dialog shown last, once the looper has run. */
    public static Dialog dialog() {
        idle();
        // The latest dialog may already be dismissed; callers check isShowing where it matters.
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the item with this id in the popup menu now on screen, as the user would. */
    public static void menu(int itemId) {
        ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The window list is searched from the last window, so the popup opened most recently is
        // searched first.
        for (int w = windows.size() - 1; w >= 0; w--) {
            ListView list = findList(windows.get(w));
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                    list.performItemClick(list.getChildAt(i), i, i);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no popup menu item " + app().getResources().getResourceEntryName(itemId));
    }

    private static ListView findList(View view) {
        // Depth-first: the first ListView found in the window is used.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
