/*
 * Lets the user pick images from the device media store in a grid and copy the picked ones into an
 * album folder. A background thread queries the media store, keeps files with listed image
 * extensions that exist on disk, refills the shared static list and reports back through a
 * Handler, which shows the grid or an error on the UI thread. A ContentObserver registered in
 * onStart reloads the list whenever the media store changes, and onStop stops the thread and drops
 * the observer and handler. Taps flip selection flags on the shared list, and the move button runs
 * an AsyncTask that copies each selected file to the album path and then closes the screen with
 * RESULT_OK.
 */
package com.syvedor.galleryphotovideolocker;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.syvedor.galleryphotovideolocker.adapter.AllImageAdapter;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.Constant;
import com.syvedor.galleryphotovideolocker.utils.FileUtils;
import com.ralrirex.app_advertise.AddUtils_1.All_Banner_Data;
import com.ralrirex.app_advertise.AddUtils_1.Banner_11;
import com.ralrirex.app_advertise.AddUtils_1.ConnectionDetector;
import com.ralrirex.app_advertise.AddUtils_1.Intertial_44;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class AllImageActivity extends HelperActivity implements View.OnClickListener {
    private String album;
    private int albumType = 0;
    private ImageView btnBack;
    private TextView btnMoveToAlbum;
    /**
     * Number of images currently flagged; each tap adds or subtracts one, and each finished reload
     * overwrites it with arg1 of the FETCH_COMPLETED message.
     */
    private int countSelected = 0;
    private TextView errorDisplay;
    private GridView gridView;

    private Handler handler;

    /**
     * Set on every tap and cleared once countSelected drops to zero or below.
     */
    private boolean isSingleSelection = false;
    private ContentObserver observer;

    private ProgressBar progressBar;
    /**
     * Column order matters: the loader reads index 0 as the id, 1 as the display name and 2 as the
     * file path.
     */
    private final String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};

    private Thread thread;
    private Toolbar toolbar;
    private TextView toolbarTitle;
     private AllImageAdapter adapter;

    /**
     * Shared by the activity, the loader thread and the adapter; the loader refills this same list
     * object in place, so an adapter built on it sees new contents after notifyDataSetChanged.
     */
    public static ArrayList<Image> images;

    public void onCreate(Bundle savedInstanceState) {
        // Full screen is set before the content view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_image_activity);
        setView(findViewById(R.id.layout_image_select));
        ((RelativeLayout) findViewById(R.id.mainrl)).setBackgroundColor(Color.BLACK);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

//===========internet==============

        connectionDetector = new ConnectionDetector(this);

//===============interstial=================

        Intertial_44.newContext = this;
//====================banner=====================
        Addbind();

        // A value of 11 makes AddToAlbumImage skip registering the copied files in the media
        // store.
        albumType = intent.getIntExtra("albumType", 0);
        // Used both as the album directory and as a plain string prefix for target files, so with
        // "/x/Album/" and "a.jpg" the copy lands at "/x/Album/a.jpg"; no separator is added.
        album = intent.getStringExtra(Constant.albumPath);


        toolbar = findViewById(R.id.my_toolbar);

        btnBack = toolbar.findViewById(R.id.btnBack);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        btnMoveToAlbum = toolbar.findViewById(R.id.btnMoveToAlbum);
        toolbarTitle.setText("Select Image");
        toolbarTitle.setVisibility(View.VISIBLE);
        btnMoveToAlbum.setVisibility(View.VISIBLE);

        btnMoveToAlbum.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        setSupportActionBar(toolbar);
        errorDisplay = findViewById(R.id.text_view_error);
        // The view keeps its space but stays hidden until the ERROR message
        // shows it.
        errorDisplay.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.progress_bar_image_select);
        gridView = findViewById(R.id.grid_view_image_select);
        // A tap toggles the image under the finger.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectSingleImage(position);
            }
        });
        // A long press toggles too; returning true consumes it so no tap follows.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectSingleImage(position);
                return true;
            }
        });

        setMyFont(findViewById(android.R.id.content));
    }

    /**
     * Rebuilds the list by scanning every image each call, so moveToAlbum builds it twice.
     */
    private ArrayList<Image> getSelected() {
        ArrayList<Image> selected = new ArrayList();
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).isSelected) {
                selected.add(images.get(i));
            }
        }
        return selected;
    }

    public void moveToAlbum() {
        if (getSelected().size() > 0) {
            new AddToAlbumImage(getSelected(), album).execute((Void[]) null);
        } else {
            Toast.makeText(this, "Select photo", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Example: with one image selected, tapping it clears its flag, the count falls to 0 and
     * isSingleSelection resets. The whole grid is redrawn after each tap.
     */
    public void selectSingleImage(int pos) {
        isSingleSelection = true;
        // The counter follows each flip.
        images.get(pos).isSelected = !images.get(pos).isSelected;
        if (images.get(pos).isSelected) {
            countSelected++;
        } else {
            countSelected--;
        }
        if (countSelected <= 0) {
            isSingleSelection = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps the EXIF orientation tag to degrees. A missing tag reads as NORMAL, any value other
     * than the three rotations gives 0, and a file that cannot be read is caught and also gives 0.
     */
    public static int getCameraPhotoOrientation(String imagePath) {
        int rotate = 0;
        try {
            int orientation = new ExifInterface(new File(imagePath).getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            }
            if (orientation != ExifInterface.ORIENTATION_ROTATE_270) {
                return 0;
            }
            return 270;
        } catch (Exception e) {
            e.printStackTrace();
            return rotate;
        }
    }

    public void onStart() {
        super.onStart();
        // Created on the UI thread, so messages the loader thread posts are handled on the UI
        // thread, where touching views is allowed.
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.PERMISSION_GRANTED:
                        AllImageActivity.this.loadImages();
                        return;
                    case Constant.FETCH_STARTED:
                        AllImageActivity.this.progressBar.setVisibility(View.VISIBLE);
                        AllImageActivity.this.gridView.setVisibility(View.INVISIBLE);
                        return;
                    case Constant.FETCH_COMPLETED:
                        // arg1 is how many of the selected images the reload kept selected.
                        AllImageActivity.this.countSelected = msg.arg1;
                        // The first completed load builds the adapter, shows the grid and sizes
                        // it; later reloads only redraw.
                        if (AllImageActivity.this.adapter == null) {
                            AllImageActivity.this.adapter = new AllImageAdapter(AllImageActivity.this, AllImageActivity.this.getApplicationContext(), images);
                            AllImageActivity.this.gridView.setAdapter(AllImageActivity.this.adapter);
                            AllImageActivity.this.progressBar.setVisibility(View.INVISIBLE);
                            AllImageActivity.this.gridView.setVisibility(View.VISIBLE);
                            AllImageActivity.this.orientationBasedUI(AllImageActivity.this.getResources().getConfiguration().orientation);
                            return;
                        }
                        AllImageActivity.this.adapter.notifyDataSetChanged();
                        return;
                    case Constant.ERROR:
                        AllImageActivity.this.progressBar.setVisibility(View.INVISIBLE);
                        AllImageActivity.this.errorDisplay.setVisibility(View.VISIBLE);
                        return;
                    default:
                        super.handleMessage(msg);
                        return;
                }
            }
        };
        // Change callbacks are delivered through the handler, so loadImages runs on the UI thread.
        this.observer = new ContentObserver(this.handler) {
            public void onChange(boolean selfChange) {
                loadImages();
            }
        };
        // With false, only notifications for this exact URI are observed, not those for descendant
        // item URIs.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this.observer);
        // Loading begins when permissionGranted posts PERMISSION_GRANTED to the handler created
        // above.
        checkPermission();
    }

    /**
     * The loader is stopped before the handler is cleared; any message it still sends is dropped
     * because sendMessage checks for a null handler, and removeCallbacksAndMessages discards
     * messages already queued.
     */
    public void onStop() {
        super.onStop();
        stopThread();
        getContentResolver().unregisterContentObserver(this.observer);
        this.observer = null;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        orientationBasedUI(newConfiguration.orientation);
    }

    /**
     * Example: a portrait width of 1080 px gives 4 columns of 270 px cells; a landscape width of
     * 1920 px gives 8 columns of 240 px.
     */
    private void orientationBasedUI(int orientation) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        if (this.adapter != null) {
            this.adapter.setLayoutParams(orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 4 : metrics.widthPixels / 8);
        }
        this.gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 4 : 8);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    private void loadImages() {
        startThread(new ImageLoaderRunnable(this, this));
    }

    /**
     * Keeps at most one loader running: the previous one is interrupted and joined before the new
     * one starts.
     */
    private void startThread(Runnable runnable) {
        stopThread();
        this.thread = new Thread(runnable);
        this.thread.start();
    }

    /**
     * The loader never checks its interrupt flag, so join waits until the current scan ends.
     */
    private void stopThread() {
        if (this.thread != null && this.thread.isAlive()) {
            this.thread.interrupt();
            try {
                this.thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendMessage(int code) {
        sendMessage(code, 0);
    }

    /**
     * Does nothing once onStop has cleared the handler.
     */
    private void sendMessage(int code, int arg) {
        if (this.handler != null) {
            Message message = this.handler.obtainMessage();
            message.what = code;
            message.arg1 = arg;
            message.sendToTarget();
        }
    }

    public void permissionGranted() {
        sendMessage(Constant.PERMISSION_GRANTED);
    }

    public void hideViews() {
        this.progressBar.setVisibility(View.INVISIBLE);
        this.gridView.setVisibility(View.INVISIBLE);
    }

    /**
     * Reaches the activity through the enclosing instance; the constructor arguments are not
     * stored.
     */
    private class ImageLoaderRunnable implements Runnable {
        private ImageLoaderRunnable() {
        }

        ImageLoaderRunnable(AllImageActivity activity, AllImageActivity owner) {
            this();
        }

        public void run() {
            // The background priority keeps the scan below the UI thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // The spinner appears only for the first load; later reloads leave the existing grid
            // visible.
            if (AllImageActivity.this.adapter == null) {
                AllImageActivity.this.sendMessage(Constant.FETCH_STARTED);
            }
            int countSelected = 0;
            // Ids of images that are still selected and still on disk are gathered before the
            // reload and stay selected in the new list. countSelected below counts how many of
            // them are still in the media store, and that count travels as arg1 of message 2002.
            HashSet<Long> selectedImages = new HashSet();
            if (AllImageActivity.images != null) {
                int size = AllImageActivity.images.size();
                for (int i = 0; i < size; i++) {
                    Image image = AllImageActivity.images.get(i);
                    if (new File(image.path).exists() && image.isSelected) {
                        selectedImages.add(image.id);
                    }
                }
            }
            // Sorted by date_added ascending, so the oldest images come first.
            Cursor cursor = AllImageActivity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, AllImageActivity.this.projection, null, null, "date_added");
            if (cursor == null) {
                AllImageActivity.this.sendMessage(Constant.ERROR);
                return;
            }
            // The row count is an upper bound, since rows are filtered below.
            ArrayList<Image> temp = new ArrayList(cursor.getCount());
            if (cursor != null && cursor.moveToNext()) {
                do {
                    long id = cursor.getLong(cursor.getColumnIndex(AllImageActivity.this.projection[0]));
                    String name = cursor.getString(cursor.getColumnIndex(AllImageActivity.this.projection[1]));
                    String data = cursor.getString(cursor.getColumnIndex(AllImageActivity.this.projection[2]));
                    // Counted before the path and extension checks, so a selected id is counted
                    // even if its row is filtered out.
                    if (selectedImages.contains(id)) {
                        countSelected++;
                    }
                    File file = new File(data);
                    if (!data.equals("")) {
                        if (file.exists()) {
                            String pathf = file.getAbsolutePath();
                            // Takes the text after the last dot; with no dot, lastIndexOf returns
                            // -1 and the whole path is kept, e.g. "/x/photo", which matches no
                            // extension.
                            String ext = pathf.substring(pathf.lastIndexOf(".") + 1);
                            if (ext == null && ext.equals("")) {
                            } else if (ext.equals("JPG") || ext.equals("jpg") || ext.equals("PNG") || ext.equals("png") || ext.equals("jpeg") || ext.equals("JPEG") || ext.equals("gif") || ext.equals("GIF")) {
                                Image image2 = new Image();
                                image2.id = id;
                                image2.name = name;
                                image2.path = data;
                                image2.oldpath = "";
                                image2.directory = "";
                                // Restores the selection kept from before the reload.
                                image2.isSelected = selectedImages.contains(id);
                                image2.setSubFile(null);
                                temp.add(image2);
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            if (AllImageActivity.images == null) {
                AllImageActivity.images = new ArrayList();
            }
            // Cleared and refilled in place rather than reassigned, so the adapter keeps working
            // on the same list.
            AllImageActivity.images.clear();
            AllImageActivity.images.addAll(temp);
            AllImageActivity.this.sendMessage(Constant.FETCH_COMPLETED, countSelected);
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
        // Clearing the static list makes the next visit load from scratch with nothing selected.
        images = null;
        if (this.adapter != null) {
            this.adapter.releaseResources();
        }
        this.gridView.setOnItemClickListener(null);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Back closes the screen; the move button starts copying the selection.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.btnBack) {
            if (id == R.id.btnMoveToAlbum) {
                moveToAlbum();
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Copies each image to the album path; a file that throws only marks the run as failed, and
     * the loop goes on with the next file.
     */
    public class AddToAlbumImage extends AsyncTask<Void, Void, Void> {
        private String albumName;
        private boolean failed = false;
        ArrayList<Image> imageList = new ArrayList();
        ProgressDialog progress;

        public AddToAlbumImage(ArrayList<Image> imageList, String albumName) {
            this.imageList = imageList;
            this.albumName = albumName;
            // Built here with the activity as context, so the task must be constructed on the UI
            // thread.
            this.progress = new ProgressDialog(AllImageActivity.this);
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progress.setMessage("Loading...");
            this.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progress.setIndeterminate(false);
            this.progress.setCancelable(false);
            this.progress.show();
        }

        public Void doInBackground(Void... voids) {
            ArrayList<Image> imagelist = new ArrayList();
            File albumDir = new File(this.albumName);
            // Creates the album directory and any missing parents; an existing directory is left
            // as is.
            albumDir.mkdirs();
            for (int i = 0; i < this.imageList.size(); i++) {
                File source = new File(this.imageList.get(i).path);
                File target = new File(this.albumName + this.imageList.get(i).name);
                try {
                    String parent = target.getParent();
                    File copy = FileUtils.copyFile(source, target);
                    // Only after the copy exists is the source path's row removed from the media
                    // store, matched by its _data column.
                    if (copy.exists()) {
                        AllImageActivity.this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{source.getPath()});
                        long id = this.imageList.get(i).id;
                        // The new name is the current millisecond time followed by the original
                        // name.
                        String name = System.currentTimeMillis() + this.imageList.get(i).name;
                        String path = this.imageList.get(i).path;
                        Image image = new Image();
                        image.id = id;
                        image.name = name;
                        image.path = path;
                        image.oldpath = target.getPath();
                        image.directory = parent;
                        image.isSelected = false;
                        image.setSubFile(null);
                        imagelist.add(image);
                        // Unless albumType is 11, the copy gets its own media store row with its
                        // path and its last-modified time as datetaken, and a change is announced
                        // for its file URI.
                        if (AllImageActivity.this.albumType != 11) {
                            ContentValues values = new ContentValues();
                            values.put("_data", target.getPath());
                            values.put("datetaken", Long.valueOf(target.lastModified()));
                            AllImageActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            AllImageActivity.this.getContentResolver().notifyChange(Uri.parse("file://" + target.getPath()), null);
                        }
                    }
                } catch (Exception e) {
                    this.failed = true;
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread after all files are processed; "Failed" appears if any single file
         * threw.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.progress.dismiss();
            Toast.makeText(AllImageActivity.this, this.failed ? "Failed" : "Sucsess", Toast.LENGTH_SHORT).show();
            AllImageActivity.this.adapter.notifyDataSetChanged();
            // The caller gets an empty intent and this screen closes.
            AllImageActivity.this.setResult(RESULT_OK, new Intent());
            AllImageActivity.this.finish();
        }
    }

    //======================internet==================

    ConnectionDetector connectionDetector;

    /**
     * The shared banner counter is raised before it is passed on, so each screen opening gets the
     * next value.
     */
    private void Addbind() {
        RelativeLayout bannercontainer = findViewById(R.id.BannerContainer);

        All_Banner_Data.ads_count_BANNER++;

        new Banner_11(0, AllImageActivity.this, bannercontainer, All_Banner_Data.ads_count_BANNER);
    }

}
