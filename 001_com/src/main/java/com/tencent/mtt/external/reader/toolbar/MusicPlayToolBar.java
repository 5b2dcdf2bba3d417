/*
 * Horizontal bar of two equal-width text buttons that share one click listener supplied by the
 * caller. Because the same listener object receives both clicks, each button's id, 2013 or 2014,
 * is how it tells them apart. getToolbarHeight gives the height the caller should reserve for the
 * bar.
 */
package com.tencent.mtt.external.reader.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.resources.MttResources;
import com.zalrovia.openmaster.R;

/**
 * Tool bar under the music player page: share the playing file (2013) and open it with another app
 * (2014).
 */
public class MusicPlayToolBar extends LinearLayout {

	public MusicPlayToolBar(Context context, View.OnClickListener listener) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(MttResources.getColor(R.color.music_player_bg_color));
		addButton(context, 2013, MttResources.getString(R.string.archive_toolbar_share), listener);
		addButton(context, 2014, MttResources.getString(R.string.archive_toolbar_open_with), listener);
	}

	private void addButton(Context context, int id, String text, View.OnClickListener listener) {
		TextView button = new TextView(context);
		button.setId(id);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(MttResources.getColor(R.color.music_player_title_color));
		button.setOnClickListener(listener);
		// Width 0 with weight 1 splits the bar evenly, e.g. on a 720px bar each button gets 360px.
		addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	public static int getToolbarHeight() {
		return MttResources.getDimensionPixelSize(R.dimen.toolbar_height);
	}
}
