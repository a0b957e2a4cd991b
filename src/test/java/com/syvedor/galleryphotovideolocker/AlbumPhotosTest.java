package com.syvedor.galleryphotovideolocker;

import static com.syvedor.galleryphotovideolocker.TestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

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
import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 21-23: a photo album (InnerImageSelectActivity) opened with the extras FragmentPhoto sends. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPhotosTest {

    private File alps, beach, city, other;

    @Before
    public void setUp() throws Exception {
        reset();
        beach = image("Pictures/Trip/beach.png");
        alps = image("Pictures/Trip/alps.png");
        city = image("Pictures/Trip/city.png");
        other = image("Pictures/Other/other.png");
        scan();
    }

    @Test
    public void openSearchSortAndSelect() throws Exception {
        InnerImageSelectActivity album = open(InnerImageSelectActivity.class, alps, "Trip");
        assertEquals("Trip", ((TextView) album.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(Arrays.asList("alps.png", "beach.png", "city.png"), names(album));

        SearchView search = (SearchView) ((Toolbar) album.findViewById(R.id.my_toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        search.setQuery("BEA", false);
        assertTrue(waitFor(() -> names(album).size() == 1, 5000));
        assertEquals("beach.png", names(album).get(0));
        // A photo picked among the search results is selected in the album too.
        tile(album, 0).performLongClick();
        assertTrue(actionsShown(album));
        search.setQuery("", false);
        assertTrue(waitFor(() -> names(album).size() == 3, 5000));
        assertTrue(marked(album, 1));

        sort(album, R.id.name, R.id.descending);
        assertEquals(Arrays.asList("city.png", "beach.png", "alps.png"), names(album));
        assertTrue(marked(album, 1));

        album.findViewById(R.id.btnSelectAll).performClick();
        assertTrue(marked(album, 0) && marked(album, 1) && marked(album, 2));
        album.findViewById(R.id.btnSelectAll).performClick();
        assertFalse(marked(album, 0) || marked(album, 1) || actionsShown(album));
    }

    @Test
    public void hidePhotosIntoTheVault() throws Exception {
        Preferenc preferenc = new Preferenc(app());
        preferenc.putListString("oldPath", new ArrayList<>(Arrays.asList("/earlier/hidden.png")));
        InnerImageSelectActivity album = open(InnerImageSelectActivity.class, alps, "Trip");
        tile(album, 0).performLongClick();
        tile(album, 2).performLongClick();
        album.findViewById(R.id.btnLockImage).performClick();

        assertTrue(waitFor(() -> names(album).size() == 1, 5000));
        assertEquals("beach.png", names(album).get(0));
        for (File hidden : new File[]{alps, city}) {
            assertTrue(new File(Utills.SDCARD_PATH_IMAGE + hidden.getName()).exists());
            assertFalse(hidden.exists());
            assertEquals(0, rows(IMAGES, hidden));
        }
        assertEquals(Arrays.asList("/earlier/hidden.png", alps.getPath(), city.getPath()), preferenc.getListString("oldPath"));
        assertFalse(actionsShown(album));
    }

    @Test
    public void deleteRenameShareCopyAndMove() throws Exception {
        InnerImageSelectActivity album = open(InnerImageSelectActivity.class, alps, "Trip");
        tile(album, 0).performLongClick();
        album.findViewById(R.id.delete_ic).performClick();
        dialog().findViewById(R.id.btndeleteimage).performClick();
        assertTrue(waitFor(() -> names(album).size() == 2, 5000));
        assertFalse(alps.exists());
        assertEquals(0, rows(IMAGES, alps));

        rename(album, 0, "sea.png");
        File sea = new File(beach.getParent(), "sea.png");
        assertTrue(sea.exists() && !beach.exists());
        assertEquals(1, rows(IMAGES, sea));
        assertEquals(Arrays.asList("city.png", "sea.png"), names(album));

        tile(album, 1).performLongClick();
        album.findViewById(R.id.share_ic).performClick();
        Intent share = chosen(album);
        assertEquals("image/*", share.getType());
        assertEquals(Arrays.asList(Uri.fromFile(sea)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        Dialog target = paste(album, R.id.copy_ic, "Other");
        assertTrue(waitFor(() -> ((GridView) target.findViewById(R.id.albumGridView)).getCount() == 2, 5000));
        File copy = copyOf("sea.png");
        assertTrue(sea.exists());
        assertEquals(1, rows(IMAGES, copy));
        target.findViewById(R.id.btnBack).performClick();
        assertFalse(actionsShown(album) || target.isShowing());

        tile(album, 0).performLongClick();
        tile(album, 1).performLongClick();
        paste(album, R.id.move_ic, "Other");
        assertTrue(waitFor(() -> names(album).isEmpty(), 5000));
        for (String name : new String[]{"city.png", "sea.png"}) {
            File moved = new File(other.getParent(), name);
            assertTrue(moved.exists());
            assertEquals(1, rows(IMAGES, moved));
            assertEquals(bucket(IMAGES, other), bucket(IMAGES, moved));
            assertFalse(new File(alps.getParent(), name).exists());
        }
    }

    @Test
    public void actionsNeedASelectionAndRenameExactlyOne() {
        InnerImageSelectActivity album = open(InnerImageSelectActivity.class, alps, "Trip");
        album.findViewById(R.id.btnLockImage).performClick();
        assertEquals("Select Image.", ShadowToast.getTextOfLatestToast());
        tile(album, 0).performLongClick();
        tile(album, 1).performLongClick();
        album.findViewById(R.id.rename_ic).performClick();
        assertEquals("Select one image", ShadowToast.getTextOfLatestToast());
        assertTrue(alps.exists() && beach.exists());
    }

    @Test
    public void aTappedPhotoShowsInTheViewer() throws Exception {
        InnerImageSelectActivity album = open(InnerImageSelectActivity.class, alps, "Trip");
        tile(album, 1).performClick();
        VideoEditor viewer = follow(album, VideoEditor.class);
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.txtCurrentImageNo)).getText().toString());
        ImageView picture = viewer.findViewById(R.id.videothumb);
        assertTrue(waitFor(() -> picture.getDrawable() instanceof BitmapDrawable, 5000));
        assertEquals(View.GONE, viewer.findViewById(R.id.imgPlay).getVisibility());
        // A tap on a photo plays nothing.
        touch(viewer.findViewById(R.id.imageSwitcher), 0);
        assertNull(shadowOf((VideoView) viewer.findViewById(R.id.videoview)).getVideoPath());
        assertEquals(View.VISIBLE, picture.getVisibility());
    }

    private File copyOf(String name) {
        for (File f : new File(other.getParent()).listFiles()) {
            if (f.getName().endsWith(name) && !f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }
}
