/*
 * Shows the user's hidden videos and hidden folders in a grid, and lets them open, select, unlock,
 * rename, delete or inspect those entries. The static list hideVideo, rebuilt through
 * getHideVideoFiles and kept with folders first, backs a HideVideoAdapter, and the adapter's click
 * callbacks drive the selection state held in countSelected, isSingleSelection and isSelectAll.
 * Unlocking moves each selected file back to the path of the same name in the "oldPath" list
 * stored in Preferenc, or into a "Gallery Backup" folder when no name matches, and records the
 * result in MediaStore. Folder rename and delete run as AsyncTasks. After unlock, rename, delete
 * or an activity result, refreshAdapter reloads the list and rebuilds the adapter.
 */
package com.syvedor.galleryphotovideolocker.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.syvedor.galleryphotovideolocker.HomeActivity;
import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.VideoEditor;
import com.syvedor.galleryphotovideolocker.adapter.HideVideoAdapter;
import com.syvedor.galleryphotovideolocker.callback.OnClickHideCallback;
import com.syvedor.galleryphotovideolocker.callback.RefreshAdapterCallBack;
import com.syvedor.galleryphotovideolocker.callback.SortingHideVideoCallBack;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.model.RecoverImage;
import com.syvedor.galleryphotovideolocker.utils.Constant;
import com.syvedor.galleryphotovideolocker.utils.FileUtils;
import com.syvedor.galleryphotovideolocker.utils.LoginPreferenceManager;
import com.syvedor.galleryphotovideolocker.utils.Preferenc;
import com.syvedor.galleryphotovideolocker.view.SortingHideVideoDialogue;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Fragment for the hidden-video tab. It also drives the shared HomeActivity toolbar buttons
 * (btnSelectAll, btnSort, addAlbum) through their static fields, so only one instance should own
 * those listeners at a time.
 */
public class HideVideoFragment extends BaseFragment {

    private static final String TAG = "HidePhotoFragment";
    private Typeface typeface;
    /**
     * Spinner shown while UnLockVideo runs. It is created in the unlock dialog's delete button
     * handler, so it is set only after the user confirms.
     */
    private ProgressDialog progressDialog;
    /**
     * Folder of the entry that was long-pressed last. It is stored here but not read again in this
     * class.
     */
    private String folderPath;

    private GridView hidePhotoGridView;

    private RelativeLayout hintNoHideVideoLayout;
    private Preferenc preferenc;
    private FloatingActionButton unlokButton;

    private RefreshAdapterCallBack refreshAdapterCallBack;
    private SortingHideVideoCallBack sortingHideVideoCallBack;
    /**
     * Entries currently in the grid, shared statically with the adapter. Each refresh or sort
     * replaces the list, so outside code must not keep the old reference.
     */
    public static ArrayList<Image> hideVideo;
    /**
     * Points at the list the adapter passes into its latest click or long-click callback.
     */
    public static ArrayList<Image> sendHideImage;
    /**
     * Adapter currently bound to the grid. refreshAdapter and sortCallBack replace it.
     */
    public static HideVideoAdapter adapter;

    /**
     * Set in onAttach(Context). Toasts and the ProgressDialog fields of the AsyncTasks use it, so
     * those tasks must be built only after the fragment is attached.
     */
    private Context context;

    /**
     * Request code. onActivityResult refreshes on it only when the result is RESULT_OK.
     */
    private int PRIVATE_ALBUM_RESULT = 444;
    /**
     * Request code. onActivityResult refreshes on it whatever the result code is.
     */
    private int REFRESH_RESULT = 555;

    /**
     * Counts selections made one at a time; selectAll sets it to the number of files marked.
     */
    private int countSelected = 0;
    /**
     * True after selectAll. The select-all button then acts as deselect-all.
     */
    private boolean isSelectAll = false;
    /**
     * True while selection mode is on. Taps then toggle selection instead of opening the video.
     */
    private boolean isSingleSelection = false;

    public static HideVideoFragment newInstance() {
        return new HideVideoFragment();
    }

    /**
     * Declared but not filled anywhere in this class.
     */
    ArrayList<RecoverImage> recoverArray;

    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hide_video_fragment, container, false);
        preferenc = new Preferenc(getActivity());
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Cairo-SemiBold.ttf");
        hidePhotoGridView = view.findViewById(R.id.grid_view_private_video_album);
        activity = getActivity();
        hintNoHideVideoLayout = view.findViewById(R.id.hintNoHideVideoLayout);
        unlokButton = view.findViewById(R.id.btnVideoUnloackButton);
        // Starts outside selection mode: the unlock button is hidden, while select-all and sort
        // are shown.
        hideView();
        hideVideo = new ArrayList<>();

        // The empty list created on the line above is replaced at once by the loaded result.
        hideVideo = getHideVideoFiles(getActivity());

        // A non-empty list shows the grid. An empty list shows the hint layout and also hides the
        // unlock button.
        if (hideVideo.size() >= 1) {
            hintNoHideVideoLayout.setVisibility(View.GONE);
            hidePhotoGridView.setVisibility(View.VISIBLE);
        } else {
            hidePhotoGridView.setVisibility(View.GONE);
            unlokButton.setVisibility(View.GONE);
            hintNoHideVideoLayout.setVisibility(View.VISIBLE);
        }

        // Applies the saved sort name and type to hideVideo. sortingCallBack runs only after this
        // line, so on a fresh instance the callback passed here is still unset. The btnSort dialog
        // further down is the one that receives a sortCallBack.
        new SortingHideVideoDialogue(getActivity(), hideVideo, sortingHideVideoCallBack).Sorting(LoginPreferenceManager.GetStringData(getActivity(), SortingHideVideoDialogue.SortingName), LoginPreferenceManager.GetStringData(getActivity(), SortingHideVideoDialogue.SortingType));
        sortingCallBack();

        // Sorting may mix folders and files, so folders are moved back to the front before the
        // adapter is built.
        getFirstHiddenAlbum();

        adapter = new HideVideoAdapter(getActivity(), getContext(), hideVideo);
        hidePhotoGridView.setAdapter(adapter);

        // Sets the column count and cell size now that the adapter exists, because
        // orientationBasedUI sizes cells only when adapter is not null.
        orientationBasedUI(getResources().getConfiguration().orientation);


        adapter.setItemClickCallback(new OnClickHideCallback<ArrayList<Image>, Integer, Boolean, View>() {
            @Override
            public void onClickCallBack(ArrayList<Image> imageArrayList, Integer integer, Boolean isPrivateAlbum, View view) {
                sendHideImage = new ArrayList<>();
                sendHideImage = imageArrayList;
                // Outside selection mode a tap opens the video. Only paths ending in .mp4, .3gp or
                // .mkv, in all-lower or all-upper case, open; a folder or any other name does
                // nothing.
                if (!isSingleSelection) {
                    String path = sendHideImage.get(integer).path;
                    path.substring(path.lastIndexOf("."));
                    if (path.endsWith(".mp4") || path.endsWith(".MP4") || path.endsWith(".3gp") || path.endsWith(".3GP") || path.endsWith(".mkv") || path.endsWith(".MKV")) {
                        Intent intent = new Intent(getActivity(), VideoEditor.class);
                        // VideoEditor gets the path, list size and position through the static
                        // Constant fields rather than through intent extras, so these must be set
                        // before startActivity.
                        Constant.imagePath = sendHideImage.get(integer).path;
                        Constant.totalimage = String.valueOf(sendHideImage.size());
                        Constant.currenrtPosition = String.valueOf(integer);
                        Constant.arrayType = "private";
                        Constant.activityname = "HideVideoFragment";
                        startActivity(intent);
                    }
                } else {
                    // In selection mode, private-album entries only show a toast; every other
                    // entry toggles its selection.
                    if (isPrivateAlbum) {
                        Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                    } else {
                        selectSingleImage(sendHideImage, integer);
                    }
                }
            }

            @Override
            public void onLongClickCallBack(ArrayList<Image> imageArrayList, Integer integer, Boolean isPrivateAlbum, View view) {
                sendHideImage = new ArrayList<>();
                sendHideImage = imageArrayList;
                // A long press on a non-private entry turns on selection mode and selects that
                // entry.
                if (isPrivateAlbum) {
                    Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                } else {
                    folderPath = sendHideImage.get(integer).folderPath;
                    visibleView();
                    selectSingleImage(sendHideImage, integer);
                }
            }

            @Override
            public void onClickMore(ArrayList<Image> imageArrayList, Integer integer, View view, Boolean isPrivateAlbum) {
                morepopupWindow(imageArrayList, integer, view);
            }
        });

        unlokButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the selection from the isSelected flags in hideVideo, so it also counts
                // entries selected through selectAll.
                if (getSelected().size() > 0) {
                    unlockVideoDialog();
                } else {
                    Toast.makeText(getActivity(), "Select photo", Toast.LENGTH_LONG).show();
                }

            }
        });

        HomeActivity.btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A lock status of 0 means no security is set and 1 means the passcode has not
                // been entered. Selection is allowed only for any other value. The sort button
                // checks the same values.
                int isPassLock = preferenc.getInt("isLockStatus", 0);
                if (isPassLock == 0) {
                    Toast.makeText(context, "Please Set up Security and Add your private data!!", Toast.LENGTH_SHORT).show();
                } else if (isPassLock == 1) {
                    Toast.makeText(context, "Please Enter Passcode!!", Toast.LENGTH_SHORT).show();
                } else {
                    // Toggles between select-all and deselect-all, and swaps the toolbar icon to
                    // match. With an empty list the selection state is left as it is.
                    if (isSelectAll) {
                        deselectAll();
                        HomeActivity.btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
                    } else if (hideVideo.size() >= 1) {
                        selectAll();
                        HomeActivity.btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected));
                    } else {
                        Toast.makeText(context, "No Videos Found!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        HomeActivity.btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int isPassLock = preferenc.getInt("isLockStatus", 0);
                if (isPassLock == 0) {
                    Toast.makeText(context, "Please Set Security!!", Toast.LENGTH_SHORT).show();
                } else if (isPassLock == 1) {
                    Toast.makeText(context, "Please Enter Passcode!!", Toast.LENGTH_SHORT).show();
                } else if (hideVideo.size() >= 1) {
                    // Opens the sort dialog with the sortCallBack instance. When the user picks an
                    // order, the callback rebuilds the grid.
                    new SortingHideVideoDialogue(getActivity(), hideVideo, sortingHideVideoCallBack).ShowSortingDialogue();
                } else {
                    Toast.makeText(context, "No Videos Found!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Registers RefreshData as the refresh callback. refreshAdapter and sortCallBack register
        // it again after they rebuild the adapter.
        intializeRefreshAdapter();
        setMyFont(view.findViewById(R.id.rootview));
        TextView textView = view.findViewById(R.id.txtHintText);
        textView.setTypeface(typeface);

        return view;
    }

    private void morepopupWindow(ArrayList<Image> imageArrayList, Integer integer, View view) {
        // The popup is themed with MyPopupMenu. Its items route to rename, delete or details for
        // the entry at the given position.
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(getActivity(), R.style.MyPopupMenu), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.private_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_rename:
                        renameAlbum(imageArrayList, integer);
                        break;

                    case R.id.menu_delete:
                        deleteImageAlbum(imageArrayList, integer);
                        break;

                    case R.id.menu_details:
                        getAlbumDetailDialog(imageArrayList, integer);
                        break;

                    default:
                        break;
                }

                // Returns true for every item, the default branch included, so each click counts
                // as handled.
                return true;
            }
        });
        // Shows the menu through MenuPopupHelper, not popup.show(), so that icons are forced
        // visible and the menu is aligned to the END edge of the anchor.
        MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) popup.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }

    private void getAlbumDetailDialog(ArrayList<Image> imageArrayList, Integer integer) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.album_detail_dialog);
        dialog.setTitle("Details");
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView title = dialog.findViewById(R.id.txtTitle);
        TextView txtHintName = dialog.findViewById(R.id.hintname);
        TextView name = dialog.findViewById(R.id.txtAlbumName);
        TextView txtHintPath = dialog.findViewById(R.id.hintpath);
        TextView path = dialog.findViewById(R.id.txtAlbumPath);
        TextView txtHintsize = dialog.findViewById(R.id.hintsize);
        TextView albumSize = dialog.findViewById(R.id.txtAlbumSize);
        TextView hintItem = dialog.findViewById(R.id.hintitem);
        TextView item = dialog.findViewById(R.id.txtAlbumItem);
        TextView hintDate = dialog.findViewById(R.id.hintdate);
        TextView createdOn = dialog.findViewById(R.id.txtAlbumCreatedOn);
        TextView closeDialog = dialog.findViewById(R.id.btnCloseDialog);

        // Total bytes of the video files found directly in the folder. Entries with other names do
        // not add to it.
        long size = 0;

        // Lists only the folder's direct children. A null result, for example when the path is not
        // a readable directory, leaves size at 0.
        File dir = new File(imageArrayList.get(integer).getFolderPath());
        String[] files = dir.list();
        if (files != null) {
            for (String aChildren : files) {
                File imgFile = new File(dir + "/" + aChildren);
                if (imgFile.exists()) {
                    String fullPath = imgFile.getPath();
                    String imagName = fullPath.substring(fullPath.lastIndexOf("/") + 1);
                    // Uses the same case-sensitive extension test as the tap handler. For example,
                    // "a.mp4" at 2 MB and "b.MKV" at 3 MB add up to 5 MB, while "c.jpg" is
                    // skipped.
                    if (imagName.endsWith(".mp4") || imagName.endsWith(".MP4") || imagName.endsWith(".3gp") || imagName.endsWith(".3GP") || imagName.endsWith(".mkv") || imagName.endsWith(".MKV")) {
                        long videoSize = imgFile.length();
                        size = size + videoSize;
                    }
                }
            }
        }

        // The date shown is the last-modified time of the entry's own path, not the creation time
        // of the folder.
        Date lastModDate = new Date(new File(imageArrayList.get(integer).path).lastModified());

        name.setText("" + imageArrayList.get(integer).folderName);
        path.setText(imageArrayList.get(integer).folderPath);
        albumSize.setText(FileUtils.convertToHumanReadableSize(getActivity(), size));
        // The file count comes from getSubFile, not from the loop above, so it can include files
        // the size total skipped.
        item.setText(imageArrayList.get(integer).getSubFile().size() + " Files.");
        createdOn.setText("" + lastModDate);

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Moves directories ahead of files. Boolean.compare(image2, image) returns -1 when only image
     * is a directory, so image goes first. Collections.sort is stable, so both groups keep their
     * earlier order. For example, [file A, dir B, file C] becomes [dir B, file A, file C].
     */
    private void getFirstHiddenAlbum() {
        Collections.sort(hideVideo, new Comparator<Image>() {
            @Override
            public int compare(Image image, Image image2) {
                return Boolean.compare(image2.isDirectory, image.isDirectory);
            }
        });
    }

    private void sortingCallBack() {
        sortingHideVideoCallBack = new sortCallBack();
    }

    /**
     * Receives the list chosen in the sort dialog. It rebuilds the grid from a copy of that list
     * and has to register the click callbacks again, because a new adapter starts with none.
     */
    class sortCallBack implements SortingHideVideoCallBack {
        @Override
        public void Sorting(ArrayList<Image> imageArrayList) {
            hideVideo = new ArrayList<>();
            hideVideo.addAll(imageArrayList);
            getFirstHiddenAlbum();
            // Replaces the static adapter. Any outside code that holds the old one stops getting
            // updates.
            adapter = new HideVideoAdapter(getActivity(), getContext(), hideVideo);
            hidePhotoGridView.setAdapter(adapter);
            orientationBasedUI(getResources().getConfiguration().orientation);

            intializeRefreshAdapter();
            // These handlers repeat the ones in onCreateView, so a change to click behaviour must
            // be made in both places.
            adapter.setItemClickCallback(new OnClickHideCallback<ArrayList<Image>, Integer, Boolean, View>() {
                @Override
                public void onClickCallBack(ArrayList<Image> imageArrayList, Integer integer, Boolean isPrivateAlbum, View view) {
                    sendHideImage = new ArrayList<>();
                    sendHideImage = imageArrayList;
                    if (!isSingleSelection) {
                        String path = sendHideImage.get(integer).path;
                        path.substring(path.lastIndexOf("."));
                        if (path.endsWith(".mp4") || path.endsWith(".MP4") || path.endsWith(".3gp") || path.endsWith(".3GP") || path.endsWith(".mkv") || path.endsWith(".MKV")) {
                            Intent intent = new Intent(getActivity(), VideoEditor.class);
                            Constant.imagePath = sendHideImage.get(integer).path;
                            Constant.totalimage = String.valueOf(sendHideImage.size());
                            Constant.currenrtPosition = String.valueOf(integer);
                            Constant.arrayType = "private";
                            Constant.activityname = "HideVideoFragment";
                            startActivity(intent);
                        }
                    } else {
                        if (isPrivateAlbum) {
                            Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                        } else {
                            selectSingleImage(sendHideImage, integer);
                        }
                    }
                }

                @Override
                public void onLongClickCallBack(ArrayList<Image> imageArrayList, Integer integer, Boolean isPrivateAlbum, View view) {
                    sendHideImage = new ArrayList<>();
                    sendHideImage = imageArrayList;
                    if (isPrivateAlbum) {
                        Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                    } else {
                        folderPath = sendHideImage.get(integer).folderPath;
                        visibleView();
                        selectSingleImage(sendHideImage, integer);
                    }
                }

                @Override
                public void onClickMore(ArrayList<Image> imageArrayList, Integer integer, View view, Boolean isPrivateAlbum) {
                    morepopupWindow(imageArrayList, integer, view);
                }
            });
        }
    }

    private void unlockVideoDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.unlock_video_dialog);
        // This title is not shown, because FEATURE_NO_TITLE is requested above.
        dialog.setTitle("Delete Image");
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView title = dialog.findViewById(R.id.txtTitle);
        title.setTypeface(typeface);
        TextView text = dialog.findViewById(R.id.exithint1);
        text.setTypeface(typeface);
        Button btndelete = dialog.findViewById(R.id.btndeleteimage);
        btndelete.setTypeface(typeface);
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Selection state is cleared before the task starts, but the selected entries are
                // captured first through getSelected() as the task's argument.
                isSelectAll = false;
                isSingleSelection = false;
                countSelected = 0;
                // Runs the file moves off the UI thread. The task calls refreshAdapter when it
                // finishes.
                new UnLockVideo(getSelected()).execute();
                dialog.dismiss();
            }
        });
        Button btncancel = dialog.findViewById(R.id.btncanceldelete);
        btncancel.setTypeface(typeface);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void deleteImageAlbum(ArrayList<Image> imageArrayList, Integer integer) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_image_album_dialog);
        dialog.setTitle("Delete Video");
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView title = dialog.findViewById(R.id.txtTitle);
        title.setTypeface(typeface);
        TextView text = dialog.findViewById(R.id.exithint1);
        text.setTypeface(typeface);
        Button btndelete = dialog.findViewById(R.id.btndeleteimage);
        btndelete.setTypeface(typeface);
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder is removed only after the user confirms.
                new DeletePhotoAlbum(imageArrayList, integer).execute();
                dialog.dismiss();
            }
        });

        Button btncancel = dialog.findViewById(R.id.btncanceldelete);
        btncancel.setTypeface(typeface);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void renameAlbum(ArrayList<Image> imageArrayList, Integer integer) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView title = dialog.findViewById(R.id.txtTitle);
        title.setTypeface(typeface);
        final EditText editText = dialog.findViewById(R.id.edit1);
        // Pre-fills the field with the current folder name.
        editText.setText(imageArrayList.get(integer).folderName);
        editText.setTypeface(typeface);
        Button done = dialog.findViewById(R.id.btnDoneRename);
        done.setTypeface(typeface);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or only-space input does nothing.
                if (editText.getText().toString().trim().length() > 0) {
                    // The new folder is created next to the old one. For example, ".../Trips"
                    // renamed to "Beach" moves its videos into ".../Beach".
                    new RenamePhotoAlbum(imageArrayList, integer, editText.getText().toString().trim()).execute();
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the grid layout for the new orientation without recreating the view.
        orientationBasedUI(newConfig.orientation);
    }

    private void orientationBasedUI(int orientation) {
        final WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        if (adapter != null) {
            // A portrait cell is a third of the screen width and a landscape cell is a sixth. For
            // example, a width of 1080 px gives 360 px cells in portrait. Any orientation that is
            // not portrait uses the 6-column layout.
            int size = orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 3 : metrics.widthPixels / 6;
            adapter.setLayoutParams(size);
        }
        // Sets the column count even when there is no adapter yet, so it stays in step with the
        // cell size chosen above.
        hidePhotoGridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 6);
    }

    /**
     * Toggles the item's isSelected and updates the count. When the count drops to zero or below,
     * selection mode ends.
     */
    public void selectSingleImage(ArrayList<Image> image, int postion) {
        // The first toggle turns selection mode on, which makes later taps select instead of open.
        isSingleSelection = true;
        image.get(postion).isSelected = !image.get(postion).isSelected;

        // The count goes up or down with the new state. For example, selecting two entries gives
        // 2, and clearing both brings it back to 0, which ends selection mode.
        if (image.get(postion).isSelected == true) {
            countSelected++;
        } else {
            countSelected--;
        }
        // Uses <= so that extra deselects cannot leave selection mode stuck on after the count
        // drops below zero.
        if (countSelected <= 0) {
            isSingleSelection = false;
            isSelectAll = false;
            hideView();
        }
        // Redraws the grid so the adapter shows the new isSelected state.
        adapter.notifyDataSetChanged();
    }

    /**
     * Selection-mode toolbar. It differs from hideView only in showing the unlock button.
     */
    private void visibleView() {
        HomeActivity.addAlbum.setVisibility(View.GONE);
        HomeActivity.btnSelectAll.setVisibility(View.VISIBLE);
        unlokButton.setVisibility(View.VISIBLE);
        HomeActivity.btnSort.setVisibility(View.VISIBLE);
    }

    /**
     * Toolbar outside selection mode. Select-all and sort stay visible and the unlock button is
     * hidden.
     */
    private void hideView() {
        HomeActivity.btnSelectAll.setVisibility(View.VISIBLE);
        unlokButton.setVisibility(View.GONE);
        HomeActivity.addAlbum.setVisibility(View.GONE);
        HomeActivity.btnSort.setVisibility(View.VISIBLE);
    }

    /**
     * Clears isSelected on every entry, folders included, and resets all three selection fields
     * together.
     */
    private void deselectAll() {
        int size = hideVideo.size();
        for (int i = 0; i < size; i++) {
            hideVideo.get(i).isSelected = false;
        }
        countSelected = 0;
        isSingleSelection = false;
        isSelectAll = false;
        hideView();
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks only files, never folders, and counts what is marked.
     */
    private void selectAll() {
        int size = hideVideo.size();
        for (int i = 0; i < size; i++) {
            if (!hideVideo.get(i).isDirectory) {
                hideVideo.get(i).isSelected = true;
            }
        }
        // Recounts from the flags instead of adding, so entries that were already selected count
        // once. For example, three files and two folders give a count of 3.
        countSelected = getSelected().size();
        isSingleSelection = true;
        isSelectAll = true;
        visibleView();
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list of the selected entries in grid order. It returns an empty list when
     * nothing is selected.
     */
    private ArrayList<Image> getSelected() {
        ArrayList<Image> selected = new ArrayList<Image>();
        int size = hideVideo.size();
        for (int i = 0; i < size; i++) {
            if (hideVideo.get(i).isSelected) {
                selected.add(hideVideo.get(i));
            }
        }
        return selected;
    }

    /**
     * Moves the video files of one folder into a sibling folder with the new name, on a background
     * thread.
     */
    public class RenamePhotoAlbum extends AsyncTask<Void, Void, Void> {
        private ArrayList<Image> arrayList = new ArrayList<>();
        /**
         * Built when the task is constructed, so the fragment must already be attached and context
         * set.
         */
        private ProgressDialog progressDialog = new ProgressDialog(context);
        private int postion;
        private String newAlbumName;

        public RenamePhotoAlbum(ArrayList<Image> imageArrayList, Integer integer, String newName) {
            arrayList = imageArrayList;
            postion = integer;
            newAlbumName = newName;
        }

        @Override
        public void onPreExecute() {
            // onPreExecute already runs on the UI thread. The extra post still shows the spinner
            // on it.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog.setMessage("Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public Void doInBackground(Void... voids) {
            File dir = new File(arrayList.get(postion).folderPath);
            File dirSource = new File(dir.getParent() + "/" + newAlbumName);
            // A null listing skips the move loop.
            String[] files = dir.list();

            if (files != null) {
                for (String aChildren : files) {
                    File imgFile = new File(dir + "/" + aChildren);
                    File newImgFile = new File(dirSource + "/" + aChildren);

                    if (imgFile.exists()) {
                        String fullPath = imgFile.getPath();
                        String imagName = fullPath.substring(fullPath.lastIndexOf("/") + 1);
                        if (imagName.endsWith(".mp4") || imagName.endsWith(".MP4") || imagName.endsWith(".3gp") || imagName.endsWith(".3GP") || imagName.endsWith(".mkv") || imagName.endsWith(".MKV")) {
                            // The target folder is created only when at least one video is found,
                            // and calling mkdirs again does nothing once it exists.
                            dirSource.mkdirs();
                            // A file of the same name already in the target folder is not
                            // overwritten, and that video stays where it was. Only after a
                            // successful move is the old MediaStore row dropped and a new one
                            // inserted for the new path.
                            if (!newImgFile.exists() && imgFile.renameTo(newImgFile)) {
                                getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{imgFile.getPath()});
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
                                values.put(MediaStore.Images.Media.MIME_TYPE, "video/*");
                                values.put(MediaStore.MediaColumns.DATA, newImgFile.getPath());
                                getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                    }
                }
            }
            // The old folder is removed once nothing is left in it.
            if (dir.list().length == 0) {
                // Non-video files are never moved, so a folder that still holds them is kept.
                dir.delete();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Reloads the grid so the renamed folder appears.
            refreshAdapter();
            progressDialog.dismiss();
        }
    }

    /**
     * Deletes every entry in one folder, whatever its type, and then deletes the folder itself, on
     * a background thread.
     */
    private class DeletePhotoAlbum extends AsyncTask<String, String, String> {
        private ArrayList<Image> arrayList = new ArrayList<>();
        private ProgressDialog progressDialog = new ProgressDialog(context);
        private int postion;

        public DeletePhotoAlbum(ArrayList<Image> imageArrayList, Integer integer) {
            arrayList = imageArrayList;
            postion = integer;
        }

        @Override
        public String doInBackground(String... strings) {

            File dr = new File(arrayList.get(postion).folderPath);
            try {
                String[] files = dr.list();
                if (files != null) {
                    for (String aChildren : files) {
                        // Path string that is matched against the DATA column to remove the
                        // MediaStore row.
                        String mImagePath = dr.getPath() + "/" + aChildren;
                        File imgFile = new File(dr.getPath() + "/" + aChildren);

                        if (imgFile.exists()) {
                            // The MediaStore row is removed even when the file delete fails.
                            imgFile.delete();
                            getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{mImagePath});
                        }
                    }
                    // The folder is deleted only if the listing is empty after the loop.
                    // File.delete cannot remove a non-empty subfolder, so one of those keeps the
                    // parent folder in place.
                    if (dr.list().length <= 0) {
                        dr.delete();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog.setMessage("Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void onProgressUpdate(String... values) {

        }

        @Override
        public void onPostExecute(String s) {
            // Reloads the grid so the deleted folder disappears.
            refreshAdapter();
            progressDialog.dismiss();
        }
    }

    /**
     * Rebuilds everything from disk. This runs on the UI thread because UnLockVideo calls it from
     * its background thread.
     */
    private void refreshAdapter() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Detach and re-attach of this same fragment makes it recreate its view and run
                // onCreateView again.
                getFragmentManager().beginTransaction().detach(HideVideoFragment.this).attach(HideVideoFragment.this).commit();
                hideVideo = new ArrayList<>();
                hideVideo = getHideVideoFiles(getActivity());
                getFirstHiddenAlbum();
                adapter = new HideVideoAdapter(getActivity(), getContext(), hideVideo);
                hidePhotoGridView.setAdapter(adapter);
                orientationBasedUI(getResources().getConfiguration().orientation);
                intializeRefreshAdapter();
                // The reload clears every selection, so the select-all icon is reset to
                // unselected.
                HomeActivity.btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
            }
        });
    }

    private void intializeRefreshAdapter() {
        refreshAdapterCallBack = new RefreshData();
    }

    /**
     * Refresh callback. It only redraws the current adapter and ignores the status flag.
     */
    class RefreshData implements RefreshAdapterCallBack {
        @Override
        public void Refresh(Boolean status) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context for toasts and the progress dialogs built by the tasks.
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to a full reload. Only PRIVATE_ALBUM_RESULT also needs
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == PRIVATE_ALBUM_RESULT) {
            refreshAdapter();
        } else if (requestCode == REFRESH_RESULT) {
            refreshAdapter();
        }
    }

    /**
     * Moves selected hidden videos back to visible storage. It matches each one by file name
     * against the stored "oldPath" list, and otherwise moves it into the backup folder.
     */
    public class UnLockVideo extends AsyncTask<Void, Void, Void> {

        /**
         * Reset for each file. It stays true only when no entry in the "oldPath" list has the same
         * file name.
         */
        private boolean isRecover = true;
        ArrayList<Image> patharraylist = new ArrayList<>();

        public UnLockVideo(ArrayList<Image> selected) {
            patharraylist = selected;
        }

        @Override
        public Void doInBackground(Void... voids) {
            ArrayList<String> oldPatharray = new ArrayList<>();
            // Persisted list of original paths. It is rewritten after each successful restore so
            // that restored entries drop out.
            oldPatharray = preferenc.getListString("oldPath");
            for (int i = 0; i < patharraylist.size(); i++) {
                File keepFile = new File(patharraylist.get(i).path);
                String keepImageName = keepFile.getName();
                isRecover = true;
                // The match is by file name alone. For example, a hidden "clip.mp4" matches a
                // stored ".../DCIM/clip.mp4" and is moved back there.
                for (int j = 0; j < oldPatharray.size(); j++) {
                    File unlockFile = new File(oldPatharray.get(j));
                    String unlockImageName = unlockFile.getName();
                    if (keepImageName.equals(unlockImageName)) {
                        // Any name match turns off the backup fallback, even if the move then
                        // fails.
                        isRecover = false;
                        // Recreates the original parent folder in case it was removed while the
                        // video was hidden.
                        unlockFile.getParentFile().mkdirs();
                        // A file already at the original path, or a failed move, keeps the video
                        // hidden.
                        if (unlockFile.exists() || !keepFile.renameTo(unlockFile)) {
                            continue;
                        }
                        // The entry is dropped from the list and the list is saved at once, so a
                        // later run does not try to restore it again.
                        oldPatharray.remove(j);
                        preferenc.putListString("oldPath", oldPatharray);
                        ContentValues values = new ContentValues();
                        if (unlockImageName.endsWith(".mp4") || unlockImageName.endsWith(".MP4") || unlockImageName.endsWith(".3gp") || unlockImageName.endsWith(".3GP") || unlockImageName.endsWith(".mkv") || unlockImageName.endsWith(".MKV")) {
                            // The file has already been renamed away, so this delete finds nothing
                            // at the hidden path. The new path is then registered in MediaStore
                            // and observers are notified.
                            keepFile.delete();
                            values.put(MediaStore.Video.Media.DATA, unlockFile.getPath());
                            values.put(MediaStore.Video.Media.MIME_TYPE, "video");
                            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis());
                            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                            getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                            getActivity().getContentResolver().notifyChange(Uri.parse("file://" + unlockFile.getPath()), null);
                        }
                    }
                }
                // No original location recorded: move the video into the backup folder
                if (isRecover) {
                    // The backup folder sits at the root of external storage and is created on
                    // first use.
                    String root = String.valueOf(Environment.getExternalStorageDirectory());
                    File backupFolder = new File(root + "/Gallery Backup");
                    if (!backupFolder.exists()) {
                        backupFolder.mkdirs();
                    }
                    // A file of the same name already in the backup folder, or a failed move,
                    // keeps the video hidden.
                    File recoverFile = new File(backupFolder + "/" + keepImageName);
                    if (recoverFile.exists() || !keepFile.renameTo(recoverFile)) {
                        continue;
                    }
                    keepFile.delete();
                    ContentValues values = new ContentValues();
                    if (keepImageName.endsWith(".mp4") || keepImageName.endsWith(".MP4") || keepImageName.endsWith(".3gp") || keepImageName.endsWith(".3GP") || keepImageName.endsWith(".mkv") || keepImageName.endsWith(".MKV")) {
                        values.put(MediaStore.Video.Media.DATA, recoverFile.getPath());
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
                        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis());
                        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                        getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        getActivity().getContentResolver().notifyChange(Uri.parse("file://" + recoverFile.getPath()), null);
                    }
                }
            }
            // Posts the grid reload to the UI thread once all the moves are done.
            refreshAdapter();
            progressDialog.dismiss();
            return null;
        }
    }
}
