package com.syvedor.galleryphotovideolocker.model;

import java.util.ArrayList;

/**
 * An album offered as the target of a copy or move.
 */
public class DialogAlbum {

    public String bucket_id;
    public String foldername;
    public String coverThumb;
    public String folderPath;
    public String id;
    /**
     * Same fields as Album but without isSelected; all start null.
     */
    public ArrayList<String> pathlist;
}
