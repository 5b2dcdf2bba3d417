/*
 * Runs the category window for apk files. After the base page is set up, it creates one
 * ApkListPage and shows it as the first page.
 */
package com.zalrovia.openmaster.base.ui.filecategory.apk;

import android.content.Context;

import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;

/**
 * Window 4010: the apk files of the index in tabs by install status.
 */
public class ApkCategoryPage extends FileCategoryPage {
	private ApkListPage listPage;

	public ApkCategoryPage(Context context) {
		super(context);
	}

	@Override
	public void onPageCreated() {
		// The base setup runs first, because createPage depends on it.
		super.onPageCreated();
		listPage = (ApkListPage) createPage(ApkListPage.class);
		setInitialPage(listPage);
	}
}
