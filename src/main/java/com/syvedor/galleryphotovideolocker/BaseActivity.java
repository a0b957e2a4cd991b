/*
 * Provides the font helper used by the app's activities: it loads the Cairo SemiBold font from
 * assets and walks a view tree depth-first, applying the font to each TextView it finds.
 */
package com.syvedor.galleryphotovideolocker;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Applies the app font to every TextView in the group, nested groups included.
     */
    public void setMyFont(ViewGroup group) {
        setFont(group, Typeface.createFromAsset(getAssets(), "fonts/Cairo-SemiBold.ttf"));
    }

    /**
     * Buttons and EditTexts are TextView subclasses, so they get the font too; once a view matches
     * TextView, its children are not searched.
     */
    public static void setFont(ViewGroup group, Typeface typeface) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                setFont((ViewGroup) child, typeface);
            }
        }
    }
}
