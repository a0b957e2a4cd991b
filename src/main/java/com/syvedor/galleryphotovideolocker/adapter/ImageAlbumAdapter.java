/*
 * Binds album entries to grid rows: each row shows a square cover, the folder name and its item
 * count in a bundled font, and a selection overlay. The list, inflater, size and typeface come
 * from ImageAlbumGenericAdapter and are read by position on every bind. An album named "Take
 * Photo" loads its cover source directly without caching, and other albums load their cover file
 * through a file Uri. Cover taps, long presses and the more-detail button are passed to an
 * OnClickCallback once one is registered through setItemClickCallback.
 */
package com.syvedor.galleryphotovideolocker.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.callback.OnClickCallback;
import com.syvedor.galleryphotovideolocker.model.Album;

import java.io.File;
import java.util.ArrayList;

public class ImageAlbumAdapter extends ImageAlbumGenericAdapter<Album> {
    private static final String TAG = ImageAlbumAdapter.class.getSimpleName();
    /**
     * Stays null until setItemClickCallback is called; every listener checks it, so gestures made
     * before registration are ignored.
     */
    private OnClickCallback<ArrayList<Album>, Integer, View> mSingleCallback;

    public ImageAlbumAdapter(Activity activity, Context context, ArrayList<Album> arrayList) {
        super(activity, context, arrayList);
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        // The font asset is read again on each bind and stored in the shared typeface field.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Cairo-SemiBold.ttf");
        // A new row is inflated and its children looked up once; a recycled row reuses the holder
        // kept in its tag.
        if (v == null) {
            v = layoutInflater.inflate(R.layout.image_album_grid_row, null);
            holder = new ViewHolder();
            holder.imageView = v.findViewById(R.id.image_view_album_image);
            holder.textView = v.findViewById(R.id.text_view_album_name);
            holder.txtCount = v.findViewById(R.id.text_view_album_size);
            holder.view = v.findViewById(R.id.view_alpha);
            holder.btnMoreDetail = v.findViewById(R.id.btnMoreDetails);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Only the cover is resized to size; the overlay keeps its layout dimensions.
        holder.imageView.getLayoutParams().width = size;
        holder.imageView.getLayoutParams().height = size;

        // Each binding step has its own try block, so an exception in one step still leaves the
        // rest of the row bound.
        try {
            if (arrayList.get(position).isSelected)
                holder.view.setVisibility(View.VISIBLE);
            else
                holder.view.setVisibility(View.GONE);
        } catch (Exception e) {
            // ignored
        }

        try {
            holder.textView.setText(arrayList.get(position).getFoldername());
            holder.textView.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An album whose pathlist holds 12 entries shows "(12)".
            holder.txtCount.setText("(" + arrayList.get(position).pathlist.size() + ")");
            holder.txtCount.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This is an exact, case-sensitive match on the folder name; this entry's cover skips
            // both the disk and memory caches, so it is loaded again on each bind.
            if (arrayList.get(position).getFoldername().equals("Take Photo")) {
                Glide.with(context).
                        load(arrayList.get(position).getCoverThumb()).
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        skipMemoryCache(true).
                        placeholder(R.drawable.image_place_holder).
                        into(holder.imageView);
            } else {
                // Other covers are treated as local file paths, decoded at 200 by 200 and
                // centre-cropped, with white shown while they load.
                Glide.with(context).
                        load(Uri.fromFile(new File(arrayList.get(position).getCoverThumb()))).
                        placeholder(R.color.white).
                        override(200, 200).
                        centerCrop().
                        into(holder.imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.btnMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSingleCallback != null) {
                    mSingleCallback.onClickMore(arrayList, position, v);
                }
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSingleCallback != null) {
                    mSingleCallback.onClickCallBack(arrayList, position);
                }
            }
        });

        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mSingleCallback != null) {
                    mSingleCallback.onLongClickCallBack(arrayList, position);
                }
                // Returning false leaves the long press unconsumed, so the click listener can also
                // fire when the finger lifts.
                return false;
            }
        });
        return v;
    }

    /**
     * Takes the raw callback type, so the field's generic parameters are not checked here.
     */
    public void setItemClickCallback(final OnClickCallback mSingleCallback) {
        this.mSingleCallback = mSingleCallback;
    }

    /**
     * Holds the row's children so that lookups run only once per inflated row.
     */
    private static class ViewHolder {
        ImageView imageView, btnMoreDetail;
        TextView textView, txtCount;
        ImageView view;
    }
}
