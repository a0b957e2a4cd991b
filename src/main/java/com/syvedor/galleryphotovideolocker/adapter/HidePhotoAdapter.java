/*
 * Shows hidden items in a grid where each Image is either a single file or a folder. Folders get
 * an overlay with their name and sub-file count. Taps, long presses and the more-details button
 * all forward to one OnClickHideCallback set through setItemClickCallback. Rows are reused through
 * a tagged ViewHolder. Each bind re-sizes the cell, sets the selection overlay from isSelected and
 * installs fresh listeners bound to the current position. releaseResources nulls the list, context
 * and activity, after which getCount or getView would throw a NullPointerException.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.callback.OnClickHideCallback;
import com.syvedor.galleryphotovideolocker.model.Image;

import java.util.ArrayList;

public class HidePhotoAdapter extends BaseAdapter {

    private static final String TAG = "HidePhotoAdapter";
    protected ArrayList<Image> arrayList;
    protected Context context;
    protected Activity activity;
    protected LayoutInflater layoutInflater;
    protected int size;
    /**
     * Type arguments give the item list, a position, whether the item is a folder, and the view
     * that was touched.
     */
    private OnClickHideCallback<ArrayList<Image>, Integer, Boolean, View> mSingleCallback;
    protected Typeface typeface;

    public HidePhotoAdapter(Activity activity, Context context, ArrayList<Image> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
        this.activity = activity;
        // The inflater comes from the passed context, not the activity, and survives
        // releaseResources.
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the dialog adapters, this returns the Image itself at that index.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setLayoutParams(int size) {
        this.size = size;
    }

    /**
     * Only the references are cleared; the layout inflater, size and callback remain set.
     */
    public void releaseResources() {
        arrayList = null;
        context = null;
        activity = null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is built once per row view and kept as its tag, so recycled rows skip the
        // view lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.hide_photo_grid_row, null);
            viewHolder = new ViewHolder();
            viewHolder.hide_photo_row_image = convertView.findViewById(R.id.hide_photo_row_image);
            viewHolder.hide_photo_row_image_view = convertView.findViewById(R.id.view_alpha);
            viewHolder.albumViewLayout = convertView.findViewById(R.id.albumViewLayout);
            viewHolder.text_view_album_name = convertView.findViewById(R.id.text_view_album_name);
            viewHolder.text_view_album_size = convertView.findViewById(R.id.text_view_album_size);
            viewHolder.btnMoreDetail = convertView.findViewById(R.id.btnMoreDetails);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The photo and its selection overlay share the square size, so the overlay exactly covers
        // the image.
        viewHolder.hide_photo_row_image.getLayoutParams().width = size;
        viewHolder.hide_photo_row_image.getLayoutParams().height = size;
        viewHolder.hide_photo_row_image_view.getLayoutParams().width = size;
        viewHolder.hide_photo_row_image_view.getLayoutParams().height = size;
        // The view_alpha overlay marks selected items; recycled rows are reset to GONE when
        // unselected.
        if (arrayList.get(position).isSelected)
            viewHolder.hide_photo_row_image_view.setVisibility(View.VISIBLE);
        else
            viewHolder.hide_photo_row_image_view.setVisibility(View.GONE);

        // Without override, Glide sizes the decode to the ImageView's laid-out dimensions.
        Glide.with(context).load(arrayList.get(position).path).placeholder(R.color.white).into(viewHolder.hide_photo_row_image);
        // Listeners are replaced on every bind, so a recycled row never reports the position it
        // had before.
        viewHolder.hide_photo_row_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // A folder passes its sub-files from the first and true; a file passes the
                    // whole list and false.
                    if (arrayList.get(position).isDirectory) {
                        mSingleCallback.onClickCallBack(arrayList.get(position).getSubFile(), 0, true, v);
                    } else
                        mSingleCallback.onClickCallBack(arrayList, position, false, v);
                } catch (Exception e) {
                    // Any exception from the callback is printed and swallowed, including one
                    // raised when no callback has been set.
                    e.printStackTrace();
                }
            }
        });
        // Folders show an album overlay with their name and item count
        if (arrayList.get(position).isDirectory) {
            viewHolder.albumViewLayout.setVisibility(View.VISIBLE);
            // getSubFile is called on every bind; for example, a folder with 5 sub-files shows
            // "(5)".
            viewHolder.text_view_album_size.setText("(" + arrayList.get(position).getSubFile().size() + ")");
            viewHolder.text_view_album_name.setText(arrayList.get(position).name);
        } else
            viewHolder.albumViewLayout.setVisibility(View.GONE);

        // Unlike the tap, the long press passes the whole list and position for both folders and
        // files; only the flag differs.
        viewHolder.hide_photo_row_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    if (arrayList.get(position).isDirectory) {
                        mSingleCallback.onLongClickCallBack(arrayList, position, true, v);
                    } else
                        mSingleCallback.onLongClickCallBack(arrayList, position, false, v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The long press is consumed, so no click follows it.
                return true;
            }
        });
        viewHolder.btnMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is always false here. Unlike the other two listeners, this call is not
                // guarded, so exceptions from the callback propagate.
                mSingleCallback.onClickMore(arrayList, position, v, false);
            }
        });
        return convertView;
    }

    /**
     * Accepts the raw interface type, so any OnClickHideCallback is stored into the typed field
     * without a check.
     */
    public void setItemClickCallback(OnClickHideCallback onClickHideCallback) {
        this.mSingleCallback = onClickHideCallback;
    }

    /**
     * Caches one row's image, overlay, album-label views and details button, and is stored as that
     * row's tag.
     */
    private static class ViewHolder {
        public ImageView hide_photo_row_image;
        ImageView btnMoreDetail;
        public RelativeLayout albumViewLayout;
        public RelativeLayout hide_photo_row_image_view;
        public TextView text_view_album_name;
        public TextView text_view_album_size;
    }
}
