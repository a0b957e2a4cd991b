/*
 * Shows a swipeable pager over a photo list shared through a static field, and keeps a position
 * counter in the toolbar. onCreate reads the list and the start index once, so both must be set
 * before the activity starts.
 */
package com.syvedor.galleryphotovideolocker;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syvedor.galleryphotovideolocker.adapter.CustomPagerAdapter;
import com.syvedor.galleryphotovideolocker.fragment.HidePhotoFragment;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.Constant;

import java.util.ArrayList;

/**
 * Full-screen viewer of hidden photos. HidePhotoFragment puts the tapped list in sendHideImage and
 * the tapped position in Constant.currenrtPosition; swiping moves through the list.
 */
public class ImageEditor extends BaseActivity {

    private TextView toolbarTitle;
    private ArrayList<Image> images;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_editor);
        // The list is read by reference from the static field, not copied.
        images = HidePhotoFragment.sendHideImage;
        toolbarTitle = findViewById(R.id.toolbarTitle);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new CustomPagerAdapter(this, images));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // currenrtPosition is a String; a missing or non-numeric value throws
        // NumberFormatException here.
        int position = Integer.parseInt(Constant.currenrtPosition);
        // Passing false jumps without animation, and the title is set directly here instead of
        // relying on the listener for the first page.
        viewPager.setCurrentItem(position, false);
        showPosition(position);
        setMyFont(findViewById(android.R.id.content));
    }

    /** The title reads the 1-based position, e.g. "1/5". */
    private void showPosition(int position) {
        toolbarTitle.setText((position + 1) + "/" + images.size());
    }
}
