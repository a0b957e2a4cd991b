/*
 * Manages the photos of one MediaStore image bucket. loadImages queries the bucket into the images
 * list and hands it to SortingDialogue, which calls Sorting to rebuild the adapter and grid; every
 * file action ends by reloading through this same path. Selection is the isSelected flag on each
 * Image: getSelected reads it, and refreshSelection shows it. Hide, delete, copy and move run in
 * FileTask off the main thread, while rename runs directly in its dialog. Opening a photo passes
 * its list and position to VideoEditor through static fields.
 */
package com.syvedor.galleryphotovideolocker;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore.Images;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.syvedor.galleryphotovideolocker.adapter.DialogAlbumAdapter;
import com.syvedor.galleryphotovideolocker.adapter.DialogAlbumImageAdapter;
import com.syvedor.galleryphotovideolocker.adapter.InnerImageSelectAdapter;
import com.syvedor.galleryphotovideolocker.callback.OnClickCallback;
import com.syvedor.galleryphotovideolocker.callback.SortingCallBack;
import com.syvedor.galleryphotovideolocker.model.DialogAlbum;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.Constant;
import com.syvedor.galleryphotovideolocker.utils.FileUtils;
import com.syvedor.galleryphotovideolocker.utils.LoginPreferenceManager;
import com.syvedor.galleryphotovideolocker.utils.Preferenc;
import com.syvedor.galleryphotovideolocker.utils.Utills;
import com.syvedor.galleryphotovideolocker.view.SortingDialogue;
import com.ralrirex.app_advertise.AddUtils_1.All_Banner_Data;
import com.ralrirex.app_advertise.AddUtils_1.Banner_11;
import com.ralrirex.app_advertise.AddUtils_1.ConnectionDetector;
import com.ralrirex.app_advertise.AddUtils_1.Intertial_44;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Photo twin of InnerVideoSelectActivity: the grid of one image bucket ("bucketid", titled
 * "album"), with search, sort, selection, hide into the photo vault, delete, rename, share, and
 * copy or move to another photo album.
 */
public class InnerImageSelectActivity extends HelperActivity implements View.OnClickListener, SortingCallBack {

    /** The list last tapped in the grid; VideoEditor reads it for activityname "InnerImageSelectActivity". */
    public static ArrayList<Image> sendImg;
    /**
     * Selection is always read from this list; reloads clear and refill it instead of replacing
     * it.
     */
    private final ArrayList<Image> images = new ArrayList<>();
    private String bucketID;
    private GridView gridView;
    private ImageView btnSelectAll;
    private View linearLayout6;
    /**
     * Replaced on each sort; loadImages sets it to null beforehand so it can tell whether Sorting
     * was called.
     */
    private InnerImageSelectAdapter adapter;
    private ConnectionDetector cd;
    /**
     * Persistent list store; FileTask appends the paths of hidden originals to it under oldPath.
     */
    private Preferenc preferenc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before the content is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inner_video_select_activity);
        setView(findViewById(R.id.layout_image_select));
        cd = new ConnectionDetector(this);
        // The interstitial helper gets this activity as its context before openImage can use it.
        Intertial_44.newContext = this;
        All_Banner_Data.ads_count_BANNER++;
        new Banner_11(0, this, findViewById(R.id.BannerContainer), All_Banner_Data.ads_count_BANNER);
        preferenc = new Preferenc(getApplicationContext());
        // The bucket id is reused by every reload and sets which images this screen shows.
        bucketID = getIntent().getStringExtra("bucketid");

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getIntent().getStringExtra("album"));
        toolbarTitle.setVisibility(View.VISIBLE);
        btnSelectAll = toolbar.findViewById(R.id.btnSelectAll);
        linearLayout6 = findViewById(R.id.linearLayout6);
        // All the toolbar and action-bar buttons go to onClick, which dispatches on the view id.
        for (int id : new int[]{R.id.btnBack, R.id.btnSelectAll, R.id.btnLockImage, R.id.btnSortImage,
                R.id.delete_ic, R.id.rename_ic, R.id.share_ic, R.id.move_ic, R.id.copy_ic}) {
            findViewById(id).setOnClickListener(this);
        }
        setSupportActionBar(toolbar);
        findViewById(R.id.text_view_error).setVisibility(View.INVISIBLE);
        findViewById(R.id.loader).setVisibility(View.GONE);
        gridView = findViewById(R.id.grid_view_image_select);
        gridView.setVisibility(View.VISIBLE);
        // Loads at once without calling checkPermission, unlike AllVideoActivity.
        loadImages();
        setMyFont(findViewById(android.R.id.content));
    }

    /**
     * Reloads the bucket's Image rows whose file exists, keeps the selection of those still
     * there, and applies the saved sort.
     */
    private void loadImages() {
        // Selected ids are saved before the list is cleared. Example: if one of three deletes
        // fails, that photo is still selected after the reload.
        Set<Long> selectedIds = new HashSet<>();
        for (Image image : getSelected()) {
            selectedIds.add(image.id);
        }
        images.clear();
        images.addAll(queryBucket(bucketID, selectedIds));
        // refreshSelection below needs a non-null adapter, which the check after the sort
        // guarantees.
        adapter = null;
        // The saved sort name and type are read on every reload, so the last chosen order persists
        // across reloads.
        new SortingDialogue(this, images, this).Sorting(
                LoginPreferenceManager.GetStringData(getApplicationContext(), SortingDialogue.SortingName),
                LoginPreferenceManager.GetStringData(getApplicationContext(), SortingDialogue.SortingType));
        // The sort calls back only for a non-empty list.
        if (adapter == null) {
            // An empty bucket still gets an adapter on the empty list, so the grid clears.
            Sorting(images);
        }
        // Reshows the action bar and the select-all icon to match the restored selection.
        refreshSelection();
    }

    /** The Image rows of one bucket, oldest first, dropping rows whose file is gone. */
    private ArrayList<Image> queryBucket(String bucket, Set<Long> selectedIds) {
        ArrayList<Image> list = new ArrayList<>();
        // The bucket filter uses a bound argument, and rows come oldest first before the saved
        // sort reorders them.
        Cursor cursor = getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{Images.Media._ID, Images.Media.DISPLAY_NAME, Images.Media.DATA},
                Images.Media.BUCKET_ID + " =?", new String[]{bucket}, Images.Media.DATE_ADDED);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(2);
                if (path != null && new File(path).exists()) {
                    long id = cursor.getLong(0);
                    // The two "null" strings fill Image's text fields, and the item starts
                    // selected only if its id was selected before.
                    list.add(new Image(id, cursor.getString(1), path, "null", "null", selectedIds.contains(id)));
                }
            }
            cursor.close();
        }
        return list;
    }

    /** Called by SortingDialogue with the sorted list: the grid is rebuilt on it. */
    @Override
    public void Sorting(ArrayList<Image> sorted) {
        // The adapter is built on whatever list SortingDialogue passes, while getSelected always
        // reads the images field.
        adapter = new InnerImageSelectAdapter(this, getApplicationContext(), sorted);
        gridView.setAdapter(adapter);
        // Re-applies the column count and cell size to the new adapter.
        orientationBasedUI(getResources().getConfiguration().orientation);
        adapter.setItemClickCallback(new OnClickCallback<ArrayList<Image>, Integer, View>() {
            @Override
            public void onClickCallBack(ArrayList<Image> list, Integer in) {
                // The tapped list, sorted or filtered, is published for openImage and VideoEditor;
                // positions index into this list, not into images.
                sendImg = list;
                // While something is selected a tap toggles; otherwise it opens the viewer.
                if (getSelected().size() > 0) {
                    selectSingleImage(list, in);
                } else {
                    openImage(in);
                }
            }

            @Override
            public void onLongClickCallBack(ArrayList<Image> list, Integer in) {
                // A long press always toggles, which is how selection mode starts when nothing is
                // selected.
                sendImg = list;
                selectSingleImage(list, in);
            }

            @Override
            public void onClickMore(ArrayList<Image> list, Integer in, View v) {
            }
        });
    }

    /** Hands the item to VideoEditor through the Constant statics, after an interstitial when online. */
    private void openImage(int position) {
        // VideoEditor reads the path, count, position and mode from these static strings, so all
        // of them are set before it starts.
        Constant.imagePath = sendImg.get(position).path;
        Constant.totalimage = String.valueOf(sendImg.size());
        Constant.currenrtPosition = String.valueOf(position);
        Constant.arrayType = "open";
        Constant.activityname = "InnerImageSelectActivity";
        // The interstitial counter is incremented on every open, online or not.
        All_Banner_Data.ads_count_Inter++;
        if (cd.isConnectingToInternet()) {
            // When online, the ad helper is given VideoEditor.class to start; when offline,
            // VideoEditor is started directly.
            Intertial_44.AdShowQue(0, this, this, VideoEditor.class, "", All_Banner_Data.ads_count_Inter);
        } else {
            startActivity(new Intent(this, VideoEditor.class));
        }
    }

    /** Toggles one item; search results are the same items as images, where getSelected looks. */
    public void selectSingleImage(ArrayList<Image> list, int position) {
        list.get(position).isSelected = !list.get(position).isSelected;
        refreshSelection();
    }

    /**
     * Sets every image in the full list, including any that a search filter is hiding.
     */
    private void setAllSelected(boolean selected) {
        for (Image image : images) {
            image.isSelected = selected;
        }
        refreshSelection();
    }

    /** The action bar shows while something is selected; the select-all icon shows if all are. */
    private void refreshSelection() {
        // Example: with 10 images all selected, the icon is ic_selected; with 0 images the count >
        // 0 check keeps it unselected.
        int count = getSelected().size();
        linearLayout6.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        btnSelectAll.setImageDrawable(getResources().getDrawable(
                count > 0 && count == images.size() ? R.drawable.ic_selected : R.drawable.ic_unselected));
        // This needs adapter to be set, which loadImages ensures by making sure Sorting has run.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call by scanning images, so the result follows the images order.
     */
    private ArrayList<Image> getSelected() {
        ArrayList<Image> selected = new ArrayList<>();
        for (Image image : images) {
            if (image.isSelected) {
                selected.add(image);
            }
        }
        return selected;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationBasedUI(newConfig.orientation);
    }

    /** 2 columns in portrait, 4 in landscape, each a square of screen width / columns. */
    private int orientationBasedUI(int orientation) {
        // Example: a 1080-pixel-wide portrait screen gives 2 columns of 540 pixels. The returned
        // size is also used for the album dialogs' cells.
        int columns = orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 4;
        int size = getResources().getDisplayMetrics().widthPixels / columns;
        if (adapter != null) {
            adapter.setLayoutParams(size);
        }
        gridView.setNumColumns(columns);
        return size;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            final SearchView searchView = (SearchView) searchItem.getActionView();
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Filtering goes through the current adapter; after a reload the new adapter
                    // shows the full list until the query changes again.
                    adapter.getFilter().filter(newText);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    adapter.getFilter().filter(query);
                    searchView.clearFocus();
                    return true;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts as back; any other item is not handled here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            onBackPressed();
        } else if (id == R.id.btnSelectAll) {
            // Selects all unless every image is already selected, in which case it clears them
            // all.
            setAllSelected(getSelected().size() < images.size());
        } else if (id == R.id.btnSortImage) {
            // The sorting dialog opens only when there is at least one image.
            if (images.size() >= 1) {
                new SortingDialogue(this, images, this).ShowSortingDialogue();
            }
        } else if (getSelected().size() == 0) {
            // Every action below needs at least one selected photo; with none selected, only this
            // toast shows.
            Toast.makeText(this, "Select Image.", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.btnLockImage) {
            // A null target with flag false means hide the photos into the vault.
            new FileTask(getSelected(), null, false).execute();
        } else if (id == R.id.delete_ic) {
            deleteImages();
        } else if (id == R.id.rename_ic) {
            // Rename works only on exactly one selected photo.
            if (getSelected().size() == 1) {
                renameFile(getSelected().get(0).path);
            } else {
                Toast.makeText(this, "Select one image", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.share_ic) {
            share(this, getSelected(), "image/*");
        } else if (id == R.id.copy_ic || id == R.id.move_ic) {
            // Copy and move share one dialog flow, and the flag chooses move.
            getImageAlbumDialog(id == R.id.move_ic);
        }
    }

    private Dialog newDialog(int layout, int style) {
        // A style of 0 means the default dialog theme.
        Dialog dialog = style == 0 ? new Dialog(this) : new Dialog(this, style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    private void deleteImages() {
        final Dialog dialog = newDialog(R.layout.delete_video_dialog, 0);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText("Delete Image");
        ((TextView) dialog.findViewById(R.id.exithint1)).setText("Delete the selected images?");
        dialog.findViewById(R.id.btndeleteimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // getSelected is read when the confirm button is tapped, so the selection current
                // at that moment is deleted.
                new FileTask(getSelected(), null, true).execute();
            }
        });
        dialog.findViewById(R.id.btncanceldelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        setMyFont(dialog.findViewById(android.R.id.content));
        dialog.show();
    }

    /** Renames the file in its folder to the typed name (as typed, extension included) and re-indexes it. */
    public void renameFile(final String path) {
        final Dialog dialog = newDialog(R.layout.rename_dialog, 0);
        final EditText edit = dialog.findViewById(R.id.edit1);
        // The field starts with the full current file name, extension included.
        edit.setText(new File(path).getName());
        dialog.findViewById(R.id.btnDoneRename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edit.getText().toString().trim();
                // An empty or blank name does nothing and keeps the dialog open.
                if (name.length() > 0) {
                    File from = new File(path);
                    File to = new File(from.getParent(), name);
                    // Only a successful rename touches MediaStore: the old row is deleted by path
                    // and a new row is inserted for the new path. If the rename fails, the dialog
                    // still closes and the list reloads.
                    if (from.renameTo(to)) {
                        getContentResolver().delete(Images.Media.EXTERNAL_CONTENT_URI, Images.Media.DATA + "=?", new String[]{path});
                        index(to);
                    }
                    // The selection is cleared before reloading, so the renamed photo comes back
                    // unselected.
                    setAllSelected(false);
                    loadImages();
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.btnCancelRename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        setMyFont(dialog.findViewById(android.R.id.content));
        dialog.show();
    }

    private void index(File file) {
        ContentValues values = new ContentValues();
        values.put(Images.Media.DATA, file.getPath());
        values.put(Images.Media.MIME_TYPE, "image/*");
        // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds; integer division truncates, so
        // 12,345 ms would give 12 s.
        values.put(Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(Images.Media.DATE_TAKEN, System.currentTimeMillis());
        getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Lists the photo albums (one per image bucket) to copy or move the selection into. */
    public void getImageAlbumDialog(final boolean isMove) {
        final Dialog albumDialog = newDialog(R.layout.album_dialog, R.style.MyDialog);
        albumDialog.setCancelable(false);
        TextView title = albumDialog.findViewById(R.id.toolbarTitle);
        title.setText("Select Image Album");
        title.setVisibility(View.VISIBLE);
        albumDialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                albumDialog.dismiss();
            }
        });

        // Groups every image row by BUCKET_ID in order of first appearance; the first row seen in
        // a bucket supplies its album id, name, cover and folder.
        LinkedHashMap<String, DialogAlbum> buckets = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                Images.Media._ID, Images.Media.BUCKET_ID, Images.Media.BUCKET_DISPLAY_NAME, Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DialogAlbum album = buckets.get(cursor.getString(1));
                if (album == null) {
                    album = new DialogAlbum();
                    album.id = cursor.getString(0);
                    album.bucket_id = cursor.getString(1);
                    album.foldername = cursor.getString(2);
                    album.coverThumb = cursor.getString(3);
                    // The album folder is the parent of the first file's absolute path, and pasted
                    // files are written there.
                    album.folderPath = new File(cursor.getString(3)).getAbsoluteFile().getParent();
                    album.pathlist = new ArrayList<>();
                    buckets.put(album.bucket_id, album);
                }
                // Every row's path is appended to its bucket, the first row included.
                album.pathlist.add(cursor.getString(3));
            }
            cursor.close();
        }
        final ArrayList<DialogAlbum> albums = new ArrayList<>(buckets.values());
        DialogAlbumAdapter albumAdapter = new DialogAlbumAdapter(this, albums);
        GridView albumGridView = albumDialog.findViewById(R.id.albumGridView);
        // The dialog grid uses the main grid's column count and the cell size returned by
        // orientationBasedUI, a call that also re-applies the layout to the main grid.
        albumGridView.setNumColumns(gridView.getNumColumns());
        albumAdapter.setLayoutParams(orientationBasedUI(getResources().getConfiguration().orientation));
        albumGridView.setAdapter(albumAdapter);
        albumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the chosen album on top of this dialog; both dialogs stay open until the
                // inner back button closes them together.
                moveFileInsideDialog(albumDialog, albums.get(position), isMove);
            }
        });
        albumDialog.show();
    }

    /** Shows the chosen album's photos; btnPaste copies or moves the selection into its folder. */
    private void moveFileInsideDialog(final Dialog albumDialog, final DialogAlbum album, final boolean isMove) {
        final Dialog dialog = newDialog(R.layout.dialog_album_image, R.style.MyDialog);
        dialog.setCancelable(false);
        TextView title = dialog.findViewById(R.id.toolbarTitle);
        title.setText(album.foldername);
        title.setVisibility(View.VISIBLE);
        final GridView albumGridView = dialog.findViewById(R.id.albumGridView);
        albumGridView.setNumColumns(gridView.getNumColumns());
        final int size = orientationBasedUI(getResources().getConfiguration().orientation);
        // Re-queries the target bucket from MediaStore; it runs once now and again after a paste,
        // so the pasted files appear.
        final Runnable showTarget = new Runnable() {
            @Override
            public void run() {
                DialogAlbumImageAdapter targetAdapter = new DialogAlbumImageAdapter(InnerImageSelectActivity.this,
                        queryBucket(album.bucket_id, new HashSet<Long>()));
                targetAdapter.setLayoutParams(size);
                albumGridView.setAdapter(targetAdapter);
            }
        };
        showTarget.run();
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back clears the selection and closes both dialogs.
                setAllSelected(false);
                albumDialog.dismiss();
                dialog.dismiss();
            }
        });
        final Button btnPaste = dialog.findViewById(R.id.btnPaste);
        btnPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One paste per dialog, so the same selection is not pasted twice.
                btnPaste.setVisibility(View.GONE);
                FileTask task = new FileTask(getSelected(), new File(album.folderPath), isMove);
                // then runs in onPostExecute after the main grid reloads, refreshing the target
                // album's grid.
                task.then = showTarget;
                task.execute();
            }
        });
        setMyFont(dialog.findViewById(android.R.id.content));
        dialog.show();
    }

    /**
     * One background file job on the given photos, then the grid reloads:
     * target null and !flag: hide into Utills.SDCARD_PATH_IMAGE, recording the originals in
     * "oldPath"; target null and flag: delete; target set: move (flag) or copy into target.
     * Originals and their Image rows go only after their copy succeeded.
     */
    private class FileTask extends AsyncTask<Void, Void, Void> {
        private final ArrayList<Image> list;
        private final File target;
        private final boolean flag;
        private final ProgressDialog progress = new ProgressDialog(InnerImageSelectActivity.this);
        /**
         * Optional step run on the main thread after the reload; callers set it after constructing
         * the task.
         */
        Runnable then;

        FileTask(ArrayList<Image> list, File target, boolean flag) {
            this.list = list;
            this.target = target;
            this.flag = flag;
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Hide is the only case with no target and no delete flag.
            boolean hide = target == null && !flag;
            // The stored list is read once here and written back once at the end, and only in the
            // hide case.
            ArrayList<String> oldPaths = preferenc.getListString("oldPath");
            if (hide) {
                new File(Utills.SDCARD_PATH_IMAGE).mkdirs();
            }
            for (Image image : list) {
                File file = new File(image.path);
                try {
                    if (hide) {
                        // The vault copy takes only the bare file name; the source folder is not
                        // kept in it.
                        FileUtils.copyFile(file, new File(Utills.SDCARD_PATH_IMAGE + file.getName()));
                        // The original path is recorded only after the copy returned without
                        // throwing.
                        oldPaths.add(image.path);
                    } else if (target != null) {
                        // A copy gets a millisecond prefix so it never overwrites the original.
                        File copy = new File(target, (flag ? "" : String.valueOf(System.currentTimeMillis())) + file.getName());
                        // Moving a file into the folder it is already in gives the same path, so
                        // that item is skipped, neither copied nor deleted. Example: moving
                        // /a/x.jpg into /a.
                        if (copy.getAbsoluteFile().equals(file.getAbsoluteFile())) {
                            continue;
                        }
                        // The copy is added to MediaStore; for a plain copy the loop continues
                        // here and the original is kept.
                        index(FileUtils.copyFile(file, copy));
                        if (!flag) {
                            continue;
                        }
                    }
                    // Reached for hide, delete, and move after a successful copy, and removes the
                    // original file and its MediaStore row matched by path. Any exception before
                    // this point, including a failed copy, skips the removal.
                    file.delete();
                    getContentResolver().delete(Images.Media.EXTERNAL_CONTENT_URI, Images.Media.DATA + "=?", new String[]{image.path});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (hide) {
                preferenc.putListString("oldPath", oldPaths);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            // The reload drops the rows that were removed and keeps the selection on photos whose
            // action failed.
            loadImages();
            if (then != null) {
                // Runs after loadImages, so a target grid refreshed here sees the same files as
                // the main grid.
                then.run();
            }
        }
    }
}
