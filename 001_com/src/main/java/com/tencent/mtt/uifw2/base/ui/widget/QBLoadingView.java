/*
 * Shows an ImageView spun by a RotateAnimation next to or above a QBTextView. The loading flag
 * records that spinning was asked for, but the animation runs only while the view is VISIBLE.
 * startLoading starts it when the view is visible. The setVisibility override clears it on hiding
 * and starts it again on showing.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A text with a spinning loading image beside it (or above it). startLoading() spins the image
 * until the view is hidden.
 */
public class QBLoadingView extends LinearLayout {
    private ImageView imageView;
    private QBTextView textView;
    /**
     * Set by startLoading and not cleared anywhere in this class, so every return to VISIBLE spins
     * again.
     */
    private boolean loading = false;

    /**
     * With startNow the image spins from the start, without a call of startLoading().
     */
    public QBLoadingView(Context context, ImageTextLayout layout, boolean startNow) {
        super(context);
        setOrientation(layout == ImageTextLayout.ImageTopTextBottom ? VERTICAL : HORIZONTAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(imageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new QBTextView(context);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Gives 8 pixels between image and text in the horizontal layout only.
        lp.leftMargin = layout == ImageTextLayout.ImageTopTextBottom ? 0 : 8;
        addView(textView, lp);
        // Called after both children exist, since startLoading animates imageView.
        if (startNow)
            startLoading();
    }

    public void setLoadingDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void startLoading() {
        loading = true;
        // While hidden, only the request is recorded; setVisibility starts the spin when the view
        // is shown.
        if (getVisibility() == View.VISIBLE) {
            // Pivots at the image centre and makes one turn every 800 ms, repeating without end at
            // even speed.
            RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(800);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setInterpolator(new LinearInterpolator());
            imageView.startAnimation(anim);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // A hidden view stops spinning; shown again it spins on if it was loading.
        if (visibility != View.VISIBLE)
            imageView.clearAnimation();
        else if (loading && imageView.getAnimation() == null)
            startLoading();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(float px) {
        // Pixels, since QBTextView treats the one-argument size as pixels.
        textView.setTextSize(px);
    }
}
