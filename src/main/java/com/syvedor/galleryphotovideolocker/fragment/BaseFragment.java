/*
 * Shared helpers for the tab fragments: a media-store query that lists one bucket's photo paths, a
 * vault scan that turns each item of the image or video vault folder into an Image, where a
 * sub-folder becomes an album entry carrying its files, and wallpaper and share actions. Every
 * helper that calls getActivity needs the fragment attached, since a detached fragment returns
 * null there. The preferenc field is not set in this class.
 */
package com.syvedor.galleryphotovideolocker.fragment;

import android.app.WallpaperManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syvedor.galleryphotovideolocker.BaseActivity;
import com.syvedor.galleryphotovideolocker.HelperActivity;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.Preferenc;
import com.syvedor.galleryphotovideolocker.utils.Utills;

import java.io.File;
import java.util.ArrayList;

/**
 * Base of the four tabs: media-store look-ups, the vault listing and the shared file actions.
 */
public class BaseFragment extends Fragment {

    protected Preferenc preferenc;

    public String GetParentPath(String path) {
        // getAbsoluteFile resolves a relative path first, so "a/b.jpg" still yields a parent; a
        // root path gives null.
        return new File(path).getAbsoluteFile().getParent();
    }

    /**
     * The paths of all photos of a media-store bucket.
     */
    public ArrayList<String> getCameraCover(String bucketId) {
        ArrayList<String> paths = new ArrayList<>();
        // The bucket id is bound as a selection argument rather than joined into the SQL, and the
        // null sort order leaves rows in the provider's order.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{bucketId}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Index 0 is the DATA column, the only one in the projection.
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    public void setMyFont(ViewGroup group) {
        // The font is loaded from assets again on every call.
        BaseActivity.setFont(group, Typeface.createFromAsset(getActivity().getAssets(), "fonts/Cairo-SemiBold.ttf"));
    }

    public ArrayList<Image> getHideImageFiles(Context context) {
        return getVaultFiles(Utills.SDCARD_PATH_IMAGE);
    }

    public ArrayList<Image> getHideVideoFiles(Context context) {
        return getVaultFiles(Utills.SDCARD_PATH_VIDEO);
    }

    /**
     * One entry per file of the vault folder, and one per sub-folder (a private album) holding
     * its files, with its first file as the cover.
     */
    private ArrayList<Image> getVaultFiles(String vaultPath) {
        ArrayList<Image> list = new ArrayList<>();
        File[] files = new File(vaultPath).listFiles();
        // listFiles returns null when the path is missing, not a folder or unreadable; the caller
        // then gets an empty list.
        if (files == null) {
            return list;
        }
        for (File file : files) {
            // Built as a plain file entry first; the folder branch below overwrites the path and
            // folder fields.
            Image image = toImage(file);
            if (file.isDirectory()) {
                ArrayList<Image> subFiles = new ArrayList<>();
                File[] inner = file.listFiles();
                for (int i = 0; inner != null && i < inner.length; i++) {
                    // Only direct files count, so folders nested inside a private album are left
                    // out of it.
                    if (inner[i].isFile()) {
                        subFiles.add(toImage(inner[i]));
                    }
                }
                image.isDirectory = true;
                // An empty album gets a null path, so it has no cover file.
                image.path = subFiles.isEmpty() ? null : subFiles.get(0).path;
                image.folderPath = file.getPath();
                image.folderName = file.getName();
                image.setSubFile(subFiles);
            }
            list.add(image);
        }
        return list;
    }

    private Image toImage(File file) {
        // Id is always 0, and path and oldpath start equal; the name is the file name with its
        // extension.
        Image image = new Image(0, file.getName(), file.getPath(), file.getPath(), file.getParent(), false);
        image.folderPath = file.getParent();
        // getParentFile is non-null here because every file passed in came from listing a folder.
        image.folderName = file.getParentFile().getName();
        return image;
    }

    public void setImageWallpaper(String path) {
        try {
            // Any exception while setting the bitmap is caught and only reported with a toast.
            WallpaperManager.getInstance(getActivity()).setBitmap(BitmapFactory.decodeFile(path));
            Toast.makeText(getActivity(), "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Wallpaper not set", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareImage(ArrayList<Image> images) {
        HelperActivity.share(getActivity(), images, "image/*");
    }
}
