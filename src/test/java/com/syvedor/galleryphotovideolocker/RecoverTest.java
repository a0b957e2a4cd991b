/*
 * Checks the photos tab's recovery dialog for files found in another folder. Closing it with Not
 * now leaves the files where they are, while restoring moves each file into the app folder, gets
 * it indexed in the media-store table for its type, and saves a preference marking recovery as
 * done. The test builds the Image list itself and calls recoverDialog directly, so the dialog can
 * be opened twice on the same tab.
 */
package com.syvedor.galleryphotovideolocker;

import static com.syvedor.galleryphotovideolocker.TestUtil.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.provider.MediaStore;
import android.widget.TextView;

import com.syvedor.galleryphotovideolocker.fragment.FragmentPhoto;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.Preferenc;
import com.syvedor.galleryphotovideolocker.utils.Utills;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Job 35: the one-time recovery dialog of the photos tab. */
@RunWith(RobolectricTestRunner.class)
public class RecoverTest extends VaultTestBase {

    @Test
    public void notNowClosesAndRestoreMovesTheFilesIntoTheAppFolderAndIndexesThem() throws Exception {
        File photo = image("OldLocker/a.png");
        File movie = storage("OldLocker/v.mp4");
        // storage() only builds the path, so the empty video file is created here, while image()
        // writes a real 8x8 PNG.
        new FileOutputStream(movie).close();
        ArrayList<Image> files = new ArrayList<>();
        for (File f : new File[]{photo, movie}) {
            files.add(new Image(0, f.getName(), f.getPath(), f.getPath(), f.getParent(), false));
        }
        open(0);
        FragmentPhoto tab = (FragmentPhoto) home.getSupportFragmentManager().findFragmentById(R.id.container);

        // The first showing is dismissed, and the photo must still be at its old path because
        // nothing was moved.
        tab.recoverDialog(files);
        dialogClick(R.id.btnNotNow);
        assertFalse(dialog().isShowing());
        assertTrue(photo.exists());

        tab.recoverDialog(files);
        Dialog recover = dialog();
        // device() set APP_FOLDER to "/Gallery Locker/" under this test's emulated storage, and
        // the dialog's hint shows that folder.
        assertEquals(Utills.APP_FOLDER, ((TextView) recover.findViewById(R.id.hintPath)).getText().toString());
        assertEquals("2", ((TextView) recover.findViewById(R.id.txtImageCount)).getText().toString());
        dialogClick(R.id.btnRestoreFile);
        // The restore finishes off the main thread, so waitFor runs the looper in real time for up
        // to 5 s until the dialog closes.
        assertTrue(waitFor(() -> !recover.isShowing(), 5000));
        File restoredPhoto = new File(Utills.APP_FOLDER + "a.png");
        File restoredMovie = new File(Utills.APP_FOLDER + "v.mp4");
        assertTrue(restoredPhoto.exists() && restoredMovie.exists());
        assertFalse(photo.exists());
        // Each restored file is looked up in the table for its type: the PNG in images, the mp4 in
        // videos.
        assertTrue(indexed(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, restoredPhoto));
        assertTrue(indexed(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, restoredMovie));
        assertEquals("noRecover", new Preferenc(app()).getString("oneTimeRecover", null));
    }
}
