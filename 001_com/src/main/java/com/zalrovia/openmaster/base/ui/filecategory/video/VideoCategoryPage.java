/*
 * Category page for videos with two levels. An initial VideoListPage shows the grouped list, and a
 * second VideoListPage, created on first use and then reused, shows the contents of one group.
 * openFileInfo either reuses page parameters carried by the item or builds them, putting the
 * group's children into the extras under movieInfos. Start and stop set and clear the shared
 * DefaultIconStage.noMediaPageShown flag.
 */
package com.zalrovia.openmaster.base.ui.filecategory.video;

import android.content.Context;
import android.os.Bundle;

import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.utils.FileGroupHelper;
import com.tencent.mtt.base.utils.icon.DefaultIconStage;
import com.tencent.mtt.browser.file.FSFileInfo;

public class VideoCategoryPage extends FileCategoryPage
{
    private VideoListPage listPage;
    private VideoListPage movieListPage;

    public VideoCategoryPage(Context context)
    {
        super(context);
    }

    @Override
    public void onPageCreated()
    {
        super.onPageCreated();

        listPage = (VideoListPage) createPage(VideoListPage.class);
        listPage.setPageParam(getFilePageParam());
        setInitialPage(listPage);
    }

    public void openFileInfo(FSFileInfo info)
    {
        FilePageParam params;

        // An item whose m payload is already a FilePageParam is opened with it unchanged.
        if (info.m instanceof FilePageParam)
            params = (FilePageParam)info.m;
        else {
            params = FilePageFactory.createPageByType((byte) 3);
            // Page type 6 is the value VideoFileList checks to take its list from the movieInfos
            // extra rather than from a file query.
            params.pageType = 6;
            params.dirName = info.i;
            params.subPage = true;
            // VideoFileList sorts a folder flagged this way with FileSorter.sortByOrder rather
            // than by name.
            params.isSpecialFolder = StringUtils.isStringEqual(info.i, FileGroupHelper.a_3)
                    || StringUtils.isStringEqual(info.i, FileGroupHelper.c);
            params.extras = new Bundle();
            params.extras.putParcelableArrayList("movieInfos", FileGroupHelper.getChildList(info));
        }

        if (movieListPage == null)
            movieListPage = (VideoListPage) createPage(VideoListPage.class);

        movieListPage.setPageParam(params);
        showPage(movieListPage);
    }

    @Override
    public boolean onBackPressed(int pageIndex) {
        // The initial list is refreshed after every back press, whether or not the base class
        // handled it.
        boolean r = super.onBackPressed(pageIndex);
        listPage.refreshList();
        return r;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        DefaultIconStage.noMediaPageShown = false;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        DefaultIconStage.noMediaPageShown = true;
    }
}
