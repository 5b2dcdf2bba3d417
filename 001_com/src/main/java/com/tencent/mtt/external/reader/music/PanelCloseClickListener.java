/*
 * Click listener that closes the presenter's current dialog, whatever view it is attached to.
 */
package com.tencent.mtt.external.reader.music;

import android.view.View;

class PanelCloseClickListener implements View.OnClickListener {
	final MusicPlayerPresenter musicView;

	PanelCloseClickListener(MusicPlayerPresenter musicView) {
		this.musicView = musicView;
	}

	@Override
	public void onClick(View view) {
		musicView.dismissDialog();
	}
}
