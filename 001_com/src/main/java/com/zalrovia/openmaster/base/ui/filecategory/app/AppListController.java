/*
 * Ties the installed-app list page to the folder icon scanner and to the detail page. It registers
 * with the scanner when it is built and unregisters in release. On each scan result it tells the
 * list a scan has started. It also opens a fresh AppDetailPage for a chosen app and can reload the
 * most recently opened one.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.appmanager.AppListListener;
import com.zalrovia.openmaster.appmanager.InstalledAppInfo;

import java.util.List;

/**
 * Runs the app list window: opens the detail page of a row, and after every rescan of the apps
 * (an install or removal, a refresh) lets the list take the new apps.
 */
class AppListController implements AppListListener {
	final AppListPage listPage;
	final AppCategoryPage window;
	AppDetailPage detailPage;

	AppListController(AppListPage listPage, AppCategoryPage window) {
		this.listPage = listPage;
		this.window = window;
		// Registration happens in the constructor. Until release is called, the scanner keeps a
		// reference to this controller.
		AppComponents.getFolderIconScanner(listPage.context).addListener(this);
	}

	void showAppDetail(InstalledAppInfo info) {
		// Every call creates a new detail page and replaces the one kept before.
		detailPage = (AppDetailPage) window.createPage(AppDetailPage.class);
		// The controller is set before the page is shown, so the page can call back into it.
		detailPage.detailController = this;
		detailPage.setAppInfo(info);
		window.showPage(detailPage);
	}

	/** Loads the shown detail page again. */
	void refresh() {
		// This is null until the first detail page opens. After that it refers to the most
		// recently opened page.
		if (detailPage != null) {
			detailPage.load();
		}
	}

	@Override
	public void onListChanged(List lists) {
		// the list diffs the new apps against the rows it shows
		listPage.adapter.onScanStarted((byte) 0);
	}

	void release() {
		// This pairs with the registration in the constructor.
		AppComponents.getFolderIconScanner(listPage.context).removeListener(this);
	}
}
