/*
 * Robolectric tests that drive the Clips video album through search, sort, selection, hiding into
 * the vault, delete, rename, share, copy and move. Before each test, setUp creates three videos
 * and a png in Movies/Clips and one video in Movies/Other, then scans them. Each test opens the
 * album, either from the home videos tab or through open(), and selects tiles with long clicks. It
 * then presses toolbar buttons and checks the files on disk, their media rows, the "oldPath"
 * preference list and the names the album shows. Tiles are addressed by position, so each step
 * depends on the current sort order, which starts as bird, cat, dog.
 */
package com.syvedor.galleryphotovideolocker;

import static com.syvedor.galleryphotovideolocker.TestUtil.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.syvedor.galleryphotovideolocker.utils.Preferenc;
import com.syvedor.galleryphotovideolocker.utils.Utills;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** Jobs 24-26: a video album (InnerVideoSelectActivity) as the videos tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class AlbumVideosTest {

    /**
     * setUp assigns these fields so each test can check existence and media rows after an action.
     * old sits in the second folder, Other, which is the copy and move target.
     */
    private File bird, cat, dog, old;

    @Before
    public void setUp() throws Exception {
        reset();
        dog = image("Movies/Clips/dog.mp4");
        cat = image("Movies/Clips/cat.mp4");
        bird = image("Movies/Clips/bird.mp4");
        // This png is in the same folder, but every expected name list holds only the three mp4
        // files, so the album shows videos only.
        image("Movies/Clips/poster.png");
        // A second folder makes the videos tab show two albums, and it gives the copy and move
        // steps an existing album with one video.
        old = image("Movies/Other/old.mp4");
        // The scan runs after every file is created, so all five exist before the screens query
        // them.
        scan();
    }

    @Test
    public void openFromTheVideosTabSearchSortAndSelect() throws Exception {
        HomeActivity home = home();
        tab(home, 1);
        GridView albums = home.findViewById(R.id.grid_view_album_select);
        // Exactly two tiles are expected, Clips and Other. The loop picks Clips by its label, so
        // it does not depend on which tile comes first.
        assertTrue(waitFor(() -> albums.getChildCount() == 2, 5000));
        for (int i = 0; i < 2; i++) {
            View tile = albums.getChildAt(i);
            if ("Clips".equals(((TextView) tile.findViewById(R.id.text_view_album_name)).getText().toString())) {
                tile.findViewById(R.id.image_view_album_image).performClick();
            }
        }
        InnerVideoSelectActivity album = follow(home, InnerVideoSelectActivity.class);
        assertEquals("Clips", ((TextView) album.findViewById(R.id.toolbarTitle)).getText().toString());
        // With no sort chosen, the videos are listed by name ascending, so position 0 is bird, 1
        // is cat and 2 is dog.
        assertEquals(Arrays.asList("bird.mp4", "cat.mp4", "dog.mp4"), names(album));

        SearchView search = (SearchView) ((Toolbar) album.findViewById(R.id.my_toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Of bird, cat and dog, only cat contains "ca", so one match for the query "CA" shows that
        // the search ignores case.
        search.setQuery("CA", false);
        assertTrue(waitFor(() -> names(album).size() == 1, 5000));
        // The long click selects cat, the only tile shown, and that brings up the action bar.
        tile(album, 0).performLongClick();
        assertTrue(actionsShown(album));
        search.setQuery("", false);
        assertTrue(waitFor(() -> names(album).size() == 3, 5000));
        // After the query is cleared, cat is back at position 1 and still marked, so the selection
        // survives filtering.
        assertTrue(marked(album, 1));

        // In name descending order cat is again in the middle (dog, cat, bird), so position 1 is
        // still the marked video.
        sort(album, R.id.name, R.id.descending);
        assertEquals(Arrays.asList("dog.mp4", "cat.mp4", "bird.mp4"), names(album));
        assertTrue(marked(album, 1));

        // The first press marks all three videos. The second press clears every mark and hides the
        // action bar again.
        album.findViewById(R.id.btnSelectAll).performClick();
        assertTrue(marked(album, 0) && marked(album, 1) && marked(album, 2));
        album.findViewById(R.id.btnSelectAll).performClick();
        assertFalse(marked(album, 0) || marked(album, 1) || actionsShown(album));
    }

    @Test
    public void hideVideosIntoTheVault() throws Exception {
        // The album opens directly on Clips. In name order, tiles 0 and 2 are bird and dog.
        InnerVideoSelectActivity album = open(InnerVideoSelectActivity.class, dog, "Clips");
        tile(album, 0).performLongClick();
        tile(album, 2).performLongClick();
        album.findViewById(R.id.btnLockImage).performClick();

        // Only cat remains once the two hidden videos leave the list.
        assertTrue(waitFor(() -> names(album).size() == 1, 5000));
        assertEquals("cat.mp4", names(album).get(0));
        // Each hidden video must exist in the vault folder Utills.SDCARD_PATH_VIDEO under its own
        // name, be gone from Clips and have no media row left.
        for (File hidden : new File[]{bird, dog}) {
            assertTrue(new File(Utills.SDCARD_PATH_VIDEO + hidden.getName()).exists());
            assertFalse(hidden.exists());
            assertEquals(0, rows(VIDEOS, hidden));
        }
        // The preference list records the original paths in selection order: bird first, then dog.
        assertEquals(Arrays.asList(bird.getPath(), dog.getPath()), new Preferenc(app()).getListString("oldPath"));
        assertFalse(actionsShown(album));
    }

    @Test
    public void hidingKeepsAVideoWhoseCopyFailed() throws Exception {
        // A private folder in the vault has bird's name, so bird's copy fails; dog's, the last, succeeds.
        new File(Utills.SDCARD_PATH_VIDEO + bird.getName()).mkdirs();
        InnerVideoSelectActivity album = open(InnerVideoSelectActivity.class, dog, "Clips");
        tile(album, 0).performLongClick();
        tile(album, 2).performLongClick();
        album.findViewById(R.id.btnLockImage).performClick();

        // The album still lists bird, whose copy failed, next to cat.
        assertTrue(waitFor(() -> names(album).size() == 2, 5000));
        assertEquals(Arrays.asList("bird.mp4", "cat.mp4"), names(album));
        assertTrue(bird.exists() && !dog.exists());
        // The failed video keeps its media row, and its path is left out of "oldPath".
        assertEquals(1, rows(VIDEOS, bird));
        assertEquals(Arrays.asList(dog.getPath()), new Preferenc(app()).getListString("oldPath"));
    }

    @Test
    public void deleteRenameShareCopyAndMoveIntoAnAlbumWithVideos() throws Exception {
        // Position 0 is bird, so this deletes bird after the confirm button in the dialog is
        // pressed.
        InnerVideoSelectActivity album = open(InnerVideoSelectActivity.class, dog, "Clips");
        tile(album, 0).performLongClick();
        album.findViewById(R.id.delete_ic).performClick();
        dialog().findViewById(R.id.btndeleteimage).performClick();
        assertTrue(waitFor(() -> names(album).size() == 2, 5000));
        assertFalse(bird.exists());
        assertEquals(0, rows(VIDEOS, bird));

        // After the delete the order is cat, dog, so position 0 is cat. Renamed to kitten.mp4, it
        // moves behind dog in name order.
        rename(album, 0, "kitten.mp4");
        File kitten = new File(cat.getParent(), "kitten.mp4");
        assertTrue(kitten.exists() && !cat.exists());
        assertEquals(1, rows(VIDEOS, kitten));
        assertEquals(Arrays.asList("dog.mp4", "kitten.mp4"), names(album));
        // Renamed to the name it has, the video stays.
        rename(album, 1, "kitten.mp4");
        assertTrue(kitten.exists());
        assertEquals(1, rows(VIDEOS, kitten));
        // A name of spaces only is blank once trimmed: the rename fails and the video keeps its row.
        rename(album, 1, "   ");
        assertEquals(1, rows(VIDEOS, kitten));
        assertEquals(Arrays.asList("dog.mp4", "kitten.mp4"), names(album));

        tile(album, 1).performLongClick();
        album.findViewById(R.id.share_ic).performClick();
        Intent share = chosen(album);
        assertEquals("video/*", share.getType());
        assertEquals(Arrays.asList(Uri.fromFile(kitten)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // Copying kitten into Other leaves the source in place, so Other's folder and its grid
        // both hold two videos: old and the copy.
        Dialog target = paste(album, R.id.copy_ic, "Other");
        GridView targetGrid = target.findViewById(R.id.albumGridView);
        assertTrue(waitFor(() -> targetGrid.getCount() == 2, 5000));
        assertTrue(kitten.exists());
        assertEquals(2, new File(old.getParent()).list().length);
        // Back closes the target dialog and also clears the selection in the album.
        target.findViewById(R.id.btnBack).performClick();
        assertFalse(actionsShown(album) || target.isShowing());

        // dog and kitten are selected and moved into Other, which afterwards should show four
        // entries.
        tile(album, 0).performLongClick();
        tile(album, 1).performLongClick();
        target = paste(album, R.id.move_ic, "Other");
        GridView movedGrid = target.findViewById(R.id.albumGridView);
        assertTrue(waitFor(() -> movedGrid.getCount() == 4, 5000));
        // Each moved video must exist in Other under its own name, have exactly one row there and
        // no row at its old path. It must also share old's bucket value, so the media store groups
        // it with Other.
        for (File source : new File[]{dog, kitten}) {
            File moved = new File(old.getParent(), source.getName());
            assertTrue(moved.exists() && !source.exists());
            assertEquals(1, rows(VIDEOS, moved));
            assertEquals(0, rows(VIDEOS, source));
            assertEquals(bucket(VIDEOS, old), bucket(VIDEOS, moved));
        }
        // With both of its remaining videos moved, the Clips album lists nothing.
        assertTrue(names(album).isEmpty());
        // Tapping the first entry in the target grid opens the player, and its counter reads 1 of
        // the four entries.
        movedGrid.performItemClick(null, 0, 0);
        VideoEditor player = follow(album, VideoEditor.class);
        assertEquals("1/4", ((TextView) player.findViewById(R.id.txtCurrentImageNo)).getText().toString());
    }

    @Test
    public void actionsNeedASelectionAndRenameExactlyOne() {
        // Lock with no selection only shows a toast. Rename with two videos selected is refused
        // with its own toast, and both files keep their names.
        InnerVideoSelectActivity album = open(InnerVideoSelectActivity.class, dog, "Clips");
        album.findViewById(R.id.btnLockImage).performClick();
        assertEquals("Please Select Video.", ShadowToast.getTextOfLatestToast());
        tile(album, 0).performLongClick();
        tile(album, 1).performLongClick();
        album.findViewById(R.id.rename_ic).performClick();
        assertEquals("Select at least one video", ShadowToast.getTextOfLatestToast());
        assertTrue(bird.exists() && cat.exists());
    }
}
