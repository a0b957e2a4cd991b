/*
 * Lists albums as grid cells, each showing the folder name, a bracketed count of its pathlist
 * entries and a Glide-loaded cover thumbnail. Two constructors accept either
 * InnerImageSelectActivity or any FragmentActivity. Both store the activity, which later serves
 * Glide and the asset lookup, and obtain its inflater. The caller passes the cell edge length
 * through setLayoutParams; until then size is 0. getView inflates a new row on every call rather
 * than reusing convertView, and it reloads the font from assets each time.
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

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.syvedor.galleryphotovideolocker.InnerImageSelectActivity;
import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.model.DialogAlbum;

import java.util.ArrayList;

public class DialogAlbumAdapter extends BaseAdapter {

    ArrayList<DialogAlbum> albumArrayList;
    Activity activity;
    protected int size;
    private Typeface typeface;
    /**
     * This adapter's own, from its activity, so a finished activity is not held after it.
     */
    private LayoutInflater inflater = null;

    public DialogAlbumAdapter(InnerImageSelectActivity mainActivity, ArrayList<DialogAlbum> albumArrayList) {
        this.albumArrayList = albumArrayList;
        this.activity = mainActivity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public DialogAlbumAdapter(FragmentActivity fragmentActivity, ArrayList<DialogAlbum> albumArrayList) {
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
        // Returns the position as a boxed Integer, not the DialogAlbum, so callers read
        // albumArrayList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds one row's child views only for the duration of a single getView call; it is never
     * stored as a tag.
     */
    public class Holder {
        TextView txtAlbumName;
        ImageView imgAlbumCover;
        TextView txtCount;
    }

    /**
     * The same value becomes both width and height of the cover, which keeps each cell square.
     */
    public void setLayoutParams(int size) {
        this.size = size;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        // Each call reads the font asset anew, and the field keeps only the latest Typeface.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Cairo-SemiBold.ttf");
        View rowView;
        rowView = inflater.inflate(R.layout.image_album_grid_row, null);
        holder.txtAlbumName = rowView.findViewById(R.id.text_view_album_name);
        holder.imgAlbumCover = rowView.findViewById(R.id.image_view_album_image);
        holder.txtCount = rowView.findViewById(R.id.text_view_album_size);

        holder.txtAlbumName.setText(albumArrayList.get(position).foldername);
        holder.txtAlbumName.setTypeface(typeface);
        // For example, an album whose pathlist has 12 entries shows "(12)".
        holder.txtCount.setText("(" + albumArrayList.get(position).pathlist.size() + ")");
        holder.txtCount.setTypeface(typeface);
        // The cover is decoded at 200 by 200 and center-cropped, with a white placeholder while
        // loading.
        Glide.with(activity).load(albumArrayList.get(position).coverThumb).placeholder(R.color.white).override(200, 200).centerCrop().into(holder.imgAlbumCover);
        // While size is still 0 the cover gets zero width and height, so setLayoutParams must run
        // before the grid draws.
        holder.imgAlbumCover.getLayoutParams().width = size;
        holder.imgAlbumCover.getLayoutParams().height = size;
        return rowView;
    }
}
