/*
 * Lists video albums as grid cells built from the same image_album_grid_row layout the image album
 * list uses. Each cell shows the folder name and a bracketed count of pathlist entries, with the
 * cover thumbnail loaded by Glide at 200 by 200. Only InnerVideoSelectActivity can construct the
 * adapter, and the activity serves Glide, the font asset and the inflater. The cell edge comes
 * from setLayoutParams and is 0 until then. getView inflates a new row and reloads the font on
 * every call.
 */
package com.syvedor.galleryphotovideolocker.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvedor.galleryphotovideolocker.InnerVideoSelectActivity;
import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.model.DialogAlbum;

import java.util.ArrayList;

public class DialogVideoAdapter extends BaseAdapter {

    ArrayList<DialogAlbum> albumArrayList;
    Activity activity;
    protected int size;
    private Typeface typeface;
    /**
     * This adapter's own, from its activity, so a finished activity is not held after it.
     */
    private LayoutInflater inflater = null;

    public DialogVideoAdapter(InnerVideoSelectActivity mainActivity, ArrayList<DialogAlbum> albumArrayList) {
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
        // Returns the position rather than the DialogAlbum, so click handlers must read
        // albumArrayList by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Per-call holder for one row's views; it is not attached as a tag.
     */
    public class Holder {
        TextView txtAlbumName;
        ImageView imgAlbumCover;
        TextView txtCount;
    }

    /**
     * The given value becomes both cover width and height, making every cell a square of that
     * edge.
     */
    public void setLayoutParams(int px) {
        size = px;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        // The font asset is read again on each bind, and the field keeps only the most recent
        // Typeface.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Cairo-SemiBold.ttf");
        rowView = inflater.inflate(R.layout.image_album_grid_row, null);
        holder.txtAlbumName = rowView.findViewById(R.id.text_view_album_name);
        holder.imgAlbumCover = rowView.findViewById(R.id.image_view_album_image);
        holder.txtCount = rowView.findViewById(R.id.text_view_album_size);

        holder.txtAlbumName.setText(albumArrayList.get(position).foldername);
        holder.txtAlbumName.setTypeface(typeface);
        // For example, a video album with 3 paths shows "(3)".
        holder.txtCount.setText("(" + albumArrayList.get(position).pathlist.size() + ")");
        holder.txtCount.setTypeface(typeface);
        Glide.with(activity).load(albumArrayList.get(position).coverThumb).placeholder(R.color.white).override(200, 200).centerCrop().into(holder.imgAlbumCover);

        // Size is applied after the Glide request is queued, so the cover is square before layout;
        // with size 0 it collapses.
        holder.imgAlbumCover.getLayoutParams().width = size;
        holder.imgAlbumCover.getLayoutParams().height = size;

        return rowView;
    }
}
