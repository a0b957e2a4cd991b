/*
 * Lets the user pick videos from the device's MediaStore and copies them into an album folder
 * given by the caller. Each onStart asks HelperActivity for storage permission; once it is
 * granted, permissionGranted loads the rows into the videos list that the grid adapter shows. Taps
 * and long presses both flip an Image's isSelected flag in place. btnMoveToAlbum collects the
 * flagged items and hands them to AddToAlbumVideo, which copies them off the main thread and then
 * finishes the activity with RESULT_OK.
 */
package com.syvedor.galleryphotovideolocker;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.syvedor.galleryphotovideolocker.adapter.AllImageAdapter;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.Constant;
import com.syvedor.galleryphotovideolocker.utils.FileUtils;
import com.ralrirex.app_advertise.AddUtils_1.All_Banner_Data;
import com.ralrirex.app_advertise.AddUtils_1.Banner_11;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Video twin of AllImageActivity: lists every video on the device, the user toggles a selection
 * and btnMoveToAlbum copies it into the new album folder (the Constant.albumPath extra, ending in
 * "/"), indexes the copies and finishes with RESULT_OK.
 */
public class AllVideoActivity extends HelperActivity implements View.OnClickListener {
    /**
     * List.contains matches exactly, so the lower-case and upper-case forms are listed separately.
     */
    private static final List<String> VIDEO_EXT = Arrays.asList("mp4", "MP4", "3gp", "3GP", "mkv", "MKV");
    /**
     * Destination folder path; each copied file's name is appended to it by plain string
     * concatenation.
     */
    private String album;
    /**
     * loadVideos clears and refills this same list object rather than replacing it, and the
     * adapter is built on it only once.
     */
    private ArrayList<Image> videos = new ArrayList<>();
    private AllImageAdapter adapter;
    private GridView gridView;
    private ProgressBar progressBar;
    private TextView errorDisplay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_image_activity);
        setView(findViewById(R.id.layout_image_select));
        album = getIntent().getStringExtra(Constant.albumPath);
        // The shared banner counter is incremented before each banner is created, and its new
        // value is passed in.
        All_Banner_Data.ads_count_BANNER++;
        new Banner_11(0, this, findViewById(R.id.BannerContainer), All_Banner_Data.ads_count_BANNER);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Select Video");
        toolbarTitle.setVisibility(View.VISIBLE);
        TextView btnMoveToAlbum = toolbar.findViewById(R.id.btnMoveToAlbum);
        btnMoveToAlbum.setVisibility(View.VISIBLE);
        btnMoveToAlbum.setOnClickListener(this);
        toolbar.findViewById(R.id.btnBack).setOnClickListener(this);
        setSupportActionBar(toolbar);

        errorDisplay = findViewById(R.id.text_view_error);
        errorDisplay.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.progress_bar_image_select);
        gridView = findViewById(R.id.grid_view_image_select);
        // Selection is stored on the Image objects themselves, so flipping the flag and notifying
        // the adapter is enough to redraw the grid.
        AdapterView.OnItemClickListener toggle = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                videos.get(position).isSelected = !videos.get(position).isSelected;
                adapter.notifyDataSetChanged();
            }
        };
        gridView.setOnItemClickListener(toggle);
        // A long press does the same toggle; returning true consumes the event, so a plain click
        // does not also fire and flip the item back.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                toggle.onItemClick(parent, view, position, id);
                return true;
            }
        });
        setMyFont(findViewById(android.R.id.content));
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so returning to the screen reloads the list whenever
        // permission is held.
        checkPermission();
    }

    @Override
    protected void permissionGranted() {
        // HelperActivity calls this once storage permission is held, either right away or after
        // the user grants it.
        loadVideos();
    }

    @Override
    protected void hideViews() {
        // HelperActivity calls this when permission is denied, so only its snackbar remains
        // visible.
        progressBar.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.INVISIBLE);
    }

    /** Lists the Video rows, oldest first, whose file exists and is an mp4, 3gp or mkv. */
    private void loadVideos() {
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA};
        // There is no selection filter, so every external video row is read, sorted by DATE_ADDED
        // ascending.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_ADDED);
        // A null cursor means the provider could not be queried; the error text replaces the
        // spinner and the grid is left as it was.
        if (cursor == null) {
            progressBar.setVisibility(View.INVISIBLE);
            errorDisplay.setVisibility(View.VISIBLE);
            return;
        }
        // Clearing first also drops any earlier selection, because each reload creates new Image
        // objects that start unselected.
        videos.clear();
        while (cursor.moveToNext()) {
            String path = cursor.getString(2);
            // Rows whose file no longer exists, and rows whose extension is not in VIDEO_EXT, are
            // skipped.
            if (path != null && new File(path).exists() && VIDEO_EXT.contains(FileUtils.getExtension(path))) {
                videos.add(new Image(cursor.getLong(0), cursor.getString(1), path, "", "", false));
            }
        }
        cursor.close();
        // The adapter is created only on the first load; later loads, one per onStart, reuse it
        // and only notify it.
        if (adapter == null) {
            adapter = new AllImageAdapter(this, getApplicationContext(), videos);
            gridView.setAdapter(adapter);
            // Column count and cell size are applied here because orientationBasedUI skips the
            // adapter while it is still null.
            orientationBasedUI(getResources().getConfiguration().orientation);
        }
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationBasedUI(newConfig.orientation);
    }

    /** 4 columns in portrait, 8 otherwise, as in AllImageActivity. */
    private void orientationBasedUI(int orientation) {
        // Example: on a 1080-pixel-wide screen, portrait gives 4 cells of 270 pixels, and any
        // other orientation gives 8 cells of 135 pixels.
        int width = getResources().getDisplayMetrics().widthPixels;
        boolean portrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        if (adapter != null) {
            adapter.setLayoutParams(portrait ? width / 4 : width / 8);
        }
        gridView.setNumColumns(portrait ? 4 : 8);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Lets the adapter free what it holds; this is skipped when the list never loaded and
            // no adapter was created.
            adapter.releaseResources();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            onBackPressed();
        } else if (v.getId() == R.id.btnMoveToAlbum) {
            // The selection is collected by scanning the full list, so it keeps the grid's date
            // order.
            ArrayList<Image> selected = new ArrayList<>();
            for (Image video : videos) {
                if (video.isSelected) {
                    selected.add(video);
                }
            }
            // With nothing selected, only a toast appears and no task starts.
            if (selected.size() > 0) {
                new AddToAlbumVideo(selected).execute();
            } else {
                Toast.makeText(this, "Select video", Toast.LENGTH_LONG).show();
            }
        }
    }

    /** Copies the videos into album (kept where they were) and adds a Video row for each copy. */
    private class AddToAlbumVideo extends AsyncTask<Void, Void, Void> {
        private final ArrayList<Image> videoList;
        /**
         * The dialog is created when the task is constructed, which happens on the main thread
         * inside onClick.
         */
        private final ProgressDialog progress = new ProgressDialog(AllVideoActivity.this);

        AddToAlbumVideo(ArrayList<Image> videoList) {
            this.videoList = videoList;
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The result of mkdirs is ignored; if the folder cannot be made, each copy throws and
            // the catch below skips it.
            new File(album).mkdirs();
            for (Image video : videoList) {
                try {
                    // The copy keeps the original display name, and the source file and its
                    // MediaStore row are left in place.
                    File copy = FileUtils.copyFile(new File(video.path), new File(album + video.name));
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DATA, copy.getPath());
                    // DATE_TAKEN is set from the copy's last-modified time, in milliseconds.
                    values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
                    values.put(MediaStore.Video.Media.DATE_TAKEN, copy.lastModified());
                    getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            Toast.makeText(AllVideoActivity.this, "Sucsess", Toast.LENGTH_SHORT).show();
            // The empty result Intent carries no list of copied files, and RESULT_OK is sent even
            // if some copies failed.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
