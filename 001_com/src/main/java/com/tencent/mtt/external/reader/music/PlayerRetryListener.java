/*
 * Handles the retry button: it asks the layout's listener to reload the plugin when errorState is
 * 2, or the music when it is 1, and otherwise does nothing.
 */
package com.tencent.mtt.external.reader.music;

import android.view.View;

class PlayerRetryListener implements View.OnClickListener
{
	final MusicPlayerLayout owner;
	PlayerRetryListener(MusicPlayerLayout v)
    {
    	this.owner = v;
    }
	
	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			if (owner.errorState == 2)
				owner.listener.onReloadPlugin();
			else if (owner.errorState == 1)
				owner.listener.onReloadMusic();
		}
	}
}
