/*
 * Shows the images of one album as square grid thumbnails, one cell per Image. Glide loads each
 * path at 200 by 200, center-cropped. Either InnerImageSelectActivity or any FragmentActivity can
 * own the adapter, and both constructors keep the activity for Glide and take its inflater. The
 * cell size comes from setLayoutParams and is applied to the thumbnail on each bind.
 */
package com.syvedor.galleryphotovideolocker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.syvedor.galleryphotovideolocker.InnerImageSelectActivity;
import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.model.Image;

import java.util.ArrayList;

public class DialogAlbumImageAdapter extends BaseAdapter {

    ArrayList<Image> albumArrayList;
    Activity activity;
    protected int size;
    /**
     * This adapter's own, from its activity, so a finished activity is not held after it.
     */
    private LayoutInflater inflater = null;

    public DialogAlbumImageAdapter(InnerImageSelectActivity mainActivity, ArrayList<Image> albumArrayList) {
        this.albumArrayList = albumArrayList;
        this.activity = mainActivity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public DialogAlbumImageAdapter(FragmentActivity fragmentActivity, ArrayList<Image> albumArrayList) {
        this.albumArrayList = albumArrayList;
        this.activity = fragmentActivity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return albumArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Image, so callers index albumArrayList directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        ImageView imgAlbumCover;
    }

    /**
     * Until this runs size is 0, and the thumbnails would be laid out with zero width and height.
     */
    public void setLayoutParams(int size) {
        this.size = size;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        // A new row is inflated on every call; convertView is not reused and the holder is
        // discarded afterwards.
        rowView = inflater.inflate(R.layout.album_image_grid_row, null);

        holder.imgAlbumCover = rowView.findViewById(R.id.image_view_image_select);
        // White placeholder shows until the decoded 200 by 200 crop arrives.
        Glide.with(activity).load(albumArrayList.get(position).path).placeholder(R.color.white).override(200, 200).centerCrop().into(holder.imgAlbumCover);
        // Width and height both take size, so the thumbnail stays square whatever the grid's
        // column width.
        holder.imgAlbumCover.getLayoutParams().width = size;
        holder.imgAlbumCover.getLayoutParams().height = size;
        return rowView;
    }
}
