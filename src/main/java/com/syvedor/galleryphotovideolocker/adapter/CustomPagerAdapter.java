/*
 * Supplies one ViewPager page per Image in the list. Each page is inflated from pager_item and
 * holds a zoomable TouchImageView that Glide fills from the image path. instantiateItem adds the
 * page to the container and returns the inflated root as the page key. isViewFromObject and
 * destroyItem cast that key to LinearLayout, so pager_item's root must be a LinearLayout.
 */
package com.syvedor.galleryphotovideolocker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.TouchImageView;
import com.syvedor.galleryphotovideolocker.model.Image;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

public class CustomPagerAdapter extends PagerAdapter {

    private static final String TAG = "CustomPagerAdapter";

    Context mContext;
    LayoutInflater mLayoutInflater;
    ArrayList<Image> allImages;

    public CustomPagerAdapter(Context context, ArrayList<Image> allImages) {
        mContext = context;
        this.allImages = allImages;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The page count follows the list size directly.
        return allImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check: a page matches only the very root view instantiateItem returned for it.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The page is inflated without attaching, then added to the container by hand, because the
        // pager expects instantiateItem to add its page itself.
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        TouchImageView imageView = itemView.findViewById(R.id.imageView);
        container.addView(itemView);
        File f = new File(allImages.get(position).path);
        String fileName = f.getName();
        // getExtension gives the text after the last dot, or an empty string when there is none.
        // For example, "a.GIF" gives "GIF" and takes the uncached branch, while "a.jpg" gives
        // "jpg" and loads with Glide's default caching.
        String file_ext = FilenameUtils.getExtension(fileName);

        // GIFs are loaded without disk or memory caching
        if (file_ext.equals("gif") || file_ext.equals("GIF"))
            Glide.with(mContext).load(allImages.get(position).path).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).placeholder(R.drawable.image_place_holder).into(imageView);
        else
            Glide.with(mContext).load(allImages.get(position).path).placeholder(R.drawable.image_place_holder).into(imageView);


        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same root view that instantiateItem added for this position.
        container.removeView((LinearLayout) object);
    }

}
