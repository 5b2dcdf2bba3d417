/*
 * Editable page that shows a VideoFolderList inside a FileListPage, configured by a FilePageParam
 * that must be set through setPageParam before the content view is built. At page type 0, loaded
 * data is saved to a cache under a fixed key, and at types other than 6 the list may be restored
 * early from that cache. The window must be a VideoCategoryPage, because setup reads its toolbar.
 */
package com.zalrovia.openmaster.base.ui.filecategory.video;

import android.view.View;

import com.zalrovia.openmaster.base.ui.filecategory.EditablePageBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListPage;

public class VideoListPage extends EditablePageBase
{
    private FileListPage listView;
    private VideoFileList adapter;
    private FilePageParam pageParam;

    private void setupList() {
        adapter = new VideoFolderList(this, context, pageParam);
        listView = new FileListPage(context, adapter, pageParam);
        listView.setLongClickEnabled(true);
        listView.setCacheDataKey("cache_data_key_all_video");

        setEditAdapter(adapter);
        adapter.setPagerAdapter((com.tencent.mtt.uifw2.base.ui.viewpager.PageStateListener) editHelper);
        adapter.setToolBar(((VideoCategoryPage)window).getToolBar());

    }

    public void setPageParam(FilePageParam pageParam)
    {
        this.pageParam = pageParam;
    }

    @Override
    public boolean onBackPressed(int pageIndex)
    {
        // The list is refreshed before the base class handles the back press.
        listView.refresh2();
        return super.onBackPressed(pageIndex);
    }

    @Override
    protected void onDataLoaded()
    {
        if (pageParam.pageType == 0)
            adapter.saveCache("cache_data_key_all_video", this);
    }

    @Override
    protected boolean shouldNotifyEarly()
    {
        // Group pages, and pages whose list has not been built yet, never restore from the cache.
        if (pageParam.pageType == 6 || listView == null)
            return false;
        return listView.restoreFromCache(this);
    }

    @Override
    public void restoreToolbarAdapter()
    {
        super.restoreToolbarAdapter();
        // A group page is titled with its dirName; otherwise the parameter's title is used.
        setTitle(pageParam.dirName != null ? pageParam.dirName : pageParam.title);
    }

    @Override
    protected View createContentView()
    {
        setupList();
        return listView;
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
