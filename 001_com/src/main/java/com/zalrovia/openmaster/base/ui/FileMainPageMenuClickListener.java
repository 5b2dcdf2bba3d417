/*
 * Click handler that opens the page's popup menu, then reports a "MenuTypeClick" analytics event
 * with value 0 through the page's context.
 */
package com.zalrovia.openmaster.base.ui;

import android.view.View;

import com.zalrovia.openmaster.module.analytics.AnalyticsReporter;

class FileMainPageMenuClickListener implements View.OnClickListener {
	final FileMainPage page;

	FileMainPageMenuClickListener(FileMainPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		// 显示弹出菜单
		page.showPopupMenu();
		
		AnalyticsReporter.reportEvent(page.context, "MenuTypeClick", 0);
	}
}
