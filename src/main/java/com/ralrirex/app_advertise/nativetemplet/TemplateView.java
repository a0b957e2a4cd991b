/*
 * Displays an AdMob unified native ad as two stacked text views that the constructor builds in
 * code rather than inflating from a layout. setNativeAd fills them, and setStyles only stores the
 * style object.
 */
package com.ralrirex.app_advertise.nativetemplet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows an AdMob native ad: its headline over its body text.
 */
public class TemplateView extends FrameLayout {

    private NativeTemplateStyle styles;
    private TextView txt_headline;
    private TextView txt_body;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        txt_headline = new TextView(context);
        txt_body = new TextView(context);
        content.addView(txt_headline);
        content.addView(txt_body);
        addView(content);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    /**
     * Copies only the headline and the body text into the two views; the ad's other assets are not
     * shown.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        txt_headline.setText(nativeAd.getHeadline());
        txt_body.setText(nativeAd.getBody());
    }
}
