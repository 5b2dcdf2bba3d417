/*
 * Horizontal scroller for the path bar's crumbs. It reads the owner's total length after every
 * layout and scrolls there.
 */
package com.zalrovia.openmaster.base.ui.list.sdcard;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Scroll panel of the path bar. Each layout scrolls to the end of the crumbs, so the deepest folder
 * stays in sight.
 */
class CrumbScrollView extends HorizontalScrollView {

	final PathNavigationBar owner;

	CrumbScrollView(PathNavigationBar owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Scrolling only after super's layout means the crumbs already have their measured widths.
		super.onLayout(changed, l, t, r, b);
		// The length is an estimate; scrollTo clamps it to the real content width.
		scrollTo(owner.getTotalLength(), 0);
	}
}
