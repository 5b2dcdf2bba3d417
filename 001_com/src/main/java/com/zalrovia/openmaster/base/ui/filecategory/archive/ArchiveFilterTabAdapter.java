/*
 * Gives the archive tab host list adapters whose item click hands the tapped entry's field b to
 * the page's archive page through openArchive. This replaces the default handling outside edit
 * mode. In edit mode the inherited click runs unchanged.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterListViewAdapter;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterTabHostAdapter;
import com.zalrovia.openmaster.base.ui.list.filter.business.ArchiveListViewAdapter;
import com.zalrovia.openmaster.base.ui.list.filter.business.FileFilterArchiveTabHostAdapter;
import com.tencent.mtt.browser.file.FSFileInfo;

/**
 * Archive tabs of the list page. A tap on an archive outside edit mode browses into it in the same
 * window instead of handing it to the reader.
 */
class ArchiveFilterTabAdapter extends FileFilterArchiveTabHostAdapter {

	final ArchiveListPage page;

	ArchiveFilterTabAdapter(ArchiveListPage page, Context context, FilePageParam param) {
		super(context, param);
		this.page = page;
	}

	@Override
	protected FileFilterListViewAdapter createFilterAdapter(Context context, FilePageParam param, FileFilterTabHostAdapter tabAdapter) {
		return new ArchiveListViewAdapter(context, param, tabAdapter) {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				if (isEditMode()) {
					super.onItemClick(parent, view, position, id);
					return;
				}
				// position indexes getDataList directly, so the list must hold FSFileInfo entries
				// in the order shown; any other element type fails this cast.
				FSFileInfo info = (FSFileInfo) getDataList().get(position);
				page.getArchivePage().openArchive(info.b);
			}
		};
	}
}
