/*
 * Coordinates edit mode and deletion between a CheckableListAdapter and a FunctionWindow button
 * bar. It registers itself as the adapter's check listener, and the visibility callback swaps
 * between a new dual-button window and the default one. beginDelete switches to a confirm window
 * and keeps a copy of the items. The two buttons, ids 1004 and 1003, do different things depending
 * on the deleting flag. Subclasses show windows through updateWindow and perform deletion in
 * onDelete.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.view.View;

import com.zalrovia.openmaster.base.ui.FunctionWindowConfigs;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindow;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.viewpager.PageStateListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FileListPresenter
		implements
		View.OnClickListener,
		EditableListener,
		PageStateListener {
	private CheckableListAdapter adapter = null;
	private FunctionWindow defaultWindow = null;
	private boolean deleting = false;
	private FunctionWindow window;
	private List selectedItems = null;
	private PageStateListener pagerListener = null;

	public FileListPresenter(CheckableListAdapter adapter,
			FunctionWindow defaultWindow) {
		this.adapter = adapter;
		this.defaultWindow = defaultWindow;
		this.adapter.setCheckListener((EditableListener) this);
		selectedItems = new ArrayList();
	}

	/**
	 * If any checkable row is unchecked, all of them get checked. Otherwise all are cleared, and
	 * the label changes to match.
	 */
	private void refreshSelectAllTitle() {
		FunctionWindow editingWindow = window;
		if (adapter.getCheckedCount() != adapter.getCheckableCount()) {
			editingWindow.leftButtonText = MttResources
					.getString(2131427365);
			adapter.checkAll(true);
		} else {
			editingWindow.leftButtonText = MttResources
					.getString(2131427367);
			adapter.checkAll(false);
		}
		updateWindow(editingWindow);
	}

	public void enterEditMode() {
		deleting = false;
		if (adapter != null) {
			adapter.enterEditMode();
		}
	}

	protected abstract void onDelete(List path);

	public void setPagerListener(PageStateListener listener) {
		pagerListener = listener;
	}

	@Override
	public void onVisibilityChanged(boolean isSelected) {
		if (pagerListener != null) {
			pagerListener.onVisibilityChanged(isSelected);
		}
		if (isSelected) {
			// A new window is built on each selection, so flags from setWindowFlags last only
			// until the next one.
			window = FunctionWindowConfigs.createDualButtonConfig(this, this);
			updateWindow(window);
		} else {
			updateWindow(defaultWindow);
		}

	}

	@Override
	public void onItemChecked(boolean isChecked, int position) {
		if (adapter != null) {
			FunctionWindow editingWindow = window;
			// Unchecking the last row leaves edit mode. Otherwise the left label depends on
			// whether every checkable row is checked.
			if (adapter.getCheckedCount() == 0) {
				exitEditMode();
			} else if (adapter.getCheckedCount() == adapter.getCheckableCount()) {

				editingWindow.leftButtonText = MttResources
						.getString(2131427365);
				updateWindow(editingWindow);
			} else {
				editingWindow.leftButtonText = MttResources
						.getString(2131427367);
				updateWindow(editingWindow);
			}
		}
	}

	/**
	 * window must already exist, which needs onVisibilityChanged(true) or beginDelete to have run.
	 */
	public void setWindowFlags(boolean first, boolean second) {
		window.firstButtonEnabled = first;
		window.secondButtonEnabled = second;
		updateWindow(window);
	}

	protected abstract void updateWindow(FunctionWindow windowConfig);

	public void exitEditMode() {
		deleting = false;
		if (adapter != null) {
			adapter.exitEditMode();
		}
	}

	public void beginDelete(List path) {
		deleting = true;
		window = FunctionWindowConfigs.createConfirmConfig(this, this);
		updateWindow(window);
		// The items are copied, so later check changes do not alter the pending deletion.
		selectedItems.clear();
		selectedItems.addAll(path);

	}

	public boolean isInEditMode() {
		if (adapter != null) {
			return adapter.isEditMode();
		}
		return false;
	}

	public boolean isDeleting() {
		return deleting;
	}

	@Override
	public void onClick(View view) {
		// Button 1004 leaves edit mode, or confirms the stored deletion while deleting. Button
		// 1003 toggles select-all, or cancels while deleting.
		switch (view.getId()) {
		case 1004: {
			if (!deleting) {
				exitEditMode();
			} else {
				onDelete(selectedItems);
			}
		}
			break;
		case 1003: {
			if (!deleting) {
				refreshSelectAllTitle();
			} else {
				exitEditMode();
			}
		}
			break;
		default:
			break;
		}
	}

	public void startDeleteCheckedItems() {
		beginDelete(adapter.getCheckedItems());
	}

}
