/*
 * Handles a click by asking the detail page's controller to refresh.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final AppDetailPage page;

	RefreshClickListener(AppDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.detailController.refresh();
	}
	
}
