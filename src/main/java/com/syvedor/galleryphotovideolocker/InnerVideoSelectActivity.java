/*
 * Shows the videos of one media-store bucket in a grid and lets the user select them to hide,
 * delete, rename, share, copy or move them; the bucket and its title come from the "bucketid" and
 * "album" intent extras. loadImages queries the bucket, drops rows whose file is missing, refills
 * the static images list and calls getData, which applies the saved sort order and attaches an
 * adapter whose callbacks either toggle selection or open VideoEditor through static fields of
 * Constant. Selection lives in each Image's isSelected flag, with countSelected, isSelectedAll and
 * isSingleSelection tracking the mode, and getSelected takes a snapshot of it for each action.
 * LockImage, DeleteImageBG and MoveToAlbum do file and media-store work off the UI thread and then
 * reload the bucket. Copy and move open an album list dialog, then a dialog for the chosen target
 * whose paste button starts the transfer.
 */
package com.syvedor.galleryphotovideolocker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Video;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.syvedor.galleryphotovideolocker.adapter.DialogAlbumVideoAdapter;
import com.syvedor.galleryphotovideolocker.adapter.DialogVideoAdapter;
import com.syvedor.galleryphotovideolocker.adapter.InnerImageSelectAdapter;
import com.syvedor.galleryphotovideolocker.callback.OnClickCallback;
import com.syvedor.galleryphotovideolocker.callback.SortingCallBack;
import com.syvedor.galleryphotovideolocker.model.DialogAlbum;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.Constant;
import com.syvedor.galleryphotovideolocker.utils.LoginPreferenceManager;
import com.syvedor.galleryphotovideolocker.utils.Preferenc;
import com.syvedor.galleryphotovideolocker.utils.Utills;
import com.syvedor.galleryphotovideolocker.view.SortingDialogue;
import com.ralrirex.app_advertise.AddUtils_1.All_Banner_Data;
import com.ralrirex.app_advertise.AddUtils_1.Banner_11;
import com.ralrirex.app_advertise.AddUtils_1.ConnectionDetector;
import com.ralrirex.app_advertise.AddUtils_1.Intertial_44;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * One onClick handles the toolbar buttons and the six action icons, dispatching on the view id;
 * each of these views is registered with this activity as its listener.
 */
public class InnerVideoSelectActivity extends HelperActivity implements View.OnClickListener {

    /**
     * Static, so it outlives a single instance; onCreate replaces it with an empty list, and
     * loadImages afterwards clears and refills it in place. getSelected, selectAll and deselectAll
     * all work on this list.
     */
    public static ArrayList<Image> images;
    /**
     * Set from the adapter's click callbacks to the list the adapter reports, and by
     * SortingRefresher to the sorted list; selectSingleImage toggles entries on it, and the
     * target-album dialog rebuilds it from myVideo before opening the editor.
     */
    public static ArrayList<Image> sendImg;
    /**
     * Videos of the target album shown in the copy or move dialog; taps in that dialog index into
     * it by grid position, so it has to match that grid's current adapter.
     */
    public static ArrayList<Image> myVideo;
    Activity activity;
    private Toolbar toolbar;
    private GridView gridView;
    private ImageView btnBack;
    private ImageView btnSelectAll;
    private ImageView btnLock;
    private ImageView btnSort;
    private ImageView editIc, deleteIc, rename_ic, shareIc, moveIc, copy_ic;

    private InnerImageSelectAdapter adapter;
    private ProgressBar loader;
    private TextView toolbarTitle;
    /**
     * Number of selected videos as tracked by single toggles; selectAll sets it to the list size
     * and deselectAll to zero.
     */
    private int countSelected = 0;
    /**
     * Decides whether the select-all button clears everything or selects everything.
     */
    private boolean isSelectedAll = false;
    /**
     * While true, a tap toggles selection instead of opening the editor; a long press sets it, and
     * it is cleared when countSelected reaches zero or by deselectAll.
     */
    private boolean isSingleSelection = false;
    private TextView errorDisplay;
    /**
     * Holds image columns at first, but loadImages overwrites it with video columns before its
     * query and reads the id, name and path by index 0 to 2 of that array.
     */
    private String[] projection = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA
    };
    private Dialog albumDialog;
    private GridView albumGridView;
    private GridView albumVideoGridView;
    private ContentObserver observer;
    private Handler handler;
    /**
     * Filter for the queries of this album; loadImages compares it against the BUCKET_ID column.
     */
    private String bucketID;
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener = null;
    private ConnectionDetector cd;
    private Preferenc preferenc;
    private Thread thread;
    private LinearLayout linearLayout6;
    private String album;
    private SortingCallBack photoSortingCallBack;
    private DialogVideoAdapter dialogAlbumAdapter;
    private DialogAlbumVideoAdapter dialogAlbumVideoAdapter;
    private Typeface typeface;

    /*
     * On Create
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The full-screen flags are set before super.onCreate and setContentView, while the window
        // is still being set up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inner_video_select_activity);
        setView(findViewById(R.id.layout_image_select));
        activity = this;

        cd = new ConnectionDetector(this);
        // The activity is stored in Intertial_44.newContext and Addbind then fills the banner
        // container, all before the list is loaded.
        Intertial_44.newContext = this;
        Addbind();

        // A fresh empty list here means loadImages finds no earlier selection to carry over, since
        // it gathers selected ids from whatever images holds when it starts.
        images = new ArrayList<>();

        typeface = Typeface.createFromAsset(getAssets(), "fonts/Cairo-SemiBold.ttf");

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        album = intent.getStringExtra("album");
        bucketID = intent.getStringExtra("bucketid");
        preferenc = new Preferenc(getApplicationContext());

        toolbar = findViewById(R.id.my_toolbar);
        btnBack = toolbar.findViewById(R.id.btnBack);
        btnSelectAll = toolbar.findViewById(R.id.btnSelectAll);
        btnLock = toolbar.findViewById(R.id.btnLockImage);
        btnSort = toolbar.findViewById(R.id.btnSortImage);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(album);
        toolbarTitle.setVisibility(View.VISIBLE);

        btnBack.setOnClickListener(this);
        btnSelectAll.setOnClickListener(this);
        btnLock.setOnClickListener(this);
        btnSort.setOnClickListener(this);

        setSupportActionBar(toolbar);
        findView();
        errorDisplay = findViewById(R.id.text_view_error);
        errorDisplay.setVisibility(View.INVISIBLE);
        loader = findViewById(R.id.loader);
        gridView = findViewById(R.id.grid_view_image_select);

        // loadImages ends in getData, which uses gridView and loader, so those lookups have to
        // come first.
        loadImages();

        intializeSortingCallBack();

        setMyFont(findViewById(android.R.id.content));
    }

    private void findView() {
        linearLayout6 = findViewById(R.id.linearLayout6);
        editIc = findViewById(R.id.edit_ic);
        deleteIc = findViewById(R.id.delete_ic);
        rename_ic = findViewById(R.id.rename_ic);
        shareIc = findViewById(R.id.share_ic);
        moveIc = findViewById(R.id.move_ic);
        copy_ic = findViewById(R.id.copy_ic);

        editIc.setOnClickListener(this);
        deleteIc.setOnClickListener(this);
        rename_ic.setOnClickListener(this);
        shareIc.setOnClickListener(this);
        moveIc.setOnClickListener(this);
        copy_ic.setOnClickListener(this);
    }

    private void intializeSortingCallBack() {
        photoSortingCallBack = new SortingRefresher();
    }

    /*
     * Select or Unselect Images
     * */
    public void selectSingleImage(final ArrayList<Image> sendImg, int position) {
        // A tap in selection mode or any long press lands here. The flag at position in the given
        // list is flipped and countSelected follows it: with two videos selected, clearing one
        // leaves 1 and selection mode on; clearing the last gives 0, which ends selection mode and
        // resets the select-all icon. Visibility of the action row is decided by getSelected,
        // which scans images rather than the passed list.
        isSingleSelection = true;
        sendImg.get(position).isSelected = !sendImg.get(position).isSelected;
        if (sendImg.get(position).isSelected) {
            countSelected++;
        } else {
            countSelected--;
        }
        if (countSelected <= 0) {
            isSingleSelection = false;
            isSelectedAll = false;
            btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
        }
        // The action icon row stays visible only while at least one video is selected.
        if (getSelected().size() >= 1) {
            linearLayout6.setVisibility(View.VISIBLE);
        } else {
            linearLayout6.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs after each load. The saved sort name and type are applied to images through
     * SortingDialogue.Sorting, then a new adapter over images replaces the grid's adapter, the
     * loader is hidden and the column layout is set for the current orientation.
     */
    public void getData() {

        SortingDialogue sortingDialogue = new SortingDialogue(this, images, photoSortingCallBack);
        // The sort choice is read from stored preferences under the SortingDialogue keys, so each
        // reload keeps the user's last ordering.
        sortingDialogue.Sorting(LoginPreferenceManager.GetStringData(getApplicationContext(), SortingDialogue.SortingName), LoginPreferenceManager.GetStringData(getApplicationContext(), SortingDialogue.SortingType));

        adapter = new InnerImageSelectAdapter(this,getApplicationContext(), images);

        gridView.setAdapter(adapter);
        loader.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);

        orientationBasedUI(getResources().getConfiguration().orientation);

        adapter.setItemClickCallback(new OnClickCallback<ArrayList<Image>, Integer, View>() {
            @Override
            public void onClickCallBack(ArrayList<Image> sendImages, Integer in) {
                // The adapter passes back its own list and a position; the position indexes into
                // that list, which need not be images.
                sendImg = sendImages;

                if (isSingleSelection) {
                    selectSingleImage(sendImg, in);
                } else {
                    // The editor's starting video is handed over in these static fields: the
                    // tapped path, the list size and the position, both as strings, plus fixed
                    // values for arrayType and activityname.
                    Constant.imagePath = sendImg.get(in).path;
                    Constant.totalimage = String.valueOf(sendImg.size());
                    Constant.currenrtPosition = String.valueOf(in);
                    Constant.arrayType = "open";
                    Constant.activityname = "InnerVideoSelectActivity";

                    // The counter grows on every open. With a connection, Intertial_44.AdShowQue
                    // receives the counter and the VideoEditor class; offline, the editor is
                    // started directly if an activity resolves for the intent.
                    All_Banner_Data.ads_count_Inter++;
                    if (cd.isConnectingToInternet()) {

                        Intertial_44.AdShowQue(0, activity, InnerVideoSelectActivity.this, VideoEditor.class, "", All_Banner_Data.ads_count_Inter);

                    } else {
                        Intent intent = new Intent(InnerVideoSelectActivity.this, VideoEditor.class);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }


                }
            }

            @Override
            public void onLongClickCallBack(ArrayList<Image> sendImages, Integer in) {
                sendImg = sendImages;
                selectSingleImage(sendImg, in);
            }

            @Override
            public void onClickMore(ArrayList<Image> sendImages, Integer in, View v) {

            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationBasedUI(newConfig.orientation);
    }

    /**
     * Picks two columns in portrait and four otherwise, and gives the adapter a cell size of the
     * screen width divided by that count: a 1080 pixel portrait width gets 540 pixel cells, a 2400
     * pixel landscape width gets 600. The size is skipped while no adapter exists, but the column
     * count is always set.
     */
    private void orientationBasedUI(int orientation) {
        final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        final int width = metrics.widthPixels;
        if (adapter != null) {
            int size = orientation == Configuration.ORIENTATION_PORTRAIT ? width / 2 : width / 4;
            adapter.setLayoutParams(size);
        }
        gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 4);
    }

    /**
     * Same layout rule for the album list dialog; albumGridView must already be assigned, which
     * getVideoAlbumDialog does before calling this.
     */
    private void orientationBasedUIAlbum(int orientation) {
        final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        final int width = metrics.widthPixels;
        if (dialogAlbumAdapter != null) {
            int size = orientation == Configuration.ORIENTATION_PORTRAIT ? width / 2 : width / 4;
            dialogAlbumAdapter.setLayoutParams(size);
        }
        albumGridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 4);
    }

    /**
     * Same layout rule for the target album grid; albumVideoGridView is assigned in
     * moveFileInsideDialog before any call.
     */
    private void orientationBasedUIAlbumVideo(int orientation) {
        final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        final int width = metrics.widthPixels;
        if (dialogAlbumVideoAdapter != null) {
            int size = orientation == Configuration.ORIENTATION_PORTRAIT ? width / 2 : width / 4;
            dialogAlbumVideoAdapter.setLayoutParams(size);
        }
        albumVideoGridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 4);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button behaves like the back button; any other item returns false and is left
        // unhandled here.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Clears every flag in images and resets the count and both mode flags, which hides the action
     * row because getSelected then comes back empty. The select-all icon is not changed here; the
     * select-all branch of onClick sets it.
     */
    private void deselectAll() {
        for (int i = 0, l = images.size(); i < l; i++) {
            images.get(i).isSelected = false;
        }
        if (getSelected().size() >= 1) {
            linearLayout6.setVisibility(View.VISIBLE);
        } else {
            linearLayout6.setVisibility(View.GONE);
        }
        countSelected = 0;
        isSelectedAll = false;
        isSingleSelection = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks every video and also enters selection mode, so later taps toggle single videos. On an
     * empty list the count stays 0 and the action row stays hidden, yet isSelectedAll becomes
     * true.
     */
    private void selectAll() {
        for (int i = 0, l = images.size(); i < l; i++) {
            images.get(i).isSelected = true;
        }
        if (getSelected().size() >= 1) {
            linearLayout6.setVisibility(View.VISIBLE);
        } else {
            linearLayout6.setVisibility(View.GONE);
        }
        countSelected = images.size();
        isSelectedAll = true;
        isSingleSelection = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call, in the order of images, so callers hold a snapshot that
     * later toggles don't change.
     */
    private ArrayList<Image> getSelected() {
        ArrayList<Image> dataT = new ArrayList<>();
        for (int i = 0, l = images.size(); i < l; i++) {
            if (images.get(i).isSelected) {
                dataT.add(images.get(i));
            }
        }
        return dataT;
    }

    /**
     * Reloads the bucket from the media store. Items that were selected and still exist on disk
     * stay selected, matched by id through selectedIds.
     */
    private void loadImages() {
        Set<Long> selectedIds = new HashSet<>();
        try {
            // Only videos still on disk keep their selection; an exception during this scan leaves
            // selectedIds with whatever it gathered so far.
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    Image image = images.get(i);
                    if (new File(image.path).exists() && image.isSelected) {
                        selectedIds.add(image.id);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        projection = new String[]{
                Video.Media._ID,
                Video.Media.DISPLAY_NAME,
                Video.Media.DATA,
                Video.Media.DATE_ADDED
        };

        // Rows of this bucket, oldest DATE_ADDED first; getData may reorder them afterwards with
        // the saved sort.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Video.Media.BUCKET_ID + " =?", new String[]{bucketID}, MediaStore.Video.Media.DATE_ADDED);
        ArrayList<Image> localList = new ArrayList<>(cursor.getCount());
        // With no rows the list is emptied and getData still runs, so the grid is rebuilt empty
        // rather than left showing old entries.
        if (cursor != null && cursor.moveToNext()) {
        } else {
            cursor.close();
            if (images == null) {
                images = new ArrayList<>();
            }
            images.clear();
            images.addAll(localList);
            getData();
            return;
        }
        do {
            // Column positions follow the projection order: 0 is the id, 1 the display name, 2 the
            // file path.
            long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
            String name = cursor.getString(cursor.getColumnIndex(projection[1]));
            String path = cursor.getString(cursor.getColumnIndex(projection[2]));
            boolean selected;
            selected = selectedIds.contains(id);
            File file = null;
            try {
                file = new File(path);
            } catch (Exception e) {
                Log.d("Exception : ", e.toString());
            }

            // Media rows whose file no longer exists are left out of the grid.
            if (file.exists()) {
                localList.add(new Image(id, name, path, "null", "null", selected));
            }

        } while (cursor.moveToNext());
        cursor.close();
        // Cleared and refilled in place, so other holders of this list see the new contents.
        images.clear();
        images.addAll(localList);

        getData();
    }

    @Override
    public void onClick(View v) {

        // Each video action first checks the current selection: rename needs exactly one, the
        // others at least one, and copy and move differ only in the flag passed to
        // getVideoAlbumDialog.
        switch (v.getId()) {

            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnSelectAll:
                // The icon is switched here, after selectAll or deselectAll, since those methods
                // leave it alone.
                if (isSelectedAll) {
                    deselectAll();
                    btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
                } else {
                    selectAll();
                    btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected));
                }
                break;
            case R.id.btnLockImage:

                if (getSelected().size() >= 1) {
                    HidePhotos();

                } else {
                    Toast.makeText(this, "Please Select Video.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnSortImage:

                // The sort dialog only opens when there is something to sort; it reports the new
                // order through photoSortingCallBack.
                if (images.size() >= 1) {

                    SortingDialogue sortingDialogue = new SortingDialogue(this, images, photoSortingCallBack);
                    sortingDialogue.ShowSortingDialogue();

                }


                break;
            case R.id.delete_ic:
                if (getSelected().size() >= 1) {
                    deleteVideo();
                } else {
                    Toast.makeText(this, "Select Video.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rename_ic:

                if (getSelected().size() == 1) {
                    String path = getSelected().get(0).path;
                    renameFile(path);
                } else {
                    Toast.makeText(this, "Select at least one video", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.share_ic:
                if (getSelected().size() >= 1) {
                    shareVideo(getSelected());
                } else {
                    Toast.makeText(this, "Select Video.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.copy_ic:
                if (getSelected().size() >= 1) {
                    getVideoAlbumDialog(false);
                } else {
                    Toast.makeText(this, "Select Video.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.move_ic:
                if (getSelected().size() >= 1) {
                    getVideoAlbumDialog(true);
                } else {
                    Toast.makeText(this, "Select Video.", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation in a custom dialog; only the delete button starts DeleteImageBG, on
     * the selection taken at the moment it is tapped, and either button closes the dialog.
     */
    private void deleteVideo() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_video_dialog);
        dialog.setTitle("Delete Video");
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView title = dialog.findViewById(R.id.txtTitle);
        title.setTypeface(typeface);

        TextView hint = dialog.findViewById(R.id.exithint1);
        hint.setTypeface(typeface);

        Button btndeleteimage = dialog.findViewById(R.id.btndeleteimage);
        btndeleteimage.setTypeface(typeface);

        btndeleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteImageBG(getSelected()).execute();
                dialog.dismiss();
            }
        });
        Button btncanceldelete = dialog.findViewById(R.id.btncanceldelete);
        btncanceldelete.setTypeface(typeface);
        btncanceldelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Offers the current file name, extension included, for editing. The trimmed text becomes the
     * whole new name in the same folder, so changing clip.mp4 to holiday renames the file to
     * holiday with no extension. An empty field leaves the dialog open and does nothing.
     */
    public void renameFile(final String path) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final File actualFile = new File(path);
        final String fileName = actualFile.getName();

        TextView title = dialog.findViewById(R.id.txtTitle);
        title.setTypeface(typeface);

        EditText edit = dialog.findViewById(R.id.edit1);
        edit.setText(fileName);
        edit.setTypeface(typeface);

        Button rename = dialog.findViewById(R.id.btnDoneRename);
        rename.setTypeface(typeface);
        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit.getText().toString().length() > 0) {
                    File photo = new File(path);
                    String folder = photo.getParent();
                    String photoPath = photo.getAbsolutePath();
                    String extension = photoPath.substring(photoPath.lastIndexOf("."));
                    if (extension != null) {
                        String newName = edit.getText().toString().trim();
                        String updatedPath = folder + "/" + newName;
                        File to = new File(updatedPath);
                        // The rows follow only a rename that took place; a failed one leaves the
                        // video and its row as they were.
                        if (photo.renameTo(to)) {
                            // The media store row is moved by hand: the row keyed by the old path
                            // is deleted and a new one with the new path, a generic video MIME
                            // type and the current time is inserted.
                            String deleteCmd = Video.Media.DATA + "=?";
                            getContentResolver().delete(Video.Media.EXTERNAL_CONTENT_URI, deleteCmd, new String[]{photo.getPath()});

                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Files.FileColumns.DATA, to.getPath());
                            values.put(MediaStore.Files.FileColumns.MIME_TYPE, "video/*");
                            values.put(MediaStore.Files.FileColumns.DATE_ADDED, System.currentTimeMillis());
                            values.put(MediaStore.Files.FileColumns.DATE_TAKEN, System.currentTimeMillis());
                            getContentResolver().insert(Video.Media.EXTERNAL_CONTENT_URI, values);
                        }

                        // Whether or not the rename worked, the selection is cleared and the
                        // bucket reloaded.
                        deselectAll();

                        loadImages();

                    }


                    dialog.dismiss();
                }


            }
        });
        Button cancel = dialog.findViewById(R.id.btnCancelRename);
        cancel.setTypeface(typeface);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Returns the folder of a file, resolving a relative path against the working directory first;
     * for /sdcard/Movies/a.mp4 it returns /sdcard/Movies.
     */
    public String GetParentPath(String photoPath) {
        String parentPath = "";
        File file = new File(photoPath);
        file = file.getAbsoluteFile();
        parentPath = file.getParent();
        return parentPath;
    }

    /**
     * Collects the file path of every video row in the given bucket, in the order the provider
     * returns them, for an album's pathlist.
     */
    public ArrayList<String> getCameraVideoCover(String bucketId) {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME},
                "bucket_id = ?", new String[]{bucketId}, null);
        String path;

        if (cursor.moveToFirst()) {
            int data_path = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

            do {
                path = cursor.getString(data_path);
                paths.add(path);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return paths;
    }

    /**
     * Hiding works on a snapshot of the selection and runs in LockImage off the UI thread.
     */
    public void HidePhotos() {
        if (getSelected().size() > 0) {
            new LockImage(getSelected()).execute();
        } else {
            Toast.makeText(this, "Select Video.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Typed or submitted text goes to the current adapter's filter; submitting also takes
        // focus from the search field.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem mSearchItem = menu.findItem(R.id.action_search);
        SearchManager mSearchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (mSearchItem != null) {
            searchView = (SearchView) mSearchItem.getActionView();
            searchView.setSearchableInfo(mSearchManager.getSearchableInfo(getComponentName()));
            queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    adapter.getFilter().filter(newText);
                    return true;
                }
                @Override
                public boolean onQueryTextSubmit(String query) {
                    adapter.getFilter().filter(query);
                    searchView.clearFocus();
                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /*---------------------------------------Move -------------------------------------------------------------*/
    public void getVideoAlbumDialog(final boolean isMove) {
        // Lists one entry per video bucket on the device, this album included. Rows are read in
        // provider order, and the first row seen for each bucket id supplies the entry's name,
        // cover path, target folder and id; later rows of a known bucket are skipped. Each new
        // bucket costs one more query through getCameraVideoCover. The dialog can only be closed
        // with its back button.
        albumDialog = new Dialog(this, R.style.MyDialog);
        albumDialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
        albumDialog.setCancelable(false);
        albumDialog.setContentView(R.layout.album_dialog);
        ImageView btnBack = albumDialog.findViewById(R.id.btnBack);
        TextView title = albumDialog.findViewById(R.id.toolbarTitle);
        title.setText("Select Video Album");
        title.setVisibility(View.VISIBLE);

        albumGridView = albumDialog.findViewById(R.id.albumGridView);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                albumDialog.dismiss();
            }
        });

        Cursor cursor = getContentResolver().query(Video.Media.EXTERNAL_CONTENT_URI, new String[]
                                       {  Video.Media._ID,Video.Media.BUCKET_ID,Video.Media.BUCKET_DISPLAY_NAME, Video.Media.DATA	 }, null, null, null);
        final ArrayList<DialogAlbum> albums = new ArrayList<>();
        ArrayList<String> bucketIds = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DialogAlbum album = new DialogAlbum();
                album.bucket_id = cursor.getString(cursor.getColumnIndex(Video.Media.BUCKET_ID));
                // bucketIds remembers which buckets already have an entry, so duplicates are
                // dropped.
                if (!bucketIds.contains(album.bucket_id)) {
                    album.foldername = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    album.coverThumb = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    // The target folder is the parent of the first video found in the bucket, and
                    // MoveToAlbum writes the files there.
                    album.folderPath = GetParentPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                    album.id = cursor.getString(cursor.getColumnIndex(Video.Media._ID));
                    album.pathlist=getCameraVideoCover(""+album.bucket_id);
                    albums.add(album);
                    bucketIds.add(album.bucket_id);
                }
            }
            cursor.close();
        }

        dialogAlbumAdapter = new DialogVideoAdapter(InnerVideoSelectActivity.this, albums);
        albumGridView.setAdapter(dialogAlbumAdapter);
        orientationBasedUIAlbum(getResources().getConfiguration().orientation);
        dialogAlbumAdapter.notifyDataSetChanged();
        albumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen album's folder becomes the destination File passed on to the paste
                // step.
                File photo = new File(albums.get(position).folderPath);
                moveFileInsideDialog(photo, isMove, albums.get(position).bucket_id, albums.get(position).foldername);
            }
        });
        albumDialog.show();
    }

    /**
     * Shows the chosen target album. Pasting runs the copy or move into photo.
     */
    private void moveFileInsideDialog(final File photo, final boolean isMove, final String bucketId, String foldername) {
        final Dialog dialog = new Dialog(InnerVideoSelectActivity.this, R.style.MyDialog);
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_album_image);
        ImageView btnBack = dialog.findViewById(R.id.btnBack);
        TextView title = dialog.findViewById(R.id.toolbarTitle);
        title.setText(foldername);
        title.setVisibility(View.VISIBLE);

        albumVideoGridView = dialog.findViewById(R.id.albumGridView);

        String[] projection = new String[]{
                Video.Media._ID,
                Video.Media.DISPLAY_NAME,
                Video.Media.DATA,
                Video.Media.DATE_ADDED
        };
        // Lists the target bucket the same way loadImages lists this one, oldest first.
        final Cursor cursor = getContentResolver().query(Video.Media.EXTERNAL_CONTENT_URI, projection, Video.Media.BUCKET_ID + " =?", new String[]{bucketId}, Video.Media.DATE_ADDED);
        final ArrayList<Image> localList = new ArrayList<>(cursor.getCount());

        // An empty target album still gets the full dialog with its paste button, but myVideo
        // keeps its earlier value in this branch until a paste refreshes it.
        if (cursor != null && cursor.moveToNext()) {
        } else {
            cursor.close();
            dialogAlbumVideoAdapter = new DialogAlbumVideoAdapter(this, localList);
            albumVideoGridView.setAdapter(dialogAlbumVideoAdapter);
            orientationBasedUIAlbumVideo(getResources().getConfiguration().orientation);
            dialogAlbumVideoAdapter.notifyDataSetChanged();
            albumVideoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    sendImg = new ArrayList<>();
                    sendImg.addAll(InnerVideoSelectActivity.myVideo);
                    Intent intent = new Intent(InnerVideoSelectActivity.this, VideoEditor.class);
                    Constant.imagePath = sendImg.get(i).path;
                    Constant.totalimage = String.valueOf(sendImg.size());
                    Constant.currenrtPosition = String.valueOf(i);
                    Constant.arrayType = "open";
                    Constant.activityname = "InnerVideoSelectActivity";
                    startActivity(intent);
                }
            });
            // Leaving the target dialog clears the selection and closes both the target dialog and
            // the album list.
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deselectAll();
                    albumDialog.dismiss();
                    dialog.dismiss();
                }
            });
            // The paste button hides itself after one tap, so one dialog pastes the selection only
            // once.
            Button btnPaste = dialog.findViewById(R.id.btnPaste);
            btnPaste.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveImageonAlbum(photo, isMove, bucketId);
                    btnPaste.setVisibility(View.GONE);
                }
            });
            setMyFont(dialog.findViewById(android.R.id.content));
            dialog.show();
            return;
        }
        do {
            long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
            String name = cursor.getString(cursor.getColumnIndex(projection[1]));
            String path = cursor.getString(cursor.getColumnIndex(projection[2]));
            Date date = new Date(new File(path).lastModified());

            try {
                File imgFile = new File(path);
                if (imgFile.exists()) {
                    Image image = new Image();
                    image.path = path;
                    localList.add(image);
                }
            } catch (Exception e) {
                try {
                    if (cursor != null) {
                        cursor.moveToPrevious();
                    }
                } catch (Exception e2) {

                }
            }
        } while (cursor.moveToNext());
        cursor.close();
        dialogAlbumVideoAdapter = new DialogAlbumVideoAdapter(this, localList);
        albumVideoGridView.setAdapter(dialogAlbumVideoAdapter);
        orientationBasedUIAlbumVideo(getResources().getConfiguration().orientation);
        dialogAlbumVideoAdapter.notifyDataSetChanged();
        // Until a paste refreshes it, a tap opens the target's own videos.
        myVideo = localList;
        albumVideoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendImg = new ArrayList<>();
                sendImg.addAll(InnerVideoSelectActivity.myVideo);
                Constant.imagePath = sendImg.get(position).path;
                Constant.totalimage = String.valueOf(sendImg.size());
                Constant.currenrtPosition = String.valueOf(position);
                Constant.arrayType = "open";
                Constant.activityname = "InnerVideoSelectActivity";
                startActivity(new Intent(InnerVideoSelectActivity.this, VideoEditor.class));
            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deselectAll();
                albumDialog.dismiss();
                dialog.dismiss();
            }
        });

        Button btnPaste = dialog.findViewById(R.id.btnPaste);
        btnPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveImageonAlbum(photo, isMove, bucketId);
                btnPaste.setVisibility(View.GONE);
            }
        });
        setMyFont(dialog.findViewById(android.R.id.content));
        dialog.show();
    }

    /**
     * Takes a fresh snapshot of the selection for the transfer; the toast branch covers a
     * selection cleared in the meantime.
     */
    public void moveImageonAlbum(File photo, boolean isMove, String bucketId) {
        if (getSelected().size() > 0) {
            new MoveToAlbum(getSelected(), photo, isMove, bucketId).execute();
        } else {
            Toast.makeText(InnerVideoSelectActivity.this, "Select Image.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies or moves a list of videos into albumDir off the UI thread behind a spinner, then
     * reloads both this album and the target grid.
     */
    public class MoveToAlbum extends AsyncTask<Void, Void, Void> {
        ArrayList<Image> patharraylist = new ArrayList<>();
        ProgressDialog progress;
        File albumDir;
        boolean isMove;
        String bucketId;

        public MoveToAlbum(ArrayList<Image> pathlist, File photo, boolean isMove, String bucketId) {
            progress = new ProgressDialog(InnerVideoSelectActivity.this);
            this.patharraylist = pathlist;
            this.albumDir = photo;
            this.isMove = isMove;
            this.bucketId = bucketId;
        }

        /**
         * The spinner cannot be cancelled, so it stays up until onPostExecute dismisses it.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Loading...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(false);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        public Void doInBackground(Void... param) {
            // Moving keeps each file's name, so a file of the same name in the target folder is
            // overwritten by copyFile. For each file the copy comes first; the source is deleted
            // and a new media row inserted only after that copy succeeds.
            if (isMove) {

                for (int i = 0; i < patharraylist.size(); i++) {

                    File f = new File(patharraylist.get(i).path);
                    String to = albumDir + "/" + f.getName();
                    File toAlbum = new File(to);

                    try {

                        FileUtils.copyFile(f, toAlbum);

                        // On the last item, when its copy succeeds, the media rows of every listed
                        // source path are deleted in one pass.
                        if (patharraylist.size() - 1 == i) {
                            for (int j = 0; j < patharraylist.size(); j++) {
                                String deleteCmd = Video.Media.DATA + "=?";
                                getContentResolver().delete(Video.Media.EXTERNAL_CONTENT_URI, deleteCmd, new String[]{patharraylist.get(j).path});
                            }
                        }
                        f.delete();

                        ContentValues values = new ContentValues();

                        values.put(MediaStore.Video.Media.TITLE, toAlbum.getName());
                        values.put(MediaStore.Video.Media.DESCRIPTION, "Name");
                        values.put(MediaStore.Video.Media.DATA, toAlbum.getPath());
                        // The new row is given a fixed MP4 MIME type, the current time as
                        // DATE_TAKEN, and the target folder as its bucket.
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                        // The bucket is the target folder: the hash of its lowercased path, and its name.
                        values.put(MediaStore.Video.Media.BUCKET_ID, toAlbum.getParent().toLowerCase(Locale.US).hashCode());
                        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, toAlbum.getParentFile().getName());
                        values.put("_data", toAlbum.getPath());
                        getContentResolver().insert(Video.Media.EXTERNAL_CONTENT_URI, values);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Copying leaves the sources in place and prefixes each new name with the current
                // time in milliseconds, so clip.mp4 copied at a clock reading of 1234 becomes
                // 1234clip.mp4 and repeated copies don't collide; only the path is written to the
                // new media row.
                for (int i = 0; i < patharraylist.size(); i++) {
                    File f = new File(patharraylist.get(i).path);
                    String to = albumDir + "/" + System.currentTimeMillis() + f.getName();
                    File toAlbum = new File(to);
                    try {

                        FileUtils.copyFile(f, toAlbum);

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Files.FileColumns.DATA, toAlbum.getPath());
                        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void param) {
            super.onPostExecute(param);
            // This album is reloaded (moved files leave it), and the target grid is rebuilt from
            // the target bucket, which shows the pasted files.
            loadImages();
            refreshAdapterCopyMove(bucketId);
            progress.dismiss();
        }
    }

    /**
     * Re-reads the target bucket after a paste and rebuilds its grid. myVideo is replaced with a
     * new list holding the same videos, so taps in the target dialog index into the refreshed
     * contents. albumVideoGridView has to come from an open target dialog.
     */
    private void refreshAdapterCopyMove(String bucketId) {
        String[] projection = new String[]{
                Video.Media._ID,
                Video.Media.DISPLAY_NAME,
                Video.Media.DATA,
                Video.Media.DATE_ADDED
        };
        final Cursor cursor = getContentResolver().query(Video.Media.EXTERNAL_CONTENT_URI, projection, Video.Media.BUCKET_ID + " =?", new String[]{bucketId}, Video.Media.DATE_ADDED);
        final ArrayList<Image> localList = new ArrayList<>(cursor.getCount());

        if (cursor != null && cursor.moveToNext()) {
        } else {
            cursor.close();
            myVideo = new ArrayList<>();
            myVideo.addAll(localList);
            dialogAlbumVideoAdapter = new DialogAlbumVideoAdapter(this, myVideo);
            albumVideoGridView.setAdapter(dialogAlbumVideoAdapter);
            orientationBasedUIAlbumVideo(getResources().getConfiguration().orientation);
            dialogAlbumVideoAdapter.notifyDataSetChanged();
            return;
        }
        do {
            long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
            String name = cursor.getString(cursor.getColumnIndex(projection[1]));
            String path = cursor.getString(cursor.getColumnIndex(projection[2]));
            Date date = new Date(new File(path).lastModified());
            try {
                File imgFile = new File(path);
                if (imgFile.exists()) {

                    Image image = new Image();
                    image.path = path;
                    localList.add(image);
                }
            } catch (Exception e) {
                try {
                    if (cursor != null) {
                        cursor.moveToPrevious();
                    }
                } catch (Exception ex) {

                }
            }

        } while (cursor.moveToNext());
        cursor.close();
        myVideo = new ArrayList<>();
        myVideo.addAll(localList);
        dialogAlbumVideoAdapter = new DialogAlbumVideoAdapter(this, myVideo);
        albumVideoGridView.setAdapter(dialogAlbumVideoAdapter);
        orientationBasedUIAlbumVideo(getResources().getConfiguration().orientation);
        dialogAlbumVideoAdapter.notifyDataSetChanged();
    }

    /**
     * The banner container and an incremented counter are handed to Banner_11; the counter is a
     * static field of All_Banner_Data, so it keeps growing across instances.
     */
    private void Addbind() {
        RelativeLayout adContainer = findViewById(R.id.BannerContainer);
        All_Banner_Data.ads_count_BANNER++;
        new Banner_11(0, InnerVideoSelectActivity.this, adContainer, All_Banner_Data.ads_count_BANNER);
    }

    /**
     * Receives the re-sorted list from the sort dialog and rebuilds the grid with it. In this path
     * a tap opens the editor with no interstitial.
     */
    class SortingRefresher implements SortingCallBack {

        @Override
        public void Sorting(ArrayList<Image> imageArrayList) {
            // Here the sorted list becomes sendImg and the adapter's data, while getSelected,
            // selectAll and deselectAll still read images.
            sendImg = imageArrayList;
            adapter = new InnerImageSelectAdapter(InnerVideoSelectActivity.this,getApplicationContext(), sendImg);
            gridView.setAdapter(adapter);
            loader.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            orientationBasedUI(getResources().getConfiguration().orientation);
            adapter.notifyDataSetChanged();

            adapter.setItemClickCallback(new OnClickCallback<ArrayList<Image>, Integer, View>() {
                @Override
                public void onClickCallBack(ArrayList<Image> sendImages, Integer in) {
                    sendImg = sendImages;

                    // Same tap rule as in getData: in selection mode a tap toggles, otherwise the
                    // editor opens with the tapped video's path, the list size and the position.
                    if (isSingleSelection) {
                        selectSingleImage(sendImg, in);
                    } else {
                        Intent intent = new Intent(InnerVideoSelectActivity.this, VideoEditor.class);
                        Constant.imagePath = sendImg.get(in).path;
                        Constant.totalimage = String.valueOf(sendImg.size());
                        Constant.currenrtPosition = String.valueOf(in);
                        Constant.arrayType = "open";
                        Constant.activityname = "InnerVideoSelectActivity";
                        startActivity(intent);
                    }
                }

                @Override
                public void onLongClickCallBack(ArrayList<Image> sendImages, Integer in) {
                    sendImg = sendImages;
                    selectSingleImage(sendImg, in);
                }

                @Override
                public void onClickMore(ArrayList<Image> sendImages, Integer in, View v) {

                }
            });

        }
    }

    /*Hide Images*/
    public class LockImage extends AsyncTask<Void, Void, Void> {
        /**
         * The snapshot of selected videos to hide, taken when the task was created.
         */
        ArrayList<Image> patharraylist = new ArrayList<>();
        ProgressDialog progress;

        public LockImage(ArrayList<Image> arlist) {
            progress = new ProgressDialog(InnerVideoSelectActivity.this);
            this.patharraylist = arlist;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Loading...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(false);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        public Void doInBackground(Void... param) {
            ArrayList<Image> list = new ArrayList<>();
            ArrayList<String> listpath = new ArrayList<>();
            // Paths of videos hidden earlier are loaded from preferences, so the new originals are
            // appended rather than stored in their place.
            listpath = preferenc.getListString("oldPath");

            // The hidden folder is created if missing before any copy; mkdirs also builds missing
            // parents.
            File hidefolder = new File(Utills.SDCARD_PATH_VIDEO);
            hidefolder.mkdirs();
            for (int i = 0; i < patharraylist.size(); i++) {

                File f = new File(patharraylist.get(i).path);
                // The target path is built by plain concatenation of Utills.SDCARD_PATH_VIDEO and
                // the file name, so a hidden video with the same name is overwritten.
                File moveFile = new File(Utills.SDCARD_PATH_VIDEO + f.getName());
                String thumbpath = moveFile.getParent();


                try {
                    FileUtils.copyFile(f, moveFile);
                    long id = patharraylist.get(i).id;
                    String name = patharraylist.get(i).name;
                    String pathold = patharraylist.get(i).path;
                    listpath.add(pathold);
                    // The new Image keeps the original id, name and path and adds the copy's path
                    // and its folder; list gathers only items whose copy succeeded.
                    list.add(new Image(id, name, pathold, moveFile.getPath() , thumbpath, false));

                    // Originals and their media rows are removed, and the path list saved, only
                    // when the last item's copy succeeds, and only for the items copied (list).
                    // If the last copy throws, nothing is deleted and no paths are saved.
                    if (patharraylist.size() - 1 == i) {
                        for (int j = 0; j < list.size(); j++) {
                            File toDelete = new File(list.get(j).path);
                            toDelete.delete();

                            String deleteCmd = Video.Media.DATA + "=?";
                            getContentResolver().delete(Video.Media.EXTERNAL_CONTENT_URI, deleteCmd, new String[]{toDelete.getPath()});
                        }


                        preferenc.putListString("oldPath", listpath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread after the copies: the selection is cleared and the bucket
         * reloaded, which drops videos whose originals were deleted.
         */
        @Override
        public void onPostExecute(Void param) {
            super.onPostExecute(param);
            deselectAll();
            progress.dismiss();
            loadImages();
        }
    }

    /*Delete Images*/
    public class DeleteImageBG extends AsyncTask<Void, Void, Void> {
        /**
         * The snapshot of videos to delete, taken when the confirm button was tapped.
         */
        ArrayList<Image> arraylist = new ArrayList<>();
        ProgressDialog progress;

        public DeleteImageBG(ArrayList<Image> arraylist) {
            progress = new ProgressDialog(InnerVideoSelectActivity.this);
            this.arraylist = arraylist;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Loading...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(false);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        public Void doInBackground(Void... param) {
            // Each file is deleted on its own; an exception for one item is printed and the loop
            // goes on. In the last iteration the media rows of all listed paths are deleted by
            // path.
            for (int i = 0; i < arraylist.size(); i++) {
                try {
                    File file = new File(arraylist.get(i).path);
                    file.delete();
                    if (arraylist.size() - 1 == i) {
                        for (int j = 0; j < arraylist.size(); j++) {
                            File toDelete = new File(arraylist.get(j).path);
                            String deleteCmd = Video.Media.DATA + "=?";
                            getContentResolver().delete(Video.Media.EXTERNAL_CONTENT_URI, deleteCmd, new String[]{toDelete.getPath()});
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Clears the selection and reloads, so deleted videos drop out of the grid.
         */
        @Override
        public void onPostExecute(Void param) {
            super.onPostExecute(param);
            deselectAll();
            progress.dismiss();
            loadImages();
        }
    }

}
