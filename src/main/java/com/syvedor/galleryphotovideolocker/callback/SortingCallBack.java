/*
 * Single hook that passes an Image list to the implementer through Sorting.
 */
package com.syvedor.galleryphotovideolocker.callback;

import com.syvedor.galleryphotovideolocker.model.Image;

import java.util.ArrayList;

public interface SortingCallBack {

    void Sorting(ArrayList<Image> list);
}
