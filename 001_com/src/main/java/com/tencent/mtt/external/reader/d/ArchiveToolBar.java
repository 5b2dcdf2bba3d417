/*
 * Builds a horizontal bar of two equal-width text buttons that share one click listener, which
 * tells them apart by their view ids, 2013 and 2014. getToolbarHeight returns the bar's height
 * from a dimension resource.
 */
package com.tencent.mtt.external.reader.d;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.resources.MttResources;
import com.zalrovia.openmaster.R;

/**
 * Tool bar under the pages that browse inside an archive: share the archive (2013) and open it
 * with another app (2014).
 */
public class ArchiveToolBar extends LinearLayout {

	public ArchiveToolBar(Activity activity, View.OnClickListener listener) {
		super(activity);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundDrawable(MttResources.getDrawable(2130837581));
		addButton(activity, 2013, MttResources.getString(R.string.archive_toolbar_share), listener);
		addButton(activity, 2014, MttResources.getString(R.string.archive_toolbar_open_with), listener);
	}

	private void addButton(Activity activity, int id, String text, View.OnClickListener listener) {
		TextView button = new TextView(activity);
		button.setId(id);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(MttResources.getColor(2131296338));
		button.setOnClickListener(listener);
		// Width 0 with weight 1 splits the row evenly, so each button takes half the bar.
		addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	public static int getToolbarHeight() {
		return MttResources.getDimensionPixelSize(2131361965);
	}
}
