/*
 * Click handler for the category detail bottom bar. It opens the trash page made by the page
 * factory, passing 4021, then reports a CategoryDetailClick analytics event with no extra data,
 * both through the owning view's context.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import android.view.View;

import com.zalrovia.openmaster.base.ui.PageLauncher;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.module.analytics.AnalyticsReporter;

class CategoryDetailClickListener implements View.OnClickListener {
	final CategoryDetailView owner;

	CategoryDetailClickListener(CategoryDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		PageLauncher.launchFilePage(owner.context, FilePageFactory.createTrashPage(), 4021);
		
		//reporting
		AnalyticsReporter.reportEvent(owner.context, "CategoryDetailClick", null);
	}
}
