/*
 * An abstract list row: a horizontal layout whose weighted container is filled by the subclass
 * through addContent, followed by a view with id 4037 that holds a check box. initViews must run
 * before setPosition, refreshCheckBox or a checked-state change, because those use contentView and
 * checkBox. A click on the id-4037 view flips the row's checked state, redraws the box, and passes
 * the row position, stored as that view's tag, to the listener.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.QBCheckBox;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;

public abstract class FileItemView extends QBLinearLayout implements View.OnClickListener {
	/**
	 * Static, so these are loaded once at class initialisation and shared by every row.
	 */
	protected static Drawable checkedIcon = MttResources.getDrawable(2130837577);
	protected static Drawable uncheckedIcon = MttResources
			.getDrawable(2130837578);
	protected final static int checkBoxSize = MttResources
			.getDimensionPixelSize(2131361904);
	protected final static int checkBoxMargin = MttResources
			.getDimensionPixelSize(2131361903);
	protected QBLinearLayout contentView;
	protected QBLinearLayout checkBoxContainer;
	protected QBCheckBox checkBox;
	protected int itemHeight = MttResources.getDimensionPixelSize(2131361909);
	protected boolean checked = false;
	protected EditableListener checkedListener = null;
	protected Context context;

	public FileItemView(Context context) {
		super(context);
		this.context = context;
	}

	public void onItemCheckChanged(int position) {
		if (checkedListener != null) {
			checkedListener.onItemChecked(checked,position);
		}
	}

	/**
	 * The click listener goes on the whole parent, so a tap anywhere in it, not just on the box,
	 * reaches onClick.
	 */
	protected void addCheckBox(QBLinearLayout parent) {
		checkBox = new QBCheckBox(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(checkBoxMargin, 0, checkBoxMargin, 0);
		checkBox.setLayoutParams(layoutParams);
		parent.addView(checkBox);
		parent.setOnClickListener(this);
	}

	public void initViews() {
		setLayoutParams(new android.widget.AbsListView.LayoutParams(
				android.widget.AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		checkBoxContainer = new QBLinearLayout(context);
		// Width MATCH_PARENT with weight 1 lets this container take the space left beside the
		// check-box view.
		android.widget.LinearLayout.LayoutParams checkBoxContainerParams = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 1);

		checkBoxContainer.setLayoutParams(checkBoxContainerParams);
		addContent(checkBoxContainer);
		addView(checkBoxContainer);
		contentView = new QBLinearLayout(context);
		contentView.setId(4037);
		// This puts the check box inside the id-4037 view, which makes that view the click target
		// onClick checks for.
		addCheckBox(contentView);
		android.widget.LinearLayout.LayoutParams contentViewParams = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(contentViewParams);
		contentView.setGravity(Gravity.CENTER_VERTICAL);
		addView(contentView);

	}

	protected abstract void addContent(QBLinearLayout parent);

	protected void onLayoutChanged() {

	}

	public void refreshCheckBox() {
		checkBox.refreshBox();
	}

	public boolean isItemChecked() {
		return checked;
	}

	@Override
	public void onClick(View view) {
		// 4037 is the id of the view holding the check box
		if (view.getId() == 4037) {
			view.clearFocus();
			setItemChecked(!checked);
			refreshCheckBox();
			// Relies on setPosition having stored an Integer tag on this view.
			onItemCheckChanged((Integer) view.getTag());
		}
	}

	/**
	 * The box is only touched when the state actually changes, so repeated calls with the same
	 * value do nothing.
	 */
	public void setItemChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			if (checked)
				checkBox.setBoxChecked(true);
			else
				checkBox.setBoxChecked(false);
		}
	}

	public void setItemCheckedListener(EditableListener listener) {
		this.checkedListener = listener;
	}

	public void setPosition(int position) {
		contentView.setTag(Integer.valueOf(position));

	}
}
