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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Jobs 28-33 on the hidden-photos tab. */
@RunWith(RobolectricTestRunner.class)
public class VaultPhotosTest extends VaultTestBase {

    /**
     * Reads the text of view id inside the grid tile at index, as a String so it can be compared
     * with assertEquals.
     */
    private String text(int index, int id) {
        return ((TextView) tile(index, id)).getText().toString();
    }

    @Test
    public void tabShowsTheHintWhenEmptyElseFoldersFirstInTheSavedSort() throws Exception {
        // With no hidden photos yet, the tab shows its empty hint and hides the grid.
        open(2);
        assertEquals(VISIBLE, home.findViewById(R.id.hintNoHideImageLayout).getVisibility());
        assertEquals(GONE, grid().getVisibility());

        photo("a.png");
        photo("c.png");
        photo("Trip/x.png");
        photo("Trip/y.png");
        // The sort is saved straight into preferences under the keys the sort dialog writes,
        // spelled as the app stores them ("Desending").
        LoginPreferenceManager.SaveStringData(app(), "Nameofsorting", "Name");
        LoginPreferenceManager.SaveStringData(app(), "Typeofsorting", "Desending");
        // Switching to another tab and back reopens the photos tab, so it reloads the new files
        // and reads the saved sort.
        open(3);
        open(2);
        // Folders come first even in a descending name sort: "Trip" leads although 'T' sorts
        // before 'c', and then c.png comes before a.png.
        assertEquals(asList("Trip", "c.png", "a.png"), names());
        assertEquals(GONE, home.findViewById(R.id.hintNoHideImageLayout).getVisibility());
        assertEquals("Trip", text(0, R.id.text_view_album_name));
        assertEquals("(2)", text(0, R.id.text_view_album_size));
        // A plain photo tile hides the album name and count layout that folder tiles show.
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
        // The title is the page position plus one over the page count, so page 2 reads 3/4 and
        // page 3 reads 4/4.
        assertEquals("3/4", title.getText().toString());
        assertEquals(2, pager.getCurrentItem());

        // Jumping without smooth scrolling lets the title update after a single idle.
        pager.setCurrentItem(3, false);
        idle();
        assertEquals("4/4", title.getText().toString());

        TouchImageView page = shown(pager);
        // The photo (solid blue) replaces the placeholder before the user zooms it.
        assertTrue(waitFor(() -> page.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0) == Color.BLUE, 5000));
        // The photo starts unzoomed, so the pinch below is measured from a zoom of 1.
        assertEquals(1f, page.getCurrentZoom(), 0f);
        // A sideways pinch zooms the photo and does not turn the page.
        pinch(pager);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(page.getCurrentZoom() > 1.5f);
        // A double tap on a zoomed photo brings the zoom back to exactly 1.
        doubleTap(page);
        assertEquals(1f, page.getCurrentZoom(), 0f);

        // A private album opens at its own first photo.
        tap(0);
        editor = follow(home, ImageEditor.class);
        assertEquals("1/1", ((TextView) editor.findViewById(R.id.toolbarTitle)).getText().toString());
    }

    /**
     * ViewPager keeps neighbouring pages as children too, so the page on screen is the child whose
     * left edge equals the pager's scroll position, not the child at the current item's index.
     */
    private static TouchImageView shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.imageView);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Two fingers on the pager, moving apart sideways from its middle. */
    private static void pinch(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 50, y, 0));
        for (int i = 0; i <= 6; i++) {
            // Step 0 lands the second finger (pointer index 1 shifted into the action), step 6
            // lifts it, and steps 1 to 5 move both fingers.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : i == 6 ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            for (int p = 0; p < 2; p++) {
                props[p].id = p;
                props[p].toolType = MotionEvent.TOOL_TYPE_FINGER;
                // Each finger sits 50 + 21*min(i,5) px from the middle: 50 px at step 0, growing
                // to 155 px at steps 5 and 6, so the fingers go from 100 to 310 px apart.
                coords[p].x = x + (p == 0 ? -1 : 1) * (50 + 21 * Math.min(i, 5));
                coords[p].y = y;
            }
            // The event times run from t+20 to t+140 ms, and the two-pointer event is built with
            // precision 1 and zero device, flags and source.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (i + 1), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The first finger lifts last, at x-155, where the final moves left it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 160, MotionEvent.ACTION_UP, x - 155, y, 0));
        idle();
    }

    private static void doubleTap(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down, up, down, up at (10,10), 60 ms apart, so the second tap lands well within the
        // platform's double-tap timeout.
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
        // The album it came from is gone: unhide makes its folder again.
        File original = storage("DCIM/a.png");
        // Only a.png has a saved old path, so b.png has nowhere to go back to.
        ArrayList<String> old = new ArrayList<>(asList(original.getPath()));
        new Preferenc(app()).putListString("oldPath", old);
        open(2);

        // The long press starts the selection and shows the unhide button, and the tap on tile 1
        // then adds b.png to it.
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
        // Each old path used by an unhide is removed from the saved list.
        assertTrue(new Preferenc(app()).getListString("oldPath").isEmpty());
        assertTrue(waitFor(() -> home.findViewById(R.id.hintNoHideImageLayout).getVisibility() == VISIBLE, 5000));
    }

    @Test
    public void unhideKeepsThePhotoHiddenWhenItsOldPlaceIsTaken() throws Exception {
        photo("a.png");
        File original = storage("DCIM/a.png");
        original.getParentFile().mkdirs();
        // A 3-byte file takes a.png's old place, and the length check below shows it was not
        // overwritten.
        Files.write(original.toPath(), new byte[]{1, 2, 3});
        new Preferenc(app()).putListString("oldPath", new ArrayList<>(asList(original.getPath())));
        open(2);

        press(0);
        click(R.id.btnImageUnloackButton);
        dialogClick(R.id.btndeleteimage);
        assertTrue(waitFor(() -> home.findViewById(R.id.btnImageUnloackButton).getVisibility() == GONE, 5000));
        assertEquals(3, original.length());
        assertEquals(asList("a.png"), names());
        // The old path stays saved, since the photo is still hidden.
        assertEquals(1, new Preferenc(app()).getListString("oldPath").size());
    }

    @Test
    public void aLongPressSelectsThePhotoWithNoClickAfterIt() throws Exception {
        photo("a.png");
        open(2);
        // hold gives the long press alone, and that alone must mark the tile and show the unhide
        // button.
        hold(0);
        assertEquals(VISIBLE, tile(0, R.id.view_alpha).getVisibility());
        assertEquals(VISIBLE, home.findViewById(R.id.btnImageUnloackButton).getVisibility());
    }

    @Test
    public void afterUnhideOrDeleteTheLastDeselectEndsSelection() throws Exception {
        photo("a.png");
        photo("b.png");
        photo("c.png");
        open(2);
        press(0);
        click(R.id.btnImageUnloackButton);
        dialogClick(R.id.btndeleteimage);
        // After the unhide, the list is b.png and c.png, and a second press on the same tile
        // deselects it, which must end the selection.
        assertTrue(waitFor(() -> asList("b.png", "c.png").equals(names()), 5000));
        press(0);
        press(0);
        assertEquals(GONE, home.findViewById(R.id.btnImageUnloackButton).getVisibility());

        press(0);
        click(R.id.delete_ic);
        dialogClick(R.id.btndeleteimage);
        // The delete is checked right away, with no wait, and c.png is left.
        assertEquals(asList("c.png"), names());
        press(0);
        press(0);
        assertEquals(GONE, home.findViewById(R.id.btnImageUnloackButton).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectionSetsWallpaperSharesAndDeletes() throws Exception {
        File a = photo("a.png");
        File b = photo("b.png");
        photo("c.png");
        open(2);

        press(0);
        press(0);
        // Deselecting the only selected tile hides the bottom controls again.
        assertEquals(GONE, home.findViewById(R.id.bottomControlLayout).getVisibility());
        press(0);
        assertEquals(VISIBLE, tile(0, R.id.view_alpha).getVisibility());
        click(R.id.setWallpaper_ic);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // The wallpaper's 8-pixel width matches the small test picture.
        assertEquals(8, shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        // Setting the wallpaper leaves a.png selected, so this tap adds b.png and share and delete
        // act on both.
        tap(1);
        click(R.id.share_ic);
        // The screen starts a chooser, and the send intent it wraps is read from EXTRA_INTENT.
        Intent share = started(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The streams follow the grid order: a.png, then b.png.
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
        // The details dialog counts the folder's two photos.
        assertEquals("2 Files.", ((TextView) dialog().findViewById(R.id.txtAlbumItem)).getText().toString());
        dialogClick(R.id.btnCloseDialog);

        menu(0, R.id.menu_rename);
        ((EditText) dialog().findViewById(R.id.edit1)).setText("Travel");
        dialogClick(R.id.btnDoneRename);
        // The rename moves the files into a Travel folder under the hidden photos path, so the
        // moved file must be indexed at its new path.
        File moved = new File(Utills.SDCARD_PATH_IMAGE + "Travel/x.png");
        assertTrue(waitFor(() -> asList("Travel").equals(names()), 5000));
        assertTrue(moved.exists());
        assertTrue(indexed(IMAGES, moved));
        // The emptied Trip folder itself is removed.
        assertFalse(new File(Utills.SDCARD_PATH_IMAGE + "Trip").exists());

        menu(0, R.id.menu_delete);
        dialogClick(R.id.btndeleteimage);
        assertTrue(waitFor(() -> names().isEmpty(), 5000));
        // Deleting the folder removes it from storage and its photos' rows from the images table.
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
        // Before any lock is set, Select all only shows a toast, and with lock status 1 Sort asks
        // for the passcode instead.
        assertEquals("Please Set Security!!", ShadowToast.getTextOfLatestToast());
        lockStatus(1);
        click(R.id.btnSort);
        assertEquals("Please Enter Passcode!!", ShadowToast.getTextOfLatestToast());

        // With lock status 2, the sort dialog opens and a descending name sort keeps the folder
        // first, then b.png and a.png.
        lockStatus(2);
        click(R.id.btnSort);
        dialogClick(R.id.descending);
        dialogClick(R.id.btnSelectSort);
        assertEquals(asList("Trip", "b.png", "a.png"), names());
        assertEquals("Desending", LoginPreferenceManager.GetStringData(app(), "Typeofsorting"));

        click(R.id.btnSelectAll);
        // Select all marks every photo tile but not the folder tile at 0, and a second tap clears
        // the marks and hides the unhide button.
        assertEquals(GONE, tile(0, R.id.view_alpha).getVisibility());
        assertEquals(VISIBLE, tile(1, R.id.view_alpha).getVisibility());
        assertEquals(VISIBLE, tile(2, R.id.view_alpha).getVisibility());
        assertEquals(VISIBLE, home.findViewById(R.id.btnImageUnloackButton).getVisibility());
        click(R.id.btnSelectAll);
        assertEquals(GONE, tile(1, R.id.view_alpha).getVisibility());
        assertEquals(GONE, home.findViewById(R.id.btnImageUnloackButton).getVisibility());
    }
}
