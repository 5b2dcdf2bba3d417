/*
 * Shows the shared MusicPlayerView held by MusicPlayerManager as a page of MusicCategoryPage. It
 * takes the player when the page is created, registers itself for progress and stop callbacks
 * while attached, and drops them when hidden. Progress updates the page title. A stop either
 * returns to the list or, in third-call mode, ends the activity.
 */
package com.zalrovia.openmaster.base.ui.filecategory.music;

import android.app.Activity;
import android.view.View;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.tencent.mtt.external.reader.music.MusicNotificationManager;
import com.tencent.mtt.external.reader.music.MusicPlayerView;
import com.tencent.mtt.external.reader.music.MusicStopListener;
import com.tencent.mtt.external.reader.music.ProgressListener;

public class MusicPlayViewPage extends FunctionPageBase implements ProgressListener,
        MusicStopListener {

    private boolean autoPlay = false;

    private MusicCategoryPage musicPage;

    private MusicPlayerView playerView;

    @Override
    public void onPageCreated() {
        this.musicPage = (MusicCategoryPage) this.window;
        // Captures the player at creation, so MusicPlayerManager.createPlayerView must already
        // have run; a player built later is not picked up.
        this.playerView = MusicPlayerManager.player;
    }

    @Override
    public void reportProgress(final int index, final int fileCount) {
        // The numbers are shown as given, with no conversion to one-based values.
        setTitle(index + " / " + fileCount);
    }

    public void setAutoPlay(final boolean auto) {
        this.autoPlay = auto;
    }

    @Override
    public void onPlayIndexChanged(final int orientation, final int status) {
        super.onPlayIndexChanged(orientation, status);

        if (this.playerView != null) {
            this.playerView.onScreenSizeChanged(orientation, status);
        }
    }

    @Override
    public void onPageHidden() {
        MusicPlayerManager.setPanelListener(null);
        MusicPlayerManager.setProgressListener(null);
    }

    @Override
    public void onAttach() {
        // Both setters do nothing while no shared player exists.
        MusicPlayerManager.setPanelListener(this);
        MusicPlayerManager.setProgressListener(this);
    }

    @Override
    protected View createContentView() {
        this.playerView.attachContext(this.context);
        // The notification is started only when playback begins at once.
        if (this.autoPlay) {
            // 开启后台播放通知栏
            MusicNotificationManager.getExisting().showNotification();
        }
        this.playerView.setAutoPlay(this.autoPlay);
        return this.playerView.getContentView();
    }

    @Override
    public void onStopped() {
        // In normal mode a stop returns to the previous page; in third-call mode the hosting
        // activity is finished.
        if (!this.musicPage.isThirdCallMode()) {
            this.musicPage.goBack();
        } else {
            ((Activity) this.context).finish();
        }
    }

}
