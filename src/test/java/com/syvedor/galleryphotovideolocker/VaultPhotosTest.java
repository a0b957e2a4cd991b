package com.syvedor.galleryphotovideolocker;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.syvedor.galleryphotovideolocker.TestUtil.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syvedor.galleryphotovideolocker.utils.LoginPreferenceManager;
import com.syvedor.galleryphotovideolocker.utils.Preferenc;
import com.syvedor.galleryphotovideolocker.utils.Utills;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** Jobs 28-33 on the hidden-photos tab. */
@RunWith(RobolectricTestRunner.class)
public class VaultPhotosTest extends VaultTestBase {

    private String text(int index, int id) {
        return ((TextView) tile(index, id)).getText().toString();
    }

    @Test
    public void tabShowsTheHintWhenEmptyElseFoldersFirstInTheSavedSort() throws Exception {
        open(2);
        assertEquals(VISIBLE, home.findViewById(R.id.hintNoHideImageLayout).getVisibility());
        assertEquals(GONE, grid().getVisibility());

        photo("a.png");
        photo("c.png");
        photo("Trip/x.png");
        photo("Trip/y.png");
        LoginPreferenceManager.SaveStringData(app(), "Nameofsorting", "Name");
        LoginPreferenceManager.SaveStringData(app(), "Typeofsorting", "Desending");
        open(3);
        open(2);
        assertEquals(asList("Trip", "c.png", "a.png"), names());
        assertEquals(GONE, home.findViewById(R.id.hintNoHideImageLayout).getVisibility());
        assertEquals("Trip", text(0, R.id.text_view_album_name));
        assertEquals("(2)", text(0, R.id.text_view_album_size));
        assertEquals(GONE, tile(1, R.id.albumViewLayout).getVisibility());
    }

    @Test
    public void tapOpensTheViewerAtThePhotoSwipesAndZooms() throws Exception {
        photo("a.png");
        photo("b.png");
        photo("c.png");
        photo("Trip/x.png");
        open(2);
        tap(2);
        ImageEditor editor = follow(home, ImageEditor.class);
        TextView title = editor.findViewById(R.id.toolbarTitle);
        ViewPager pager = editor.findViewById(R.id.viewPager);
        assertEquals("3/4", title.getText().toString());
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(3);
        idle();
        assertEquals("4/4", title.getText().toString());

        TouchImageView page = shown(pager);
        // The photo (solid blue) replaces the placeholder before the user zooms it.
        assertTrue(waitFor(() -> page.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0) == Color.BLUE, 5000));
        assertEquals(1f, page.getCurrentZoom(), 0f);
        doubleTap(page);
        assertEquals(2f, page.getCurrentZoom(), 0f);

        // A private album opens at its own first photo.
        tap(0);
        editor = follow(home, ImageEditor.class);
        assertEquals("1/1", ((TextView) editor.findViewById(R.id.toolbarTitle)).getText().toString());
    }

    private static TouchImageView shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.imageView);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void doubleTap(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60 * i, actions[i], 10, 10, 0));
        }
        idle();
    }

    @Test
    public void unhideMovesEachPhotoToItsOldPathElseToGalleryBackupAndIndexesIt() throws Exception {
        photo("a.png");
        photo("b.png");
        File original = storage("DCIM/a.png");
        original.getParentFile().mkdirs();
        ArrayList<String> old = new ArrayList<>(asList(original.getPath()));
        new Preferenc(app()).putListString("oldPath", old);
        open(2);

        press(0);
        assertEquals(VISIBLE, home.findViewById(R.id.btnImageUnloackButton).getVisibility());
        tap(1);
        click(R.id.btnImageUnloackButton);
        dialogClick(R.id.btndeleteimage);
        File backup = storage("Gallery Backup/b.png");
        assertTrue(waitFor(() -> original.exists() && backup.exists(), 5000));
        assertTrue(waitFor(() -> indexed(IMAGES, backup), 5000));
        assertTrue(indexed(IMAGES, original));
        assertFalse(new File(Utills.SDCARD_PATH_IMAGE + "a.png").exists());
        assertTrue(new Preferenc(app()).getListString("oldPath").isEmpty());
        assertTrue(waitFor(() -> home.findViewById(R.id.hintNoHideImageLayout).getVisibility() == VISIBLE, 5000));
    }

    @Test
    public void selectionSetsWallpaperSharesAndDeletes() throws Exception {
        File a = photo("a.png");
        File b = photo("b.png");
        photo("c.png");
        open(2);

        press(0);
        press(0);
        assertEquals(GONE, home.findViewById(R.id.bottomControlLayout).getVisibility());
        press(0);
        assertEquals(VISIBLE, tile(0, R.id.view_alpha).getVisibility());
        click(R.id.setWallpaper_ic);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        assertEquals(8, shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        tap(1);
        click(R.id.share_ic);
        Intent share = started(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(asList(Uri.fromFile(a), Uri.fromFile(b)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        click(R.id.delete_ic);
        dialogClick(R.id.btndeleteimage);
        assertFalse(a.exists() || b.exists());
        assertEquals(asList("c.png"), names());
    }

    @Test
    public void folderMenuShowsDetailsRenamesByMovingAndDeletes() throws Exception {
        photo("Trip/x.png");
        photo("Trip/y.png");
        open(2);

        menu(0, R.id.menu_details);
        assertEquals("Trip", ((TextView) dialog().findViewById(R.id.txtAlbumName)).getText().toString());
        assertEquals("2 Files.", ((TextView) dialog().findViewById(R.id.txtAlbumItem)).getText().toString());
        dialogClick(R.id.btnCloseDialog);

        menu(0, R.id.menu_rename);
        ((EditText) dialog().findViewById(R.id.edit1)).setText("Travel");
        dialogClick(R.id.btnDoneRename);
        File moved = new File(Utills.SDCARD_PATH_IMAGE + "Travel/x.png");
        assertTrue(waitFor(() -> asList("Travel").equals(names()), 5000));
        assertTrue(moved.exists());
        assertTrue(indexed(IMAGES, moved));
        assertFalse(new File(Utills.SDCARD_PATH_IMAGE + "Trip").exists());

        menu(0, R.id.menu_delete);
        dialogClick(R.id.btndeleteimage);
        assertTrue(waitFor(() -> names().isEmpty(), 5000));
        assertFalse(moved.getParentFile().exists());
        assertFalse(indexed(IMAGES, moved));
    }

    @Test
    public void sortAndSelectAllWaitForTheLockThenWork() throws Exception {
        photo("a.png");
        photo("b.png");
        photo("Trip/x.png");
        open(2);
        click(R.id.btnSelectAll);
        assertEquals("Please Set Security!!", ShadowToast.getTextOfLatestToast());
        lockStatus(1);
        click(R.id.btnSort);
        assertEquals("Please Enter Passcode!!", ShadowToast.getTextOfLatestToast());

        lockStatus(2);
        click(R.id.btnSort);
        dialogClick(R.id.descending);
        dialogClick(R.id.btnSelectSort);
        assertEquals(asList("Trip", "b.png", "a.png"), names());
        assertEquals("Desending", LoginPreferenceManager.GetStringData(app(), "Typeofsorting"));

        click(R.id.btnSelectAll);
        assertEquals(GONE, tile(0, R.id.view_alpha).getVisibility());
        assertEquals(VISIBLE, tile(1, R.id.view_alpha).getVisibility());
        assertEquals(VISIBLE, tile(2, R.id.view_alpha).getVisibility());
        assertEquals(VISIBLE, home.findViewById(R.id.btnImageUnloackButton).getVisibility());
        click(R.id.btnSelectAll);
        assertEquals(GONE, tile(1, R.id.view_alpha).getVisibility());
        assertEquals(GONE, home.findViewById(R.id.btnImageUnloackButton).getVisibility());
    }
}
