/*
 * Shows the device's image albums in a grid, one album per MediaStore bucket, and lets the user
 * open, sort, select, rename, delete and inspect them. On each start it requests storage
 * permissions; once write access is granted it registers a content observer and posts
 * PERMISSION_GRANTED to AlbumLoadMessageHandler, which starts AlbumLoaderRunnable on a background
 * thread. The loader rebuilds the albums field from MediaStore and posts FETCH_COMPLETED, so the
 * adapter is bound on the main thread; later media changes rerun the same path through the
 * observer. onStop stops the loader, unregisters the observer and clears the handler. Rename,
 * delete and recover run as AsyncTasks that move or delete files and keep MediaStore rows in step.
 */
package com.syvedor.galleryphotovideolocker.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.MediaColumns;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syvedor.galleryphotovideolocker.AllImageActivity;
import com.syvedor.galleryphotovideolocker.HomeActivity;
import com.syvedor.galleryphotovideolocker.InnerImageSelectActivity;
import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.adapter.ImageAlbumAdapter;
import com.syvedor.galleryphotovideolocker.callback.AlbumSortingCallBack;
import com.syvedor.galleryphotovideolocker.callback.OnClickCallback;
import com.syvedor.galleryphotovideolocker.model.Album;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.Constant;
import com.syvedor.galleryphotovideolocker.utils.FileUtils;
import com.syvedor.galleryphotovideolocker.utils.LoginPreferenceManager;
import com.syvedor.galleryphotovideolocker.utils.Preferenc;
import com.syvedor.galleryphotovideolocker.utils.Utills;
import com.syvedor.galleryphotovideolocker.view.AlbumSortingDialogue;
import com.syvedor.galleryphotovideolocker.view.SortingDialogue;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

public class FragmentPhoto extends BaseFragment {
    private static final String TAG = "FragmentPhoto";
    /**
     * Recover dialog, kept in a field because recoverBG.onPostExecute dismisses it after the
     * restore finishes.
     */
    private Dialog dialog;
    private Activity activity;
    /**
     * Read in onActivityResult for a CAMERA_PHOTO result; when it is null an error toast is shown
     * instead of indexing the photo.
     */
    private Uri imageToUploadUri;
    private ProgressBar loader;
    private GridView gridView;
    private ImageAlbumAdapter adapter;
    /**
     * Current album list. The loader thread replaces it with a new list rather than editing it,
     * and selectAll, deselectAll and the sort dialogue read it from the main thread.
     */
    private ArrayList<Album> albums;
    /**
     * List that came with the most recent album click; the clicked position is read from it to
     * fill the intent extras.
     */
    private ArrayList<Album> callBackAlbums;
    private TextView errorDisplay;
    /**
     * Bound to the main looper in getImageFile and set to null in onStop; while it is null,
     * sendMessage drops every message.
     */
    private Handler handler;
    /**
     * The single loader thread. startThread stops the previous one before it assigns a new one, so
     * only the newest load runs.
     */
    private Thread thread;
    /**
     * Non-null only between getImageFile and onStop; onStop uses it as the sign that there is
     * loader state to tear down.
     */
    private ContentObserver observer;
    /**
     * The delete dialog sits in a field because DeleteAlbumAndImage.onPostExecute dismisses it
     * too; the detail dialog is dismissed by its close button.
     */
    private Dialog deletAlbumDialog, detailAlbumDialog;
    /**
     * Inner album layout, not the fragment root; the permission Snackbars use it as their anchor.
     */
    protected View view;
    private ProgressDialog progressDialog;
    private Typeface typeface;
    private RelativeLayout hintMainPhotoLayout;
    /**
     * Request code matched in onActivityResult; any other code is ignored there.
     */
    private final static int CAMERA_PHOTO = 111;
    private Context context;
    private AlbumSortingCallBack albumSortingCallBack;
    /**
     * Number of selected albums: selectAll sets it to the list size, deselectAll to zero, and
     * selectSingleImage moves it by one.
     */
    private int countSelected = 0;
    private boolean isSelectAll = false, isSingleSelection = false;
    /**
     * Request code that onRequestPermissionsResult compares with to decide whether the grant
     * result applies.
     */
    private static final int STORAGE_PERMISSION = 222;

    public static FragmentPhoto newInstance() {
        return new FragmentPhoto();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        // Sets the inherited preferenc field, which recoverBG later writes the recover flag
        // through.
        preferenc = new Preferenc(getActivity());
        activity = getActivity();
        context = container.getContext();
        this.view = view.findViewById(R.id.layout_album_select);
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Cairo-SemiBold.ttf");
        // A new view starts with nothing selected, so the shared select-all icon is reset to its
        // unselected state.
        HomeActivity.btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));

        hintMainPhotoLayout = view.findViewById(R.id.hintMainPhotoLayout);
        errorDisplay = view.findViewById(R.id.text_view_error);
        errorDisplay.setVisibility(View.INVISIBLE);
        loader = view.findViewById(R.id.loader);
        gridView = view.findViewById(R.id.grid_view_album_select);

        // Hides select-all and shows add and sort, the toolbar state for no selection.
        hideView();
        // Has to come before any load finishes, because setAdapterDats and the sort button both
        // pass albumSortingCallBack to the sorting dialogue.
        intializeSortingCallBack();
        HomeActivity.btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialogue gets the current albums list; the sorted result comes back through
                // onCallbackRecive.Sorting.
                new AlbumSortingDialogue(activity, albums, albumSortingCallBack).ShowSortingDialogue();
            }
        });
        HomeActivity.btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isSelectAll works as the toggle: a second press undoes the first, and the icon
                // is switched to match.
                if (isSelectAll) {
                    deselectAll();
                    HomeActivity.btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
                } else {
                    selectAll();
                    HomeActivity.btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected));
                }
            }
        });
        HomeActivity.addAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAlbum();
            }
        });

        TextView txtshow = view.findViewById(R.id.txtHintText);
        txtshow.setTypeface(typeface);
        return view;
    }

    /**
     * Shows the recover target folder and how many items will be moved. For a list of 3 images the
     * count label reads 3. Pressing Restore starts recoverBG, which dismisses this dialog through
     * the dialog field when it finishes.
     */
    public void recoverDialog(ArrayList<Image> patharraylist) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.recover_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView heading = dialog.findViewById(R.id.txtTitle);
        TextView txthintPath = dialog.findViewById(R.id.txthintPath);
        TextView path = dialog.findViewById(R.id.hintPath);
        TextView totalimage = dialog.findViewById(R.id.txtImageCount);
        TextView txthintImageCount = dialog.findViewById(R.id.txthintImageCount);
        Button recoverbtn = dialog.findViewById(R.id.btnRestoreFile);
        Button btnNotNow = dialog.findViewById(R.id.btnNotNow);

        path.setText("" + Utills.APP_FOLDER);
        totalimage.setText("" + patharraylist.size());

        heading.setTypeface(typeface);
        path.setTypeface(typeface);
        txthintPath.setTypeface(typeface);
        totalimage.setTypeface(typeface);
        txthintImageCount.setTypeface(typeface);
        recoverbtn.setTypeface(typeface);
        btnNotNow.setTypeface(typeface);


        recoverbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target folder is created first, since File.renameTo cannot move a file into
                // a directory that does not exist.
                new File(Utills.APP_FOLDER).mkdirs();
                recoverBG recoverTask = new recoverBG(patharraylist);
                recoverTask.execute();
            }
        });
        btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @SuppressLint("WrongConstant")
    public void addAlbum() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cus_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Add Photo Album");
        txtTitle.setTypeface(typeface);
        EditText editText = dialog.findViewById(R.id.edit1);
        editText.setTypeface(typeface);
        Button done = dialog.findViewById(R.id.btnDoneAlbum);
        done.setTypeface(typeface);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText.getText().toString().length() > 0) {
                    // The new album's folder goes to AllImageActivity, which copies the chosen photos
                    // into it.
                    String folderPath = Environment.getExternalStorageDirectory() + File.separator + editText.getText().toString() + File.separator;
                    // Constant.albumPath is the extra key that carries the folder path to the
                    // receiving activity.
                    startActivity(new Intent(activity, AllImageActivity.class).putExtra(Constant.albumPath, folderPath));
                    dialog.dismiss();
                }
            }
        });
        Button cancel = dialog.findViewById(R.id.btnCancelAlbum);
        cancel.setTypeface(typeface);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case CAMERA_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    if (imageToUploadUri != null) {
                        addImageToGallery(imageToUploadUri.getPath());
                    } else {
                        Toast.makeText(activity, "Error while capturing Image", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Inserts a MediaStore image row for an existing file path, with the capture date set to now
     * and a jpg MIME type. The file is neither read nor checked before the insert.
     */
    public void addImageToGallery(final String filePath) {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        values.put(MediaStore.MediaColumns.DATA, filePath);
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public void onStart() {
        super.onStart();
        checkPermission();
    }

    /**
     * Function to request the storage permissions.
     */
    public void checkPermission() {
        // Both permissions go in one request, and the answer arrives in onRequestPermissionsResult
        // under STORAGE_PERMISSION. Only the first entry, write, decides whether loading starts.
        String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;

        // Requesting the permission
        requestPermissions(new String[]{writePermission, readPermission}, STORAGE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == STORAGE_PERMISSION && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getImageFile();
                return;
            }
        } catch (Exception e) {
            return;
        }
        requestPermission();
    }

    /**
     * Function to prompt the user again after the permission was denied.
     */
    private void requestPermission() {
        // The rationale check is made against the first permission requested in checkPermission,
        // the one whose result is checked.
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // True after an ordinary denial. False when the permission cannot be asked for again,
        // which leads to the Settings route instead.
        if (shouldProvideRationale) {
            showRequestPermissionRationale();
        } else {
            showAppPermissionSettings();
        }
    }

    /**
     * Function to show Snacker message if the user has denied the permission.
     */
    private void showRequestPermissionRationale() {
        // The indefinite Snackbar stays until its action is pressed; pressing it calls
        // checkPermission again and starts the request cycle over.
        Snackbar.make(view, getString(R.string.permission_info), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.permission_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission();
            }
        }).show();
    }

    /**
     * Function to show Snacker message if the user has denied the permission
     * some times ago.
     */
    private void showAppPermissionSettings() {
        Snackbar.make(view, getString(R.string.permission_force), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.permission_settings), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Open App Settings Screen
                Uri uri = Uri.fromParts(getString(R.string.permission_package), activity.getPackageName(), null);
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(uri);
                startActivityForResult(intent, 1000);
            }
        }).show();
    }

    // Initialize all things needed for image file fetching
    private void getImageFile() {
        // The handler is created on the main thread, so its messages are handled there, and the
        // observer delivers onChange on the same handler.
        handler = new FragmentPhoto.AlbumLoadMessageHandler();
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Because onChange is delivered on the main thread, loadAlbums, and with it the
                // blocking join in stopThread, runs on the main thread.
                loadAlbums();
            }
        };
        // With notifyForDescendants false, only notifications sent for this exact URI trigger a
        // reload, not those for individual item URIs under it.
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, observer);
        // PERMISSION_GRANTED triggers the first album load right after the observer is registered.
        Message message = handler.obtainMessage();
        message.what = Constant.PERMISSION_GRANTED;
        message.sendToTarget();
    }

    // This method set the fetched data from MediaStore to adapter
    private void setAdapterDats() {
        chekPhotoFound(albums);
        new AlbumSortingDialogue(activity, albums, albumSortingCallBack)
                .Sorting(LoginPreferenceManager.GetStringData(activity, SortingDialogue.SortingName),
                        LoginPreferenceManager.GetStringData(activity, SortingDialogue.SortingType)
                );
        adapter = new ImageAlbumAdapter(activity, getContext(), albums);
        gridView.setAdapter(adapter);
        loader.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        // Runs after the adapter exists, so both the item size and the column count are applied,
        // not just the columns.
        orientationBasedUI(getResources().getConfiguration().orientation);

        // Same behaviour as onCallbackRecive.AlbumClickCallback. A tap sends the album's bucket id
        // and folder name under bucketid and album with request code 2000, and a long press does
        // nothing.
        adapter.setItemClickCallback(new OnClickCallback<ArrayList<Album>, Integer, View>() {
                                         @Override
                                         public void onClickCallBack(ArrayList<Album> obj, Integer pos) {
                                             callBackAlbums = new ArrayList<>();
                                             callBackAlbums = obj;
                                             Intent intent = new Intent(activity, InnerImageSelectActivity.class);
                                             intent.putExtra("bucketid", callBackAlbums.get(pos).bucket_id);
                                             intent.putExtra("album", callBackAlbums.get(pos).foldername);
                                             startActivityForResult(intent, 2000);
                                         }

                                         @Override
                                         public void onLongClickCallBack(ArrayList<Album> obj, Integer pos) {

                                         }

                                         @Override
                                         public void onClickMore(ArrayList<Album> obj, Integer pos, View view) {
                                             morepopupWindow(obj, pos, view, getActivity());
                                         }
                                     }
        );
    }

    /**
     * Builds the album popup with delete, details and rename. It is shown through MenuPopupHelper
     * rather than popupMenu.show(), which is what lets icons be forced on and the menu be aligned
     * to the end edge. Any other item id is consumed without action.
     */
    private void morepopupWindow(ArrayList<Album> obj, Integer pos, View view, FragmentActivity activity) {
        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(this.activity, R.style.MyPopupMenu), view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @SuppressLint("NonConstantResourceId")
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_delete:
                        deleteImageAlbum(obj, pos);
                        return true;
                    case R.id.menu_details:
                        getAlbumDetailDialog(obj, pos);
                        return true;
                    case R.id.menu_rename:
                        renameAlbum(obj, pos);
                        return true;
                    default:
                        return true;
                }
            }
        });

        // The cast to MenuBuilder depends on PopupMenu.getMenu returning the AppCompat menu
        // implementation that MenuPopupHelper takes.
        MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) popupMenu.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }

    @SuppressLint("WrongConstant")
    private void renameAlbum(ArrayList<Album> obj, Integer pos) {
        Dialog rename = new Dialog(activity);
        rename.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rename.setContentView(R.layout.rename_dialog);
        rename.setCancelable(true);
        rename.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtTitle = rename.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeface);
        EditText editText = rename.findViewById(R.id.edit1);
        editText.setText(obj.get(pos).foldername);
        editText.setTypeface(typeface);
        Button done = rename.findViewById(R.id.btnDoneRename);
        done.setTypeface(typeface);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name, or one made only of spaces, is ignored.
                if (editText.getText().toString().trim().length() > 0) {
                    // The cast tells execute to take a null varargs array, since the task reads no
                    // parameters.
                    new RenamePhotoAlbum(obj, pos, editText.getText().toString().trim()).execute((Void[]) null);
                    rename.dismiss();
                }
            }
        });
        Button cancel = rename.findViewById(R.id.btnCancelRename);
        cancel.setTypeface(typeface);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rename.dismiss();
            }
        });
        rename.show();
    }

    /**
     * Builds the details dialog by scanning only the files directly inside the album folder, with
     * no recursion. A folder holding a.jpg of 100 bytes, b.PNG of 200 bytes and notes.txt shows 2
     * files and 300 bytes. The date shown is the folder's last-modified time; for a missing folder
     * File.lastModified gives 0, which displays as the epoch.
     */
    private void getAlbumDetailDialog(ArrayList<Album> obj, Integer pos) {
        detailAlbumDialog = new Dialog(activity);
        detailAlbumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailAlbumDialog.setContentView(R.layout.album_detail_dialog);
        detailAlbumDialog.setTitle("Details");
        detailAlbumDialog.setCancelable(true);
        detailAlbumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int countImageAlbum = 0;
        long length = 0;
        TextView txtTitle = detailAlbumDialog.findViewById(R.id.txtTitle);
        TextView hintname = detailAlbumDialog.findViewById(R.id.hintname);
        TextView txtAlbumName = detailAlbumDialog.findViewById(R.id.txtAlbumName);
        TextView hintPath = detailAlbumDialog.findViewById(R.id.hintpath);
        TextView txtAlbumPath = detailAlbumDialog.findViewById(R.id.txtAlbumPath);
        TextView hintSize = detailAlbumDialog.findViewById(R.id.hintsize);
        TextView txtAlbumSize = detailAlbumDialog.findViewById(R.id.txtAlbumSize);
        TextView hintitem = detailAlbumDialog.findViewById(R.id.hintitem);
        TextView txtAlbumItem = detailAlbumDialog.findViewById(R.id.txtAlbumItem);
        TextView hintdate = detailAlbumDialog.findViewById(R.id.hintdate);
        TextView txtAlbumCreatedOn = detailAlbumDialog.findViewById(R.id.txtAlbumCreatedOn);
        TextView button = detailAlbumDialog.findViewById(R.id.btnCloseDialog);
        File f = new File(obj.get(pos).folderPath);

        // File.list returns null when the path is not a readable directory; then the count and
        // size stay 0.
        String[] names = f.list();
        if (names != null) {
            for (String name : names) {
                File file = new File(String.valueOf(f) + "/" + name);
                if (file.exists()) {
                    String fileName = file.getPath().substring(file.getPath().lastIndexOf("/") + 1).toLowerCase(Locale.ROOT);
                    // Only files whose names end in jpg, jpeg, png or gif, in any case, are
                    // counted.
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".JPG") || fileName.endsWith(".jpeg") || fileName.endsWith(".JPEG") || fileName.endsWith(".png") || fileName.endsWith(".PNG") || fileName.endsWith(".gif") || fileName.endsWith(".GIF")) {
                        length += (file.length());
                        countImageAlbum++;
                    }
                }
            }
        }
        // The folder is reopened to read its modification time, and the Date is shown through its
        // default toString.
        Date lastModDate = new Date(new File(obj.get(pos).folderPath).lastModified());
        txtAlbumName.setText("" + obj.get(pos).foldername);
        txtAlbumPath.setText(obj.get(pos).folderPath);
        txtAlbumSize.setText(FileUtils.convertToHumanReadableSize(activity, length));
        txtAlbumItem.setText(countImageAlbum + " Files.");
        txtAlbumCreatedOn.setText("" + lastModDate);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailAlbumDialog.dismiss();
            }
        });

        ViewGroup root = detailAlbumDialog.findViewById(android.R.id.content);
        // setMyFont is given the dialog's content root instead of setting the typeface on each
        // label one by one.
        setMyFont(root);
        detailAlbumDialog.show();
    }

    @SuppressLint("WrongConstant")
    private void deleteImageAlbum(ArrayList<Album> obj, Integer pos) {
        deletAlbumDialog = new Dialog(activity);
        deletAlbumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deletAlbumDialog.setContentView(R.layout.delete_image_album_dialog);
        deletAlbumDialog.setTitle("Delete Image");
        deletAlbumDialog.setCancelable(true);
        deletAlbumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView exittitle = deletAlbumDialog.findViewById(R.id.txtTitle);
        exittitle.setTypeface(typeface);
        TextView exithint1 = deletAlbumDialog.findViewById(R.id.exithint1);
        exithint1.setTypeface(typeface);
        Button btndeleteimage = deletAlbumDialog.findViewById(R.id.btndeleteimage);
        btndeleteimage.setTypeface(typeface);
        btndeleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteAlbumAndImage(obj, pos).execute((Void[]) null);
                deletAlbumDialog.dismiss();
            }
        });
        Button btncanceldelete = deletAlbumDialog.findViewById(R.id.btncanceldelete);
        btncanceldelete.setTypeface(typeface);
        btncanceldelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletAlbumDialog.dismiss();
            }
        });
        deletAlbumDialog.show();
    }

    private void chekPhotoFound(ArrayList<Album> albums) {
        // One album or more shows the grid; an empty list hides it and shows the no-photos hint
        // layout.
        if (albums.size() >= 1) {
            hintMainPhotoLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
            hintMainPhotoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the sorted list from AlbumSortingDialogue and rebinds the grid to it. The adapter
     * is built over the list passed in, which is not stored into the albums field.
     */
    class onCallbackRecive implements AlbumSortingCallBack {
        @Override
        public void Sorting(ArrayList<Album> albums) {
            chekPhotoFound(albums);
            adapter = new ImageAlbumAdapter(activity, getContext(), albums);
            gridView.setAdapter(adapter);
            loader.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            orientationBasedUI(getResources().getConfiguration().orientation);
            adapter.setItemClickCallback(new AlbumClickCallback());
        }

        class AlbumClickCallback implements OnClickCallback<ArrayList<Album>, Integer, View> {
            @Override
            public void onClickCallBack(ArrayList<Album> obj, Integer pos) {
                callBackAlbums = new ArrayList<>();
                callBackAlbums = obj;
                Intent intent = new Intent(activity, InnerImageSelectActivity.class);
                intent.putExtra("bucketid", callBackAlbums.get(pos).bucket_id);
                intent.putExtra("album", callBackAlbums.get(pos).foldername);
                startActivityForResult(intent, 2000);
            }

            @Override
            public void onLongClickCallBack(ArrayList<Album> obj, Integer pos) {

            }

            @Override
            public void onClickMore(ArrayList<Album> obj, Integer pos, View view) {
                morepopupWindow(obj, pos, view, getActivity());
            }
        }
    }

    private void intializeSortingCallBack() {
        albumSortingCallBack = new onCallbackRecive();
    }

    // Messages: PERMISSION_GRANTED reload, FETCH_STARTED show loader, FETCH_COMPLETED albums
    // ready, ERROR load error
    class AlbumLoadMessageHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case Constant.PERMISSION_GRANTED:
                    loadAlbums();
                    break;
                case Constant.FETCH_STARTED:
                    loader.setVisibility(View.VISIBLE);
                    // The grid is made invisible rather than gone, so it keeps its layout space
                    // while the spinner shows.
                    gridView.setVisibility(View.INVISIBLE);
                    break;
                case Constant.FETCH_COMPLETED:
                    setAdapterDats();
                    break;
                case Constant.ERROR:
                    // The grid is left untouched; only the spinner is hidden and the error text
                    // shown.
                    loader.setVisibility(View.GONE);
                    errorDisplay.setVisibility(View.VISIBLE);
                    break;
                default:
                    super.handleMessage(message);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (observer != null) {
            stopThread();
            activity.getContentResolver().unregisterContentObserver(observer);
            observer = null;
            if (handler != null) {
                // Passing null removes every pending message and callback for this handler,
                // including a queued FETCH_COMPLETED that would otherwise rebuild the adapter.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the album list and lets the adapter release what it holds. The grid listener is
        // cleared so the view no longer points back into this fragment.
        super.onDestroy();
        albums = null;
        if (adapter != null) {
            adapter.releaseResources();
        }
        gridView.setOnItemClickListener(null);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        orientationBasedUI(configuration.orientation);
    }

    // Method for change grid item's size and column count for portrait and landscape mode
    @SuppressLint("WrongConstant")
    private void orientationBasedUI(int orientation) {
        final WindowManager window = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        window.getDefaultDisplay().getMetrics(metrics);

        if (adapter != null) {
            int size = orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 2 : metrics.widthPixels / 4;
            adapter.setLayoutParams(size);
        }

        final int spanCount = orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 4;
        gridView.setNumColumns(spanCount);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }

    // Start the thread that will load all of the photo albums
    private void loadAlbums() {
        startThread(new AlbumLoaderRunnable());
    }

    // Runnable which loads all of the image albums from the MediaStore
    private class AlbumLoaderRunnable implements Runnable {
        @Override
        public void run() {
            // Background priority keeps the scan from competing with UI rendering.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            // The spinner (FETCH_STARTED) is shown only on the first load, while no adapter exists
            // yet.
            // Reloads triggered by the observer keep the current grid visible.
            if (null == adapter) {
                sendMessage(Constant.FETCH_STARTED);
            }
            final Cursor mediaCursor = activity.getContentResolver()
                    .query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.Images.ImageColumns._ID,
                                    MediaStore.Images.ImageColumns.BUCKET_ID,
                                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                                    MediaStore.Images.ImageColumns.DATA
                            },
                            null,
                            null,
                            null);

            // A null cursor means the provider could not be queried. Message ERROR hides the loader
            // and shows the error text, and the album list is left as it was.
            if (null == mediaCursor) {
                sendMessage(Constant.ERROR);
                return;
            }

            final Collection<Album> albumList = new ArrayList<>();
            List albumnameslist = new ArrayList();
            if (null != mediaCursor) {
                Album album;
                // The interrupt flag is checked before every row, which is what lets stopThread's
                // join return quickly.
                while (mediaCursor.moveToNext() && !Thread.currentThread().isInterrupted()) {
                    album = new Album();
                    album.bucket_id = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                    // The list lookup is linear, so the scan costs rows times distinct buckets,
                    // and this is still fine for a modest number of albums.
                    if (!albumnameslist.contains(album.bucket_id)) {
                        album.foldername = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                        album.coverThumb = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                        // folderPath is the parent directory of the first image found for the
                        // bucket; rename, delete and details all work on this directory.
                        album.folderPath = GetParentPath(mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)));
                        album.id = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        // A second MediaStore query runs on this thread for each new bucket to
                        // gather every path in it.
                        album.pathlist = getCameraCover(album.bucket_id + "");
                        albumList.add(album);
                        albumnameslist.add(album.bucket_id);
                    }
                }
                mediaCursor.close();
                // An interrupted loader (stopThread) ends here and leaves the albums as they were.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
            }

            // A fresh list replaces albums, so the grid on screen keeps reading the old one
            // untouched until message FETCH_COMPLETED builds the adapter over the new one.
            albums = new ArrayList<>(albumList);
            sendMessage(Constant.FETCH_COMPLETED);
        }
    }

    @Override
    public String GetParentPath(String str) {
        File pathfile = new File(str);
        return pathfile.getAbsoluteFile().getParent();
    }

    @Override
    public ArrayList<String> getCameraCover(String bucketId) {
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor cursor = activity.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name"}, "bucket_id = ?", new String[]{bucketId}, null);
        if (cursor.moveToFirst()) {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
            do {
                String path = cursor.getString(columnIndexOrThrow);
                FilenameUtils.getExtension(new File(path).getName());
                arrayList.add(path);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }


    /**
     * Runs on the main thread, both from the handler and from the observer, so stopping the old
     * thread and assigning the new one never overlap.
     */
    private void startThread(Runnable runnable) {
        stopThread();
        thread = new Thread(runnable);
        thread.start();
    }

    private void stopThread() {
        // Nothing to stop when no loader was started or the last one already returned.
        if (thread == null || !thread.isAlive()) {
            return;
        }
        thread.interrupt();
        try {
            // Joining blocks the calling thread, which is the main thread when called from onStop
            // or the observer, until the loader sees the interrupt at its next row and returns.
            thread.join();
        } catch (InterruptedException e) {
            // If the calling thread is interrupted while waiting, the trace is printed and the
            // caller goes on without waiting further.
            e.printStackTrace();
        }
    }

    private void sendMessage(int what) {
        // A null handler means onStop has run or loading was never set up; the message is dropped
        // rather than posted.
        if (null == handler) return;
        Message message = handler.obtainMessage();
        message.what = what;
        message.sendToTarget();
    }

    /**
     * Resets the shared toolbar to its no-selection state: select-all hidden, add and sort shown.
     * It is called on creation, after deselecting all, when a single toggle drops the count to
     * zero, and after a delete.
     */
    private void hideView() {
        HomeActivity.btnSelectAll.setVisibility(View.GONE);
        HomeActivity.addAlbum.setVisibility(View.VISIBLE);
        HomeActivity.btnSort.setVisibility(View.VISIBLE);
    }


    /**
     * Marks every album and sets the count to the list size. It expects a finished load, since it
     * reads albums and notifies adapter.
     */
    private void selectAll() {
        for (int i = 0; i < albums.size(); i++) {
            albums.get(i).isSelected = true;
        }
        countSelected = albums.size();
        isSingleSelection = true;
        isSelectAll = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears every album's flag, resets the counters and restores the toolbar through hideView.
     */
    private void deselectAll() {
        for (int i = 0; i < albums.size(); i++) {
            albums.get(i).isSelected = false;
        }
        countSelected = 0;
        isSingleSelection = false;
        isSelectAll = false;
        adapter.notifyDataSetChanged();
        hideView();
    }

    /**
     * Toggles one album and keeps countSelected in step. With two selected, turning both off goes
     * 2, 1, 0, and reaching 0 clears both flags and calls hideView. isSingleSelection is set on
     * entry and cleared only at that zero point.
     */
    public void selectSingleImage(ArrayList<Album> obj, int position) {
        isSingleSelection = true;
        obj.get(position).isSelected = !obj.get(position).isSelected;
        if (obj.get(position).isSelected) {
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

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Moves an album's image files into a sibling folder with the new name. folderPath
     * /sdcard/Trips renamed to Beach moves /sdcard/Trips/a.jpg to /sdcard/Beach/a.jpg. Non-image
     * files are left in place, so the old folder survives whenever it still holds any.
     */
    public class RenamePhotoAlbum extends AsyncTask<Void, Void, Void> {
        ArrayList<Album> arrayList = new ArrayList<>();
        int pos;
        String newAlbumFolder;
        /**
         * Created with the fragment's context when the task is constructed on the main thread,
         * before onPreExecute shows it.
         */
        private ProgressDialog progressDialog = new ProgressDialog(context);

        public RenamePhotoAlbum(ArrayList<Album> obj, Integer pos, String newName) {
            // A null list leaves the empty default in place instead of storing null.
            if (obj != null) {
                this.arrayList = obj;
            }
            this.pos = pos;
            this.newAlbumFolder = newName;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute already runs on the main thread, so runOnUiThread runs the block at
            // once.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setMessage("Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        protected Void doInBackground(Void... voids) {
            File f = new File(arrayList.get(pos).folderPath);
            // The new folder shares the old folder's parent, so only the last path segment
            // changes.
            File to = new File(f.getParent() + "/" + newAlbumFolder);
            String files[] = f.list();
            if (files != null) {
                for (String file : files) {
                    File from = new File(String.valueOf(f) + "/" + file);
                    File target = new File(String.valueOf(to) + "/" + file);
                    if (from.exists()) {
                        String fileName = from.getPath().substring(from.getPath().lastIndexOf("/") + 1).toLowerCase(Locale.ROOT);
                        if (fileName.endsWith(".jpg") || fileName.endsWith(".JPG") || fileName.endsWith(".jpeg") || fileName.endsWith(".JPEG") || fileName.endsWith(".png") || fileName.endsWith(".PNG") || fileName.endsWith(".gif") || fileName.endsWith(".GIF")) {
                            // Created inside the loop, so a folder with no image files is never
                            // created; calls after the first return false and change nothing.
                            to.mkdirs();
                            // The MediaStore row is updated only after the file actually moved:
                            // the old path is deleted and the new path is inserted, so an unchanged
                            // name keeps its row.
                            if (from.renameTo(target)) {
                                activity.getContentResolver().delete(Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{from.getPath()});
                                ContentValues values = new ContentValues();
                                values.put(Images.Media.DATE_TAKEN, System.currentTimeMillis());
                                // The new row is written with the wildcard image MIME type and a
                                // fresh capture date, not the values the deleted row had.
                                values.put(Media.MIME_TYPE, "image/*");
                                values.put(MediaColumns.DATA, target.getPath());
                                activity.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                    }
                }
            }
            // The old folder is removed once nothing is left in it.
            if (f.list() != null && f.list().length == 0) {
                // Checked after the loop, so a folder that still holds non-image files or failed
                // moves is kept.
                f.delete();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only the adapter is notified; the Album objects still hold the old folder name and
            // path.
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }
    }

    /**
     * Deletes one album's image files and MediaStore rows, then the folder itself if nothing is
     * left in it, and resets the selection state. Any exception during the file work is printed
     * and the task still completes.
     */
    public class DeleteAlbumAndImage extends AsyncTask<Void, Void, Void> {
        ArrayList<Album> arrayList = new ArrayList<>();
        int pos;
        private ProgressDialog progressDialog = new ProgressDialog(context);

        public DeleteAlbumAndImage(ArrayList<Album> obj, Integer pos) {
            if (obj != null) {
                this.arrayList = obj;
            }
            this.pos = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setMessage("Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        protected Void doInBackground(Void... voids) {
            File f = new File(arrayList.get(pos).folderPath);
            try {
                // Only the album's images directly in the folder are deleted, and each path's
                // MediaStore row is removed after the file delete call. Other files stay.
                String[] files = f.list();
                if (files != null) {
                    for (String file : files) {
                        String path = f.getPath() + "/" + file;
                        File imageFile = new File(f.getPath() + "/" + file);
                        String fileName = file.toLowerCase(Locale.ROOT);

                        if (imageFile.exists() && (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".gif"))) {
                            imageFile.delete();
                            activity.getContentResolver().delete(Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
                        }
                    }
                    // The folder is listed again after the deletes; a folder that still holds
                    // other files is kept.
                    if (f.list().length <= 0) {
                        f.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Selection counters are reset so that hideView in onPostExecute matches an empty
            // selection.
            countSelected = 0;
            isSingleSelection = false;
            isSelectAll = false;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideView();
            // The grid is notified, but the deleted album stays in the list until a reload
            // replaces albums.
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
            deletAlbumDialog.dismiss();
        }
    }

    /**
     * Moves each listed file into Utills.APP_FOLDER under its bare name and indexes moved images
     * and videos in MediaStore. The target is APP_FOLDER joined directly to the name with no
     * separator added, so APP_FOLDER is expected to end in one; a.mp4 becomes APP_FOLDER followed
     * by a.mp4 and gets a video row.
     */
    public class recoverBG extends AsyncTask<Void, Void, Void> {
        ArrayList<Image> patharraylist = new ArrayList<>();
        /**
         * Built from getActivity when the task is created, before execute shows it in
         * onPreExecute.
         */
        ProgressDialog progress = new ProgressDialog(getActivity());

        public recoverBG(ArrayList<Image> patharraylist) {
            this.patharraylist = patharraylist;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Loading...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(false);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < patharraylist.size(); i++) {
                File f = new File(patharraylist.get(i).path);
                // The lowercased name picks the MediaStore table. gif is not in the image list
                // here, so a moved GIF takes the final branch and gets no row.
                String fileName = f.getPath().substring(f.getPath().lastIndexOf("/") + 1).toLowerCase(Locale.ROOT);
                File recovered = new File(Utills.APP_FOLDER + f.getName());
                // The move is attempted for every path whatever its type. A file that did not move
                // is neither indexed nor counted as recovered.
                if (!f.renameTo(recovered)) {
                    continue;
                }
                if (fileName.endsWith(".jpg") || fileName.endsWith(".JPG") || fileName.endsWith(".jpeg") || fileName.endsWith(".JPEG") || fileName.endsWith(".png") || fileName.endsWith(".PNG")) {
                    ContentValues values = new ContentValues();
                    values.put(MediaColumns.DATA, recovered.getPath());
                    values.put(MediaColumns.MIME_TYPE, "image/*");
                    values.put(MediaColumns.DATE_ADDED, System.currentTimeMillis());
                    values.put(Media.DATE_TAKEN, System.currentTimeMillis());
                    getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // The recover flag is written as "noRecover" on every branch, so after any run
                    // with at least one moved path the one-time recover state is marked done. An
                    // empty list leaves it unchanged.
                    preferenc.putString("oneTimeRecover", "noRecover");
                } else {
                    if (fileName.endsWith(".mp4") || fileName.endsWith(".MP4") ||
                            fileName.endsWith(".3gp") || fileName.endsWith(".3GP") ||
                            fileName.endsWith(".mkv") || fileName.endsWith(".MKV")) {
                        ContentValues values = new ContentValues();
                        values.put(MediaColumns.DATA, recovered.getPath());
                        values.put(MediaColumns.MIME_TYPE, "video/*");
                        values.put(MediaColumns.DATE_ADDED, System.currentTimeMillis());
                        values.put(Media.DATE_TAKEN, System.currentTimeMillis());
                        // Videos go to the Video table with a wildcard video MIME type, while
                        // images above go to the Images table.
                        getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        preferenc.putString("oneTimeRecover", "noRecover");
                    } else {
                        preferenc.putString("oneTimeRecover", "noRecover");
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            // Closes the spinner and then the recover dialog kept in the fragment's dialog field.
            dialog.dismiss();
        }
    }
}
