/*
 * Robolectric tests for the home screen's four tabs, the photo and video album lists and the album
 * sort. The first test checks which toolbar buttons each tab shows, reading the static views that
 * HomeActivity exposes. The list tests create files, scan them and compare the tile labels "name
 * (count)". The sort tests check both the dialog path and a direct call to
 * AlbumSortingDialogue.Sorting on hand-built Album objects. Sort choices are saved through
 * LoginPreferenceManager, which is why a second HomeActivity opens in the order the first one
 * chose.
 */
package com.syvedor.galleryphotovideolocker;

import static com.syvedor.galleryphotovideolocker.TestUtil.albumGrid;
import static com.syvedor.galleryphotovideolocker.TestUtil.awaitTiles;
import static com.syvedor.galleryphotovideolocker.TestUtil.dialog;
import static com.syvedor.galleryphotovideolocker.TestUtil.home;
import static com.syvedor.galleryphotovideolocker.TestUtil.tab;
import static com.syvedor.galleryphotovideolocker.TestUtil.text;
import static com.syvedor.galleryphotovideolocker.TestUtil.tiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.syvedor.galleryphotovideolocker.fragment.FragmentPhoto;
import com.syvedor.galleryphotovideolocker.fragment.FragmentVideo;
import com.syvedor.galleryphotovideolocker.model.Album;
import com.syvedor.galleryphotovideolocker.utils.LoginPreferenceManager;
import com.syvedor.galleryphotovideolocker.view.AlbumSortingDialogue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 14-17: the home tabs, the photo and video album lists and their sort. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Before
    public void setUp() {
        TestUtil.device();
        TestUtil.offline();
    }

    // ---- job 14 ----

    @Test
    public void tabsSetTheToolbarAsTheirFragmentSays() {
        HomeActivity home = home();
        TabLayout tabs = home.findViewById(R.id.tabs);
        // There are four tabs: 0 photos, 1 videos, 2 and 3 the vault, where 3 is "Hidden Videos".
        // The photo fragment is shown first.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Hidden Videos", tabs.getTabAt(3).getText().toString());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentPhoto);
        // Album tabs: sort and add album, no select-all (nor its word).
        assertEquals(View.GONE, HomeActivity.btnSelectAll.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.txtSelectAll).getVisibility());
        assertEquals(View.VISIBLE, HomeActivity.btnSort.getVisibility());
        assertEquals(View.VISIBLE, HomeActivity.addAlbum.getVisibility());
        tab(home, 1);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentVideo);
        HomeActivity.addAlbum.performClick();
        assertEquals("Add Video Album", text(dialog(), R.id.txtTitle));
        dialog().dismiss();
        // Vault tabs: select-all and sort, behind the lock gate; no add album.
        tab(home, 2);
        assertEquals(View.VISIBLE, HomeActivity.btnSelectAll.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtSelectAll).getVisibility());
        assertEquals(View.GONE, HomeActivity.addAlbum.getVisibility());
        HomeActivity.btnSelectAll.performClick();
        assertEquals("Please Set Security!!", ShadowToast.getTextOfLatestToast());
        tab(home, 3);
        HomeActivity.btnSelectAll.performClick();
        assertEquals("Please Set up Security and Add your private data!!", ShadowToast.getTextOfLatestToast());
        // Going back to tab 0 restores the album-tab toolbar: select-all is gone and add album is
        // back.
        tab(home, 0);
        assertEquals(View.GONE, HomeActivity.btnSelectAll.getVisibility());
        assertEquals(View.VISIBLE, HomeActivity.addAlbum.getVisibility());
    }

    // ---- job 15 ----

    @Test
    public void photosTabListsAlbumsWithCoverNameAndCount() throws Exception {
        TestUtil.image("DCIM/cats/1.png");
        TestUtil.image("DCIM/cats/2.png");
        TestUtil.image("Pictures/Alps/3.png");
        TestUtil.image("Pictures/beach/4.png");
        // The video at the top of Movies is not part of any photo album.
        TestUtil.image("Movies/clip.mp4");
        TestUtil.scan();
        HomeActivity home = home();
        // No saved sort yet: by name, ascending, ignoring case; videos are not listed here.
        awaitTiles(home, "Alps (1)", "beach (1)", "cats (2)");
        // Position 2 is cats, whose cover thumbnail must be an existing file inside DCIM/cats.
        Album cats = (Album) albumGrid(home).getItemAtPosition(2);
        assertTrue(new File(cats.coverThumb).getParent().endsWith("/DCIM/cats"));
        assertTrue(new File(cats.coverThumb).exists());
        // Opening the list saves the default sort as "Name" and "Asending", spelled exactly as
        // stored.
        assertEquals("Name", LoginPreferenceManager.GetStringData(home, AlbumSortingDialogue.SortingName));
        assertEquals("Asending", LoginPreferenceManager.GetStringData(home, AlbumSortingDialogue.SortingType));
        assertEquals(View.GONE, home.findViewById(R.id.hintMainPhotoLayout).getVisibility());
    }

    @Test
    public void photosTabShowsTheHintWhenThereAreNoPhotos() throws Exception {
        HomeActivity home = home();
        View hint = home.findViewById(R.id.hintMainPhotoLayout);
        // With no photos at all, the hint shows with its text and the grid has no items.
        assertTrue(TestUtil.waitFor(() -> hint.getVisibility() == View.VISIBLE, 5000));
        assertEquals(0, ((GridView) home.findViewById(R.id.grid_view_album_select)).getCount());
        assertEquals("No photo albums found.", ((TextView) home.findViewById(R.id.txtHintText)).getText().toString());
    }

    // ---- job 16 ----

    @Test
    public void videosTabListsVideoAlbums() throws Exception {
        TestUtil.image("Movies/Trips/a.mp4");
        TestUtil.image("Movies/Trips/b.3gp");
        TestUtil.image("DCIM/Camera/c.mkv");
        TestUtil.image("DCIM/Camera/photo.png");
        TestUtil.scan();
        HomeActivity home = home();
        tab(home, 1);
        // Camera counts only c.mkv, because photo.png is not a video.
        awaitTiles(home, "Camera (1)", "Trips (2)");
        assertEquals(View.GONE, home.findViewById(R.id.hintMainVideoListLayout).getVisibility());
    }

    // ---- job 17 ----

    @Test
    public void sortByDateDescendingIsKeptForNextTime() throws Exception {
        // The folder dates are A 1_000_000_000_000, B 1_300_000_000_000 and C 1_200_000_000_000,
        // so date descending gives B, C, A.
        TestUtil.image("A/a.png").getParentFile().setLastModified(1_000_000_000_000L);
        TestUtil.image("B/b.png").getParentFile().setLastModified(1_300_000_000_000L);
        TestUtil.image("C/c.png").getParentFile().setLastModified(1_200_000_000_000L);
        TestUtil.scan();
        // The first home is built through a controller so it can be destroyed before the second
        // home is opened.
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        TestUtil.acceptPermissions(first.get());
        awaitTiles(first.get(), "A (1)", "B (1)", "C (1)");
        HomeActivity.btnSort.performClick();
        // With no saved choice, the dialog opens with Name checked.
        assertTrue(((RadioButton) dialog().findViewById(R.id.name)).isChecked());
        dialog().findViewById(R.id.lastmodified).performClick();
        dialog().findViewById(R.id.descending).performClick();
        dialog().findViewById(R.id.btnSelectSort).performClick();
        assertFalse(dialog().isShowing());
        assertEquals(Arrays.asList("B (1)", "C (1)", "A (1)"), tiles(first.get()));
        // The first activity is destroyed, so the second home gets its order only from the saved
        // choice, and its sort dialog must show that choice checked.
        first.pause().stop().destroy();

        HomeActivity next = home();
        awaitTiles(next, "B (1)", "C (1)", "A (1)");
        HomeActivity.btnSort.performClick();
        assertTrue(((RadioButton) dialog().findViewById(R.id.lastmodified)).isChecked());
        assertTrue(((RadioButton) dialog().findViewById(R.id.descending)).isChecked());
    }

    @Test
    public void sortOrdersByFolderNameOrFolderDateBothWays() {
        // Sorting is called directly on a bare Activity. The callback records each sorted list, so
        // the number of calls can be counted.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ArrayList<Album> albums = new ArrayList<>();
        albums.add(album("beta", 3_000_000L));
        albums.add(album("Alpha", 1_000_000L));
        albums.add(album("gamma", 2_000_000L));
        List<List<String>> told = new ArrayList<>();
        AlbumSortingDialogue dialogue = new AlbumSortingDialogue(activity, albums, sorted -> told.add(names(sorted)));
        // Name descending puts gamma, beta, Alpha in that order.
        dialogue.Sorting("Name", "Desending");
        assertEquals(Arrays.asList("gamma", "beta", "Alpha"), names(albums));
        // Dates are beta 3_000_000, Alpha 1_000_000 and gamma 2_000_000, so ascending gives Alpha,
        // gamma, beta and descending gives the reverse.
        dialogue.Sorting("Last modifyDate", "Asending");
        assertEquals(Arrays.asList("Alpha", "gamma", "beta"), names(albums));
        dialogue.Sorting("Last modifyDate", "Desending");
        assertEquals(Arrays.asList("beta", "gamma", "Alpha"), names(albums));
        // The lower-case arguments still give name ascending here, and the sort name is saved
        // exactly as it was passed.
        dialogue.Sorting("name", "asending");
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), names(albums));
        // The callback ran once for each of the four Sorting calls.
        assertEquals(4, told.size());
        assertEquals("name", LoginPreferenceManager.GetStringData(activity, AlbumSortingDialogue.SortingName));
    }

    /**
     * Builds an Album backed by a real folder in the cache dir whose last-modified time is set,
     * because the date sort reads it from the folder. Only the name and path are filled in.
     */
    private static Album album(String name, long modified) {
        File folder = new File(TestUtil.app().getCacheDir(), "sort-" + name);
        folder.mkdirs();
        folder.setLastModified(modified);
        Album album = new Album();
        album.foldername = name;
        album.folderPath = folder.getPath();
        return album;
    }

    private static List<String> names(List<Album> albums) {
        List<String> names = new ArrayList<>();
        for (Album album : albums) names.add(album.foldername);
        return names;
    }
}
