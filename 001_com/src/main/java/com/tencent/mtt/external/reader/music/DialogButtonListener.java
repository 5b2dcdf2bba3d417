/*
 * Handles the plugin dialog's two buttons. Confirm (id -1) starts a full download on the player.
 * Cancel (id -2) resumes a plain download for an update; otherwise it shows the plugin load error,
 * or binds the player service when there is no player view.
 */
package com.tencent.mtt.external.reader.music;

import android.view.View;

class DialogButtonListener implements View.OnClickListener {
	final PluginLoadDialogTask owner;

	DialogButtonListener(PluginLoadDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// confirm button
		case -1:
			if (owner.musicView.mPlayer != null) {
				owner.musicView.mPlayer.startFullDownload();
			}
			break;
		// cancel button
		case -2:
			if (owner.isUpdate && owner.musicView.mPlayer != null) {
				owner.musicView.mPlayer.startDownload();
			} else {
				if (owner.musicView.mPlayerView != null) {
					owner.musicView.mPlayerView.showPluginLoadError(owner.pluginName);
				} else {
					owner.musicView.bindPlayerService();
				}
			}
			break;
		}
	}
}
