/*
 * Lays out an ImageView and a QBTextView in a centred LinearLayout whose orientation and child
 * order come from the mode given at construction. The image starts GONE and shows only once
 * setImageDrawable gets a non-null drawable. The text setters pass through to QBTextView.
 * setDistanceBetweenImageAndText puts the gap on whichever side of the image faces the text in
 * that mode.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * An image and a text in one view. Mode 0 puts the image left of the text, mode 2 puts it right
 * of the text (a value with an arrow or badge), mode 3 puts it above the text (empty-list view).
 */
public class QBImageTextView extends LinearLayout {
    private ImageView imageView;
    private QBTextView textView;
    /**
     * Fixed at construction: 3 stacks vertically, 2 puts the text first, and any other value
     * places the image first in a row.
     */
    private int mode;

    public QBImageTextView(Context context) {
        this(context, 0);
    }

    public QBImageTextView(Context context, int mode) {
        super(context);
        this.mode = mode;
        // Only mode 3 is vertical; every other value, including unknown ones, gives a row.
        setOrientation(mode == 3 ? VERTICAL : HORIZONTAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setVisibility(GONE);
        textView = new QBTextView(context);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Mode 2 adds the text first, so the image lands to its right.
        if (mode == 2) {
            addView(textView, lp);
            addView(imageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        } else {
            addView(imageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(textView, lp);
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextSize(int px) {
        // QBTextView reads this one-argument size as pixels.
        textView.setTextSize(px);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextColor(ColorStateList colors) {
        textView.setTextColor(colors);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    /**
     * The gap between image and text, in pixels.
     */
    public void setDistanceBetweenImageAndText(int px) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // All margins are cleared first, so no old gap is left behind; mode 2 with 8 leaves only
        // leftMargin 8.
        lp.leftMargin = lp.rightMargin = lp.topMargin = lp.bottomMargin = 0;
        if (mode == 3)
            lp.bottomMargin = px;
        else if (mode == 2)
            lp.leftMargin = px;
        else
            lp.rightMargin = px;
        imageView.setLayoutParams(lp);
    }

    /**
     * Fixes the image size in pixels.
     */
    public void setImageSize(int width, int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        imageView.setLayoutParams(lp);
    }
}
