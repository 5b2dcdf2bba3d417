/*
 * Lets the pager take a horizontal drag only when the page's picture cannot use it. Multi-finger
 * moves are never intercepted, and the child-scroll check asks the TouchImageView directly.
 */
package com.zalrovia.openmaster.reader.imageviewer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalrovia.openmaster.reader.imageviewer.core.TouchImageView;

/**
 * The viewer's pager, root of the gallery_view_pager layout. A zoomed picture takes the drag
 * while it can still move in the finger's direction (canScrollHorizontally takes the opposite
 * sign, as for any view); at its edge the pager pages. While two fingers are down the gesture is
 * the picture's pinch and the pager doesn't take it.
 */
public class GalleryViewPager extends ViewPager {
    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only moves with two or more pointers are refused. Downs and single-finger moves still
        // reach ViewPager, so its drag tracking stays in step.
        if (ev.getPointerCount() > 1 && ev.getActionMasked() == MotionEvent.ACTION_MOVE)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // ViewPager's dx is the finger's movement. A finger moving right (dx > 0) needs content
        // scrolled toward its left edge, hence -dx.
        if (v instanceof TouchImageView)
            return v.canScrollHorizontally(-dx);
        // Other views get ViewPager's usual search through their children at (x, y).
        return super.canScroll(v, checkV, dx, x, y);
    }
}
