/*
 * Timer tick that posts message 1 to the presenter's handler, so progress is refreshed on that
 * handler's thread instead of the timer's.
 */
package com.tencent.mtt.external.reader.music;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final MusicPlayerPresenter musicView;

	ProgressTimerTask(MusicPlayerPresenter musicView) {
		this.musicView = musicView;
	}

	@Override
	public void run() {
		Message message = new Message();
		// progress update
		message.what = 1;
		musicView.mHandler.sendMessage(message);
	}
}
