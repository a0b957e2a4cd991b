/*
 * Fills a grid of square image cells, one per Image, reusing row views through a tagged holder.
 * The cell size, inflater, context and list are inherited fields, and every bind re-applies the
 * size. A white overlay shows only for items whose isSelected is set. Glide loads each item's path
 * downscaled and center-cropped into the cell.
 */
package com.syvedor.galleryphotovideolocker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.model.Image;

import java.util.ArrayList;

public class AllImageAdapter extends AllImageGenericAdapter<Image> {
    public AllImageAdapter(Activity activity, Context context, ArrayList<Image> arrayList) {
        super(activity, context, arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated only when there is no recycled view; otherwise the holder stored
        // as the tag gives the cached child views without another findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.image_select_row, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = convertView.findViewById(R.id.image_view_image_select);
            viewHolder.relativelayout_bg = convertView.findViewById(R.id.relativelayout_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Image and overlay get the same square size on every bind, so a recycled cell always
        // matches the current size value.
        viewHolder.imageView.getLayoutParams().width = size;
        viewHolder.imageView.getLayoutParams().height = size;
        viewHolder.relativelayout_bg.getLayoutParams().width = size;
        viewHolder.relativelayout_bg.getLayoutParams().height = size;
        // The overlay follows isSelected exactly, and the else-if test is the negation, so one of
        // the two branches always runs.
        if (arrayList.get(position).isSelected) {
            viewHolder.relativelayout_bg.setVisibility(View.VISIBLE);
        } else if (!arrayList.get(position).isSelected)
            viewHolder.relativelayout_bg.setVisibility(View.GONE);
        // The decode is capped at 200 by 200 whatever the cell size, with a white placeholder
        // until the load completes.
        Glide.with(context).load(arrayList.get(position).path).placeholder(R.color.white).override(200, 200).centerCrop().into(viewHolder.imageView);

        return convertView;
    }

    /**
     * Caches one row's child lookups and is stored as that row's tag.
     */
    private static class ViewHolder {
        public ImageView imageView;
        public RelativeLayout relativelayout_bg;
    }
}
