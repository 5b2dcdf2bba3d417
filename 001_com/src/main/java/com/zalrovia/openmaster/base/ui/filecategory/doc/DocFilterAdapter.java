/*
 * Keeps a DocListPage's edit target in step with the document tab pager.
 */
package com.zalrovia.openmaster.base.ui.filecategory.doc;

import android.content.Context;

import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.business.FileFilterDocTabHostAdapter;

/**
 * Document tabs of a DocListPage. A tab switch makes the new tab's list the page's edit list, so
 * the edit title bar and the back key act on the list that is shown.
 */
class DocFilterAdapter extends FileFilterDocTabHostAdapter {

	final DocListPage page;

	DocFilterAdapter(DocListPage page, Context context, FilePageParam param) {
		super(context, param);
		this.page = page;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// The inherited selection handling runs first. Then the page is given the current tab's
		// adapter to edit, and page.editHelper is set on the pager again.
		page.setEditAdapter(getCurrentAdapter());
		setPagerAdapter(page.editHelper);
	}
}
