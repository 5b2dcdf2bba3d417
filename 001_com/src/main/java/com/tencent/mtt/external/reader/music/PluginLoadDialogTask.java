/*
 * Runnable that shows the plugin load prompt, or the update prompt when isUpdate is set, for one
 * song. The dialog is built with DialogBuilder and stored in the presenter's mDialog. Its button
 * and Back-key listeners read this task's fields to choose between starting a download and
 * reporting a load error.
 */
package com.tencent.mtt.external.reader.music;

import android.text.TextUtils;

import com.tencent.common.resources.TESResources;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogBuilder;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogButtonStyle;

class PluginLoadDialogTask implements Runnable {
	final MusicPlayerPresenter musicView;
	final String songName;
	final boolean isUpdate;
	final String pluginName;

	PluginLoadDialogTask(MusicPlayerPresenter musicView, String songName, boolean isUpdate, String pluginName) {
		this.musicView = musicView;
		this.songName = songName;
		this.isUpdate = isUpdate;
		this.pluginName = pluginName;
	}

	@Override
	public void run() {
		// An empty or null song name falls back to a fixed built-in label.
		String songName = !TextUtils.isEmpty(this.songName) ? this.songName : "该音频";

		String content = TESResources.getFormatString(isUpdate ? "reader_plugin_update_ask"
				: "reader_plugin_load_ask", songName, pluginName);

		// Any dialog already showing is dismissed first, because mDialog is overwritten below and
		// the old dialog could not be reached afterwards.
		musicView.dismissDialog();

		DialogBuilder builder = new DialogBuilder(musicView.mContext);
		builder.setMessage(content).setPositiveButton(TESResources.getString("plugin_load"))
				.setPositiveButtonStyle(DialogButtonStyle.BLUE).setNegativeButton(TESResources.getString("cancel"))
				.setNegativeButtonStyle(DialogButtonStyle.GREY);

		musicView.mDialog = builder.create();

		musicView.mDialog.setOnKeyListener(new DialogKeyListener(this));

		musicView.mDialog.setButtonClickListener(new DialogButtonListener(this));

		musicView.mDialog.show();
	}
}
