/*
 * Backs the grid adapters with a caller-supplied list: count and item come straight from
 * arrayList, and the position doubles as the item id. Subclasses read the stored context,
 * activity, inflater and size. releaseResources nulls the list, context and activity but keeps the
 * inflater, so the adapter must be detached before it is called, because getCount would then
 * dereference null.
 */
package com.syvedor.galleryphotovideolocker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the grid adapters: holds the list, the inflater and the cell size that getView applies.
 */
public abstract class AllImageGenericAdapter<T> extends BaseAdapter {

    protected ArrayList<T> arrayList;
    protected Context context;
    protected Activity activity;
    protected LayoutInflater layoutInflater;
    protected int size;

    public AllImageGenericAdapter(Activity activity, Context context, ArrayList<T> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public T getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item's id changes when earlier items are inserted or
        // removed.
        return position;
    }

    public void setLayoutParams(int size) {
        this.size = size;
    }

    public void releaseResources() {
        arrayList = null;
        context = null;
        activity = null;
    }
}
