/*
 * Builds one clickable settings row of fixed height: a RelativeLayout holding a left and a right
 * vertical container pinned to opposite edges, each centring whatever view the caller puts in it.
 * The constructor loads dimensions and a two-colour selector background first, then applies them.
 * Callers fill the row through setLeftView and setRightView and read back the first child of each
 * container.
 */
package com.zalrovia.openmaster.base.ui.settings;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.a.SelectorUtils;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;

public class SettingItemView extends RelativeLayout {
	private QBLinearLayout leftContainer;
	private QBLinearLayout rightContainer;
	private int height;
	private int paddingLeft;
	private int paddingRight;
	private int rowSpacing;
	private StateListDrawable background;
	
	public SettingItemView(Context context) {
		super(context);
		// Must run before the layout calls below, which read height, padding and background from
		// the fields it fills.
		loadDimens();
		// These are LinearLayout params, so the fixed row height is meant for a LinearLayout
		// parent.
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height));
		this.setPadding(paddingLeft, 0, paddingRight, 0);
		this.setClickable(true);
		this.setBackgroundDrawable(background);

		RelativeLayout.LayoutParams layoutParams = 
				new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams rightlayoutParams = 
				new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rightlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		leftContainer = new QBLinearLayout(context);
		leftContainer.setLayoutParams(layoutParams);
		leftContainer.setOrientation(LinearLayout.VERTICAL);
		leftContainer.setGravity(Gravity.CENTER);
		
		rightContainer = new QBLinearLayout(context);
		rightContainer.setLayoutParams(rightlayoutParams);
		rightContainer.setOrientation(LinearLayout.VERTICAL);
		rightContainer.setGravity(Gravity.CENTER);
		
		this.addView(leftContainer);
		this.addView(rightContainer);
	}
	
	public void loadDimens() {
		height = MttResources.getDimensionPixelSize(2131362028);
		paddingLeft = MttResources.getDimensionPixelSize(2131361857);
		paddingRight = MttResources.getDimensionPixelSize(2131361857);
		rowSpacing = MttResources.getDimensionPixelSize(2131362030);
		background = SelectorUtils.createColorSelector(
				MttResources.getColor(2131296330),
				MttResources.getColor(2131296331));
	}

	public View getLeftView() {
		// Returns the view at index 0 of the left container, or null when nothing has been added
		// yet.
		return leftContainer.getChildAt(0);
	}
	
	public View getRightView() {
		return rightContainer.getChildAt(0);
	}
	
	public void setLeftView(View v) {
		// Inserts at index 0, so a later call puts its view above earlier ones, and getLeftView
		// then returns the newest one.
		leftContainer.addView(v, 0);
	}
	
	public void setListener(View.OnClickListener listener) {
		this.setOnClickListener(listener);
	}
	
	public void setRightView(View v) {
		// Same index-0 insertion as setLeftView, so getRightView returns the most recently set
		// right view.
		rightContainer.addView(v, 0);
	}
}
