/*
 * A recycler adapter that tracks which rows are checked in a boolean array parallel to dataList,
 * together with an edit-mode flag. Any switch of edit mode re-creates the array, clearing all
 * checks, and tells the registered PageStateListener. Row checks are forwarded to mCheckListener,
 * and resortChecked carries checks across a reorder of the data. The counting and collecting
 * methods report to analytics when the array is longer than the data.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.os.Bundle;
import android.view.View;

import com.zalrovia.openmaster.base.ui.interfaces.CheckChangeListener;
import com.tencent.mtt.browser.file.FileOperationCallback;
import com.tencent.mtt.uifw2.base.ui.editablerecyclerview.EditableRecyclerAdapter;
import com.tencent.mtt.uifw2.base.ui.viewpager.PageStateListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public abstract class CheckableListAdapter extends
		EditableRecyclerAdapter implements
		View.OnClickListener,
		CheckChangeListener,
		EditableListener,
		FileOperationCallback {
	private boolean[] checkedItems = null;
	protected PageStateListener pagerAdapter = null;
	private boolean editMode = false;
	private EditableListener mCheckListener = null;

	/**
	 * initCheckMap runs on every call, so entering or leaving edit mode drops all checks. The data
	 * change is only signalled when a pager listener is set.
	 */
	private void setEditMode(boolean editMode) {
		this.editMode = editMode;
		initCheckMap();
		if (pagerAdapter != null) {
			pagerAdapter.onVisibilityChanged(editMode);
			notifyDataSetChanged();
		}
	}

	@Override
	public void initFromBundle(Bundle params) {
		this.setListMode((byte) 4);
	}

	public void setCheckListener(EditableListener listener) {
		this.mCheckListener = listener;
	}

	public void setPagerAdapter(PageStateListener adapter) {
		this.pagerAdapter = adapter;

	}

	@Override
	public void onItemChecked(boolean isChecked, int position) {
		if (checkedItems != null && checkedItems.length > position) {
			checkedItems[position] = isChecked;
			if (!isEditMode()) {
				checkItem(position);
			}
			if (mCheckListener != null) {
				mCheckListener.onItemChecked(isChecked, position);
			}
		}
	}

	/**
	 * Rows that are not checkable keep their state. The adapter is notified even when no array
	 * exists yet.
	 */
	public void checkAll(boolean isChecked) {
		if (checkedItems != null) {
			for (int i = 0; i < checkedItems.length; i++) {
				if (isItemCheckable(i))
					checkedItems[i] = isChecked;
			}
		}
		notifyDataSetChanged();
	}

	protected abstract boolean isItemCheckable(int position);

	public int getCheckedCount() {
		int count = 0;
		if (checkedItems != null) {
			for (int i = 0; i < checkedItems.length; i++) {
				if (checkedItems[i]) {

					if (i < dataList.size()) {
						count++;
					}

				}
				if (i >= dataList.size()) {
					MobclickAgent.reportError(getHostContext(), new Throwable(
							"getCheckedCounts i>=data.size"));
				}
			}
		}
		return count;
	}

	/**
	 * Reads the old dataList, so it must run before the data is replaced. Items are matched with
	 * indexOf, so the first equal item wins, and unmatched items start unchecked. For example, old
	 * [a, b] with b checked and new [b, c] gives [true, false].
	 */
	public void resortChecked(ArrayList localData) {
		boolean[] newCheckMap = new boolean[localData.size()];
		if (checkedItems == null) {
			initCheckMap();
		}
		for (int i = 0; i < localData.size(); i++) {

			Object object = localData.get(i);
			int lastIndex = dataList.indexOf(object);
			if (lastIndex != -1 && lastIndex < checkedItems.length) {
				newCheckMap[i] = checkedItems[lastIndex];
			}
			if (lastIndex >= checkedItems.length) {
				MobclickAgent.reportError(getHostContext(), new Throwable(
						"resortCheckMap lastIndex < mCheckItemMap.length"));
			}
		}
		checkedItems = newCheckMap;
	}

	/**
	 * setEditMode re-creates the array first, so this write must come after it.
	 */
	protected void checkItem(int position) {
		setEditMode(true);
		checkedItems[position] = true;
	}

	public ArrayList getCheckedItems() {
		ArrayList checked = new ArrayList();
		if (checkedItems != null) {
			for (int i = 0; i < checkedItems.length; i++) {
				if (checkedItems[i]) {
					if (i < dataList.size()) {
						checked.add(dataList.get(i));
					}
				}

				if (i >= dataList.size()) {
					MobclickAgent.reportError(getHostContext(), new Throwable(
							"getCheckedItems i>=data.size"));
				}
			}
		}
		return checked;
	}

	public boolean isChecked(int index) {
		return (checkedItems != null && checkedItems.length > index) ? checkedItems[index]
				: false;
	}

	@Override
	public void onClick(View view) {
	}

	public void enterEditMode() {
		setEditMode(true);
	}

	public void exitEditMode() {
		setEditMode(false);
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Sized to the current dataList, which must be non-null here.
	 */
	protected void initCheckMap() {
		checkedItems = new boolean[dataList.size()];
	}

	public int getCheckableCount() {
		int count = 0;
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				if (isItemCheckable(i)) {
					count++;
				}
			}
		}
		return count;
	}

}
