/*
 * Declares what a ToolButtonBar calls back for button clicks and for its dimmed state.
 */
package com.zalrovia.openmaster.base.ui;

import android.view.View;

/** Gets the clicks of a ToolButtonBar's buttons (the view id tells them apart) and its dim state. */
public interface ToolbarItemClickListener {
	/**
	 * The listener reads view.getId() to tell the buttons apart.
	 */
	void onMenuItemClick(View view);

	/** true while the bar is dimmed (read-only storage) */
	void setAllSelected(boolean dimmed);
}
