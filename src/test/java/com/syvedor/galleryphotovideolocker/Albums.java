package com.syvedor.galleryphotovideolocker;

import static com.syvedor.galleryphotovideolocker.TestUtil.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.Constant;
import com.syvedor.galleryphotovideolocker.utils.Utills;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** What the album tests share: fresh statics, media rows, the grid's items and the dialogs. */
final class Albums {

    static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    private Albums() {
    }

    /** The statics the screens share, as a fresh process has them, and the vaults on this test's storage. */
    static void reset() {
        Constant.currenrtPosition = "currenrtPosition";
        Constant.totalimage = "totalimage";
        Constant.activityname = "activityname";
        Constant.imagePath = "imagePath";
        Constant.arrayType = "arrayType";
        InnerImageSelectActivity.sendImg = null;
        InnerVideoSelectActivity.sendImg = null;
        InnerVideoSelectActivity.myVideo = null;
        File root = Environment.getExternalStorageDirectory();
        Utills.SDCARD_PATH_IMAGE = root + "/.GalleryLocker/.photos/";
        Utills.SDCARD_PATH_VIDEO = root + "/.GalleryLocker/.videos/";
        device();
        offline();
    }

    /** The bucket the media store gave the file, as the album tabs send it. */
    static String bucket(Uri table, File file) {
        try (Cursor c = app().getContentResolver().query(table, new String[]{"bucket_id"}, "_data=?", new String[]{file.getPath()}, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    static int rows(Uri table, File file) {
        try (Cursor c = app().getContentResolver().query(table, null, "_data=?", new String[]{file.getPath()}, null)) {
            return c.getCount();
        }
    }

    static <T extends Activity> T open(Class<T> screen, File inAlbum, String title) {
        Uri table = screen == InnerImageSelectActivity.class ? IMAGES : VIDEOS;
        Intent intent = new Intent(app(), screen).putExtra("bucketid", bucket(table, inAlbum)).putExtra("album", title);
        return org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
    }

    static GridView grid(Activity a) {
        idle();
        return a.findViewById(R.id.grid_view_image_select);
    }

    /** The names the grid lists, in order. */
    static List<String> names(Activity a) {
        Adapter adapter = grid(a).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Image) adapter.getItem(i)).name);
        }
        return names;
    }

    /** The picture of tile i, which takes taps and long taps. */
    static View tile(Activity a, int i) {
        GridView grid = grid(a);
        return grid.getChildAt(i - grid.getFirstVisiblePosition()).findViewById(R.id.image_view_image_select);
    }

    static boolean marked(Activity a, int i) {
        return ((View) tile(a, i).getParent()).findViewById(R.id.view_alpha).getVisibility() == View.VISIBLE;
    }

    static boolean actionsShown(Activity a) {
        return a.findViewById(R.id.linearLayout6).getVisibility() == View.VISIBLE;
    }

    static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Sort through the sort dialog, as the user picks the two radio buttons. */
    static void sort(Activity a, int by, int order) {
        a.findViewById(R.id.btnSortImage).performClick();
        Dialog d = dialog();
        d.findViewById(by).performClick();
        d.findViewById(order).performClick();
        d.findViewById(R.id.btnSelectSort).performClick();
        idle();
    }

    /** Copy or move the selection: the action, the album named name in the album list, then Paste. */
    static Dialog paste(Activity a, int action, String name) {
        a.findViewById(action).performClick();
        GridView albums = dialog().findViewById(R.id.albumGridView);
        for (int i = 0; i < albums.getCount(); i++) {
            View row = albums.getAdapter().getView(i, null, albums);
            if (name.equals(((TextView) row.findViewById(R.id.text_view_album_name)).getText().toString())) {
                albums.performItemClick(row, i, i);
            }
        }
        Dialog target = dialog();
        target.findViewById(R.id.btnPaste).performClick();
        return target;
    }

    /**
     * The user accepts the screen's pending permission request, answered the way the system
     * answers it, so the screen may ask again later (e.g. the next tab).
     */
    static void grant(Activity a) {
        idle();
        Intent request = shadowOf(a).getNextStartedActivity();
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
        idle();
    }

    /** A touch on the view moving dx px in 20 ms (0: a tap), apart from the last one by more than a double tap. */
    static void touch(View view, int dx) {
        idleFor(500);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0));
        if (dx != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400 + dx / 2, 400, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 400 + dx, 400, 0));
        idle();
    }

    /** The intent inside the chooser the screen started last. */
    static Intent chosen(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
