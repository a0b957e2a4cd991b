package com.syvedor.galleryphotovideolocker.utils;

import android.os.Environment;

/**
 * The app's folders on external storage; each ends with a separator, as callers append file names.
 */
public class Utills {

    public static String APP_FOLDER = Environment.getExternalStorageDirectory() + "/Gallery Locker/";
    public static String SDCARD_PATH_IMAGE = Environment.getExternalStorageDirectory() + "/.GalleryLocker/.photos/";
    public static String SDCARD_PATH_VIDEO = Environment.getExternalStorageDirectory() + "/.GalleryLocker/.videos/";
}
