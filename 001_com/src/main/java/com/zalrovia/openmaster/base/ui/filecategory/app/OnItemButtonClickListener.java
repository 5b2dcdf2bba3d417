/*
 * Callback for a row's button click, given the row's list position.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

public abstract interface OnItemButtonClickListener {
	public abstract void onButtonClick(int position);
}
