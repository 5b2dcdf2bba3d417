/*
 * Applies the presenter's queued messages to its view. Each case number matches one of the
 * presenter's MSG_ constants, and arg1 carries the value the presenter stored.
 */
package com.tencent.mtt.external.reader.music;

import android.os.Handler;
import android.os.Message;

import com.tencent.common.resources.TESResources;

class PresenterHandler extends Handler {
  final MusicPlayerPresenter mPresenter;

  PresenterHandler(MusicPlayerPresenter presenter) {
    super();

    mPresenter = presenter;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1:
        mPresenter.updateProgress();
        break;
      case 2:
        int fileSize = msg.arg1;
        if (mPresenter.mPlayerView != null) {
          mPresenter.mPlayerView.setTotalSize(fileSize);
        }
        MusicPlayerManager.getInstance().sendStart(mPresenter.mContext);
        break;
      case 3:
        int percent = msg.arg1;
        if (mPresenter.mPlayerView != null) {
          mPresenter.mPlayerView.setDownloadProgress(percent);
        }
        break;
      // arg1 is the extracted count from onPrepareFinished. With a view, it is shown and the
      // manager is notified. Without a view, a non-zero count shows the plugin failure dialog and
      // resets the manager, and the early break skips notifyCallback; a zero count still reaches
      // it.
      case 4:
        int state = msg.arg1;
        if (mPresenter.mPlayerView != null) {
          mPresenter.mPlayerView.setPlayerState(state);
        } else if (state != 0) {
          mPresenter.showErrorDialog(TESResources.getString("music_play_download_plugin_fail"));
          mPresenter.bindPlayerService();
          break;
        }
        MusicPlayerManager.getInstance().notifyCallback();
        break;

      case 5:
        if (mPresenter.mPlayerView != null) {
          mPresenter.mPlayerView.showProgressTip();
        }
        break;
    }
  }
}
