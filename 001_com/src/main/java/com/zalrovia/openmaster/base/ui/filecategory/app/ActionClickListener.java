/*
 * Forwards a click on any view to the detail page's handleAction, passing the action key fixed at
 * construction.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final AppDetailPage page;
	final String key;

	ActionClickListener(AppDetailPage page, String key) {
		this.page = page;
		this.key = key;
	}

	@Override
	public void onClick(View v) {
		page.handleAction(key);
	}
	
}
