/*
 * Edit-mode presenter for an EditablePageBase. It sends title updates and edit-mode visibility
 * changes to the page's window, and ignores delete requests.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import java.util.List;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindow;
import com.zalrovia.openmaster.base.ui.list.CheckableListAdapter;
import com.zalrovia.openmaster.base.ui.list.FileListPresenter;

class EditModeHelper extends FileListPresenter {
	final EditablePageBase page;
	
	EditModeHelper(EditablePageBase page, CheckableListAdapter adapter, FunctionWindow window) {
		super(adapter, window);
		this.page = page;
	}
	
	@Override
	protected void updateWindow(FunctionWindow window)
	{
		// The page's window applies the title; the window passed in is used only as the title
		// parameter.
		page.window.setTitleParam(window);
	}
	
	@Override
	protected void onDelete(List files)
	{
	}

	@Override
	public void onVisibilityChanged(boolean isVisible) {
		super.onVisibilityChanged(isVisible);
		page.window.onEditModeChanged(isVisible);
	}
}
