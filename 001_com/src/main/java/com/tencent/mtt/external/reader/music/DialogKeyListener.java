/*
 * Makes Back act like the dialog's cancel button, but only while a player view exists: an update
 * resumes the download, otherwise the load error shows. Returning false leaves the key unconsumed,
 * so the dialog's own Back handling still runs.
 */
package com.tencent.mtt.external.reader.music;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
	final PluginLoadDialogTask owner;

	DialogKeyListener(PluginLoadDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (owner.musicView.mPlayerView != null) {
				if (owner.isUpdate && owner.musicView.mPlayer != null) {
					owner.musicView.mPlayer.startDownload();
				} else if (owner.musicView.mPlayerView != null) {
					owner.musicView.mPlayerView.showPluginLoadError(owner.pluginName);
				} else {
					owner.musicView.bindPlayerService();
				}
			}
		}
		return false;
	}
}
