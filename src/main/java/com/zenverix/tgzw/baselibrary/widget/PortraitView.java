/*
 * Avatar image view: every constructor chains into one that centre-crops the picture and clips
 * drawing to an oval matching the view's bounds.
 */
package com.zenverix.tgzw.baselibrary.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round avatar image: an ImageView (Glide loads into it) clipped to a circle.
 */
public class PortraitView extends AppCompatImageView {

    public PortraitView(Context context) {
        this(context, null);
    }

    public PortraitView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortraitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval is taken from the current width and height, so a square view gives a
                // circle and a non-square one an ellipse.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without clipToOutline the outline would only shape shadows, not what is drawn.
        setClipToOutline(true);
    }
}
