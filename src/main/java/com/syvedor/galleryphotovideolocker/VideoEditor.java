/*
 * Full-screen viewer that steps through a list of photos and videos picked on another screen,
 * showing a still thumbnail with a play icon until a tap switches to the VideoView. onCreate reads
 * the start path, list size and position from static fields in Constant, then playVideo loads the
 * item at the current position from one of three static lists chosen by the launching screen's
 * name. A swipe listener on the ImageSwitcher turns taps into load, pause or resume and left/right
 * flings into moving through the list. The isStart flag and currentDuration field carry play state
 * between that tap handler, the completion listener, playVideo and the lifecycle callbacks.
 */
package com.syvedor.galleryphotovideolocker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.syvedor.galleryphotovideolocker.fragment.HideVideoFragment;
import com.syvedor.galleryphotovideolocker.utils.Constant;
import com.syvedor.galleryphotovideolocker.utils.FileUtils;
import com.syvedor.galleryphotovideolocker.utils.FilenameUtils;
import com.ralrirex.app_advertise.AddUtils_1.All_Banner_Data;
import com.ralrirex.app_advertise.AddUtils_1.Banner_11;
import com.ralrirex.app_advertise.AddUtils_1.ConnectionDetector;
import com.ralrirex.app_advertise.AddUtils_1.Intertial_44;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;

public class VideoEditor extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ImageEditor";
    private ImageView btnBack;
    private ImageView btnEditImnage;
    private ImageView btnImageDetails;
    private ImageView btnImageEffect;
    private ImageView btnSetWallpaper;
    private ImageView btnShareImage;
    private ImageView btnSlideShow;
    private ConnectionDetector cd;
    /**
     * Playback position in milliseconds saved on pause; reset to 0 when a new item loads or
     * playback completes, so a later resume starts from the top.
     */
    private int currentDuration;
    private ImageView imgPlay;
    private LinearLayout linearLayout2;
    private RelativeLayout videoContainer;
    MediaController myMediaController;
    private Toolbar toolbar;
    private TextView txtCurrentImageNo;
    private Typeface typeface;
    private String videoPath;
    private ImageView videoThumb;
    private VideoView videoView;
    private ImageSwitcher imageSwitcher;
    /**
     * Request code passed with the set-as chooser.
     */
    private int REQUEST_ID_SET_AS_WALLPAPER = 111;
    private String activityName = "null";
    private String arrayType = "null";
    /**
     * One-based number shown in the counter, kept one above currenrtPosition by onCreate and the
     * swipe handlers.
     */
    private int countno = 1;
    /**
     * Zero-based index into whichever static list playVideo reads from.
     */
    private int currenrtPosition = 1;
    /**
     * False while the current item has not been loaded into the VideoView; playInVisible sets it
     * true, and the tap handler uses it to choose between loading and pausing or resuming.
     */
    private boolean isStart = false;
    private int totalimage = 0;

    /**
     * Turns raw touches into tap, double-tap, long-press and four-direction swipe callbacks; the
     * callbacks are empty hooks for an anonymous subclass to override.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener {
        private GestureDetector gestureDetector;

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
            /**
             * A fling counts only when it travels more than 80 px along its dominant axis and
             * moves faster than 400 px per second on that axis.
             */
            private static final int SWIPE_THRESHOLD = 80;
            private static final int SWIPE_VELOCITY_THRESHOLD = 400;

            private GestureListener() {
            }

            /**
             * Both arguments are ignored; it just delegates to the no-argument constructor.
             */
            GestureListener(OnSwipeTouchListener owner, OnSwipeTouchListener listener) {
                this();
            }

            public boolean onSingleTapUp(MotionEvent e) {
                OnSwipeTouchListener.this.onClick();
                return super.onSingleTapUp(e);
            }

            public boolean onDoubleTap(MotionEvent e) {
                OnSwipeTouchListener.this.onDoubleClick();
                return super.onDoubleTap(e);
            }

            public void onLongPress(MotionEvent e) {
                OnSwipeTouchListener.this.onLongClick();
                super.onLongPress(e);
            }

            /**
             * Returning true claims the down event, so the view keeps receiving the rest of the
             * gesture; without it no fling or tap would ever be reported.
             */
            public boolean onDown(MotionEvent e) {
                return true;
            }

            /**
             * Example: start x=100, end x=300, vertical travel 30, velocityX 900: horizontal
             * dominates, 200 > 80 and 900 > 400, and distanceX is positive, so onSwipeRight runs.
             */
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                try {
                    float distanceX = e2.getX() - e1.getX();
                    float distanceY = e2.getY() - e1.getY();
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        if (Math.abs(distanceX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                            if (distanceX > 0.0f) {
                                OnSwipeTouchListener.this.onSwipeRight();
                            } else {
                                OnSwipeTouchListener.this.onSwipeLeft();
                            }
                        }
                    } else if (Math.abs(distanceY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (distanceY > 0.0f) {
                            OnSwipeTouchListener.this.onSwipeDown();
                        } else {
                            OnSwipeTouchListener.this.onSwipeUp();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // The fling is always reported as not consumed, even after a swipe callback ran.
                return false;
            }
        }

        public OnSwipeTouchListener(Context ctx) {
            this.gestureDetector = new GestureDetector(ctx, new GestureListener(this, this));
        }

        /**
         * Because onDown returns true, the detector reports every down event as handled.
         */
        public boolean onTouch(View v, MotionEvent event) {
            return this.gestureDetector.onTouchEvent(event);
        }

        public void onSwipeLeft() {
        }

        public void onSwipeRight() {
        }

        public void onSwipeUp() {
        }

        public void onSwipeDown() {
        }

        public void onClick() {
        }

        public void onDoubleClick() {
        }

        public void onLongClick() {
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // Full screen is set before super.onCreate and
        // setContentView so the window is built full screen from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_editor);
        this.toolbar = findViewById(R.id.my_toolbar);
        this.btnBack = this.toolbar.findViewById(R.id.btnBack);
        this.btnBack.setOnClickListener(this);
        setSupportActionBar(this.toolbar);
        this.typeface = Typeface.createFromAsset(getAssets(), "fonts/Cairo-SemiBold.ttf");
        if (getIntent() == null) {
            finish();
        }
        this.cd = new ConnectionDetector(this);
        Intertial_44.newContext = this;
        Addbind();

        findViews();
        // The launching screen must fill these Constant fields first; a non-numeric count or
        // position makes parseInt throw.
        this.videoPath = Constant.imagePath;
        this.totalimage = Integer.parseInt(Constant.totalimage);
        this.currenrtPosition = Integer.parseInt(Constant.currenrtPosition);
        this.arrayType = Constant.arrayType;
        this.activityName = Constant.activityname;
        // Example: position 0 in a list of 5 gives the counter text "1/5".
        this.countno = this.currenrtPosition + 1;
        this.txtCurrentImageNo.setText(String.valueOf(this.countno + "/" + this.totalimage));

        this.imageSwitcher = findViewById(R.id.imageSwitcher);
        this.videoView = findViewById(R.id.videoview);
        this.videoContainer = findViewById(R.id.layout_surface_view);
        this.myMediaController = new MediaController(this);
        this.videoView.setMediaController(this.myMediaController);
        // Shows the first item as a thumbnail; playVideo also installs the prepared listener that
        // sizes the VideoView.
        playVideo();
        // After playback ends the thumbnail and play icon return and the saved position resets;
        // isStart stays true, so the next tap takes the resume branch and seeks to 0.
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                VideoEditor.this.playVisible();
                VideoEditor.this.currentDuration = 0;
            }
        });
        // Taps drive playback and horizontal flings move through the list; the other gestures only
        // call the empty base hooks.
        this.imageSwitcher.setOnTouchListener(new OnSwipeTouchListener(this) {
            public void onClick() {
                super.onClick();
                // A photo has no play icon and nothing to play.
                if (VideoEditor.this.imgPlay.getVisibility() == View.GONE) {
                    return;
                }
                // Item not yet loaded: play it from the start in the VideoView.
                if (!VideoEditor.this.isStart) {
                    VideoEditor.this.currentDuration = 0;
                    VideoEditor.this.newPlayVideo(VideoEditor.this.videoPath);
                } else if (VideoEditor.this.videoView.isPlaying()) {
                    VideoEditor.this.currentDuration = VideoEditor.this.videoView.getCurrentPosition();
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(VideoEditor.this.videoPath);
                        // frame time is in microseconds, position in milliseconds
                        VideoEditor.this.videoThumb.setImageBitmap(retriever.getFrameAtTime((long) (VideoEditor.this.currentDuration / 1000.0 * 1000000.0), MediaMetadataRetriever.OPTION_CLOSEST));
                        retriever.release();
                    } catch (Exception ex) {
                        // If the frame cannot be read the thumbnail keeps its previous image, but
                        // the pause below still happens.
                        Log.i(VideoEditor.TAG, "MediaMetadataRetriever got exception:" + ex);
                    }
                    VideoEditor.this.videoView.pause();
                    // Stays true so the next tap resumes from currentDuration instead of
                    // reloading.
                    VideoEditor.this.isStart = true;
                    VideoEditor.this.videoView.setVisibility(View.GONE);
                    VideoEditor.this.imgPlay.setVisibility(View.VISIBLE);
                    VideoEditor.this.videoThumb.setVisibility(View.VISIBLE);
                    VideoEditor.this.imgPlay.setImageDrawable(VideoEditor.this.getResources().getDrawable(R.drawable.ic_btn_play));
                    VideoEditor.this.toolbar.setVisibility(View.VISIBLE);
                    VideoEditor.this.linearLayout2.setVisibility(View.VISIBLE);
                } else {
                    // Loaded but paused: continue from the saved position and hide the controls
                    // again.
                    VideoEditor.this.videoView.seekTo(VideoEditor.this.currentDuration);
                    VideoEditor.this.videoView.start();
                    VideoEditor.this.playInVisible();
                }
            }

            public void onDoubleClick() {
                super.onDoubleClick();
            }

            public void onLongClick() {
                super.onLongClick();
            }

            public void onSwipeUp() {
                super.onSwipeUp();
            }

            public void onSwipeDown() {
                super.onSwipeDown();
            }

            public void onSwipeLeft() {
                super.onSwipeLeft();
                // The last valid index is totalimage - 1, so with 5 items a swipe at position 4
                // does nothing.
                if (VideoEditor.this.currenrtPosition < VideoEditor.this.totalimage - 1) {
                    VideoEditor.this.currenrtPosition++;
                    VideoEditor.this.countno++;
                    VideoEditor.this.playVideo();
                }
            }

            public void onSwipeRight() {
                super.onSwipeRight();
                // Keeps the index from going below 0.
                if (VideoEditor.this.currenrtPosition >= 1) {
                    VideoEditor.this.currenrtPosition--;
                    VideoEditor.this.countno--;
                    VideoEditor.this.playVideo();
                }
            }
        });
    }

    private void findViews() {
        this.txtCurrentImageNo = findViewById(R.id.txtCurrentImageNo);
        this.btnShareImage = findViewById(R.id.btnShareImage);
        this.imgPlay = findViewById(R.id.imgPlay);
        this.videoThumb = findViewById(R.id.videothumb);
        this.btnImageEffect = findViewById(R.id.btnImageEffect);
        // Effect and slideshow buttons are hidden here; their clicks would fall through to the
        // default case of onClick anyway.
        this.btnImageEffect.setVisibility(View.GONE);
        this.btnSetWallpaper = findViewById(R.id.btnSetWallpaper);
        this.btnSlideShow = findViewById(R.id.btnSlideShow);
        this.btnSlideShow.setVisibility(View.GONE);
        this.btnEditImnage = findViewById(R.id.btnEditImnage);
        this.btnImageDetails = findViewById(R.id.btnImageDetails);
        this.linearLayout2 = findViewById(R.id.linearLayout2);
        setMyFont(findViewById(android.R.id.content));
        this.btnShareImage.setOnClickListener(this);
        this.btnImageEffect.setOnClickListener(this);
        this.btnSetWallpaper.setOnClickListener(this);
        this.btnSlideShow.setOnClickListener(this);
        this.btnEditImnage.setOnClickListener(this);
        this.btnImageDetails.setOnClickListener(this);
        // Clicks on this bar reach onClick but match no case, so they are absorbed without action.
        this.linearLayout2.setOnClickListener(this);
    }

    public void onClick(View v) {
        // Only back, details, set-as and share buttons have actions; every other registered view
        // returns from the default case.
        switch (v.getId()) {

            case R.id.btnBack:
                onBackPressed();
                return;
            case R.id.btnImageDetails:
                imageDetail();
                return;
            case R.id.btnSetWallpaper:
                setWallpaper();
                return;
            case R.id.btnShareImage:
                shareImage();
                return;
            default:
                return;
        }
    }

    private void setWallpaper() {
        try {
            // The chooser receives a file URI for the current path, and any failure building or
            // starting it is only printed.
            Uri file = Uri.fromFile(new File(this.videoPath));
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(file, "image/*");
            // The chooser lists apps that accept an image for ACTION_ATTACH_DATA; the result comes
            // back with request code 111.
            intent.putExtra("jpg", "image/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.set_as)), this.REQUEST_ID_SET_AS_WALLPAPER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareImage() {
        try {
            Uri file = Uri.fromFile(new File(this.videoPath));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // A photo (no play icon) goes as an image, anything else as a video.
            shareIntent.setType(this.imgPlay.getVisibility() == View.GONE ? "image/*" : "video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, file);
            // Failures, such as no app able to handle the chooser, are caught and printed.
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void imageDetail() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.image_detail_dialog);
        dialog.setCancelable(true);
        // A transparent window background lets the dialog layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.txtTitle)).setTypeface(this.typeface);
        TextView txtImageName = dialog.findViewById(R.id.txtImageName);
        txtImageName.setTypeface(this.typeface);
        TextView txtImagePath = dialog.findViewById(R.id.txtImagePath);
        txtImagePath.setTypeface(this.typeface);
        TextView txtImageSize = dialog.findViewById(R.id.txtImageSize);
        txtImageSize.setTypeface(this.typeface);
        TextView txtImageDate = dialog.findViewById(R.id.txtImageDate);
        txtImageDate.setTypeface(this.typeface);
        TextView btnCloseDialog = dialog.findViewById(R.id.btnCloseDialog);
        btnCloseDialog.setTypeface(this.typeface);
        try {
            File myFile = new File(this.videoPath);
            // For a missing file the name, path, size and date fields keep whatever the layout
            // defines.
            if (myFile.exists()) {
                Date lastModDate = new Date(myFile.lastModified());
                // Whole kilobytes by integer division: 1,572,864 bytes gives 1536.
                int length = (int) (myFile.length() / 1024);
                String fileNameFromStringPath = FilenameUtils.getFileNameFromStringPath(this.videoPath);
                txtImageName.setText(fileNameFromStringPath);
                txtImagePath.setText(this.videoPath);
                txtImageSize.setText(String.valueOf(formatFileSize(length)));
                txtImageDate.setText(String.valueOf(lastModDate));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Takes a size in kilobytes. Examples: 1536 gives 1.50 and returns "1.50 MB"; 512 returns
     * "512.00 KB"; exactly 1024 gives 1.0, which is not above 1, so it returns "1024.00 KB".
     */
    public String formatFileSize(int fileSize) {
        double mb = fileSize / 1024.0d;
        String hrSize = new DecimalFormat("0.00").format(mb);
        if (mb > 1.0d) {
            return hrSize.concat(" MB");
        }
        return new DecimalFormat("0.00").format(fileSize).concat(" KB");
    }

    /**
     * Resets to the thumbnail state for the item at currenrtPosition, reading its path from the
     * list chosen by Constant.activityname.
     */
    public void playVideo() {
        String extension = null;
        this.currentDuration = 0;
        // Stops and hides any video still running from the previous item before the new one is
        // shown.
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.videoView.pause();
            this.videoView.setVisibility(View.GONE);
        }
        this.isStart = false;
        this.activityName = Constant.activityname;
        if (this.activityName.equals("InnerImageSelectActivity")) {
            this.videoPath = InnerImageSelectActivity.sendImg.get(this.currenrtPosition).path;
            extension = FileUtils.getExtension(this.videoPath);
        } else if (this.activityName.equals("InnerVideoSelectActivity")) {
            this.videoPath = InnerVideoSelectActivity.sendImg.get(this.currenrtPosition).path;
            extension = FileUtils.getExtension(this.videoPath);
        } else if (this.activityName.equals("HideVideoFragment")) {
            this.videoPath = HideVideoFragment.sendHideImage.get(this.currenrtPosition).path;
            extension = FileUtils.getExtension(this.videoPath);
        }
        // The check is case-sensitive per listed variant, so an extension such as "Mp4" falls into
        // the photo branch.
        if (extension.endsWith("mp4") || extension.endsWith("MP4") || extension.endsWith("3gp") || extension.endsWith("3GP") ||
                extension.endsWith("mkv") || extension.endsWith("MKV")) {
            Glide.with(getApplicationContext()).load(this.videoPath).placeholder(R.color.black).into(this.videoThumb);
            this.isStart = false;
            playVisible();
        } else {
            // Anything else is a photo (from InnerImageSelectActivity): it is the still image, with no play icon.
            Glide.with(getApplicationContext()).load(this.videoPath).placeholder(R.color.black).into(this.videoThumb);
            playVisible();
            this.imgPlay.setVisibility(View.GONE);
        }
        this.txtCurrentImageNo.setText(String.valueOf(this.countno + "/" + this.totalimage));
        // Set again on every item; it fires when the VideoView has prepared a file, which only
        // happens after newPlayVideo or onResume sets a path.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // fit the video inside the container while keeping its aspect ratio
                float videoProportion = ((float) mp.getVideoWidth()) / ((float) mp.getVideoHeight());
                int screenWidth = VideoEditor.this.videoContainer.getWidth();
                int screenHeight = VideoEditor.this.videoContainer.getHeight();
                float screenProportion = ((float) screenWidth) / ((float) screenHeight);
                ViewGroup.LayoutParams lp = VideoEditor.this.videoView.getLayoutParams();
                // Example: a 1920x1080 video (1.78) in a 1080x1920 container (0.5625) is wider, so
                // it gets width 1080 and height 607.
                if (videoProportion > screenProportion) {
                    lp.width = screenWidth;
                    lp.height = (int) (((float) screenWidth) / videoProportion);
                } else {
                    lp.width = (int) (((float) screenHeight) * videoProportion);
                    lp.height = screenHeight;
                }
                VideoEditor.this.videoView.setLayoutParams(lp);
            }
        });
    }

    /**
     * Loads the path into the VideoView and starts it; VideoView begins playing once the file is
     * prepared, which then triggers the sizing listener.
     */
    private void newPlayVideo(String videoPath) {
        this.videoView.setVisibility(View.VISIBLE);
        // This controller is anchored but not set on the VideoView, which keeps the one attached
        // in onCreate.
        MediaController mediaController = new MediaController(this);
        mediaController.setAlwaysDrawnWithCacheEnabled(true);
        mediaController.setAnchorView(this.videoView);
        mediaController.requestFocus();
        this.txtCurrentImageNo.setText(String.valueOf(this.countno + "/" + this.totalimage));
        this.videoView.setVideoPath(videoPath);
        this.videoView.start();
        // Switches the overlays to playback mode and marks the item as started.
        playInVisible();
    }

    /**
     * Still-frame state: thumbnail and play icon shown, video hidden; the toolbar, bottom bar and
     * isStart are left as they are.
     */
    private void playVisible() {
        this.videoView.setVisibility(View.GONE);
        this.imgPlay.setVisibility(View.VISIBLE);
        this.videoThumb.setVisibility(View.VISIBLE);
        this.imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_play));
    }

    /**
     * INVISIBLE keeps the icon and thumbnail's layout space while the video plays, whereas the
     * toolbar and bottom bar are removed with GONE.
     */
    private void playInVisible() {
        this.imgPlay.setVisibility(View.INVISIBLE);
        this.videoThumb.setVisibility(View.INVISIBLE);
        this.imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_pause));
        this.videoView.setVisibility(View.VISIBLE);
        this.toolbar.setVisibility(View.GONE);
        this.linearLayout2.setVisibility(View.GONE);
        this.isStart = true;
    }

    public void onPause() {
        super.onPause();
        // Null check guards the window before onCreate has assigned the view.
        if (this.videoView != null) {
            this.videoView.pause();
        }
    }

    public void onResume() {
        super.onResume();
        // Setting the path again reloads the file, so a started video plays from the beginning on
        // return rather than from currentDuration.
        if (this.videoView != null && this.isStart) {
            this.videoView.setVideoPath(this.videoPath);
            this.videoView.start();
        }
    }

    private void Addbind() {
        RelativeLayout banner_container = findViewById(R.id.BannerContainer);
        // The shared banner counter is incremented before it is passed, with the container, to
        // Banner_11.
        All_Banner_Data.ads_count_BANNER++;
        new Banner_11(0, this, banner_container, All_Banner_Data.ads_count_BANNER);
    }
}
