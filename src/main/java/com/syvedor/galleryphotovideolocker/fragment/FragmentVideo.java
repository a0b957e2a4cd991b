/*
 * Shows the device's videos as a grid of albums, one per MediaStore bucket, and lets the user add,
 * rename, inspect, delete and bulk-select them through toolbar buttons held as static fields on
 * HomeActivity. On every start storage permission is requested. Each grant runs getImageFile,
 * which creates a Handler and a ContentObserver and queues a first load. The handler starts
 * AlbumLoaderRunnable on its own thread; the runnable queries MediaStore, swaps in a new albums
 * list and posts FETCH_COMPLETED, and setAdapterData then sorts and binds it. The observer
 * restarts the loader on each change notification, and onStop tears down thread, observer and
 * handler in that order.
 */
package com.syvedor.galleryphotovideolocker.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.syvedor.galleryphotovideolocker.AllVideoActivity;
import com.syvedor.galleryphotovideolocker.HomeActivity;
import com.syvedor.galleryphotovideolocker.InnerVideoSelectActivity;
import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.adapter.VideoAlbumAdapter;
import com.syvedor.galleryphotovideolocker.callback.AlbumSortingCallBack;
import com.syvedor.galleryphotovideolocker.callback.OnClickCallback;
import com.syvedor.galleryphotovideolocker.model.Album;
import com.syvedor.galleryphotovideolocker.utils.Constant;
import com.syvedor.galleryphotovideolocker.utils.FileUtils;
import com.syvedor.galleryphotovideolocker.utils.LoginPreferenceManager;
import com.syvedor.galleryphotovideolocker.view.AlbumSortingDialogue;
import com.syvedor.galleryphotovideolocker.view.SortingDialogue;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Depends on HomeActivity's static btnSort, btnSelectAll and addAlbum being set before
 * onCreateView runs, because that method dereferences all three and rebinds their click listeners
 * to this fragment.
 */
public class FragmentVideo extends BaseFragment {
    private static final String TAG = "FragmentPhoto";
    /**
     * Set from getActivity() in onCreateView; used as the Intent context when opening
     * AllVideoActivity and InnerVideoSelectActivity.
     */
    Activity activity;
    private RelativeLayout hintMainVideoListLayout;
    private AlbumSortingCallBack albumSortingCallBack;
    /**
     * Holds the layout_album_select child, not the root returned by onCreateView, because the
     * local variable there shadows this field; the permission Snackbars use this child as their
     * anchor.
     */
    protected View view;
    private Context context;
    private Typeface typeface;
    private TextView errorDisplay;
    private ProgressBar loader;
    private GridView gridView;
    /**
     * Replaced as a whole by the loader thread on each completed load, then read on the UI thread
     * by sorting, select-all, deselect-all and getSelected; set to null in onDestroy.
     */
    private ArrayList<Album> albums;
    private VideoAlbumAdapter adapter;
    /**
     * The list the adapter passes back with a click, so positions from the adapter index into the
     * same list the grid shows.
     */
    private ArrayList<Album> callBackAlbums;
    /**
     * Number of albums marked selected; selectSingleImage ends selection mode when this drops to
     * zero or below.
     */
    private int countSelected = 0;
    /**
     * Decides whether the select-all button deselects or selects, and which icon it shows next.
     */
    private boolean isSelectAll = false;
    /**
     * True while in selection mode, where a tap toggles an album instead of opening it.
     */
    private boolean isSingleSelection = false;
    /**
     * Request code matched in onActivityResult; the result is handled only when imageToUploadUri
     * was set beforehand.
     */
    private static final int RECORD_VIDEO = 111;
    private Uri imageToUploadUri;
    private Dialog detailAlbumDialog;
    /**
     * Created in getImageFile and set to null in onStop; sendMessage checks it, so loader messages
     * after onStop are dropped.
     */
    private Handler handler;
    /**
     * The current loader thread; startThread stops and joins the old one before replacing it, so
     * at most one loader runs at a time.
     */
    private Thread thread;


    public static FragmentVideo newInstance() {

        return new FragmentVideo();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Request code shared by checkPermission and onRequestPermissionsResult, so only answers to
     * this request load albums.
     */
    private static final int STORAGE_PERMISSION = 222;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        this.view = view.findViewById(R.id.layout_album_select);
        // Takes the context from container, so the fragment must be added inside a parent view; a
        // null container would throw here.
        context = container.getContext();
        activity = getActivity();
        // The font is loaded once per view creation and reused by every dialog this fragment
        // builds.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Cairo-SemiBold.ttf");

        errorDisplay = view.findViewById(R.id.text_view_error);
        errorDisplay.setVisibility(View.INVISIBLE);
        loader = view.findViewById(R.id.loader);
        gridView = view.findViewById(R.id.grid_view_album_select);
        hintMainVideoListLayout = view.findViewById(R.id.hintMainVideoListLayout);
        // Puts the toolbar into its normal mode (sort and add shown, select-all hidden) before any
        // album exists.
        hideView();
        intializeSortingCallBack();

        // setOnClickListener replaces whatever listener another screen put on these shared static
        // buttons, so the last fragment whose view was created owns them.
        HomeActivity.btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the current albums list; the chosen order comes back through
                // albumSortingCallBack, that is AlbumSortingHandler.Sorting.
                new AlbumSortingDialogue(getActivity(), albums, albumSortingCallBack).ShowSortingDialogue();
            }
        });
        HomeActivity.btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on isSelectAll: from select-all mode every album is cleared, otherwise
                // every album is marked, and the icon follows the new state.
                if (isSelectAll) {
                    deselectAll();
                    HomeActivity.btnSelectAll.setImageDrawable(getResources().getDrawable((R.drawable.ic_unselected)));
                } else {
                    selectAll();
                    HomeActivity.btnSelectAll.setImageDrawable(getResources().getDrawable((R.drawable.ic_selected)));
                }
            }
        });
        HomeActivity.addAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAlbum();
            }
        });


        TextView txtHintText = view.findViewById(R.id.txtHintText);
        txtHintText.setTypeface(typeface);
        return view;
    }

    /**
     * Asks for a folder name and hands the target path to AllVideoActivity; nothing is created
     * here. For the name Trips the path becomes the external storage root, then /Trips/ with a
     * trailing separator.
     */
    public void addAlbum()
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cus_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv = dialog.findViewById(R.id.txtTitle);
        tv.setText("Add Video Album");
        tv.setTypeface(typeface);
        final EditText editText = dialog.findViewById(R.id.edit1);
        editText.setTypeface(typeface);
        Button btnDialog = dialog.findViewById(R.id.btnDoneAlbum);
        btnDialog.setTypeface(typeface);
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty name goes ahead; AllVideoActivity copies the chosen videos into
                // albumPath.
                if (editText.getText().toString().length() > 0) {
                    String path = Environment.getExternalStorageDirectory().toString();
                    // The name is used as typed, not trimmed, so a leading or trailing space stays
                    // in the folder path, unlike in renameAlbum.
                    final String albumPath = path + File.separator + editText.getText().toString() + "/";
                    Intent intent = new Intent(activity, AllVideoActivity.class);
                    intent.putExtra(Constant.albumPath, albumPath);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }
        });

        Button btnCancel = dialog.findViewById(R.id.btnCancelAlbum);
        btnCancel.setTypeface(typeface);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RECORD_VIDEO is handled; the codes 2000 and 1000 used by the album and settings
        // launches fall through with no action.
        switch (requestCode) {
            case RECORD_VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    if (imageToUploadUri != null) {
                        Log.d(TAG, "onActivityResult: " + imageToUploadUri.getPath());
                        // The file path from the URI is registered as a new MediaStore video row.
                        addImageToGallery(imageToUploadUri.getPath());
                    } else {
                        // A successful result with no output URI recorded only shows this message.
                        Toast.makeText(getActivity(), "Error while capturing Image", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Adds a MediaStore video row for filePath with the current time as DATE_TAKEN and a generic
     * video MIME type; the file itself is not touched.
     */
    public void addImageToGallery(String filePath) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public void onStart() {
        super.onStart();
        checkPermission();
    }

    public void checkPermission() {
        // Both storage permissions go in one request, but only the first result,
        // READ_EXTERNAL_STORAGE, is checked in onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {


            // An empty grantResults, as when the request is cancelled, throws here; the catch logs
            // it and returns without asking again.
            if (requestCode == STORAGE_PERMISSION && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getImageFile();
                return;
            }
        } catch (Exception e) {

            Log.d(TAG, "onRequestPermissionsResult: " + e);
            return;

        }
        // Reached on denial or on any other request code, where requestPermission picks between
        // the rationale and the settings prompt.
        requestPermission();
    }

    /**
     * Picks between asking again with an explanation and sending the user to the system settings
     * page, where the dialog will no longer appear.
     */
    private void requestPermission() {
        // The rationale check is made for the first permission requested in checkPermission(),
        // the one whose result is checked.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showRequestPermissionRationale();
        } else {
            showAppPermissionSettings();
        }
    }

    private void showRequestPermissionRationale() {
        // An indefinite Snackbar whose action calls checkPermission again, so the request, denial
        // and Snackbar can repeat until the user grants.
        Snackbar.make(view, getString(R.string.permission_info), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.permission_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkPermission();
                    }
                })
                .show();
    }

    private void showAppPermissionSettings() {
        Snackbar.make(view, getString(R.string.permission_force), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.permission_settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The URI scheme comes from the permission_package string and the
                        // scheme-specific part is this app's package name, which points the
                        // settings intent at this app's details page.
                        Uri uri = Uri.fromParts(getString(R.string.permission_package), getActivity().getPackageName(), null);
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.setData(uri);
                        // Request code 1000 has no case in onActivityResult; on return the
                        // fragment starts again, and onStart asks for permission anew.
                        startActivityForResult(intent, 1000);
                    }
                })
                .show();
    }

    /**
     * Non-null only between getImageFile and onStop; onStop uses it as the sign that the handler,
     * observer and loader were set up.
     */
    private ContentObserver observer;


    /**
     * Sets up the load path once permission is granted: a Handler that reacts to loader messages,
     * an observer that reloads on MediaStore changes, and a first queued load.
     */
    private void getImageFile() {


        // FETCH_STARTED shows the spinner, ERROR shows the error, FETCH_COMPLETED binds the loaded
        // albums, PERMISSION_GRANTED starts a load. Any other code goes to the default handling.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case Constant.FETCH_STARTED: // loading started
                        loader.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        break;
                    case Constant.ERROR: // loading failed
                        loader.setVisibility(View.GONE);
                        errorDisplay.setVisibility(View.VISIBLE);
                        break;
                    case Constant.FETCH_COMPLETED: // albums loaded
                        setAdapterData();
                        break;
                    case Constant.PERMISSION_GRANTED: // load albums
                        loadAlbums();
                        break;
                    default:
                        super.handleMessage(msg);
                        break;


                }
            }
        };


        // Passing the handler means onChange is delivered on the handler's thread; each
        // notification calls loadAlbums, which stops a running loader before starting a new one.
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                loadAlbums();
            }
        };

        // With notifyForDescendants false, the observer hears changes reported for the video
        // collection URI itself or its ancestors, not for item URIs below it.
        getActivity().getContentResolver().registerContentObserver(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, observer);

        // The first load is queued as PERMISSION_GRANTED, not called directly, so it runs on the
        // handler's thread after this method returns.
        Message msg = handler.obtainMessage();
        msg.what = Constant.PERMISSION_GRANTED;
        msg.sendToTarget();


    }

    /**
     * An empty list hides the grid and shows the hint layout; one or more albums shows the grid.
     */
    private void chekVideoFound(ArrayList<Album> albums) {
        if (albums.size() >= 1) {
            hintMainVideoListLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
            hintMainVideoListLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs on the handler thread when FETCH_COMPLETED arrives. The saved sort name and type are
     * applied through AlbumSortingDialogue, which reports back to AlbumSortingHandler.
     */
    private void setAdapterData() {

        // Runs before sorting so the hint or grid is chosen from the freshly loaded list.
        chekVideoFound(albums);
        // After this call returns, a second adapter is built over albums below and replaces the
        // one AlbumSortingHandler set, so the grid shows albums in whatever order the field list
        // holds at that point.
        new AlbumSortingDialogue(getActivity(), albums, albumSortingCallBack).Sorting(LoginPreferenceManager.GetStringData(getActivity(), SortingDialogue.SortingName),
                LoginPreferenceManager.GetStringData(getActivity(), SortingDialogue.SortingType));

        adapter = new VideoAlbumAdapter(getActivity(), getContext(), albums);
        gridView.setAdapter(adapter);
        loader.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        // Called after the adapter exists so that both the cell size and the column count are
        // applied.
        orientationBasedUI(getResources().getConfiguration().orientation);

        adapter.setItemClickCallback(new OnClickCallback<ArrayList<Album>, Integer, View>() {
            @Override
            public void onClickCallBack(ArrayList<Album> list, Integer position) {
                callBackAlbums = new ArrayList<>();
                callBackAlbums = list;
                // While any album is selected, a tap toggles selection. Otherwise it opens
                // InnerVideoSelectActivity with the album's bucketid and name, as the sorted path does.
                if (isSingleSelection) {
                    selectSingleImage(callBackAlbums, position);
                } else {
                    // Request code 2000 has no case in onActivityResult; the grid is refreshed
                    // only by later MediaStore reloads.
                    startActivityForResult(new Intent(activity, InnerVideoSelectActivity.class).putExtra("bucketid", callBackAlbums.get(position).bucket_id).putExtra("album", callBackAlbums.get(position).foldername), 2000);
                }
            }
            @Override
            public void onLongClickCallBack(ArrayList<Album> list, Integer Position) {
            }


            @Override
            public void onClickMore(ArrayList<Album> list, Integer position, View view) {
                morepopupWindow(list, position, view);
            }
        });
    }

    /**
     * The item listener maps rename, details and delete to their handlers with the same list and
     * position; MenuPopupHelper shows the menu with its icons forced on and aligned to the
     * anchor's end.
     */
    private void morepopupWindow(final ArrayList<Album> albumList, final Integer position, View view) {

        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.menu_rename:
                        renameAlbum(albumList, position);
                        break;
                    case R.id.menu_details:
                        getAlbumDetailDialog(albumList, position);
                        break;
                    case R.id.menu_delete:
                        deleteVideoAlbum(albumList, position);
                        break;

                }
                return true;
            }
        });


        MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) popupMenu.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();

    }

    /**
     * The field starts with the album's current folder name; a name that is blank after trimming
     * keeps the dialog open and starts nothing.
     */
    private void renameAlbum(final ArrayList<Album> albumList, final Integer position) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv = dialog.findViewById(R.id.txtTitle);
        tv.setTypeface(typeface);
        final EditText editText = dialog.findViewById(R.id.edit1);
        editText.setText(albumList.get(position).foldername);
        editText.setTypeface(typeface);
        Button btnDialog = dialog.findViewById(R.id.btnDoneRename);
        btnDialog.setTypeface(typeface);
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().trim().length() > 0) {
                    new RenameVideoAlbum(albumList, position, editText.getText().toString().trim()).execute();
                    dialog.dismiss();
                }

            }
        });

        Button btnCancel = dialog.findViewById(R.id.btnCancelRename);
        btnCancel.setTypeface(typeface);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Moves every video in an album's folder into a sibling folder with the new name and rewrites
     * their MediaStore rows. The ProgressDialog is built in the constructor, so the task must be
     * created while the fragment is attached.
     */
    public class RenameVideoAlbum extends AsyncTask<Void, Void, Void> {
        ProgressDialog progress;
        ArrayList<Album> albumList = new ArrayList<Album>();
        int position;
        String newAlbumFolder;

        public RenameVideoAlbum(ArrayList<Album> albumList, Integer position, String newAlbumFolder) {
            this.progress = new ProgressDialog(getActivity());
            this.albumList = albumList;
            this.position = position;
            this.newAlbumFolder = newAlbumFolder;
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
        public Void doInBackground(Void... params) {
            File from = new File(albumList.get(position).folderPath);
            final String parentPath = from.getParent();
            // The new folder sits next to the old one: for a folderPath ending in /Trips and the
            // name Travel, only the last segment changes to /Travel.
            File to = new File(parentPath + "/" + newAlbumFolder);
            final String[] files = from.list();
            if (files != null) {
                for (String file : files) {
                    File srFile = new File(from + "/" + file);
                    File dtFile = new File(to + "/" + file);
                    String extension = "";
                    if (srFile.exists()) {
                        extension = FileUtils.getExtension(srFile.getPath()).toLowerCase(Locale.ROOT);
                        // Only files whose extension ends in mp4, 3gp or mkv, in any case, are
                        // moved.
                        if (extension.endsWith("mp4") || extension.endsWith("MP4") || extension.endsWith("3gp") || extension.endsWith("3GP") || extension.endsWith("mkv") || extension.endsWith("MKV")) {
                            // The target folder is made only once a video is found, so an album
                            // folder holding no videos leaves no new folder behind.
                            to.mkdirs();
                            // The MediaStore entry is updated only if the move succeeds. The old
                            // path's row is deleted, then a new row is inserted for the new path, so
                            // an unchanged name keeps its row.
                            if (srFile.renameTo(dtFile)) {

                                // Images.ImageColumns.DATA names the same _data column as the
                                // video table's DATA, so this removes the video row whose path
                                // equals the old file path.
                                getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{srFile.getPath()});
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                                values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
                                values.put(MediaStore.MediaColumns.DATA, dtFile.getPath());
                                getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);


                            }
                        }
                    }
                }
            }
            // The old folder is deleted once nothing is left in it.
            String[] remainingFiles = from.list();

            // list() returns null when the folder no longer exists, in which case no delete is
            // tried; a folder that still holds other files stays.
            if (remainingFiles != null && remainingFiles.length == 0) {
                from.delete();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The Album entries are not changed here, so the grid keeps the old name and path
            // until a reload replaces albums.
            adapter.notifyDataSetChanged();
            progress.dismiss();
        }
    }

    /**
     * Builds and shows a details dialog for one album from the folder on disk: name, path, total
     * video size, video count and the folder's last-modified time as the created date.
     */
    private void getAlbumDetailDialog(final ArrayList<Album> albumList, final Integer position) {
        long size = 0;
        int totalFile = 0;
        detailAlbumDialog = new Dialog(getActivity());
        detailAlbumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailAlbumDialog.setContentView(R.layout.album_detail_dialog);
        detailAlbumDialog.setTitle("Details");
        detailAlbumDialog.setCancelable(true);
        detailAlbumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txtTitle = detailAlbumDialog.findViewById(R.id.txtTitle);
        TextView txtname = detailAlbumDialog.findViewById(R.id.hintname);
        TextView txtAlbumName = detailAlbumDialog.findViewById(R.id.txtAlbumName);
        TextView hintpath = detailAlbumDialog.findViewById(R.id.hintpath);
        TextView txtAlbumPath = detailAlbumDialog.findViewById(R.id.txtAlbumPath);
        TextView hintsize = detailAlbumDialog.findViewById(R.id.hintsize);
        TextView txtAlbumSize = detailAlbumDialog.findViewById(R.id.txtAlbumSize);
        TextView hintitem = detailAlbumDialog.findViewById(R.id.hintitem);
        TextView txtAlbumItem = detailAlbumDialog.findViewById(R.id.txtAlbumItem);
        TextView hintdate = detailAlbumDialog.findViewById(R.id.hintdate);
        TextView txtAlbumCreatedOn = detailAlbumDialog.findViewById(R.id.txtAlbumCreatedOn);
        TextView btnCloseDialog = detailAlbumDialog.findViewById(R.id.btnCloseDialog);

        // Size and count include only mp4, 3gp or mkv files, in any case, directly in the folder,
        // not in subfolders. For example, two files of 10 MB and 5 MB show as 15 MB and 2 Files.
        File file = new File(albumList.get(position).folderPath);
        String[] filesInFolder = file.list();
        if (filesInFolder != null) {
            for (String fileInFolder : filesInFolder) {
                File videoFile = new File(file + "/" + fileInFolder);
                if (videoFile.exists()) {
                    String extension = FileUtils.getExtension(videoFile.getPath()).toLowerCase(Locale.ROOT);
                    if (extension.endsWith("mp4") || extension.endsWith("MP4") || extension.endsWith("3gp") || extension.endsWith("3GP") || extension.endsWith("mkv") || extension.endsWith("MKV")) {
                        size += videoFile.length();
                        totalFile++;
                    }
                }
            }
        }
        // File.lastModified returns 0 for a missing folder, which shows as the start of the epoch
        // in the local time zone.
        Date lastModDate = new Date(new File(albumList.get(position).folderPath).lastModified());
        txtAlbumName.setText(albumList.get(position).foldername + "");
        txtAlbumPath.setText(albumList.get(position).folderPath);
        // size is the summed byte length of the counted videos; the helper turns it into a
        // readable unit string.
        txtAlbumSize.setText(FileUtils.convertToHumanReadableSize(getActivity(), size));
        txtAlbumItem.setText(totalFile+" Files.");
        txtAlbumCreatedOn.setText(lastModDate+ "");
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailAlbumDialog.dismiss();
            }
        });

        ViewGroup group = detailAlbumDialog.findViewById(android.R.id.content);
        // The font is applied to the whole dialog content through setMyFont rather than view by
        // view.
        setMyFont(group);

        detailAlbumDialog.show();
    }

    /**
     * Confirmation dialog for deleting an album; Delete starts DeleteAlbumAndVideos at once and
     * closes the dialog, with no further prompt.
     */
    private void deleteVideoAlbum(final ArrayList<Album> albumList, final Integer position) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_video_album_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeface);
        TextView infoText = dialog.findViewById(R.id.exithint1);
        infoText.setTypeface(typeface);

        Button btnDelete = dialog.findViewById(R.id.btndeleteimage);
        btnDelete.setTypeface(typeface);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteAlbumAndVideos(albumList, position).execute();
                dialog.dismiss();
            }
        });

        Button btnCancel = dialog.findViewById(R.id.btncanceldelete);
        btnCancel.setTypeface(typeface);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Deletes an album's videos and their MediaStore rows on a background thread. The field
     * initializer builds one ProgressDialog at construction, and onPreExecute replaces it with the
     * one that is shown.
     */
    public class DeleteAlbumAndVideos extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        ArrayList<Album> albumList = new ArrayList<Album>();
        int position;

        public DeleteAlbumAndVideos(ArrayList<Album> albumList, Integer position) {
            this.albumList = albumList;
            this.position = position;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            File from = new File(albumList.get(position).folderPath);
            try {

                // Only the album's videos in the folder are deleted; other files stay. A MediaStore
                // row is removed only where its DATA equals the same path.
                final String[] files = from.list();
                if (files != null) {
                    for (String file : files) {
                        String wholePath = from.getPath() + "/" + file;
                        final File tempFile = new File(from.getPath() + "/" + file);
                        // The extension is lowercased first, so MP4, 3GP or MKV in any case match
                        // the lowercase checks.
                        String extension = FileUtils.getExtension(wholePath).toLowerCase(Locale.ROOT);
                        if (tempFile.exists() && (extension.endsWith("mp4") || extension.endsWith("3gp") || extension.endsWith("mkv"))) {
                            // The MediaStore row is deleted whether or not the file delete
                            // succeeded, because the return value of delete() is not checked.
                            tempFile.delete();
                            getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.VideoColumns.DATA + "=?", new String[]{wholePath});
                        }
                    }
                    // The folder is listed again after the deletes; if it is empty it is removed,
                    // and a null listing here throws a NullPointerException that the catch logs.
                    if (from.list().length <= 0) {
                        from.delete();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The selection state is reset here on the worker thread; onPostExecute then restores
            // the normal toolbar on the UI thread.
            countSelected = 0;
            isSingleSelection = false;
            isSelectAll = false;
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideView();
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }
    }

    /**
     * The tap toggles isSelected. Selecting adds 1 to countSelected and deselecting subtracts 1.
     * When the count reaches 0, selection mode ends and the toolbar goes back to normal.
     */
    public void selectSingleImage(ArrayList<Album> albumList, int Position) {
        // Example: tapping one album twice gives countSelected 1 and then 0, which leaves
        // selection mode; after selectAll over 3 albums, three taps bring the count from 3 to 0.
        isSingleSelection = true;
        albumList.get(Position).isSelected = !albumList.get(Position).isSelected;
        if (albumList.get(Position).isSelected) {
            countSelected++;
        } else {
            countSelected--;
        }

        if (countSelected <= 0) {
            isSingleSelection = false;
            isSelectAll = false;
            hideView();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks every loaded album, sets the count to the list size and switches the toolbar to
     * selection mode with visibleView.
     */
    private void selectAll() {
        ArrayList<Album> selectAllIds = albums;
        int selectAllSize = selectAllIds.size();
        for (int k = 0; k < selectAllSize; k++) {
            selectAllIds.get(k).isSelected = true;
        }
        // With 5 albums countSelected becomes 5, so 5 single deselect taps are needed before
        // selection mode ends on its own.
        countSelected = albums.size();
        isSingleSelection = true;
        isSelectAll = true;
        visibleView();
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears every mark, zeroes the count and returns the toolbar to normal mode.
     */
    private void deselectAll() {
        ArrayList<Album> deSelectAllIds = albums;
        int deSelectAllSize = deSelectAllIds.size();
        for (int k = 0; k < deSelectAllSize; k++) {
            deSelectAllIds.get(k).isSelected = false;
        }
        countSelected = 0;
        isSingleSelection = false;
        isSelectAll = false;
        adapter.notifyDataSetChanged();
        hideView();
    }

    /**
     * Returns the selected albums in list order as a new list; albums itself is not changed.
     */
    private ArrayList<Album> getSelected() {
        ArrayList<Album> selectedIds = new ArrayList<>();
        int selectedSize = albums.size();
        for (int k = 0; k < selectedSize; k++) {
            if (albums.get(k).isSelected) {
                selectedIds.add(albums.get(k));
            }
        }
        return selectedIds;
    }

    private void intializeSortingCallBack() {
        // A single handler instance is shared by the sort button dialog and setAdapterData.
        albumSortingCallBack = new AlbumSortingHandler();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Without a permission grant in this start cycle, observer is null and nothing is torn
        // down.
        if (observer != null) {
            stopThread();
            getActivity().getContentResolver().unregisterContentObserver(observer);
            observer = null;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    /**
     * Receives the sorted list, rebuilds the adapter over it and wires the same click routing as
     * setAdapterData. The albums field is not reassigned, so select-all and getSelected work on
     * the field list, not on this parameter.
     */
    class AlbumSortingHandler implements AlbumSortingCallBack {

        @Override
        public void Sorting(ArrayList<Album> albums) {
            // The parameter shadows the albums field, so the hint or grid choice here uses the
            // sorted list.
            chekVideoFound(albums);
            adapter = new VideoAlbumAdapter(getActivity(), getContext(), albums);
            gridView.setAdapter(adapter);
            loader.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            orientationBasedUI(getResources().getConfiguration().orientation);

            adapter.setItemClickCallback(new OnClickCallback<ArrayList<Album>, Integer, View>() {
                @Override
                public void onClickCallBack(ArrayList<Album> list, Integer position) {
                    callBackAlbums = new ArrayList<>();
                    callBackAlbums = list;
                    if (isSingleSelection) {
                        selectSingleImage(callBackAlbums, position);
                    } else {
                        Intent intent = new Intent(getActivity(),InnerVideoSelectActivity.class);
                        intent.putExtra("bucketid",callBackAlbums.get(position).bucket_id);
                        intent.putExtra("album",callBackAlbums.get(position).foldername);
                        // Opens the album with the same bucketid and album extras and request code
                        // 2000 as in setAdapterData.
                        startActivityForResult(intent, 2000);
                    }
                }
                @Override
                public void onLongClickCallBack(ArrayList<Album> list, Integer Position) {
                }

                @Override
                public void onClickMore(ArrayList<Album> list, Integer position, View view) {
                    morepopupWindow(list, position, view);
                }
            });
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // albums is cleared to null. A loader thread that is still running gives it a new list.
        albums = null;
        if (adapter != null) {
            adapter.releaseResources();
        }


        gridView.setOnItemClickListener(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the column count and cell size for the new orientation without reloading
        // albums.
        orientationBasedUI(newConfig.orientation);
    }

    /**
     * Portrait shows 2 columns of half the screen width, landscape 4 of a quarter. A 1080 pixel
     * wide portrait screen gives 540 pixel cells; a 2340 pixel wide landscape screen gives 585
     * pixel cells.
     */
    private void orientationBasedUI(int orientation) {
        final WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);


        // The cell size is set only once an adapter exists; the column count is set in either
        // case.
        if (adapter != null) {
            int size = orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 2 : metrics.widthPixels / 4;
            adapter.setLayoutParams(size);
        }
        int columns = orientation ==
                Configuration.ORIENTATION_PORTRAIT ? 2 : 4;
        gridView.setNumColumns(columns);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Home item goes to the activity's back handling; any other item is left
        // unhandled.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Each call stops and joins a running loader before starting a new one, so a burst of change
     * notifications leaves one loader running, the last one.
     */
    private void loadAlbums() {
        startThread(new AlbumLoaderRunnable());
    }

    @Override
    public String GetParentPath(String path) {
        return new File(path).getAbsoluteFile().getParent();
    }


    /**
     * Returns the DATA path of every video in one bucket, in the provider's order since no sort
     * order is given; the loader calls it once for each new bucket.
     */
    public ArrayList<String> getCameraVideoCover(String bucket) {
        ArrayList<String> videos = new ArrayList<String>();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME},
                MediaStore.Video.Media.BUCKET_ID + " = ?",
                new String[]{bucket}, null);
        if (cursor.moveToFirst()) {
            int videocolumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

            do {
                // Get the field values
                String videoLocation = cursor.getString(videocolumn);
                videos.add(videoLocation);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return videos;
    }

    /**
     * Makes one pass over every external video row; the first row seen for a bucket fixes that
     * album's name, cover, folder path and id, and later rows of the same bucket are skipped.
     */
    private class AlbumLoaderRunnable implements Runnable {

        @Override
        public void run() {
            // Background priority keeps the scan from competing with the UI thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // The spinner is shown only on the first load, when no adapter exists, so reloads keep
            // the current grid on screen.
            if (adapter == null) {
                sendMessage(Constant.FETCH_STARTED);
            }

            Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DATA
            }, null, null, null);

            // A null cursor sends ERROR, which hides the loader and shows the error text. The
            // albums list is left untouched.
            if (cursor == null) {
                sendMessage(Constant.ERROR);
                return;
            }

            ArrayList<Album> tempFolderList = new ArrayList<>();
            ArrayList<String> bucketIds = new ArrayList<>();
            boolean add;
            if (cursor != null) {
                // The interrupt flag is checked before each row, which is how stopThread ends a
                // scan early.
                while (cursor.moveToNext() && !Thread.currentThread().isInterrupted()) {
                    Album album = new Album();
                    album.bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    add = true;
                    // Deduplicates by bucket id; contains scans the list, so the cost grows with
                    // rows times buckets.
                    if (bucketIds.contains(album.bucket_id)) {
                        add = false;
                    }
                    if (add) {
                        album.foldername = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        // The cover is the path of the first row met for the bucket, in the
                        // provider's unsorted order.
                        album.coverThumb = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                        album.folderPath = GetParentPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)));
                        album.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        album.pathlist = getCameraVideoCover("" + album.bucket_id);
                        tempFolderList.add(album);
                        bucketIds.add(album.bucket_id);
                    }
                }
                cursor.close();
                // An interrupted loader (stopThread) ends here and leaves the albums as they were.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
            }

            // The list built here replaces albums, so the grid on screen keeps reading the old one
            // untouched until setAdapterData() builds the adapter over the new one after
            // FETCH_COMPLETED.
            albums = tempFolderList;
            sendMessage(Constant.FETCH_COMPLETED);
        }
    }

    /**
     * Only one loader runs at a time, since the previous thread is interrupted and joined before
     * the new one starts.
     */
    private void startThread(Runnable runnable) {
        stopThread();
        thread = new Thread(runnable);
        thread.start();
    }

    /**
     * join() blocks the calling thread, the UI thread when called from onStop() or the observer,
     * until the running loader sees the interrupt at its next row and returns. interrupt() does
     * not cut short a MediaStore query already running.
     */
    private void stopThread() {
        if (thread == null || !thread.isAlive()) {
            return;
        }

        thread.interrupt();

        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Messages are dropped once onStop has cleared the handler, so a loader finishing late does
     * not touch the views.
     */
    private void sendMessage(int message) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = message;
            msg.sendToTarget();
        }
    }

    /**
     * Normal toolbar mode: sort and add shown, select-all hidden.
     */
    private void hideView() {
        HomeActivity.btnSort.setVisibility(View.VISIBLE);
        HomeActivity.btnSelectAll.setVisibility(View.GONE);
        HomeActivity.addAlbum.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAttachFragment(Fragment childFragment){
        super.onAttachFragment(childFragment);
    }
    /**
     * Selection toolbar mode: select-all and sort shown, add hidden.
     */
    private void visibleView() {
        HomeActivity.btnSelectAll.setVisibility(View.VISIBLE);
        HomeActivity.addAlbum.setVisibility(View.GONE);
        HomeActivity.btnSort.setVisibility(View.VISIBLE);


    }
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }








}
