/*
 * Hosts the search window. onPageCreated reads the page parameters from the window's bundle,
 * titles the window after them and shows SearchListPage as the first page. That page can read the
 * same parameters back through getFilePageParam.
 */
package com.zalrovia.openmaster.base.ui.search;

import android.content.Context;

import com.zalrovia.openmaster.base.ui.FunctionWindowConfigs;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindowBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;

/**
 * Window 4022: finds files by name. The "normalPageParams" extra (FilePageFactory.createCategoryPage)
 * carries the category to search in its fileType; 0 searches every name on the storage.
 */
public class SearchPage extends FunctionWindowBase {

	private FilePageParam pageParam;

	public SearchPage(Context context) {
		super(context, 1);
	}

	@Override
	public void onPageCreated() {
		super.onPageCreated();
		// The cast has no check. A bundle without this extra leaves pageParam null, and the title
		// line below then throws.
		pageParam = (FilePageParam) getBundle().getParcelable("normalPageParams");
		setTitleParam(FunctionWindowConfigs.createTitleConfig(pageParam.title));
		setInitialPage(createPage(SearchListPage.class));
	}

	public FilePageParam getFilePageParam() {
		return pageParam;
	}
}
