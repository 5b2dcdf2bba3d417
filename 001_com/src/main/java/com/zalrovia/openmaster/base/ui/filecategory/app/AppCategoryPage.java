/*
 * Runs the installed-app category window. It has no tool bar and starts on AppListPage, and when
 * the window is destroyed it releases that page.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import android.content.Context;

import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;

/**
 * Window 4016: the installed apps in letter groups, and the detail page of one app.
 */
public class AppCategoryPage extends FileCategoryPage {
	private AppListPage listPage;

	public AppCategoryPage(Context context) {
		super(context);
	}

	@Override
	public void onPageCreated() {
		super.onPageCreated();
		// The app list has no file operations, so the category tool bar stays hidden.
		setToolBar(null);
		// The list page is kept so onDestroy can release it.
		listPage = (AppListPage) createPage(AppListPage.class);
		setInitialPage(listPage);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// listPage is still null if the window is destroyed before onPageCreated has run.
		if (listPage != null) {
			listPage.release();
		}
	}
}
