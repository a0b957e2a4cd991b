/*
 * Mutable record for one media file, or for a vault folder when isDirectory is set; every field
 * except subFile is public and written directly by callers, and subFile stays null until
 * setSubFile is called.
 */
package com.syvedor.galleryphotovideolocker.model;

import java.util.ArrayList;

/**
 * A photo or video file; in the vault lists also a private-album folder (isDirectory) whose files
 * are in subFile.
 */
public class Image {

    public long id;
    public String name;
    public String path;
    public String oldpath;
    public String directory;
    public String folderPath;
    public String folderName;
    public boolean isSelected;
    public boolean isDirectory;
    /**
     * The vault scan sets this only on folder entries; file entries keep null here.
     */
    private ArrayList<Image> subFile;

    public Image() {
    }

    public Image(long id, String name, String path, String oldpath, String directory, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.oldpath = oldpath;
        this.directory = directory;
        this.isSelected = isSelected;
    }

    public ArrayList<Image> getSubFile() {
        return subFile;
    }

    public void setSubFile(ArrayList<Image> subFile) {
        this.subFile = subFile;
    }

    public String getFolderPath() {
        return folderPath;
    }
}
