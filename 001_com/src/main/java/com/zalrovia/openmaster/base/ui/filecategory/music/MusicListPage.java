/*
 * Shows the audio file list inside the music category and keeps the shared player's play list in
 * step with it. The list is built in createContentView from the parent page's file parameters.
 * After each data load the adapter saves a cache under the same key the list view restores from,
 * and the loaded data is pushed to the player if one exists. onPageCreated must run first, because
 * later callbacks read parentPage.
 */
package com.zalrovia.openmaster.base.ui.filecategory.music;

import android.view.View;

import com.zalrovia.openmaster.base.ui.filecategory.EditablePageBase;
import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.zalrovia.openmaster.base.ui.list.FileListPage;
import com.tencent.mtt.uifw2.base.ui.viewpager.PageStateListener;

import java.util.ArrayList;

public class MusicListPage extends EditablePageBase {

    private FileListPage listView;

    private FileListAdapter listAdapter;

    private FileCategoryPage parentPage;

    @Override
    public void onPageCreated() {
        this.parentPage = (FileCategoryPage) this.window;
    }

    @Override
    protected void onDataLoaded() {
        // Same key as the one set on the list view in createContentView, so a later
        // shouldNotifyEarly can restore what is saved here.
        this.listAdapter.saveCache("cache_data_music_list", this);
        updatePlayList(this.listAdapter.getDataList());
    }

    private void updatePlayList(final ArrayList data) {
        // If no player has been created yet, there is nothing to update and the data is not passed
        // on.
        if (MusicPlayerManager.player != null) {
            // 更新播放器的列表数据为列表页最新的
            MusicPlayerManager.player.setPlaylist(data);
        }
    }

    @Override
    protected boolean shouldNotifyEarly() {
        // False until createContentView has built the list, and also false when nothing could be
        // restored from the cache.
        return this.listView != null && this.listView.restoreFromCache(this);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        setTitle(this.parentPage.getFilePageParam().title);
    }

    @Override
    protected View createContentView() {
        this.listAdapter = new FileListAdapter(context, this.parentPage.getFilePageParam());
        this.listView = new FileListPage(context, this.listAdapter,
                this.parentPage.getFilePageParam());

        this.listView.setCacheDataKey("cache_data_music_list");
        // 长按事件，执行编辑
        this.listView.setLongClickEnabled(true);
        // The adapter is registered as the editable one before it receives the edit helper as its
        // click proxy.
        this.setEditAdapter(this.listAdapter);

        // The cast requires editHelper to implement PageStateListener.
        this.listAdapter.setPagerAdapter((PageStateListener) this.editHelper);
        this.listAdapter.setToolBar(this.parentPage.getToolBar());


        return this.listView;
    }
    
    @Override
    public boolean onBackPressed(int pageRelationIndex) {
    	// Refreshes the list before the base class handles back; this needs createContentView to
    	// have run.
    	this.listView.refresh2();
		return super.onBackPressed(pageRelationIndex);
	}
}
