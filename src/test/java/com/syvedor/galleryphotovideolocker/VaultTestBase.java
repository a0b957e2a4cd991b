package com.syvedor.galleryphotovideolocker;

import static com.syvedor.galleryphotovideolocker.TestUtil.*;

import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.Preferenc;
import com.syvedor.galleryphotovideolocker.utils.Utills;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What the vault tests share: the home screen on a tab, its grid tiles, popups and media rows. */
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
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return file;
    }

    static File storage(String relativePath) {
        return new File(Environment.getExternalStorageDirectory(), relativePath);
    }

    static void lockStatus(int status) {
        new Preferenc(app()).putInt("isLockStatus", status);
    }

    /** Builds the home screen and taps the tab at index. */
    void open(int index) {
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        }
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(index).view.performClick();
        idle();
    }

    GridView grid() {
        GridView photos = home.findViewById(R.id.grid_view_private_photo_album);
        return photos != null ? photos : (GridView) home.findViewById(R.id.grid_view_private_video_album);
    }

    /** The names on the grid, in its order. */
    List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid().getAdapter().getCount(); i++) {
            names.add(((Image) grid().getAdapter().getItem(i)).name);
        }
        return names;
    }

    View tile(int index, int id) {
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

    void click(int id) {
        home.findViewById(id).performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void dialogClick(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    /** Opens a tile's menu and picks the item with the given id from the shown popup. */
    void menu(int index, int itemId) {
        tile(index, R.id.btnMoreDetails).performClick();
        idle();
        ArrayList<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int w = windows.size() - 1; w >= 0; w--) {
            ListView list = findList(windows.get(w));
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                    list.performItemClick(null, i, i);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no popup menu shown");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Whether the media table has a row for the path. */
    static boolean indexed(Uri table, File file) {
        try (Cursor c = app().getContentResolver().query(table, null, "_data=?", new String[]{file.getPath()}, null)) {
            return c.getCount() == 1;
        }
    }
}
