/*
 * Adds a typeface field to the shared grid adapter base; nothing in this constructor sets it, so
 * it starts null.
 */
package com.syvedor.galleryphotovideolocker.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;

public abstract class VideoAlbumGenericAdapter<T> extends AllImageGenericAdapter<T> {

    protected Typeface typeface;

    public VideoAlbumGenericAdapter(Activity activity, Context context, ArrayList<T> arrayList) {
        super(activity, context, arrayList);
    }
}
