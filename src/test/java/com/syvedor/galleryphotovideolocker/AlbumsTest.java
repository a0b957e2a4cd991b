/*
 * Robolectric tests for the album menu on the home tabs (rename, details, delete) and for creating
 * new photo and video albums. Each test creates files under storage, scans them, opens home and
 * waits for the expected tile labels, written as "name (count)". It then acts through the tile's
 * more menu or the add-album button. Results are checked on disk and in the media tables through
 * rows(), which lists the file names the media store holds under one folder. newAlbum() and pick()
 * run the shared create, pick and move path used by both new-album tests.
 */
package com.syvedor.galleryphotovideolocker;

import static com.syvedor.galleryphotovideolocker.TestUtil.IMAGES;
import static com.syvedor.galleryphotovideolocker.TestUtil.VIDEOS;
import static com.syvedor.galleryphotovideolocker.TestUtil.albumTile;
import static com.syvedor.galleryphotovideolocker.TestUtil.awaitTiles;
import static com.syvedor.galleryphotovideolocker.TestUtil.dialog;
import static com.syvedor.galleryphotovideolocker.TestUtil.home;
import static com.syvedor.galleryphotovideolocker.TestUtil.menu;
import static com.syvedor.galleryphotovideolocker.TestUtil.storage;
import static com.syvedor.galleryphotovideolocker.TestUtil.tab;
import static com.syvedor.galleryphotovideolocker.TestUtil.text;
import static com.syvedor.galleryphotovideolocker.TestUtil.tiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Jobs 18-20: the album menu (rename, details, delete) and the new photo and video albums. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

    /**
     * Only the device and offline setup is shared. Each test creates and scans its own files.
     */
    @Before
    public void setUp() {
        TestUtil.device();
        TestUtil.offline();
    }

    /** The file names of the media rows in a folder (direct children). */
    private static List<String> rows(Uri table, String folder) {
        List<String> names = new ArrayList<>();
        // The trailing "/" makes the LIKE prefix match only paths inside this folder, not a
        // sibling folder whose name starts the same, such as "Trip2". Stripping that prefix leaves
        // the file name, so a row ".../DCIM/Trip/a.png" becomes "a.png". Rows are ordered by
        // _data, so the names come back sorted.
        String dir = storage(folder).getPath() + "/";
        try (Cursor cursor = TestUtil.app().getContentResolver().query(table, new String[]{"_data"}, "_data LIKE ?", new String[]{dir + "%"}, "_data")) {
            while (cursor.moveToNext()) names.add(cursor.getString(0).substring(dir.length()));
        }
        return names;
    }

    /**
     * Opens the tile's more button and then chooses a menu item. idle() runs in between, so the
     * work the tap posts has run before menu(itemId) is called.
     */
    private static void more(Activity home, int position, int itemId) {
        albumTile(home, position).findViewById(R.id.btnMoreDetails).performClick();
        TestUtil.idle();
        menu(itemId);
    }

    // ---- job 18 ----

    @Test
    public void renameMovesTheImagesIntoTheNewFolderAndTheRowsFollow() throws Exception {
        // notes.txt is not an image, so the tile counts only two files.
        TestUtil.image("DCIM/Trip/a.png");
        TestUtil.image("DCIM/Trip/b.jpg");
        TestUtil.image("DCIM/Trip/notes.txt");
        TestUtil.scan();
        HomeActivity home = home();
        awaitTiles(home, "Trip (2)");
        more(home, 0, R.id.menu_rename);
        // The rename dialog starts filled with the album's current name.
        EditText name = dialog().findViewById(R.id.edit1);
        assertEquals("Trip", name.getText().toString());
        name.setText("Holiday");
        dialog().findViewById(R.id.btnDoneRename).performClick();
        awaitTiles(home, "Holiday (2)");
        assertTrue(storage("DCIM/Holiday/a.png").exists() && storage("DCIM/Holiday/b.jpg").exists());
        assertFalse(storage("DCIM/Trip/a.png").exists());
        // Only images move; the other file stays where it was.
        assertEquals(Arrays.asList("notes.txt"), Arrays.asList(storage("DCIM/Trip").list()));
        // The media rows follow the files to the new folder and none stay under the old one.
        assertEquals(Arrays.asList("a.png", "b.jpg"), rows(IMAGES, "DCIM/Holiday"));
        assertEquals(Arrays.asList(), rows(IMAGES, "DCIM/Trip"));
    }

    @Test
    public void renameKeepingTheNameKeepsTheImagesAndTheirRows() throws Exception {
        TestUtil.image("DCIM/Trip/a.png");
        TestUtil.image("DCIM/Trip/b.jpg");
        TestUtil.scan();
        HomeActivity home = home();
        awaitTiles(home, "Trip (2)");
        more(home, 0, R.id.menu_rename);
        // Done is pressed without editing the name. The progress dialog that follows must close,
        // and the files and rows stay in Trip.
        dialog().findViewById(R.id.btnDoneRename).performClick();
        Dialog progress = dialog();
        assertTrue(TestUtil.waitFor(() -> !progress.isShowing(), 5000));
        assertEquals(Arrays.asList("a.png", "b.jpg"), rows(IMAGES, "DCIM/Trip"));
        assertTrue(storage("DCIM/Trip/a.png").exists());
    }

    @Test
    public void detailsShowNameSizeCountAndDateOfTheImages() throws Exception {
        // The expected size is the sum of the two pngs only, because the text file is not counted.
        // The folder's own last-modified time, 1_500_000_000_000L, is what the dialog must show as
        // the creation date.
        long size = TestUtil.image("DCIM/Trip/a.png").length() + TestUtil.image("DCIM/Trip/b.png").length();
        TestUtil.image("DCIM/Trip/notes.txt");
        storage("DCIM/Trip").setLastModified(1_500_000_000_000L);
        TestUtil.scan();
        HomeActivity home = home();
        awaitTiles(home, "Trip (2)");
        more(home, 0, R.id.menu_details);
        Dialog details = dialog();
        assertEquals("Trip", text(details, R.id.txtAlbumName));
        assertEquals(storage("DCIM/Trip").getPath(), text(details, R.id.txtAlbumPath));
        assertEquals(Formatter.formatFileSize(home, size), text(details, R.id.txtAlbumSize));
        // The count text is "2 Files.", again counting images only.
        assertEquals("2 Files.", text(details, R.id.txtAlbumItem));
        assertEquals(new Date(1_500_000_000_000L).toString(), text(details, R.id.txtAlbumCreatedOn));
        details.findViewById(R.id.btnCloseDialog).performClick();
        assertFalse(details.isShowing());
    }

    @Test
    public void deleteRemovesTheFilesTheirRowsAndTheFolder() throws Exception {
        TestUtil.image("DCIM/Trip/a.png");
        TestUtil.image("DCIM/Trip/b.png");
        TestUtil.image("Pictures/Keep/c.png");
        TestUtil.scan();
        HomeActivity home = home();
        // Tiles are in name order, Keep then Trip, so position 1 is Trip.
        awaitTiles(home, "Keep (1)", "Trip (2)");
        more(home, 1, R.id.menu_delete);
        dialog().findViewById(R.id.btndeleteimage).performClick();
        awaitTiles(home, "Keep (1)");
        // The folder's removal is awaited separately from the tile list, because the tile can
        // vanish before the folder is gone.
        assertTrue(TestUtil.waitFor(() -> !storage("DCIM/Trip").exists(), 5000));
        assertEquals(Arrays.asList(), rows(IMAGES, "DCIM/Trip"));
        assertEquals(Arrays.asList("c.png"), rows(IMAGES, "Pictures/Keep"));
    }

    @Test
    public void deletingAPhotoOrVideoAlbumLeavesTheFoldersOtherFiles() throws Exception {
        TestUtil.image("DCIM/Trip/a.png");
        TestUtil.image("DCIM/Trip/v.mp4");
        TestUtil.image("DCIM/Trip/notes.txt");
        TestUtil.scan();
        HomeActivity home = home();
        // On the photos tab the folder counts only a.png, even though it also holds a video and a
        // text file.
        awaitTiles(home, "Trip (1)");
        more(home, 0, R.id.menu_delete);
        dialog().findViewById(R.id.btndeleteimage).performClick();
        Dialog photos = dialog();
        assertTrue(TestUtil.waitFor(() -> !photos.isShowing(), 5000));
        assertFalse(storage("DCIM/Trip/a.png").exists());
        assertTrue(storage("DCIM/Trip/v.mp4").exists() && storage("DCIM/Trip/notes.txt").exists());
        // Deleting the photo album leaves the video and its media row in place.
        assertEquals(Arrays.asList("v.mp4"), rows(VIDEOS, "DCIM/Trip"));

        // On the videos tab the same folder shows as "Trip (1)", counting only v.mp4. Deleting it
        // leaves notes.txt behind.
        tab(home, 1);
        awaitTiles(home, "Trip (1)");
        more(home, 0, R.id.menu_delete);
        dialog().findViewById(R.id.btndeleteimage).performClick();
        Dialog videos = dialog();
        assertTrue(TestUtil.waitFor(() -> !videos.isShowing(), 5000));
        assertFalse(storage("DCIM/Trip/v.mp4").exists());
        assertTrue(storage("DCIM/Trip/notes.txt").exists());
        assertEquals(Arrays.asList(), rows(VIDEOS, "DCIM/Trip"));
    }

    @Test
    public void videoAlbumRenameMovesTheVideosAndDeleteRemovesThem() throws Exception {
        TestUtil.image("Movies/Clips/a.mp4");
        TestUtil.image("Movies/Clips/b.mkv");
        TestUtil.image("Movies/Clips/c.png");
        TestUtil.scan();
        HomeActivity home = home();
        tab(home, 1);
        awaitTiles(home, "Clips (2)");
        more(home, 0, R.id.menu_rename);
        ((EditText) dialog().findViewById(R.id.edit1)).setText(" Best ");
        dialog().findViewById(R.id.btnDoneRename).performClick();
        awaitTiles(home, "Best (2)");
        assertEquals(Arrays.asList("a.mp4", "b.mkv"), rows(VIDEOS, "Movies/Best"));
        assertEquals(Arrays.asList(), rows(VIDEOS, "Movies/Clips"));
        // The png is not a video, so it is not moved and stays in the old folder.
        assertTrue(storage("Movies/Clips/c.png").exists());

        more(home, 0, R.id.menu_delete);
        dialog().findViewById(R.id.btndeleteimage).performClick();
        View hint = home.findViewById(R.id.hintMainVideoListLayout);
        // Deleting the only video album shows the empty-list hint on the videos tab.
        assertTrue(TestUtil.waitFor(() -> hint.getVisibility() == View.VISIBLE, 5000));
        assertTrue(TestUtil.waitFor(() -> !storage("Movies/Best").exists(), 5000));
        assertEquals(Arrays.asList(), rows(VIDEOS, "Movies/Best"));
    }

    // ---- jobs 19 and 20 ----

    /** Taps add album, gives the name, and returns the picking screen that opens. */
    private static <T extends Activity> T newAlbum(HomeActivity home, String title, String name, Class<T> screen) {
        // addAlbum is a static view on HomeActivity, so the home instance is not needed to reach
        // it.
        HomeActivity.addAlbum.performClick();
        Dialog dialog = dialog();
        assertEquals(title, text(dialog, R.id.txtTitle));
        // An empty name is refused: the dialog stays and nothing opens.
        dialog.findViewById(R.id.btnDoneAlbum).performClick();
        assertTrue(dialog.isShowing());
        assertNull(TestUtil.started(home).getComponent());
        ((EditText) dialog.findViewById(R.id.edit1)).setText(name);
        dialog.findViewById(R.id.btnDoneAlbum).performClick();
        assertFalse(dialog.isShowing());
        // With a valid name the dialog closes, and the picking screen of the given class must be
        // the activity started from home.
        return TestUtil.follow(home, screen);
    }

    /** Waits for the picking grid, taps the item with this name, and moves it into the album. */
    private static void pick(Activity screen, String name) throws InterruptedException {
        // The grid is filled asynchronously, so the test waits for an adapter with at least one
        // item. Every item whose Image name equals name is clicked, not just the first.
        GridView grid = screen.findViewById(R.id.grid_view_image_select);
        assertTrue(TestUtil.waitFor(() -> grid.getAdapter() != null && grid.getCount() > 0, 5000));
        for (int i = 0; i < grid.getCount(); i++) {
            if (name.equals(((Image) grid.getItemAtPosition(i)).name)) grid.performItemClick(null, i, i);
        }
        screen.findViewById(R.id.btnMoveToAlbum).performClick();
        // A successful move finishes the screen with RESULT_OK and shows the toast text exactly as
        // the app spells it.
        assertTrue(TestUtil.waitFor(screen::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Sucsess", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPhotoAlbumCopiesTheChosenPhotosIntoItsFolder() throws Exception {
        File a = TestUtil.image("DCIM/Camera/a.png");
        TestUtil.image("DCIM/Camera/b.png");
        TestUtil.scan();
        HomeActivity home = home();
        awaitTiles(home, "Camera (2)");
        AllImageActivity screen = newAlbum(home, "Add Photo Album", "Holiday", AllImageActivity.class);
        // The new album's path is the storage root plus the name, with a trailing "/", rather than
        // a path under DCIM.
        assertEquals(storage("Holiday").getPath() + "/", screen.getIntent().getStringExtra(Constant.albumPath));
        pick(screen, "a.png");
        assertEquals(Arrays.asList("a.png"), Arrays.asList(storage("Holiday").list()));
        assertEquals(a.length(), storage("Holiday/a.png").length());
        // The source photo still exists, so the chosen photo is copied rather than moved.
        assertTrue(a.exists());
        assertEquals(Arrays.asList("a.png"), rows(IMAGES, "Holiday"));
        // The result of this wait is not checked; the next assertion fails if the tile never
        // appeared.
        TestUtil.waitFor(() -> tiles(home).contains("Holiday (1)"), 5000);
        assertTrue(tiles(home).contains("Holiday (1)"));
    }

    @Test
    public void newVideoAlbumCopiesTheChosenVideosIntoItsFolder() throws Exception {
        File a = TestUtil.image("Movies/Clips/a.mp4");
        TestUtil.image("Movies/Clips/b.3gp");
        TestUtil.scan();
        HomeActivity home = home();
        tab(home, 1);
        awaitTiles(home, "Clips (2)");
        AllVideoActivity screen = newAlbum(home, "Add Video Album", "Films", AllVideoActivity.class);
        pick(screen, "b.3gp");
        assertEquals(Arrays.asList("b.3gp"), Arrays.asList(storage("Films").list()));
        assertEquals(Arrays.asList("b.3gp"), rows(VIDEOS, "Films"));
        // The source album keeps both of its rows, so the copy adds a row and takes none away.
        assertEquals(Arrays.asList("a.mp4", "b.3gp"), rows(VIDEOS, "Movies/Clips"));
        awaitTiles(home, "Clips (2)", "Films (1)");
    }

    @Test
    public void movingWithNothingChosenAsksForAPhoto() throws Exception {
        TestUtil.image("DCIM/Camera/a.png");
        TestUtil.scan();
        // The picking screen is built directly, with an albumPath for a folder that does not exist
        // yet.
        Intent intent = new Intent(TestUtil.app(), AllImageActivity.class).putExtra(Constant.albumPath, storage("Empty").getPath() + "/");
        AllImageActivity screen = Robolectric.buildActivity(AllImageActivity.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.grid_view_image_select);
        assertTrue(TestUtil.waitFor(() -> grid.getAdapter() != null && grid.getCount() == 1, 5000));
        screen.findViewById(R.id.btnMoveToAlbum).performClick();
        // Moving with nothing selected shows only the toast: the screen stays open and the folder
        // is not created.
        assertEquals("Select photo", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(storage("Empty").exists());
    }
}
