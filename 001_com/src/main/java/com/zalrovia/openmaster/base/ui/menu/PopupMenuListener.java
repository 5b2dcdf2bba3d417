/*
 * Click callback shared by all items of a PopupMenu.
 */
package com.zalrovia.openmaster.base.ui.menu;

import android.view.View;

/** Gets the item clicks of a PopupMenu; the view id is the item id. */
public interface PopupMenuListener {
	void onMenuItemClick(View view);
}
