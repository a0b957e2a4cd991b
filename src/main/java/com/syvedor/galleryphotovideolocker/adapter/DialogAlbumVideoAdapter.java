/*
 * Shows the items of one video album as square grid thumbnails, inflating album_video_grid_row for
 * each cell. Glide loads each item's path at 200 by 200, center-cropped. Only
 * InnerVideoSelectActivity can construct the adapter, and it keeps that activity for Glide and for
 * its inflater. The cell edge comes from setLayoutParams.
 */
package com.syvedor.galleryphotovideolocker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvedor.galleryphotovideolocker.InnerVideoSelectActivity;
import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.model.Image;

import java.util.ArrayList;

public class DialogAlbumVideoAdapter extends BaseAdapter {

    ArrayList<Image> albumArrayList;
    Activity activity;
    protected int size;
    /**
     * This adapter's own, from its activity, so a finished activity is not held after it.
     */
    private LayoutInflater inflater = null;

    public DialogAlbumVideoAdapter(InnerVideoSelectActivity mainActivity, ArrayList<Image> albumArrayList) {
        this.albumArrayList = albumArrayList;
        this.activity = mainActivity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return albumArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Yields the position, not the Image; albumArrayList holds the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        ImageView imgAlbumCover;
    }

    public void setLayoutParams(int size) {
        // Stays 0 until set, which would give each thumbnail zero width and height.
        this.size = size;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        // Every call inflates a fresh row and ignores convertView.
        rowView = inflater.inflate(R.layout.album_video_grid_row, null);

        holder.imgAlbumCover = rowView.findViewById(R.id.image_view_image_select);
        Glide.with(activity).load(albumArrayList.get(position).path).placeholder(R.color.white).override(200, 200).centerCrop().into(holder.imgAlbumCover);
        // Equal width and height keep each video cell square at the set size.
        holder.imgAlbumCover.getLayoutParams().width = size;
        holder.imgAlbumCover.getLayoutParams().height = size;
        return rowView;
    }
}
