package com.syvedor.galleryphotovideolocker.model;

import java.util.ArrayList;

/**
 * A device album: one media-store bucket, with the paths of its files.
 */
public class Album {

    public String bucket_id;
    public String foldername;
    public String coverThumb;
    public String folderPath;
    public String id;
    /**
     * Like every field here, it is null until assigned; isSelected starts false.
     */
    public ArrayList<String> pathlist;
    public boolean isSelected;

    public String getFoldername() {
        return foldername;
    }

    public String getCoverThumb() {
        return coverThumb;
    }
}
