/*
 * Tests for the hidden-videos vault tab, opened as tab index 3 of the home screen: listing,
 * playing, unhiding, sorting, and renaming and deleting an album folder. Each test first writes
 * files into the vault video folder with video(), then opens the tab and drives it through tile
 * taps, long presses, the toolbar buttons and dialog buttons. Checks read the grid names, the
 * files on disk, the media table rows and saved preferences. Work that finishes later is awaited
 * with waitFor for up to 5000 ms before the check.
 */
package com.syvedor.galleryphotovideolocker;

import static android.view.View.GONE;
import static com.syvedor.galleryphotovideolocker.TestUtil.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.syvedor.galleryphotovideolocker.utils.Preferenc;
import com.syvedor.galleryphotovideolocker.utils.Utills;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Jobs 34 and 32 on the hidden-videos tab. */
@RunWith(RobolectricTestRunner.class)
public class VaultVideosTest extends VaultTestBase {

    /**
     * Follows the activity that the last tap started into VideoEditor and reads its
     * "position/total" counter.
     */
    private String playing() {
        VideoEditor editor = follow(home, VideoEditor.class);
        return ((TextView) editor.findViewById(R.id.txtCurrentImageNo)).getText().toString();
    }

    @Test
    public void tabListsByNamePlaysAndUnhides() throws Exception {
        video("b.mp4");
        video("a.mp4");
        File inAlbum = video("Clips/c.mp4");
        File original = storage("Movies/b.mp4");
        // Saves b.mp4's path outside the vault under "oldPath", which the unhide below is expected
        // to use and then clear.
        new Preferenc(app()).putListString("oldPath", new ArrayList<>(asList(original.getPath())));
        open(3);
        assertEquals(asList("Clips", "a.mp4", "b.mp4"), names());

        // The grid reads Clips, a.mp4, b.mp4, so tapping index 1 (a.mp4) gives 2 of 3. Tapping the
        // folder at index 0 plays c.mp4 alone (1/1) and stores its path in Constant.imagePath.
        tap(1);
        assertEquals("2/3", playing());
        tap(0);
        assertEquals("1/1", playing());
        assertEquals(inAlbum.getPath(), com.syvedor.galleryphotovideolocker.utils.Constant.imagePath);

        // A long press selects b.mp4 and the confirm button runs the unhide. The test then expects
        // the file back in Movies, indexed, and gone from the grid.
        press(2);
        click(R.id.btnVideoUnloackButton);
        dialogClick(R.id.btndeleteimage);
        assertTrue(waitFor(() -> asList("Clips", "a.mp4").equals(names()), 5000));
        assertTrue(original.exists());
        assertTrue(indexed(VIDEOS, original));
        assertTrue(new Preferenc(app()).getListString("oldPath").isEmpty());
    }

    @Test
    public void unhideKeepsTheVideoHiddenWhenGalleryBackupHasItsName() throws Exception {
        File hidden = video("b.mp4");
        File backup = storage("Gallery Backup/b.mp4");
        backup.getParentFile().mkdirs();
        Files.write(backup.toPath(), new byte[]{1, 2, 3});
        open(3);

        // A file of the same name in Gallery Backup blocks the unhide. The backup keeps its 3
        // bytes, the hidden copy stays, and the grid is unchanged. The unlock button turning GONE
        // is the sign that the attempt has finished.
        press(0);
        click(R.id.btnVideoUnloackButton);
        dialogClick(R.id.btndeleteimage);
        assertTrue(waitFor(() -> home.findViewById(R.id.btnVideoUnloackButton).getVisibility() == GONE, 5000));
        assertEquals(3, backup.length());
        assertTrue(hidden.exists());
        assertEquals(asList("b.mp4"), names());
    }

    @Test
    public void afterUnhideTheLastDeselectEndsSelection() throws Exception {
        video("a.mp4");
        video("b.mp4");
        open(3);
        press(0);
        click(R.id.btnVideoUnloackButton);
        dialogClick(R.id.btndeleteimage);
        assertTrue(waitFor(() -> asList("b.mp4").equals(names()), 5000));
        // The first press selects the remaining tile and the second deselects it. Deselecting the
        // last selected tile hides the unlock button.
        press(0);
        press(0);
        assertEquals(GONE, home.findViewById(R.id.btnVideoUnloackButton).getVisibility());
    }

    @Test
    public void sortPastTheLockOrdersByNameDescending() throws Exception {
        video("a.mp4");
        video("b.mp4");
        video("Clips/c.mp4");
        // Sets isLockStatus to 2 before the tab opens. The sort then takes name and descending,
        // and the folder still comes ahead of the files.
        lockStatus(2);
        open(3);
        click(R.id.btnSort);
        dialogClick(R.id.name);
        dialogClick(R.id.descending);
        dialogClick(R.id.btnSelectSort);
        assertEquals(asList("Clips", "b.mp4", "a.mp4"), names());
    }

    @Test
    public void folderMenuRenamesByMovingRowsAndDeletes() throws Exception {
        File old = video("Clips/c.mp4");
        video("Clips/d.mp4");
        // Renamed in the vault before, the album is indexed.
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, old.getPath());
        app().getContentResolver().insert(VIDEOS, row);
        // The only row inserted is for c.mp4, so the rename has to move that row to the new path
        // and leave none under the old path.
        open(3);

        menu(0, R.id.menu_rename);
        ((EditText) dialog().findViewById(R.id.edit1)).setText("Holiday");
        dialogClick(R.id.btnDoneRename);
        File moved = new File(Utills.SDCARD_PATH_VIDEO + "Holiday/c.mp4");
        assertTrue(waitFor(() -> asList("Holiday").equals(names()), 5000));
        assertTrue(moved.exists());
        assertTrue(indexed(VIDEOS, moved));
        assertFalse(indexed(VIDEOS, old));

        // Deleting the folder removes its directory from disk and its remaining row from the media
        // table.
        menu(0, R.id.menu_delete);
        dialogClick(R.id.btndeleteimage);
        assertTrue(waitFor(() -> names().isEmpty(), 5000));
        assertFalse(moved.getParentFile().exists());
        assertFalse(indexed(VIDEOS, moved));
    }
}
