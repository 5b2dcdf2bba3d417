/*
 * Drives playback of a playlist for an on-screen player view and the notification panel. Each
 * track switch goes from switchTrack to loadCurrentTrack, which builds a new
 * MusicPlaybackController for the current item. The controller reports back through the
 * IMusicEvent callbacks, and onMusicPrepare starts playback, fills the view and starts a 250 ms
 * timer. Download and prepare callbacks become messages for PresenterHandler. Phone-state
 * broadcasts pause and later resume playback. destroy stops the timer, drops queued messages and
 * unregisters the broadcast observer.
 */
package com.tencent.mtt.external.reader.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.common.download.TESBroadcastReceiver;
import com.tencent.common.observer.AppBroadcastObserver;
import com.tencent.common.resources.TESResources;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.utils.ScreenUtils;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogBuilder;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogButtonStyle;
import com.tencent.mtt.uifw2.base.ui.dialog.MessageDialog;
import com.tencent.mtt.video.browser.export.player.IMusicEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

/**
 * 负责与播放器模型交互的辅助类。
 */
public class MusicPlayerPresenter
    implements
    AppBroadcastObserver,
    MusicControlListener,
    IMusicEvent {

  protected FrameLayout mContainer = null;
  protected Context mContext = null;
  protected MusicPlaybackController mPlayer = null;
  protected Timer mTimer = null;
  /**
   * Zero-based index into mPlaylist, kept in range by onNext, onPrevious and the clamp in
   * loadCurrentTrack.
   */
  protected int mCurrentIndex = 0;
  protected ArrayList mPlaylist = null;
  protected MusicPlayerLayout mPlayerView = null;

  // Message types
  final int MSG_UPDATE_PROGRESS = 1;
  final int MSG_DOWNLOAD_START = 2;
  final int MSG_DOWNLOAD_PROGRESS = 3;
  final int MSG_PREPARE_FINISHED = 4;
  final int MSG_DOWNLOAD_WILL_START = 5;

  // 是否自动播放
  private boolean mAutoPlay = true;
  private boolean mWasPlaying = false;
  // 是否是因为来电暂停的音乐播放
  private boolean mPausedByCall = false;
  /**
   * Set when a track loads; compared with MusicPlayerManager's current path to tell whether this
   * presenter's track is already the active one.
   */
  private String mCurrentPath = null;

  // 消息句柄
  Handler mHandler = new PresenterHandler(this);

  // 通知栏管理者
  protected MusicNotificationManager mPanel = null;
  protected boolean mLooping = false;
  // 播放列表位置监听者
  protected ProgressListener mProgressListener = null;
  protected MessageDialog mDialog = null;

  /**
   * 当通话状态结束时，回到播放状态，如果之前是播放状态的话，才会回到播放状态。
   */
  private void resumeAfterCall() {
    // mPausedByCall is set only by pauseForCall, so an idle phone state resumes only playback that
    // a ringing call interrupted. The flag is cleared either way.
    if (mPlayer != null && mPausedByCall) {
      // Call finished, resume playing
      if (mPlayerView != null) {
        mPlayerView.setPlayState(false);
      }
      mPlayer.play();
      startProgressTimer();
    }
    mPausedByCall = false;
    mPanel.setPlaying(isPlaying());
  }

  /**
   * 出现播放异常的弹框提示
   */
  private void showFileErrorDialog() {
    dismissDialog();
    if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
      DialogBuilder builder = new DialogBuilder(mContext);
      builder.setPositiveButton(TESResources.getString("ok"));
      builder.setPositiveButtonStyle(DialogButtonStyle.BLUE);
      builder.setMessage(TESResources.getString("music_file_error"));
      mDialog = builder.create();
      // OK only dismisses this dialog, whereas the button in showErrorDialog goes through
      // PanelCloseClickListener.
      mDialog.setButtonClickListener(new DialogDismissListener(this));

      mDialog.show();
    }
  }

  /**
   * Called from destroy when the view reports an error state, and from PresenterHandler when
   * preparing fails without a view.
   */
  final void bindPlayerService() {
    MusicPlayerManager manager = MusicPlayerManager.getInstance();
    int state = manager.getPlayState();
    if (state != 2) {
      manager.cancel(mContext);
    } else {
      manager.reset();
      manager.stop();
      manager.release();
    }
  }

  void showErrorDialog(String dlgText) {
    dismissDialog();
    if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
      DialogBuilder builder = new DialogBuilder(mContext);
      builder.setPositiveButton(TESResources.getString("ok"));
      builder.setPositiveButtonStyle(DialogButtonStyle.BLUE);
      builder.setMessage(dlgText);
      mDialog = builder.create();
      mDialog.setButtonClickListener(new PanelCloseClickListener(this));

      mDialog.show();
    }
  }


  /**
   * 获取不带扩展名的文件名
   *
   * @param path 文件路径
   */
  private String getFileNameWithoutExt(String path) {
    // lastIndexOf drops only the last extension, and a leading dot left after that is trimmed
    // once. For example, "a.b.mp3" gives "a.b" and ".song.mp3" gives "song"; a name without a dot
    // is returned whole.
    String fileName = FileUtils.getFileName(path);

    // 去掉扩展名
    int dot = fileName.lastIndexOf(".");
    if (dot != -1) {
      fileName = fileName.substring(0, dot);
      // 文件名不允许出现 "."开头
      if (null != fileName && fileName.startsWith(".")) {
        fileName = fileName.substring(1);
      }
    }

    return fileName;
  }

  private void refreshPlaylistPosition() {
    notifyPlaylistPosition();
  }

  private void stopProgressTimer() {
    if (mTimer != null) {
      // cancel ends the timer's thread. The field is nulled so startProgressTimer always creates a
      // new Timer, since a cancelled one cannot be rescheduled.
      mTimer.purge();
      mTimer.cancel();
      mTimer = null;
    }
  }

  private void startProgressTimer() {
    // Stopping first keeps at most one progress timer alive; the task runs after 250 ms and then
    // every 250 ms. If scheduling throws an Error, no timer is kept and a garbage collection is
    // requested.
    stopProgressTimer();
    mTimer = new Timer();
    try {
      mTimer.schedule(new ProgressTimerTask(this), 250, 250);
    } catch (Error e) {
      mTimer = null;
      System.gc();
    }
  }

  /**
   * 加载当前音轨
   */
  private void loadCurrentTrack() {
    refreshPlaylistPosition();

    if (mPlaylist != null && mPlaylist.size() > 0) {
      // Clamps an index past the end to the last item, e.g. index 7 in a 5-item list becomes 4.
      if (mCurrentIndex > mPlaylist.size() - 1)
        mCurrentIndex = mPlaylist.size() - 1;

      FSFileInfo item = (FSFileInfo) mPlaylist.get(mCurrentIndex);

      if (item != null) {
        if (item.b != null) {
          File file = new File(item.b);

          // A missing file is dropped and onNext runs again, which walks forward, wrapping to 0,
          // until an existing file loads or the list empties. An index of 0 becomes -1 here and
          // onNext brings it back to 0.
          if (file.exists() == false) {
            mPlaylist.remove(item);
            // the next file has moved down to this index
            mCurrentIndex--;
            if (!mPlaylist.isEmpty())
              onNext();
          } else {
            try {
              mCurrentPath = item.b;
              // A new controller is built for each track; if its constructor throws, the error
              // dialog is shown and mPlayer keeps its previous value.
              mPlayer = new MusicPlaybackController(mContext, item.b, this);
            } catch (Exception e) {
              showFileErrorDialog();
            }
          }
        }
      }
    }
  }

  /**
   * 解除音频播放器的监听
   */
  private void releasePlayer() {
    if (mPlayer != null) {
      // Only detaches the listener; the controller itself is not destroyed here, unlike in
      // release().
      mPlayer.detachListener();
    }
  }

  /**
   * 来电提示发生时，暂停播放音乐
   */
  private void pauseForCall() {
    // Phone call, pause if playing
    if (mPlayer != null && mPlayer.isPlaying()) {
      if (mPlayerView != null) {
        mPlayerView.setPlayState(true);
      }

      mPlayer.pause();
      stopProgressTimer();

      mPausedByCall = true;
    }
    mPanel.setPlaying(isPlaying());
  }

  @Override
  public void onNext() {
    // Wraps to 0 past the end, e.g. index 4 of 5 goes to 0; onMusicCompletion also lands here, so
    // playback loops over the playlist.
    mCurrentIndex++;

    if (!mPlaylist.isEmpty()) {
      if (mCurrentIndex >= mPlaylist.size()) {
        mCurrentIndex = 0;
      }
    }

    switchTrack();
  }

  @Override
  public void onSeek(int progress) {
    if (mPlayer != null) {
      int duration = mPlayer.getDuration();
      // progress is a percentage of the duration in ms, e.g. 25 of 200000 ms seeks to 50000 ms and
      // shows 00:50.
      int msec = duration * progress / 100;

      mPlayer.seekTo(msec);

      if (mPlayerView != null) {
        mPlayerView.setPastTime(formatTime(msec / 1000));
        mPlayerView.setTotalTime(formatTime(duration / 1000));
      }
    }
  }

  /**
   * 第一个参数大于第二个时使用横屏布局，否则使用竖屏布局
   *
   * @param index
   * @param length
   */
  public void onScreenSizeChanged(int index, int length) {
    if (mPlayerView != null) {
      if (index > length) {
        mPlayerView.layoutLandscape();
      } else {
        mPlayerView.layoutPortrait();
      }
    }
  }


  public void setProgressListener(ProgressListener listener) {
    mProgressListener = listener;
  }

  public void setPanelListener(MusicStopListener listener) {
    if (mPanel != null) {
      mPanel.setListener(listener);
    }
  }

  public void setPlaylist(ArrayList list) {
    mPlaylist = list;
  }

  public void setAutoPlay(boolean autoPlay) {
    mAutoPlay = autoPlay;
  }

  /**
   * Returns early unless the playlist, index, view and player are all usable. If the manager is
   * not on mCurrentPath the track is started; otherwise mAutoPlay is re-derived from whether it is
   * playing, so the view's button matches the real state.
   */
  public void updateView(boolean forceUpdate) {
    if (mPlaylist == null ||
        mPlaylist.size() == 0 ||
        mCurrentIndex < 0 ||
        mCurrentIndex >= mPlaylist.size() ||
        mPlayerView == null ||
        mPlayer == null)
      return;

    FSFileInfo item = (FSFileInfo) mPlaylist.get(mCurrentIndex);
    if (item != null && item.b != null) {
      String path = item.b;
      String songName = getFileNameWithoutExt(path);
      mPlayerView.setSongName(songName);
    }

    updateProgress();
    mPlayerView.showPlayer();

    mPlayerView.setTitle(mPlayer.getTitle());
    mPlayerView.setSingerText(mPlayer.getArtist(), mPlayer.getAlbum());

    byte[] binArray = mPlayer.getAlbumArt();
    mPlayerView.setCoverImage(binArray);

    if (MusicPlayerManager.getInstance().isCurrentPath(mCurrentPath) == false) {
      mPlayer.play();
      mPlayerView.setPlayState(false);
    } else {
      mAutoPlay = !isPlaying();
      mPlayerView.setPlayState(mAutoPlay);
    }
  }

  @Override
  public void onPrevious() {
    if (!mPlaylist.isEmpty()) {
      // (0 - 1 + 5) % 5 gives 4, so the first track wraps to the last.
      mCurrentIndex =
          (mCurrentIndex - 1 + mPlaylist.size()) % mPlaylist.size(); // DO NOT simply decrease 1
      switchTrack();
    }
  }

  protected void setProgressBar(int pos) {
    if (mPlayerView != null) {
      mPlayerView.setSeekBarProgress(pos);
    }
  }

  /**
   * Under an hour gives mm:ss, e.g. 75 gives "01:15". Longer gives hh:mm:ss: 3725 is 62 minutes,
   * so 1 hour and 2 minutes, and 3725 - 3600 - 120 = 5 seconds, giving "01:02:05". Zero or
   * negative gives "00:00", and 100 hours (360000 s) or more is capped at "99:59:59".
   */
  public String formatTime(int sec) {
    String tmp = "00:00";
    if (sec > 0) {
      int iMin = (int) (sec / 60);
      if (iMin < 60) {
        int nSecond = sec % 60;
        tmp = padTwoDigits(iMin) + ":" + padTwoDigits(nSecond);
      } else {
        int iHour = (int) (iMin / 60);

        if (iHour > 99) {
          tmp = "99:59:59";
        } else {
          iMin %= 60;
          int iSec = sec - iHour * 3600 - iMin * 60;

          tmp = padTwoDigits(iHour) + ":" + padTwoDigits(iMin) + ":" + padTwoDigits(iSec);
        }
      }
    }
    return tmp;
  }

  @Override
  public void onPlayPause() {
    // Throughout this class, setPlayState(true) accompanies a pause and setPlayState(false)
    // accompanies a play.
    if (mPlayer != null) {
      if (mPlayer.isPlaying()) {
        if (mPlayerView != null) {
          mPlayerView.setPlayState(true);
        }

        mPlayer.pause();
        stopProgressTimer();
      } else {

        if (mPlayerView != null) {
          mPlayerView.setPlayState(false);
        }

        mPlayer.play();
        startProgressTimer();
      }
    } else // 播放器尚未创建
    {
      // Before a controller exists, only the autoplay preference is flipped; the view receives the
      // value from before the flip.
      if (mPlayerView != null) {
        mPlayerView.setPlayState(mAutoPlay);
      }

      mAutoPlay = !mAutoPlay;
    }

    mPanel.setPlaying(isPlaying());
  }

  public String padTwoDigits(int val) {
    // Pads only 0 to 9, e.g. 7 gives "07"; 12 gives "12", and negative values are left as they
    // are.
    return (val >= 0) && (val < 10) ? "0" + Integer.toString(val) : val + "";
  }

  @Override
  public void onReloadPlugin() {
    if (mPlayer != null) {
      // Rebuilds the controller for the current track before starting its full download.
      switchTrack();
      mPlayer.startFullDownload();
    }
  }

  @Override
  public void onReloadMusic() {
  }

  // 获取播放的音乐专辑信息
  public String getAlbumName() {
    String albumName = null;

    if (mPlayer != null)
      albumName = mPlayer.getAlbum();

    return albumName;
  }

  // 获取播放的音乐标题
  public String getSongTitle() {
    String songTitle = null;

    if (mPlayer == null) {
      // Falls back to the file name without extension when the controller has no title. With no
      // controller, or no path to fall back on, it uses a localized unknown-song string.
      songTitle = TESResources.getString("music_play_unknown_song");
    } else {
      songTitle = mPlayer.getTitle();
      if (TextUtils.isEmpty(songTitle)) {
        // 获取不到歌曲标题时用文件名代替。
        if (!TextUtils.isEmpty(mCurrentPath)) {
          songTitle = getFileNameWithoutExt(mCurrentPath);
        } else {
          songTitle = TESResources.getString("music_play_unknown_song");
        }
      }
    }

    return songTitle;
  }

  // 获取演唱者信息
  public String getAuthorName() {
    String author = null;

    if (mPlayer != null)
      author = mPlayer.getArtist();

    return author;
  }

  // 获取专辑封面信息
  public byte[] getAlbumCover() {
    byte[] cover = null;

    if (mPlayer != null)
      cover = mPlayer.getAlbumArt();

    return cover;
  }

  protected void initView() {
    // The panel and broadcast observer are registered here and released in destroy; mContainer
    // must already be set, because the view's root is added to it.
    mPanel = MusicNotificationManager.getInstance(mContext, this);
    TESBroadcastReceiver.getInstance().addBroadcastObserver(this);

    mPlayerView = new MusicPlayerLayout(mContext);

    boolean isLandscape = ScreenUtils.isLandscape(mContext);
    if (isLandscape)
      mPlayerView.layoutLandscape();
    else
      mPlayerView.layoutPortrait();

    mPlayerView.setListener(this);
    ViewGroup mainView = mPlayerView.getRootView();
    if (mainView != null)
      mContainer.addView(mainView);
  }

  protected void notifyPlaylistPosition() {
    if (mProgressListener != null) {
      // Reports a one-based position, e.g. index 2 of 10 reports (3, 10), while
      // getPlaylistPosition returns the zero-based index.
      mProgressListener.reportProgress(mCurrentIndex + 1, mPlaylist.size());
    }
  }

  void updateProgress() {
    if (mPlayerView != null && mPlayer != null) {
      // Positions are cut to whole seconds before the percentage is taken, e.g. 30 s of 120 s
      // gives 25; a zero duration shows 0.
      int pastTime = mPlayer.getCurrentPosition() / 1000;
      int totalTime = mPlayer.getDuration() / 1000;

      mPlayerView.setPastTime(formatTime(pastTime));
      mPlayerView.setTotalTime(formatTime(totalTime));

      if (totalTime <= 0)
        setProgressBar(0);
      else {
        int progress = pastTime * 100 / totalTime;

        setProgressBar(progress);
      }
    }
  }

  public void release() {
    if (mPlayer != null) {
      mPlayer.destroy();
      mPlayer = null;
    }

    // After this mContext is null, so dismissDialog returns without touching the dialog.
    mPlayerView = null;
    mContext = null;
  }

  protected void switchTrack() {
    stopProgressTimer();
    if (!mPlaylist.isEmpty()) {

      FSFileInfo info = (FSFileInfo) mPlaylist.get(mCurrentIndex);
      MusicPlayerManager manager = MusicPlayerManager.getInstance();

      // The listener is detached only when the manager's current path differs from the item's b
      // value; otherwise the old controller keeps its listener.
      if (manager.isCurrentPath(info.b) == false) {
        releasePlayer();
      }

      loadCurrentTrack();
    }
  }

  public Boolean isPlaying() {
    Boolean bResult = false;
    if (mPlayer == null) {
      bResult = false;
    } else {
      bResult = mPlayer.isPlaying();
    }

    return bResult;
  }

  @Override
  public void onBroadcastReceiver(Intent intent) {
    if (intent == null) {
      return;
    }
    // Only ringing and idle are handled: ringing pauses, and idle resumes if the ring paused
    // playback; off-hook leaves playback unchanged.
    if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
      TelephonyManager phoneManager = (TelephonyManager) mContext
          .getSystemService(Context.TELEPHONY_SERVICE);
      int state = 0;
      state = phoneManager.getCallState();

      switch (state) {
        case TelephonyManager.CALL_STATE_RINGING:
          pauseForCall();
          break;

        case TelephonyManager.CALL_STATE_IDLE:
          resumeAfterCall();
          break;
      }
    }
  }

  @Override
  public void onDownloadProgress(int percent) {
    // Download and prepare callbacks only queue a message with the value in arg1; PresenterHandler
    // applies it to the view on its own thread.
    Message msg = mHandler.obtainMessage(MSG_DOWNLOAD_PROGRESS);
    msg.arg1 = percent;
    mHandler.sendMessage(msg);
  }

  @Override
  public void onDownloadStart(int totalSize) {
    Message msg = mHandler.obtainMessage(MSG_DOWNLOAD_START);
    msg.arg1 = totalSize;
    mHandler.sendMessage(msg);
    // 更新播放器的当前播放地址
    MusicPlayerManager.getInstance().setCurrentUrl(mCurrentPath);
  }

  @Override
  public void onDownloadWillStart() {
    Message msg = mHandler.obtainMessage(MSG_DOWNLOAD_WILL_START);
    mHandler.sendMessage(msg);
  }

  @Override
  public void onMusicBufferingUpdate(int percent) {
  }

  @Override
  public void onMusicCompletion() {
    onNext();
  }

  @Override
  public void onMusicError(int what, int extra) {
    MusicPlayerManager.getInstance().reset();
    showFileErrorDialog();
  }

  @Override
  public void onMusicPrepare() {
    if (mPanel != null) {
      mPanel.setForeground(mLooping);
      mPanel.showNotification();
    }

    // With a view, the player is started and the whole view refreshed with zeroed progress;
    // without a view, it is only started. The progress timer starts in every case.
    if (mPlayerView != null && mPlayer != null) {
      mPlayer.play();

      updateView(false);
      setProgressBar(0);

      mPlayerView.setPastTime(formatTime(0));
      mPlayerView.setTotalTime(formatTime(mPlayer.getDuration() / 1000));
    } else if (mPlayerView == null) {
      mPlayer.play();
    }
    startProgressTimer();
  }

  @Override
  public void onMusicSeekCompletion(int percent) {
  }

  @Override
  public void onNeedDownloadWonderPlayer(String title, String vendor, boolean downloaded) {
    mHandler.post(new PluginLoadDialogTask(this, title, downloaded, vendor));
  }

  @Override
  public void onPrepareFinished(int extractedCount, int totalCount) {
    Message msg = mHandler.obtainMessage(MSG_PREPARE_FINISHED);
    msg.arg1 = extractedCount;
    mHandler.sendMessage(msg);
  }

  public void pausePlayer() {
    if (mPlayer != null) {
      mPlayer.stop();
    }
  }

  protected void dismissDialog() {
    // A finishing Activity or a released presenter skips dismissal, and mDialog is kept.
    if (mContext == null || ((mContext instanceof Activity) && ((Activity) mContext).isFinishing()))
      return;
    if (mDialog != null && mDialog.isShowing()) {
      mDialog.dismiss();
      mDialog = null;
    }
  }

  public void destroy() {
    stopProgressTimer();
    // removeCallbacksAndMessages(null) clears every queued message and posted runnable, including
    // pending plugin dialogs.
    mHandler.removeMessages(MSG_UPDATE_PROGRESS);
    mHandler.removeCallbacksAndMessages(null);

    if (mPanel != null) {
      mPanel.unbind();
    }

    releasePlayer();

    if (mPlayerView != null) {
      mPlayerView.setListener(null);
      // A non-zero error state in the view also resets or cancels the shared MusicPlayerManager.
      if (mPlayerView.getErrorState() != 0) {
        bindPlayerService();
      }
    }

    mPlayerView = null;
    TESBroadcastReceiver.getInstance().removeBroadcastObserver(this);
  }

  public View getContentView() {
    return mContainer;
  }

  public int[] getPlaylistPosition() {
    int[] pos = null;

    if (mPlaylist != null && !mPlaylist.isEmpty()) {
      pos = new int[] { mCurrentIndex, mPlaylist.size() };
    }

    return pos;
  }
}
