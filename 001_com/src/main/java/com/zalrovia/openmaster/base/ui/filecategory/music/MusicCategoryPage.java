/*
 * Hosts the audio category and runs in one of two modes, chosen by isThirdCallMode. In normal mode
 * it opens on a MusicListPage and uses a MusicPanel as the bottom toolbar. In third-call mode it
 * reads a play list and an index from the bundle, may build a new shared player view through
 * MusicPlayerManager, and goes straight to a MusicPlayViewPage. Between onStart and onStop the
 * page and the panel are registered with the shared player engine, and each play-state callback
 * runs createMoreView to show, update or hide the panel. Clicks from the title and the toolbars
 * are routed by view id through onClick.
 */
package com.zalrovia.openmaster.base.ui.filecategory.music;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.base.ui.PageLauncher;
import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindow;
import com.zalrovia.openmaster.base.ui.functionwindow.ItemType;
import com.zalrovia.openmaster.base.ui.list.CheckableListAdapter;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.external.reader.music.MusicNotificationManager;
import com.tencent.mtt.external.reader.music.MusicPanel;
import com.tencent.mtt.external.reader.music.PlaybackListener;
import com.tencent.mtt.external.reader.toolbar.MusicPlayToolBar;

import java.util.ArrayList;

/**
 * 音频分类视图Page
 */
public class MusicCategoryPage extends FileCategoryPage implements View.OnClickListener,
        PlaybackListener {

    private MusicListPage musicListPage = null;

    private MusicPlayViewPage musicPlayPage = null;

    /**
     * Created only in normal mode, so it stays null in third-call mode; createMoreView and goBack
     * check for that.
     */
    private MusicPanel musicTabAdapter = null;

    /**
     * Built on the first showPlayPage call and reused after that.
     */
    private MusicPlayToolBar toolBar3 = null;

    private com.tencent.mtt.external.reader.music.MusicPlayerManager playerEngine = com.tencent.mtt.external.reader.music.MusicPlayerManager.getInstance();

    /**
     * Holds the edit-mode flag set by onEditModeChanged, not a playback state; while it is true,
     * createMoreView leaves the toolbar alone.
     */
    private boolean isPlaying = false;

    /**
     * Bound to the looper of the thread that constructs the page, so posted tasks run there after
     * the current call returns.
     */
    private Handler handler = new Handler();

    public MusicCategoryPage(Context context) {
        super(context);
    }

    /**
     * 音频库文件列表View
     */
    @Override
    public void onPageCreated() {
        super.onPageCreated();

        // 非第3方调用，才显示主界面
        if (!isThirdCallMode()) {
            this.musicListPage = (MusicListPage) createPage(MusicListPage.class);
            setInitialPage(this.musicListPage);

            // 实例化底部MusicTabAdapter
            this.musicTabAdapter = new MusicPanel(this.activity);

            this.musicTabAdapter.setItemClickListener(this);

            setToolBar(this.musicTabAdapter.getView());
        } else {
            // Expects the keys that MusicPlayerManager.openPlayer writes: a non-empty list and an
            // index of zero or more.
            ArrayList list = getBundle().getParcelableArrayList("musicPlayList");
            int index = getBundle().getInt("currentIndex");

            // autoPlay stays true when the engine's current path already matches the b field of
            // the selected entry. Otherwise a new shared player view is built from the list and
            // autoPlay becomes false before the play page is shown.
            boolean autoPlay = true;
            // 如果当前文件路径与传入的播放列表中当前path不同
            // 则重新创建播放视图
            if (!this.playerEngine.isCurrentPath(((FSFileInfo) list.get(index)).b)) {
                // 正在播放的音频路径和第三方传递过来的不一致
                MusicPlayerManager.createPlayerView(list, index, this.activity);
                autoPlay = false;
            }
            FunctionWindow title = getCurrentTitleParam();
            // The title is one-based: index 2 in a list of 5 gives "3 / 5".
            title.title = (index + 1) + " / " + list.size();
            setTitleParam(title);
            showPlayPage(autoPlay);

            // 显示底部工具条
            setToolBarVisible(true);
        }
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
        // The flag is updated before the toolbar swap so that createMoreView, reached from
        // play-state callbacks, sees the new mode.
        this.isPlaying = editMode;
        if (editMode) {
            setToolBar(this.toolBar);
        } else {
            setToolBar(this.musicTabAdapter.getView());
            // The panel task is posted rather than run inline, so it runs only after the toolbar
            // has been replaced.
            this.handler.post(new ShowPanelTask(this));
        }
    }

    @Override
    public void onPlayStateChanged(int paramInt) {
        // The state argument is not used; createMoreView reads the state again from the engine.
        createMoreView();
    }

    /**
     * 显示音频悬浮窗
     */
    final void createMoreView() {
        // Does nothing in third-call mode, where there is no panel, or in edit mode. Any play
        // state other than 2 is pushed to the panel, shows the toolbar and enables the title's
        // custom center view; state 2 hides the toolbar.
        if (this.musicTabAdapter != null && !this.isPlaying) {
            if (this.playerEngine.getPlayState() != 2) {
                // 更新播放view的数据
                this.musicTabAdapter.postUpdate(this.playerEngine.getPlayState());
                setToolBarVisible(true);
                updateTitle(true);
            } else {
                setToolBarVisible(false);
            }
        }
    }

    /**
     * 开始音频播放面板
     * 
     * @param autoPlay
     */
    private void showPlayPage(final boolean autoPlay) {
        // The play page is created anew on each call, while this toolbar is kept from the first
        // call.
        if (this.toolBar3 == null) {
            this.toolBar3 = new MusicPlayToolBar(this.activity, this);
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    MusicPlayToolBar.getToolbarHeight());
            this.toolBar3.setLayoutParams(lp);
        }

        this.musicPlayPage = (MusicPlayViewPage) createPage(MusicPlayViewPage.class);
        // Set before the page is shown because MusicPlayViewPage reads it in createContentView.
        this.musicPlayPage.setAutoPlay(autoPlay);
        showPage(this.musicPlayPage);

        setToolBar(this.toolBar3);

        // Passing false clears the title's custom center view while the play page is up.
        updateTitle(false);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case 3007:
                // Cancels playback, detaches the player view, lets the current page handle back,
                // then closes the whole activity.
                this.playerEngine.cancel(this.activity);
                this.playerEngine.detachMusicView();
                this.getCurrentFunctionPage().onBackPressed(2);
                PageLauncher.closeActivity(this.activity);
                break;
            case 3001:
            case 3002:
                // 点击切换到播放画面
                int[] args = this.playerEngine.getViewSizes();
                if (args != null) {
                    FunctionWindow title = getCurrentTitleParam();
                    title.title = (args[0] + 1) + " / " + args[1];
                    setTitleParam(title);
                }
                showPlayPage(true);
                break;
            case 2014:
                readPageParams();
                break;
            case 2013:
                playAllSongs();
                break;
            // Only id 1004 is passed to the base class; unknown ids are ignored.
            case 1004:
                super.onClick(v);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed(int orientation) {
        // Leaving from the first page unbinds the music notification, if one exists, before the
        // base class handles back.
        if (getCurrentPageIndex() == 0) {
            if (MusicNotificationManager.getExisting() != null) {
                MusicNotificationManager.getExisting().unbind();
            }
        }

        return super.onBackPressed(orientation);
    }

    protected void updateTitle(final boolean isMenu) {
        FunctionWindow title = getCurrentTitleParam();
        // The custom center view is clickable, with this page as its listener, only when a menu
        // title is requested and the list page is current. In every other case it is disabled.
        if (isMenu && (getCurrentFunctionPage() instanceof MusicListPage)) {
            title.centerViewType = ItemType.customView;
            title.viewEnabled = true;
            title.clickListener = this;
        } else {
            title.centerViewType = ItemType.none;
            title.viewEnabled = false;
            title.clickListener = null;
        }
        setTitleParam(title);
    }

    @Override
    public void goBack() {
        super.goBack();

        // Returning to the first page in normal mode puts the panel back as the toolbar, since
        // showPlayPage replaced it, and refreshes the panel's visibility.
        if (getCurrentPageIndex() == 0 && this.musicTabAdapter != null) {
            setToolBar(this.musicTabAdapter.getView());

            createMoreView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        createMoreView();

        // This registration is undone in onStop by the matching removeListener calls and
        // setStatusListener(null).
        this.playerEngine.addListener(this);

        // 添加一个监听器到MusicPlayEngine中
        this.playerEngine.addListener(this.musicTabAdapter);
        this.playerEngine.setStatusListener(this.musicTabAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Remove current tab adapter from MusicPlayEngine
        this.playerEngine.removeListener(this);
        this.playerEngine.removeListener(this.musicTabAdapter);
        this.playerEngine.setStatusListener(null);
    }

    @Override
    public void setCurrentEditableAdatper(CheckableListAdapter adapter) {
        super.setCurrentEditableAdatper(adapter);
    }

    /**
     * 播放所有音乐
     */
    private void playAllSongs() {
        // Shares the engine's current path through the file operator, and does nothing when that
        // path is null or empty.
        final String defaultFolderPath = playerEngine.getCurrentPath();
        if (!TextUtils.isEmpty(defaultFolderPath)) {
            fileOperator.shareFiles(new String[] {
                defaultFolderPath
            });
        }
    }

    /**
     * Opens the engine's current path with the file operator, and does nothing when that path is
     * null or empty.
     */
    private void readPageParams() {
        final String defaultFolderPath = playerEngine.getCurrentPath();
        if (!TextUtils.isEmpty(defaultFolderPath)) {
            fileOperator.openFile(defaultFolderPath);
        }
    }

}
