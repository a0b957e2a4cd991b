/*
 * Shows images as a selectable square grid and narrows it by name through a Filter. getView binds
 * each row's thumbnail and selection overlay from arrayList and forwards taps and long presses to
 * the registered OnClickCallback. The filter builds its result from mStringFilterList on a worker
 * thread. publishResults then swaps arrayList for that result and refreshes the grid, so later
 * binds and callbacks see only the matching images.
 */
package com.syvedor.galleryphotovideolocker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.callback.OnClickCallback;
import com.syvedor.galleryphotovideolocker.model.Image;

import java.util.ArrayList;

public class InnerImageSelectAdapter extends InnerAlbumGenericAdapter<Image> implements Filterable {
    /**
     * Created lazily by getFilter and then reused, so repeated filter requests share one instance.
     */
    ValueFilter valueFilter;
    private OnClickCallback<ArrayList<Image>, Integer, View> mSingleCallback;

    public InnerImageSelectAdapter(Activity activity, Context context, ArrayList<Image> arrayList) {
        super(activity, context, arrayList);
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        if (v == null) {
            v = layoutInflater.inflate(R.layout.image_grid_row, null);
            holder = new ViewHolder();
            holder.imageView = v.findViewById(R.id.image_view_image_select);
            holder.view = v.findViewById(R.id.view_alpha);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // The thumbnail and overlay both take size, so with a size of 240 the overlay covers the
        // 240 by 240 image exactly.
        holder.imageView.getLayoutParams().width = size;
        holder.imageView.getLayoutParams().height = size;
        holder.view.getLayoutParams().width = size;
        holder.view.getLayoutParams().height = size;

        try {
            // Both branches set visibility because a recycled row may still show another image's
            // overlay.
            if (arrayList.get(position).isSelected)
                holder.view.setVisibility(View.VISIBLE);
            else
                holder.view.setVisibility(View.GONE);
        } catch (Exception e) {
            // ignored
        }

        try {
            // Loads the path string directly, decoding it at 150 by 150 and centre-cropping; any
            // exception raised while starting the load is swallowed.
            Glide.with(context).
                    load(arrayList.get(position).path).
                    placeholder(R.drawable.image_place_holder).
                    override(150, 150).
                    centerCrop().
                    into(holder.imageView);
        } catch (Exception e) {
            // ignored
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The position indexes the current arrayList, which after filtering is the
                    // filtered list, not mStringFilterList.
                    mSingleCallback.onClickCallBack(arrayList, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    mSingleCallback.onLongClickCallBack(arrayList, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves the long press unconsumed, so the click listener can also
                // fire on release.
                return false;
            }
        });
        return v;
    }

    public void setItemClickCallback(final OnClickCallback mSingleCallback) {
        this.mSingleCallback = mSingleCallback;
    }

    @Override
    public Filter getFilter() {
        // The first call creates the filter and later calls return the same object.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private static class ViewHolder {
        public ImageView imageView;
        public RelativeLayout view;
    }

    private class ValueFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Matching is a case-insensitive substring test on the name: the constraint "cat"
            // matches "MyCat.jpg" because "MYCAT.JPG" contains "CAT".
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Image> filterList = new ArrayList<Image>();
                // Each pass scans mStringFilterList rather than arrayList, so a new constraint
                // never searches a list that is already narrowed.
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    if (mStringFilterList.get(i).name.toUpperCase()
                            .contains(constraint.toString().toUpperCase())) {
                        filterList.add(mStringFilterList.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, replacing the adapter's list reference; notifyDataSetChanged
            // then redraws the grid from it.
            arrayList = (ArrayList<Image>) results.values;
            notifyDataSetChanged();
        }
    }
}
