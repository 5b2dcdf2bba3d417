/*
 * Handler that, for any message it receives, calls onMusicPrepare on the controller's
 * eventListener when one is set.
 */
package com.tencent.mtt.external.reader.music;

import android.os.Handler;
import android.os.Message;

class PrepareHandler extends Handler {
  final MusicPlaybackController mPlayer;

  PrepareHandler(MusicPlaybackController player) {
    super();

    mPlayer = player;
  }

  @Override
  public void handleMessage(Message msg) {
    if (mPlayer.eventListener != null) {
      mPlayer.eventListener.onMusicPrepare();
    }
  }
}
