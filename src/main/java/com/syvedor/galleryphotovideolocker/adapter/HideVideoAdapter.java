/*
 * Feeds a grid of hidden items to a list view: each row shows a square thumbnail that Glide loads
 * from the item's file path, a selection overlay, and, for a directory, an album label with its
 * name and child count. The square size comes from outside through setLayoutParams. Each bind
 * re-attaches the click, long-click and more-detail listeners, which report to the
 * OnClickHideCallback. A directory click hands over its sub-file list, while a file click hands
 * over the whole list with its index, so the receiver gets the list it should page through.
 */
package com.syvedor.galleryphotovideolocker.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.callback.OnClickHideCallback;
import com.syvedor.galleryphotovideolocker.model.Image;

import java.io.File;
import java.util.ArrayList;

public class HideVideoAdapter extends BaseAdapter {
    /**
     * The backing list that getCount, getItem and every row bind read by position, so the
     * positions sent to the callback index into this list.
     */
    protected ArrayList<Image> arrayList;
    protected Context context;
    protected LayoutInflater layoutInflater;
    /**
     * Edge length in pixels for the square thumbnail and its overlay; it stays 0 until
     * setLayoutParams is called.
     */
    protected int size;
    protected Activity activity;
    protected Typeface typeface;
    /**
     * Receives every row gesture; the more-detail listener calls it directly, so register it
     * through setItemClickCallback before rows are shown.
     */
    private OnClickHideCallback<ArrayList<Image>, Integer, Boolean, View> mSingleCallback;

    public HideVideoAdapter(Activity activity, Context context, ArrayList<Image> arrayList) {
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
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    public void setLayoutParams(int size) {
        this.size = size;
    }

    /**
     * Drops the list, context and activity references, so the adapter must not be asked for rows
     * after this.
     */
    public void releaseResources() {
        arrayList = null;
        context = null;
        activity = null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only stay stable while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View v = convertView;
        // Inflates a row and looks up its children only when there is nothing to recycle; a
        // recycled row reuses the ViewHolder stored in its tag.
        if (v == null) {
            v = layoutInflater.inflate(R.layout.hide_photo_grid_row, null);
            holder = new ViewHolder();
            holder.hide_photo_row_image = v.findViewById(R.id.hide_photo_row_image);
            holder.hide_photo_row_image_view = v.findViewById(R.id.view_alpha);
            holder.albumViewLayout = v.findViewById(R.id.albumViewLayout);
            holder.text_view_album_name = v.findViewById(R.id.text_view_album_name);
            holder.text_view_album_size = v.findViewById(R.id.text_view_album_size);
            holder.btnMoreDetail = v.findViewById(R.id.btnMoreDetails);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // A size of 300 makes both the thumbnail and the overlay 300 by 300 pixels, so the overlay
        // covers the image exactly.
        holder.hide_photo_row_image.getLayoutParams().width = size;
        holder.hide_photo_row_image.getLayoutParams().height = size;
        holder.hide_photo_row_image_view.getLayoutParams().width = size;
        holder.hide_photo_row_image_view.getLayoutParams().height = size;
        // Visibility is set in both branches because a recycled row may still show the previous
        // item's selection.
        if (arrayList.get(position).isSelected)
            holder.hide_photo_row_image_view.setVisibility(View.VISIBLE);
        else
            holder.hide_photo_row_image_view.setVisibility(View.GONE);

        // Glide decodes at 200 by 200 and centre-crops into the view whatever its size, showing
        // white until the file loads.
        Glide.with(context).
                load(Uri.fromFile(new File(arrayList.get(position).path))).
                placeholder(R.color.white).
                override(200, 200).
                centerCrop().
                into(holder.hide_photo_row_image);
        // A directory with three sub-files shows "(3)"; for files the label is hidden again
        // because a recycled row may still carry it.
        if (arrayList.get(position).isDirectory) {
            holder.albumViewLayout.setVisibility(View.VISIBLE);
            holder.text_view_album_size.setText("(" + arrayList.get(position).getSubFile().size() + ")");
            holder.text_view_album_name.setText(arrayList.get(position).name);
        } else {
            holder.albumViewLayout.setVisibility(View.GONE);
        }

        // Listeners are attached on every bind, so the captured position always matches the item
        // this recycled row now shows.
        holder.hide_photo_row_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A directory passes its sub-file list from the first with true; a plain file
                // passes the whole list and its index with false.
                try {
                    if (arrayList.get(position).isDirectory)
                        mSingleCallback.onClickCallBack(arrayList.get(position).getSubFile(), 0, true, view);
                    else
                        mSingleCallback.onClickCallBack(arrayList, position, false, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Both branches pass the full list and the row position; only the flag tells the receiver
        // whether the item is a directory.
        holder.hide_photo_row_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    if (arrayList.get(position).isDirectory)
                        mSingleCallback.onLongClickCallBack(arrayList, position, true, view);
                    else
                        mSingleCallback.onLongClickCallBack(arrayList, position, false, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The long press is consumed, so no click follows it.
                return true;
            }
        });

        holder.btnMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trailing false is passed for every row, whether the item is a directory or a
                // file.
                mSingleCallback.onClickMore(arrayList, position, view, false);
            }
        });
        return v;
    }

    /**
     * Takes the raw callback type, so the field's generic parameters are not checked at this call.
     */
    public void setItemClickCallback(final OnClickHideCallback mSingleCallback) {
        this.mSingleCallback = mSingleCallback;
    }

    /**
     * Caches the row's child views so that findViewById runs only once per inflated row.
     */
    private static class ViewHolder {
        public ImageView hide_photo_row_image;
        public RelativeLayout hide_photo_row_image_view;
        public RelativeLayout albumViewLayout;
        public TextView text_view_album_name, text_view_album_size;
        ImageView btnMoreDetail;
    }
}
