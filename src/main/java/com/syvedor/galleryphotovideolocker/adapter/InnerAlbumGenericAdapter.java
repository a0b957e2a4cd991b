package com.syvedor.galleryphotovideolocker.adapter;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Keeps the unfiltered list in mStringFilterList while a search replaces arrayList.
 */
public abstract class InnerAlbumGenericAdapter<T> extends AllImageGenericAdapter<T> {

    protected ArrayList<T> mStringFilterList;

    public InnerAlbumGenericAdapter(Activity activity, Context context, ArrayList<T> arrayList) {
        super(activity, context, arrayList);
        // Both fields start as the same list object, so a change made through one shows in the
        // other until a search assigns a new arrayList.
        this.mStringFilterList = arrayList;
    }
}
