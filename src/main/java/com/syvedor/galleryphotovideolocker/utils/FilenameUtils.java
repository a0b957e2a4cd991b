package com.syvedor.galleryphotovideolocker.utils;

import java.io.File;

public class FilenameUtils {

    public static String getFileNameFromStringPath(String path) {
        return new File(path).getName();
    }
}
