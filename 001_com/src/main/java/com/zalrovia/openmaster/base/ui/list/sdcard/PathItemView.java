/*
 * One breadcrumb cell for the path bar: a single-line, centred label followed by an arrow image,
 * laid out horizontally and stretched to the parent's height. PathNavigationBar creates one cell
 * per path level and changes it only through setText and setTextViewEnable. The label's colour
 * list is built from the theme title colour and gray, so its colour follows the label's enabled
 * state.
 */
package com.zalrovia.openmaster.base.ui.list.sdcard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.a.SelectorUtils;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

public class PathItemView extends QBLinearLayout {

	private ImageView arrowView;
	private QBTextView labelView;

	public PathItemView(Context context) {
		super(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		setOrientation(LinearLayout.HORIZONTAL);

		// Label
		labelView = new QBTextView(context);
		labelView.setGravity(Gravity.CENTER);
		labelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		int padding = MttResources.getDimensionPixelSize(R.dimen.category_title_padding);

		labelView.setPadding(padding, 0, padding, 0);

		int minWidth = MttResources.getDimensionPixelSize(R.dimen.category_title_min_width);

		labelView.setTextSize(MttResources.getDimensionPixelSize(R.dimen.category_common_text_size));
		labelView.setTextColor(SelectorUtils.createColorStateList(MttResources.getColor(R.color.category_item_title_color), Color.GRAY));
		// With a single line and a minimum width, long names stay on one line and short names
		// still take at least category_title_min_width pixels.
		labelView.setSingleLine();
		labelView.setMinWidth(minWidth);

		// Arrow
		arrowView = new ImageView(context);
		arrowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The arrow is set as the view's background, so under WRAP_CONTENT its size follows the
		// drawable.
		arrowView.setBackgroundDrawable(MttResources.getDrawable(R.drawable.path_browser_arrow));

		addView(labelView);
		addView(arrowView);
	}

	public void setText(String label) {
		labelView.setText(label);
	}

	/**
	 * Only the label changes here; PathNavigationBar also enables or disables the cell itself.
	 */
	public void setTextViewEnable(boolean isEnable) {
		labelView.setEnabled(isEnable);

	}
}
