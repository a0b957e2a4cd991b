/*
 * Binds video album entries to grid rows, each with a square cover, the folder name, the item
 * count in a bundled font, and a selection overlay; the list, inflater, size and typeface come
 * from VideoAlbumGenericAdapter. Glide loads every cover from a local file path. Cover taps, long
 * presses and the more-detail button reach the OnClickCallback only after setItemClickCallback has
 * registered one.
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
import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.callback.OnClickCallback;
import com.syvedor.galleryphotovideolocker.model.Album;

import java.io.File;
import java.util.ArrayList;

public class VideoAlbumAdapter extends VideoAlbumGenericAdapter<Album> {

    private static final String TAG = VideoAlbumAdapter.class.getSimpleName();
    /**
     * Stays null until setItemClickCallback is called; the listeners check it and do nothing while
     * it is unset.
     */
    private OnClickCallback<ArrayList<Album>, Integer, View> mSingleCallback;

    public VideoAlbumAdapter(Activity activity, Context context, ArrayList<Album> arrayList) {
        super(activity, context, arrayList);
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        // The font asset is read again on every bind and stored in the shared typeface field.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Cairo-SemiBold.ttf");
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

        try {
            // An album with 7 entries shows "(7)"; if this step throws, a recycled row keeps its
            // previous count text.
            holder.txtCount.setText("(" + arrayList.get(position).pathlist.size() + ")");
            holder.txtCount.setTypeface(typeface);
        } catch (Exception e) {
            // ignored
        }

        try {
            holder.textView.setText(arrayList.get(position).getFoldername());
            holder.textView.setTypeface(typeface);
        } catch (Exception e) {
            // ignored
        }

        try {
            // Both branches set visibility because a recycled row may still show another album's
            // selection.
            if (arrayList.get(position).isSelected)
                holder.view.setVisibility(View.VISIBLE);
            else
                holder.view.setVisibility(View.GONE);
        } catch (Exception e) {
            // ignored
        }

        try {
            // The cover path is decoded at 200 by 200 and centre-cropped, with white shown while
            // it loads.
            Glide.with(context).
                    load(Uri.fromFile(new File(arrayList.get(position).getCoverThumb()))).
                    placeholder(R.color.white).
                    override(200, 200).
                    centerCrop().
                    into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners are re-attached on each bind, so the captured position matches the album this
        // recycled row now shows.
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
                // Returning false leaves the long press unconsumed, so a click can also fire when
                // the finger lifts.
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

    private static class ViewHolder {
        ImageView imageView;
        ImageView btnMoreDetail;
        TextView textView, txtCount;
        ImageView view;
    }
}
