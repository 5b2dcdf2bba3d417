package com.zalrovia.openmaster.base.ui.filecategory;

import com.zalrovia.openmaster.base.ui.list.CheckableListAdapter;
import com.zalrovia.openmaster.base.ui.list.EditableListener;
import com.zalrovia.openmaster.base.ui.list.FileListPresenter;

public abstract class EditablePageBase extends AsyncDataLoadingPage {

	private CheckableListAdapter editAdapter = null;
	public FileListPresenter editHelper = null;

	/**
	 * window must be a FileCategoryPage or the cast throws. The adapter is registered with
	 * the container first, and its check events then go to the new helper.
	 */
	public void setEditAdapter(CheckableListAdapter fa) {
		editAdapter = fa;
		((FileCategoryPage) window).setCurrentEditableAdatper(editAdapter);
		editHelper = new EditModeHelper(this, fa, window
				.getCurrentTitleParam());
		editAdapter.setCheckListener((EditableListener) editHelper);
	}

	//子类可覆盖的返回前取消钩子，默认不做任何事
	protected void onCancelLoading() {
		
	}
	
	@Override
	public boolean onBackPressed(int reason)
	{
		// In edit mode, back only leaves edit mode and consumes the event. Loading is not
		// cancelled in that case.
		if(editHelper != null && editHelper.isInEditMode())
		{
			editHelper.exitEditMode();
			return true;
		}
		onCancelLoading();
		return super.onBackPressed(reason);
	}
	
	/**
	 * A page that becomes current takes the toolbar (and its title, listeners) as it does after
	 * going back; onPageHidden is the other half.
	 */
	@Override
	public void onAttach() {
		super.onAttach();
		restoreToolbarAdapter();
	}

	@Override
	public void onPageHidden() {
		
	}
	
	@Override
	public void restoreToolbarAdapter() {
		((FileCategoryPage) window).setCurrentEditableAdatper(editAdapter);
	}

}
