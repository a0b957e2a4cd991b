/*
 * Shows the app's hidden photos and albums in a grid, lets the user select entries, and unhides,
 * deletes, shares, renames or removes them. onCreateView loads the list into the static hideImage,
 * orders folders ahead of files, wraps it in a HidePhotoAdapter and wires the adapter's tap,
 * long-press and menu callbacks plus the host activity's static select-all and sort buttons.
 * Selection lives in each Image's isSelected flag, with countSelected, isSingleSelection and
 * isSelectAll tracking the mode. Background tasks do the file moves and MediaStore updates, then
 * call refreshAdapter, which re-attaches the fragment and rebuilds list and adapter on the UI
 * thread. context and activity are only set in onAttach, so every dialog and task here needs the
 * fragment attached first.
 */
package com.syvedor.galleryphotovideolocker.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.syvedor.galleryphotovideolocker.HomeActivity;
import com.syvedor.galleryphotovideolocker.ImageEditor;
import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.adapter.HidePhotoAdapter;
import com.syvedor.galleryphotovideolocker.callback.OnClickHideCallback;
import com.syvedor.galleryphotovideolocker.callback.RefreshAdapterCallBack;
import com.syvedor.galleryphotovideolocker.callback.SortingHideImageCallBack;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.Constant;
import com.syvedor.galleryphotovideolocker.utils.FileUtils;
import com.syvedor.galleryphotovideolocker.utils.LoginPreferenceManager;
import com.syvedor.galleryphotovideolocker.utils.Preferenc;
import com.syvedor.galleryphotovideolocker.view.SortingHideImageDialogue;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class HidePhotoFragment
        extends BaseFragment
        implements View.OnClickListener {

  private static final String TAG = "HidePhotoFragment";
  /**
   * Shown only while entries are selected; it is also hidden when the list is empty.
   */
  private FloatingActionButton unlokButton;

  /**
   * Static and replaced whenever the list is rebuilt or re-sorted, so other code must read it
   * fresh rather than keep an old reference.
   */
  public static HidePhotoAdapter adapter;
  private LinearLayout bottomControlLayout;
  private ImageView editIc, deleteIc, setWallpaperIc, shareIc;
  /**
   * Holds the same list object the adapter passed to the last tap or long-press callback, not a
   * copy.
   */
  public static ArrayList<Image> sendHideImage;
  private String folderPath;
  private Activity activity;
  private Context context;
  private GridView hidePhotoGridView;
  /**
   * Backing list for the grid; getSelected, selectAll and deselectAll all walk it, and
   * refreshAdapter and the sort callback replace it with a new list.
   */
  public static ArrayList<Image> hideImage;
  /**
   * Request codes compared in onActivityResult to pick the follow-up action.
   */
  private int ACTIVITY_RESULT_SDK = 222, GRANT_PERMISSION = 333, PRIVATE_ALBUM_RESULT = 444, REFRESH_RESULT = 555;
  private Typeface typeface;
  private RelativeLayout hintNoHideImageLayout;

  /**
   * Kept in step with the isSelected flags: +1 or -1 per toggle, 0 after deselectAll or an unlock,
   * and the selected-file count after selectAll.
   */
  private int countSelected = 0;
  /**
   * Decides whether the select-all button clears the selection or selects every file.
   */
  private boolean isSelectAll = false;
  private RefreshAdapterCallBack refreshAdapterCallBack;
  private SortingHideImageCallBack sortingHideImageCallBack;
  /**
   * When true, taps toggle selection instead of opening the image editor.
   */
  private boolean isSingleSelection = false;
  /**
   * Source of the "isLockStatus" value checked before select-all and sort, and of the "oldPath"
   * list used when unhiding.
   */
  private Preferenc preferenc;

  public static HidePhotoFragment newInstance() {
    return new HidePhotoFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    // Builds the view, loads the list, applies the saved sort and folders-first order, and
    // installs the adapter and every click handler before returning.
    View view = inflater.inflate(R.layout.hide_photo_fragment, container, false);
    preferenc = new Preferenc(getActivity());
    typeface = Typeface.createFromAsset(getActivity().getAssets(),
        "fonts/Cairo-SemiBold.ttf");
    findView(view);
    hideView();
    hideImage = new ArrayList<Image>();
    hideImage = getHideImageFiles(getActivity());
    // One or more entries shows the grid; an empty list shows the hint layout and hides the unlock
    // button as well.
    if (hideImage.size() >= 1) {
      hintNoHideImageLayout.setVisibility(View.GONE);
      hidePhotoGridView.setVisibility(View.VISIBLE);

    } else {
      hidePhotoGridView.setVisibility(View.GONE);
      unlokButton.setVisibility(View.GONE);
      hintNoHideImageLayout.setVisibility(View.VISIBLE);
    }
    // The sort name and sort type saved under the dialogue's key names are read back and handed to
    // its Sorting method, so the list starts in the user's chosen order.
    SortingHideImageDialogue sortingHideImageDialogue = new SortingHideImageDialogue(getActivity(), hideImage, sortingHideImageCallBack);
    String sort = LoginPreferenceManager.GetStringData(getActivity(), sortingHideImageDialogue.SortingName);
    String sorttyperadio = LoginPreferenceManager.GetStringData(getActivity(), sortingHideImageDialogue.SortingType);
    sortingHideImageDialogue.Sorting(sort, sorttyperadio);

    // sortingCallBack sets up the callback used by later sort-button dialogues, and
    // getFirstHiddenAlbum then moves folder entries to the front.
    sortingCallBack();
    getFirstHiddenAlbum();
    adapter = new HidePhotoAdapter(getActivity(), getContext(), hideImage);
    hidePhotoGridView.setAdapter(adapter);
    orientationBasedUI(getResources().getConfiguration().orientation);

    // Outside selection mode, a tap on a path ending in .jpg, .jpeg, .png or .gif, all-lower or
    // all-upper case, opens ImageEditor. Position and total go through Constant's static strings,
    // so tapping index 4 of a 10-item list sets totalimage to "10" and currenrtPosition to "4".
    // Other paths do nothing on a plain tap. In selection mode a private album only shows a toast,
    // and any other entry is toggled.
    adapter.setItemClickCallback(new OnClickHideCallback<ArrayList<Image>, Integer, Boolean, View>() {
      @Override
      public void onClickCallBack(ArrayList<Image> imageArrayList, Integer integer, Boolean isPrivateAlbum, View view) {
        sendHideImage = new ArrayList<>();
         sendHideImage = imageArrayList;
        if (isSingleSelection == false) {
          String path = sendHideImage.get(integer).path;
          String ex = path.substring(path.lastIndexOf("."));
          if (path.endsWith(".jpg") || path.endsWith(".JPG") || path.endsWith(".jpeg") || path.endsWith(".JPEG")
              || path.endsWith(".png") || path.endsWith(".PNG")
              || path.endsWith(".gif") || path.endsWith(".GIF")) {

            Constant.totalimage = String.valueOf(sendHideImage.size());
            Constant.currenrtPosition = String.valueOf(integer);
            Constant.activityname = "HidePhotoFragment";
            Intent intent = new Intent(activity, ImageEditor.class);
            startActivity(intent);

          }
        } else if (isPrivateAlbum) {
          Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
        } else {
          selectSingleImage(sendHideImage, integer);
        }
      }

      // A long-press on an entry that is not a private album enters selection mode: it keeps that
      // entry's folderPath, shows the bottom controls and toggles the entry.
      @Override
      public void onLongClickCallBack(ArrayList<Image> imageArrayList, Integer integer, Boolean isPrivateAlbum, View view) {

        sendHideImage = new ArrayList<>();
        sendHideImage = imageArrayList;

        if (isPrivateAlbum == false) {
          folderPath = sendHideImage.get(integer).folderPath;
          visibleView();
          selectSingleImage(sendHideImage, integer);
        }


      }

      // The overflow button on an entry opens the details, rename and delete menu for it.
      @Override
      public void onClickMore(ArrayList<Image> imageArrayList, Integer integer, View view, Boolean isPrivateAlbum) {
        morepopupWindow(imageArrayList, integer, view);
      }


    });
    unlokButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Unlocking needs at least one selected entry; otherwise only a toast is shown.
        if (getSelected().size() > 0) {
          unlockImageDialog();
        } else {
          Toast.makeText(getActivity(), "Select photo", Toast.LENGTH_SHORT).show();
        }
      }
    });

    HomeActivity.btnSelectAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A stored lock status of 0 or 1 only shows a toast; any other value lets the button
        // toggle between selectAll and deselectAll and swaps its icon to match.
        int protectionCode = preferenc.getInt("isLockStatus", 0);
        if (protectionCode == 0) {
          Toast.makeText(context, "Please Set Security!!", Toast.LENGTH_SHORT).show();
        } else if (protectionCode == 1) {
          Toast.makeText(context, "Please Enter Passcode!!", Toast.LENGTH_SHORT).show();
        } else if (isSelectAll) {
          deselectAll();
          HomeActivity.btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
        } else {
          if (hideImage.size() >= 1) {
            selectAll();
            HomeActivity.btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected));
          } else {
            Toast.makeText(context, "No Photos Found!!", Toast.LENGTH_SHORT).show();
          }
        }
      }
    });
    HomeActivity.btnSort.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Uses the same lock-status gate as select-all. A non-empty list opens a fresh sort
        // dialogue over the current hideImage, which reports the re-sorted list through
        // sortingHideImageCallBack.
        int protectionCode = preferenc.getInt("isLockStatus", 0);
        if (protectionCode == 0) {
          Toast.makeText(context, "Please Set Security!!", Toast.LENGTH_SHORT).show();
        } else if (protectionCode == 1) {
          Toast.makeText(context, "Please Enter Passcode!!", Toast.LENGTH_SHORT).show();
        } else {
          if (hideImage.size() >= 1) {
            SortingHideImageDialogue sortingHideImageDialogue = new SortingHideImageDialogue(getActivity(), hideImage, sortingHideImageCallBack);
            sortingHideImageDialogue.ShowSortingDialogue();
          } else {
            Toast.makeText(context, "No Photos Found!!", Toast.LENGTH_SHORT).show();
          }

        }
      }
    });

    // Creates the refresh callback and applies the Cairo typeface to the root view and the hint
    // text.
    intializeRefreshAdapter();
    setMyFont(view.findViewById(R.id.rootview));
    TextView txtHintText = view.findViewById(R.id.txtHintText);
    txtHintText.setTypeface(typeface);

    return view;
  }

  /**
   * Builds the popup from private_popup_menu with the MyPopupMenu theme. It is shown through
   * MenuPopupHelper so item icons are forced visible and the menu aligns to the end of the anchor
   * view.
   */
  private void morepopupWindow(final ArrayList<Image> arrayList, final Integer integer, View v) {
    PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(getActivity(), R.style.MyPopupMenu), v);
    popupMenu.getMenuInflater().inflate(R.menu.private_popup_menu, popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      public boolean onMenuItemClick(MenuItem item) {

        // Each menu item acts on the entry at integer in the list the adapter passed in; returning
        // true marks the click as handled.
        switch (item.getItemId()) {
          case R.id.menu_details:
            getAlbumDetailDialog(arrayList, integer);
            break;
          case R.id.menu_rename:
            renameAlbum(arrayList, integer);

            break;
          case R.id.menu_delete:
            deleteImageAlbum(arrayList, integer);

            break;


        }
        return true;
      }
    });

    MenuPopupHelper helper = new MenuPopupHelper(getContext(), (MenuBuilder) popupMenu.getMenu(), v);
    helper.setForceShowIcon(true);
    helper.setGravity(Gravity.END);
    helper.show();
  }


  /**
   * Fills the details dialog for the entry at integer. Size is the sum of the image files directly
   * inside its folder, and the item count comes from getSubFile().
   */
  private void getAlbumDetailDialog(ArrayList<Image> arrayList, final Integer integer) {

    final Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.album_detail_dialog);
    dialog.setTitle("Details");
    dialog.setCancelable(true);
    dialog.getWindow().setBackgroundDrawable(
        new ColorDrawable(android.graphics.Color.TRANSPARENT));

    TextView txtTitle = dialog.findViewById(R.id.txtTitle);
    TextView txtHintName = dialog.findViewById(R.id.hintname);
    TextView txtAlbumName = dialog.findViewById(R.id.txtAlbumName);
    TextView txtHintPath = dialog.findViewById(R.id.hintpath);
    TextView txtAlbumPath = dialog.findViewById(R.id.txtAlbumPath);
    TextView txtHintSize = dialog.findViewById(R.id.hintsize);
    TextView txtAlbumSize = dialog.findViewById(R.id.txtAlbumSize);
    TextView txtHintItem = dialog.findViewById(R.id.hintitem);
    TextView txtAlbumItem = dialog.findViewById(R.id.txtAlbumItem);
    TextView txtHintDate = dialog.findViewById(R.id.hintdate);
    TextView txtAlbumCreatedOn = dialog.findViewById(R.id.txtAlbumCreatedOn);
    final TextView btnCloseDialog = dialog.findViewById(R.id.btnCloseDialog);
    long sizeByte = 0;
    File root = new File(arrayList.get(integer).getFolderPath());
    // list is null when the folder is missing or not a directory, and the size then stays 0.
    String[] list = root.list();

    // Sum the sizes of the image files in the album folder
    if (list != null) {
      // Only entries directly in the folder are counted, and only image extensions add to the
      // total. For example, files of 1,000 and 2,500 bytes plus a .txt file give 3,500 bytes.
      for (String f : list) {
        File file = new File(root + "/" + f);
        if (file.exists()) {
          String fileName = file.getPath().substring(
              file.getPath()
                  .lastIndexOf("/") + 1);
          if (fileName.endsWith(".jpg") || fileName.endsWith(".JPG")
              || fileName.endsWith(".jpeg") || fileName.endsWith(".JPEG")
              || fileName.endsWith(".png") || fileName.endsWith(".PNG")
              || fileName.endsWith(".gif") || fileName.endsWith(".GIF")) {

            sizeByte += file.length();
          }
        }

      }
    }

    // The date shown is the entry path's last-modified time; File.lastModified returns 0 for a
    // missing file, which displays as the epoch.
    File file = new File(arrayList.get(integer).path);
    Date lastModDate = new Date(file.lastModified());

    txtAlbumName.setText("" + arrayList.get(integer).folderName);
    txtAlbumPath.setText(arrayList.get(integer).folderPath);
    txtAlbumSize.setText(FileUtils.convertToHumanReadableSize(getActivity(), sizeByte));
    txtAlbumItem.setText(arrayList.get(integer).getSubFile().size() + " Files.");
    txtAlbumCreatedOn.setText("" + lastModDate);

    btnCloseDialog.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * Opens a rename dialog prefilled with the entry's current folder name; confirming starts
   * RenamePhotoAlbum in the background.
   */
  private void renameAlbum(final ArrayList<Image> arrayList, final Integer integer) {
    final Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.rename_dialog);
    dialog.setCancelable(true);
    dialog.getWindow().setBackgroundDrawable(
        new ColorDrawable(android.graphics.Color.TRANSPARENT));

    TextView txtTitle = dialog.findViewById(R.id.txtTitle);
    txtTitle.setTypeface(typeface);
    final EditText editText = dialog.findViewById(R.id.edit1);
    editText.setText(arrayList.get(integer).folderName);
    editText.setTypeface(typeface);
    Button btnRename = dialog.findViewById(R.id.btnDoneRename);
    btnRename.setTypeface(typeface);
    btnRename.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Empty or only-space input leaves the dialog open. Otherwise the trimmed text becomes the
        // new folder name.
        if (editText.getText().toString().trim().length() > 0) {
          new RenamePhotoAlbum(arrayList, integer, editText.getText().toString().trim()).execute();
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
   * Asks for confirmation, then deletes the entry's whole folder through DeletePhotoAlbum.
   */
  private void deleteImageAlbum(final ArrayList<Image> arrayList, final Integer integer) {
    final Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.delete_image_album_dialog);
    dialog.setTitle("Delete Image");
    dialog.setCancelable(true);
    dialog.getWindow().setBackgroundDrawable(
        new ColorDrawable(android.graphics.Color.TRANSPARENT));

    TextView txtTitle = dialog.findViewById(R.id.txtTitle);
    txtTitle.setTypeface(typeface);
    TextView exithint1 = dialog.findViewById(R.id.exithint1);
    exithint1.setTypeface(typeface);
    Button btndeleteimage = dialog.findViewById(R.id.btndeleteimage);
    btndeleteimage.setTypeface(typeface);
    btndeleteimage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new DeletePhotoAlbum(arrayList, integer).execute();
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
   * Deletes every entry listed in the album folder, of any type, drops each one's MediaStore row
   * matched by its path, and deletes the folder once it lists nothing.
   */
  private class DeletePhotoAlbum extends AsyncTask<String, String, String> {
    private ArrayList<Image> arrayList = new ArrayList<>();
    private int postion;
    private ProgressDialog progressDialog;

    public DeletePhotoAlbum(ArrayList<Image> arrayList, Integer integer) {
      this.arrayList = arrayList;
      this.postion = integer;
      // The spinner is built on the fragment's context, so the task must be created while the
      // fragment is attached.
      progressDialog = new ProgressDialog(context);

    }

    @Override
    public String doInBackground(String... strings) {
      File root = new File(arrayList.get(postion).folderPath);
      try {

        String[] list = root.list();
        if (list != null) {
          for (String f : list) {
            // select and the deleted file's path are built the same way, so the MediaStore row
            // matched is the one for the deleted file.
            final String select = root.getPath() + "/" + f;
            String pathDelete = root.getPath();
            File file = new File(pathDelete + "/" + f);
            if (file.exists()) {
              // A non-empty subfolder is not removed by delete(), so the album folder stays behind
              // in that case.
              file.delete();
              activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                  MediaStore.Images.Media.DATA + "=?", new String[]{select});
            }
          }
          if (root.list().length <= 0) {
            root.delete();
          }
        }
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
      return null;
    }

    @Override
    public void onPostExecute(String s) {
      // Rebuilds the grid from disk, then closes the spinner shown in onPreExecute.
      refreshAdapter();
      progressDialog.dismiss();
    }

    @Override
    public void onPreExecute() {

      // Shows a non-cancellable spinner so the user cannot act on the list while files are being
      // removed.
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          progressDialog.setMessage("Loading...");
          progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
          progressDialog.setCancelable(false);
          progressDialog.setIndeterminate(false);
          progressDialog.setCancelable(false);
          progressDialog.show();
        }
      });

    }

    @Override
    public void onProgressUpdate(String... values) {

    }
  }


  /**
   * A rename is done by moving. Image files go into a sibling folder named newAlbumName under the
   * same parent.
   */
  public class RenamePhotoAlbum extends AsyncTask<Void, Void, Void> {
    /**
     * Fixed when the task is created: the list and index pick the album, and newAlbumName is the
     * trimmed text from the dialog.
     */
    private ArrayList<Image> arrayList = new ArrayList<>();
    private int postion;
    private ProgressDialog progressDialog;
    private String newAlbumName;

    public RenamePhotoAlbum(ArrayList<Image> arrayList, Integer integer, String newName) {
      this.arrayList = arrayList;
      this.postion = integer;
      this.newAlbumName = newName;
      progressDialog = new ProgressDialog(context);
    }

    @Override
    public void onPreExecute() {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          progressDialog.setMessage("Loading...");
          progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
          progressDialog.setCancelable(false);
          progressDialog.setIndeterminate(false);
          progressDialog.setCancelable(false);
          progressDialog.show();
        }
      });

    }

    @Override
    public Void doInBackground(Void... voids) {
      // The target sits beside the old folder, so renaming /x/Old to "Trip" moves /x/Old/a.jpg to
      // /x/Trip/a.jpg.
      File root = new File(arrayList.get(postion).folderPath);
      String path = root.getParent();
      File rootRename = new File(path + "/" + newAlbumName);
      String[] list = root.list();

      // Move the album's images into a sibling folder with the new name
      if (list != null) {
        for (String f : list) {
          File file = new File(root + "/" + f);
          File renamePhoto = new File(rootRename + "/" + f);
          if (file.exists()) {
            String extension = FileUtils.getExtension(file.getPath());
            // The target folder is created as soon as any entry exists, even if no image turns out
            // to be moved.
            rootRename.mkdirs();
            // Only image extensions are moved. Other files stay in the old folder, which then
            // keeps it from being deleted below.
            if (extension.endsWith("jpg") || extension.endsWith("JPG")
                || extension.endsWith("jpeg") || extension.endsWith("JPEG")
                || extension.endsWith("png") || extension.endsWith("PNG")
                || extension.endsWith("gif") || extension.endsWith("GIF")) {
              try {

                // Each moved image is registered with MediaStore under its new path so the
                // gallery can see it, and its old row is dropped. One whose name is already in
                // the target folder stays where it is.
                if (!renamePhoto.exists() && file.renameTo(renamePhoto)) {
                  activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                      MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()});
                  ContentValues values = new ContentValues();
                  values.put(MediaStore.MediaColumns.DATE_TAKEN,
                      System.currentTimeMillis());
                  values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
                  values.put(MediaStore.MediaColumns.DATA, renamePhoto.getPath());
                  activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        }
      }
      // The old folder is removed once nothing is left in it.
      if (root.list().length == 0) {
        root.delete();
      }

      return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      // refreshAdapter rebuilds the list so the grid shows the album under its new name.
      refreshAdapter();
      progressDialog.dismiss();
    }
  }

  // Puts directories ahead of plain files
  private void getFirstHiddenAlbum() {
    // Boolean.compare(image2, image) ranks true before false, so directories come first.
    // Collections.sort is stable, so entries keep their earlier order within each group.
    Collections.sort(hideImage, new Comparator<Image>() {
      @Override
      public int compare(Image image, Image image2) {
        return Boolean.compare(image2.isDirectory, image.isDirectory);
      }
    });

  }

  /**
   * Binds the views used here and routes the four bottom icons to this fragment's onClick.
   */
  private void findView(View view) {
    hidePhotoGridView = view.findViewById(R.id.grid_view_private_photo_album);
    hintNoHideImageLayout = view.findViewById(R.id.hintNoHideImageLayout);
    bottomControlLayout = view.findViewById(R.id.bottomControlLayout);
    unlokButton = view.findViewById(R.id.btnImageUnloackButton);
    editIc = view.findViewById(R.id.edit_ic);
    deleteIc = view.findViewById(R.id.delete_ic);
    setWallpaperIc = view.findViewById(R.id.setWallpaper_ic);
    shareIc = view.findViewById(R.id.share_ic);
    editIc.setOnClickListener(this);
    deleteIc.setOnClickListener(this);
    setWallpaperIc.setOnClickListener(this);
    shareIc.setOnClickListener(this);

  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.edit_ic:
        break;
      // Delete and share need one or more selected entries; wallpaper needs exactly one and uses
      // its path.
      case R.id.delete_ic:
        if (getSelected().size() >= 1) {
          deleteImage();
        } else {
          Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.setWallpaper_ic:
        if (getSelected().size() == 1) {
          setImageWallpaper(getSelected().get(0).path);
        } else {
          Toast.makeText(getActivity(), "Select at least one image", Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.share_ic:
        if (getSelected().size() >= 1) {
          shareImage(getSelected());
        } else {
          Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();
        }

        break;
    }
  }

  private void deleteImage() {
    final Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.delete_image_dialog);
    dialog.setTitle("Delete Image");
    dialog.setCancelable(true);
    dialog.getWindow().setBackgroundDrawable(
        new ColorDrawable(android.graphics.Color.TRANSPARENT));

    TextView txtTitle = dialog.findViewById(R.id.txtTitle);
    txtTitle.setTypeface(typeface);
    TextView exithint1 = dialog.findViewById(R.id.exithint1);
    exithint1.setTypeface(typeface);
    Button btndeleteimage = dialog.findViewById(R.id.btndeleteimage);
    btndeleteimage.setTypeface(typeface);
    btndeleteimage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        deleteSelected();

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

  public void deleteSelected() {

    // The selection is copied first, because deselectAll below clears the flags getSelected reads.
    ArrayList<Image> image = new ArrayList<>(getSelected());
    File fileDelete;
    for (int i = 0; i < image.size(); i++) {
      fileDelete = new File(image.get(i).path);
      try {
        // The result of delete() is not checked, so the MediaStore rows below are removed whether
        // or not the file went away.
        fileDelete.delete();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    for (int i = 0; i < image.size(); i++) {
      getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          MediaStore.Images.Media.DATA + "=?",
          new String[]{new File(image.get(i).path).getPath()});

    }

    deselectAll();
    // Detaching and re-attaching rebuilds the view, which runs onCreateView again and reloads the
    // list from disk.
    getFragmentManager().beginTransaction().detach(this).attach(this).commit();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After a successful document-tree grant, the read and write bits from the returned flags are
    // persisted for the URI, and unlocking then goes ahead if anything is selected.
    if (resultCode == Activity.RESULT_OK && requestCode == GRANT_PERMISSION) {


      getActivity().getContentResolver().takePersistableUriPermission(data.getData(),
          data.getFlags() &
              (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
      if (getSelected().size() > 0) {
        unlockImageDialog();

      } else {
        Toast.makeText(getActivity(), "Select photo", Toast.LENGTH_SHORT).show();
      }

    } else if (resultCode == Activity.RESULT_OK && requestCode == PRIVATE_ALBUM_RESULT) {
      refreshAdapter();
    } else if (requestCode == REFRESH_RESULT) {
      refreshAdapter();
    }


  }


  /**
   * Confirms an unlock of the current selection. The selection mode flags are reset before the
   * task starts, and the task receives the selected Image objects as they are at click time.
   */
  private void unlockImageDialog() {

    final Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.unlock_image_dialog);
    dialog.setTitle("Delete Image");
    dialog.setCancelable(true);
    dialog.getWindow().setBackgroundDrawable(
        new ColorDrawable(android.graphics.Color.TRANSPARENT));

    TextView txtTitle = dialog.findViewById(R.id.txtTitle);
    txtTitle.setTypeface(typeface);
    TextView exithint1 = dialog.findViewById(R.id.exithint1);
    exithint1.setTypeface(typeface);
    Button btndeleteimage = dialog.findViewById(R.id.btndeleteimage);
    btndeleteimage.setTypeface(typeface);
    btndeleteimage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isSelectAll = false;
        isSingleSelection = false;
        countSelected = 0;
        new UnLockImage(getSelected()).execute();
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
   * Moves each selected file out of hiding: back to a recorded original path whose file name
   * matches, or else into a "Gallery Backup" folder at the external storage root.
   */
  public class UnLockImage extends AsyncTask<Void, Void, Void> {
    ArrayList<Image> patharraylist = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Reset to true for each file and cleared when a recorded path has the same name, which
     * decides whether the backup folder is used.
     */
    private boolean isRecover = true;

    public UnLockImage(ArrayList<Image> patharray) {
      this.patharraylist = patharray;
      progressDialog = new ProgressDialog(context);

    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      progressDialog.setMessage("Loading...");
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.setIndeterminate(false);
      progressDialog.setCancelable(false);
      progressDialog.show();

    }

    @Override
    public Void doInBackground(Void... voids) {
      ArrayList<String> oldPath;
      ArrayList<String> unHideImage = new ArrayList<>();
      // The "oldPath" preference list holds original paths; the updated list is written back after
      // each successful move.
      oldPath = preferenc.getListString("oldPath");

      for (int i = 0; i < patharraylist.size(); i++) {
        File sourceFile = new File(patharraylist.get(i).path);
        String sourceName = sourceFile.getName();
        isRecover = true;
        // Move the file back to its original location if one was recorded
        for (int j = 0; j < oldPath.size(); j++) {
          File oldFile = new File(oldPath.get(j));
          String oldName = oldFile.getName();

          // Matching is by file name only, so hidden /vault/IMG_1.jpg matches a recorded
          // /DCIM/Camera/IMG_1.jpg. A name match on a non-image file still clears isRecover, so
          // that file is neither restored nor moved to backup.
          if (sourceName.equals(oldName)) {
            isRecover = false;

            ContentValues values = new ContentValues();
            if (oldName.endsWith(".jpg") || oldName.endsWith(".JPG")
                || oldName.endsWith(".jpeg") || oldName.endsWith(".JPEG")
                || oldName.endsWith(".png") || oldName.endsWith(".PNG")
                || oldName.endsWith(".gif") || oldName.endsWith(".GIF")) {
              // The original parent folder is recreated first, so the move back works even if that
              // folder was deleted.
              oldFile.getParentFile().mkdirs();
              // A file already at the original path, or a failed move, keeps the photo hidden.
              if (oldFile.exists() || !sourceFile.renameTo(oldFile)) {
                continue;
              }

              // The used entry is removed and the list saved at once, so a later unlock does not
              // try the same target again.
              oldPath.remove(j);
              preferenc.putListString("oldPath", oldPath);
              sourceFile.delete();
              values.put(MediaStore.Images.Media.DATA, oldFile.getPath());
              values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
              values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
              // The restored path is inserted into MediaStore and a change is signalled on its
              // file URI, so the gallery lists the photo again.
              getActivity().getContentResolver().insert(
                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
              getActivity().getContentResolver().notifyChange(
                  Uri.parse("file://" + oldFile.getPath()), null);

            }
          }
        }
        // Otherwise restore it into the backup folder
        if (isRecover == true) {
          // Files with no matching record all go into one backup folder under the external storage
          // root.
          String path = Environment.getExternalStorageDirectory() + "";
          File backupFolder = new File(path + "/" + "Gallery Backup");
          if (!backupFolder.exists()) {
            backupFolder.mkdirs();
          }
          File recoverPath = new File(backupFolder + "/" + sourceName);
          // A file of the same name already in the backup folder, or a failed move, keeps the
          // photo hidden.
          if (recoverPath.exists() || !sourceFile.renameTo(recoverPath)) {
            continue;
          }
          sourceFile.delete();
          ContentValues values = new ContentValues();
          // Only image files get a MediaStore row here; any other file is still moved into the
          // backup folder.
          if (sourceName.endsWith(".jpg") || sourceName.endsWith(".JPG")
              || sourceName.endsWith(".jpeg") || sourceName.endsWith(".JPEG")
              || sourceName.endsWith(".png") || sourceName.endsWith(".PNG")
              || sourceName.endsWith(".gif") || sourceName.endsWith(".GIF")) {

            values.put(MediaStore.Images.Media.DATA, recoverPath.getPath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            getActivity().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            getActivity().getContentResolver().notifyChange(
                Uri.parse("file://" + recoverPath.getPath()), null);
          }

        }

      }

      // refreshAdapter posts its work to the UI thread, so calling it from the background is how
      // the grid gets rebuilt after the moves.
      refreshAdapter();

      progressDialog.dismiss();
      return null;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    orientationBasedUI(newConfig.orientation);
  }

  /**
   * Portrait uses 3 columns and landscape 6, and each cell is screen width divided by the column
   * count. For example, 1080 px in portrait gives 360 px cells and 2340 px in landscape gives 390
   * px.
   */
  private void orientationBasedUI(int orientation) {
    final WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
    final DisplayMetrics metrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(metrics);

    // The adapter can be null on the first call from onConfigurationChanged, so only the column
    // count is set then.
    if (adapter != null) {
      int size = orientation == Configuration.ORIENTATION_PORTRAIT ?
          metrics.widthPixels / 3 : metrics.widthPixels / 6;
      adapter.setLayoutParams(size);
    }

    hidePhotoGridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 6);
  }

  /**
   * Flips the item's isSelected. A selected item adds one to the count and a deselected one takes
   * one away. Once the count reaches zero or below, selection mode ends and the bottom controls
   * are hidden.
   */
  public void selectSingleImage(ArrayList<Image> selectData, int postionClick) {
    // Any toggle, select or deselect, switches on selection mode until the count falls to zero.
    isSingleSelection = true;
    selectData.get(postionClick).isSelected = !selectData.get(postionClick).isSelected;

    if (selectData.get(postionClick).isSelected) {
      countSelected = countSelected + 1;
    } else {
      countSelected = countSelected - 1;
    }
    adapter.notifyDataSetChanged();
    if (countSelected <= 0) {
      isSingleSelection = false;
      isSelectAll = false;
      hideView();
    }
  }

  /**
   * Enters selection mode visually: the bottom controls and unlock button appear, the host's
   * add-album button is hidden, and select-all and sort stay visible.
   */
  private void visibleView() {
    unlokButton.setVisibility(View.VISIBLE);
    bottomControlLayout.setVisibility(View.VISIBLE);
    HomeActivity.addAlbum.setVisibility(View.GONE);
    HomeActivity.btnSelectAll.setVisibility(View.VISIBLE);
    HomeActivity.btnSort.setVisibility(View.VISIBLE);
  }

  /**
   * Leaves selection mode visually; it differs from visibleView only in hiding the bottom controls
   * and unlock button.
   */
  private void hideView() {
    bottomControlLayout.setVisibility(View.GONE);
    unlokButton.setVisibility(View.GONE);
    HomeActivity.btnSelectAll.setVisibility(View.VISIBLE);
    HomeActivity.addAlbum.setVisibility(View.GONE);
    HomeActivity.btnSort.setVisibility(View.VISIBLE);
  }

  /**
   * Clears the flag on every entry, directories included, and resets all three selection fields
   * before redrawing.
   */
  private void deselectAll() {


    for (int i = 0; i < hideImage.size(); i++) {
      hideImage.get(i).isSelected = false;
    }

    countSelected = 0;
    isSingleSelection = false;
    isSelectAll = false;
    hideView();
    adapter.notifyDataSetChanged();
  }

  /**
   * Directories are skipped, so only files can be selected in bulk.
   */
  private void selectAll() {
    for (int i = 0; i < hideImage.size(); i++) {
      if (!hideImage.get(i).isDirectory) {
        hideImage.get(i).isSelected = true;
      }
    }
    // The count is the number of files marked.
    countSelected = getSelected().size();
    // Setting isSingleSelection means later taps toggle entries instead of opening the editor.
    isSingleSelection = true;
    isSelectAll = true;
    visibleView();

    adapter.notifyDataSetChanged();

  }

  /**
   * Builds a new list on each call, in hideImage order, so callers may keep or change it without
   * touching the backing list.
   */
  private ArrayList<Image> getSelected() {
    ArrayList<Image> selected = new ArrayList<>();
    for (int i = 0; i < hideImage.size(); i++) {
      if (hideImage.get(i).isSelected) {
        selected.add(hideImage.get(i));
      }

    }
    return selected;
  }

  /**
   * Posts to the UI thread, so tasks running in the background can call it. It re-attaches the
   * fragment, reloads the list with folders first, installs a new adapter sized for the current
   * orientation and resets the select-all icon.
   */
  private void refreshAdapter() {
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        getFragmentManager().beginTransaction().detach(HidePhotoFragment.this)
            .attach(HidePhotoFragment.this).commit();
        hideImage = new ArrayList<Image>();
        hideImage = getHideImageFiles(getActivity());

        getFirstHiddenAlbum();
        adapter = new HidePhotoAdapter(getActivity(), getContext(), hideImage);
        hidePhotoGridView.setAdapter(adapter);
        orientationBasedUI(getResources().getConfiguration().orientation);
        HomeActivity.btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
      }
    });
  }

  /**
   * Refresh ignores status and only redraws the current adapter.
   */
  class RefreshData implements RefreshAdapterCallBack {
    @Override
    public void Refresh(Boolean status) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Stores the callback in refreshAdapterCallBack, which onCreateView sets up on every view
   * creation.
   */
  private void intializeRefreshAdapter() {
    this.refreshAdapterCallBack = new RefreshData();
  }

  /**
   * Receives the re-sorted list from the sort dialogue. It copies the list into a new hideImage,
   * puts folders first again and builds a new adapter. The click handlers are attached again
   * because a new adapter starts without them.
   */
  class sortCallBack implements SortingHideImageCallBack {
    @Override
    public void Sorting(ArrayList<Image> sortingimage) {
      hideImage = new ArrayList<Image>();
      hideImage.addAll(sortingimage);
      getFirstHiddenAlbum();
      adapter = new HidePhotoAdapter(getActivity(), getContext(), hideImage);
      hidePhotoGridView.setAdapter(adapter);

      orientationBasedUI(getResources().getConfiguration().orientation);
      adapter.setItemClickCallback(new OnClickHideCallback<ArrayList<Image>, Integer, Boolean, View>() {
        @Override
        public void onClickCallBack(ArrayList<Image> imageArrayList, Integer integer, Boolean isPrivateAlbum, View view) {
          sendHideImage = new ArrayList<>();
          sendHideImage = imageArrayList;
          if (isSingleSelection == false) {
            String path = sendHideImage.get(integer).path;
            String ex = path.substring(path.lastIndexOf("."));
            if (path.endsWith(".jpg") || path.endsWith(".JPG") || path.endsWith(".jpeg") || path.endsWith(".JPEG")
                || path.endsWith(".png") || path.endsWith(".PNG")
                || path.endsWith(".gif") || path.endsWith(".GIF")) {

              Constant.totalimage = String.valueOf(sendHideImage.size());
              Constant.currenrtPosition = String.valueOf(integer);
              Constant.activityname = "HidePhotoFragment";
              Intent intent = new Intent(activity, ImageEditor.class);
              startActivity(intent);

            }
          } else if (isPrivateAlbum) {
            Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
          } else {
            selectSingleImage(sendHideImage, integer);
          }
        }

        @Override
        public void onLongClickCallBack(ArrayList<Image> imageArrayList, Integer integer, Boolean isPrivateAlbum, View view) {
          sendHideImage = new ArrayList<>();
          sendHideImage = imageArrayList;

          if (isPrivateAlbum == false) {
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

  /**
   * Must run before a sort dialogue is created, or that dialogue gets whatever the field held
   * before.
   */
  private void sortingCallBack() {
    this.sortingHideImageCallBack = new sortCallBack();
  }

  /**
   * The context is kept for toasts and for the progress dialogs the tasks create.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  /**
   * The activity is kept for dialogs, content-resolver calls and runOnUiThread in the tasks.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public void onAttachFragment(Fragment childFragment) {
    super.onAttachFragment(childFragment);
  }
}
