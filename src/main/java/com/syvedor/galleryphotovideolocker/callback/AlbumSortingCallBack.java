/*
 * Single hook that hands an Album list to the implementer through Sorting.
 */
package com.syvedor.galleryphotovideolocker.callback;

import com.syvedor.galleryphotovideolocker.model.Album;

import java.util.ArrayList;

public interface AlbumSortingCallBack {

    void Sorting(ArrayList<Album> list);
}
