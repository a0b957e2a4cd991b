/*
 * Tests playback in VideoEditor after a video tile is tapped in the Clips album. setUp writes
 * three files, indexes them with scan(), and opens the album. It sorts the album by name
 * descending, taps the first tile (dog) and follows into the player. The test taps the image
 * switcher to play and pause, and swipes it to move between videos. It then opens the details
 * dialog, the share chooser and the set-as request, and each of these acts on whichever video the
 * player is showing.
 */
package com.syvedor.galleryphotovideolocker;

import static com.syvedor.galleryphotovideolocker.TestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/** Job 27: a video tapped in its album plays in VideoEditor. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {

    private File cat, dog;
    private VideoEditor player;

    @Before
    public void setUp() throws Exception {
        reset();
        image("Movies/Clips/bird.mp4");
        cat = image("Movies/Clips/cat.mp4");
        dog = image("Movies/Clips/dog.mp4");
        scan();
        InnerVideoSelectActivity album = open(InnerVideoSelectActivity.class, dog, "Clips");
        // Sorted first, so the tap goes through the sort's own grid (dog, cat, bird).
        sort(album, R.id.name, R.id.descending);
        tile(album, 0).performClick();
        player = follow(album, VideoEditor.class);
    }

    @Test
    public void playPauseNextPreviousDetailsShareAndSetAs() {
        // Dog is first in the descending order, so the counter starts at 1/3 with the thumbnail
        // and play icon shown.
        assertEquals("1/3", counter());
        assertTrue(shown(R.id.imgPlay) && shown(R.id.videothumb) && !shown(R.id.videoview));

        // The first tap loads dog's path into the VideoView and starts it, hiding the play icon
        // and the toolbar. The second tap pauses and brings back the thumbnail, icon and toolbar,
        // and the third tap starts it again.
        tap();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoview));
        assertEquals(dog.getPath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(shown(R.id.videoview) && !shown(R.id.imgPlay) && !shown(R.id.my_toolbar));
        tap();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertTrue(shown(R.id.imgPlay) && shown(R.id.videothumb) && shown(R.id.my_toolbar));
        tap();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // A negative dx moves to the next video and stops playback. The second swipe in 307 and
        // 308 reaches 3/3, and the third is expected to stay there rather than wrap. The swipe
        // back with +300 leaves cat (2/3) current for the checks that follow.
        swipe(-300);
        assertEquals("2/3", counter());
        assertTrue(shown(R.id.imgPlay) && !shown(R.id.videoview));
        swipe(-300);
        swipe(-300);
        assertEquals("3/3", counter());
        swipe(300);
        assertEquals("2/3", counter());

        player.findViewById(R.id.btnImageDetails).performClick();
        Dialog details = dialog();
        assertEquals("cat.mp4", text(details, R.id.txtImageName));
        assertEquals(cat.getPath(), text(details, R.id.txtImagePath));
        // The size shows in KB with two decimals.
        assertEquals("0.00 KB", text(details, R.id.txtImageSize));
        details.findViewById(R.id.btnCloseDialog).performClick();
        assertFalse(details.isShowing());

        player.findViewById(R.id.btnShareImage).performClick();
        // Share goes through a chooser. chosen() returns the intent inside it, which carries cat
        // as a file Uri.
        Intent share = chosen(player);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertEquals(Uri.fromFile(cat), share.getParcelableExtra(Intent.EXTRA_STREAM));

        player.findViewById(R.id.btnSetWallpaper).performClick();
        // Set-as starts a chooser for result with request code 111, and the ACTION_ATTACH_DATA
        // intent is nested as its EXTRA_INTENT.
        ShadowActivity.IntentForResult setAs = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(111, setAs.requestCode);
        Intent attach = setAs.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.fromFile(cat), attach.getData());
    }

    private String counter() {
        return ((TextView) player.findViewById(R.id.txtCurrentImageNo)).getText().toString();
    }

    private boolean shown(int id) {
        return player.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A touch with no horizontal travel, which the player treats as a play/pause tap.
     */
    private void tap() {
        touch(player.findViewById(R.id.imageSwitcher), 0);
    }

    private void swipe(int dx) {
        touch(player.findViewById(R.id.imageSwitcher), dx);
    }
}
