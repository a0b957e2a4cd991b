package com.syvedor.galleryphotovideolocker;

import static com.syvedor.galleryphotovideolocker.TestUtil.*;

import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.syvedor.galleryphotovideolocker.utils.Preferenc;
import com.syvedor.galleryphotovideolocker.utils.Utills;

import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** What the vault tests share: the home screen on a vault tab, its grid tiles and their popup menu. */
abstract class VaultTestBase {

    HomeActivity home;

    @Before
    public void vaultSetUp() {
        device();
        offline();
    }

    static File photo(String name) throws IOException {
        return image(".GalleryLocker/.photos/" + name);
    }

    static File video(String name) throws IOException {
        File file = new File(Utills.SDCARD_PATH_VIDEO + name);
        // The name may hold an album folder, as in Clips/c.mp4, so its folders are made first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Eight bytes shaped as an MP4 ftyp box header, so the file is not empty.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return file;
    }

    static void lockStatus(int status) {
        new Preferenc(app()).putInt("isLockStatus", status);
    }

    /** Builds the home screen (once) and taps the tab at index. */
    void open(int index) {
        if (home == null) {
            home = home();
        }
        tab(home, index);
    }

    GridView grid() {
        GridView photos = home.findViewById(R.id.grid_view_private_photo_album);
        // The photo grid if the open tab has one, otherwise the video grid; null when neither is
        // laid out.
        return photos != null ? photos : (GridView) home.findViewById(R.id.grid_view_private_video_album);
    }

    /** The names on the grid, in its order. */
    List<String> names() {
        return TestUtil.names(grid());
    }

    View tile(int index, int id) {
        // getChildAt counts laid-out children only, so index must be a tile currently on screen.
        return grid().getChildAt(index).findViewById(id);
    }

    void tap(int index) {
        tile(index, R.id.hide_photo_row_image).performClick();
        idle();
    }

    void press(int index) {
        tile(index, R.id.hide_photo_row_image).performLongClick();
        idle();
    }

    /** A finger held on the tile past the long-press time, then lifted. */
    void hold(int index) {
        View view = tile(index, R.id.hide_photo_row_image);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Waiting 200 ms past the timeout lets the long-press fire before the finger lifts.
        idleFor(ViewConfiguration.getLongPressTimeout() + 200);
        // UP keeps the DOWN time t, so both events belong to one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    void click(int id) {
        home.findViewById(id).performClick();
        idle();
    }

    static void dialogClick(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    /** Opens a tile's menu and picks the item with the given id from the shown popup. */
    void menu(int index, int itemId) {
        tile(index, R.id.btnMoreDetails).performClick();
        idle();
        TestUtil.menu(itemId);
    }

    /** Whether the media table has a row for the path. */
    static boolean indexed(Uri table, File file) {
        // Exactly one row: none or a duplicate both read as not indexed.
        return rows(table, file) == 1;
    }
}
