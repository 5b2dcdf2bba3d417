/*
 * Turns the raw tap events of a category tile into click messages. A plain tile posts message 0 to
 * its owner's handler on every tap. A tile that detects multi-clicks counts quick taps that land
 * close together, using the owner's stored last down event, and clicks only once the count reaches
 * two. The scroll, fling, long-press and double-tap callbacks are left inert.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import android.view.MotionEvent;

import com.zalrovia.openmaster.reader.imageviewer.core.GestureListener;

/**
 * Turns taps on a tile into clicks. A tile that detects multi-clicks (the hidden secret tile)
 * clicks only on the second of two quick taps close to each other.
 */
class CategoryItemGestureListener implements GestureListener {
	/**
	 * The owner holds the shared tap state: lastDownEvent, clickCount, touchSlopSquared and the
	 * handler.
	 */
	final CategoryItemView owner;

	CategoryItemGestureListener(CategoryItemView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Only tiles that detect multi-clicks keep a down history. Other tiles leave clickCount
		// alone.
		if (owner.detectMultiClick) {
			MotionEvent last = owner.lastDownEvent;
			if (last != null && owner.isDoubleTap(last, e)) {
				float dx = e.getX() - last.getX();
				float dy = e.getY() - last.getY();
				// Squared distances avoid a square root. For dx 3 and dy 4 the distance is 25, so
				// with a squared slop of 64 the count goes up. A tap that is farther away starts a
				// new count at 1.
				owner.clickCount = dx * dx + dy * dy < owner.touchSlopSquared ? owner.clickCount + 1 : 1;
			} else {
				owner.clickCount = 1;
			}
			if (last != null) {
				// The copy from the previous down is recycled before it is replaced, so pooled
				// events are not leaked.
				last.recycle();
			}
			// A copy is stored because the framework may reuse e after dispatch.
			owner.lastDownEvent = MotionEvent.obtain(e);
		}
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// On a multi-click tile, every quick tap from the second on clicks, so a third quick tap
		// clicks again.
		if (!owner.detectMultiClick || owner.clickCount >= 2) {
			owner.handler.sendEmptyMessage(0);
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}
}
