/*
 * VideoFileList variant bound to a VideoListPage. Outside edit mode, tapping an item with the d
 * flag clears its new flag and opens it through the page's VideoCategoryPage window; any other tap
 * goes to the base handling.
 */
package com.zalrovia.openmaster.base.ui.filecategory.video;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.tencent.mtt.browser.file.FSFileInfo;

class VideoFolderList extends VideoFileList {
    final VideoListPage page;

    VideoFolderList(VideoListPage page, Context context, FilePageParam param) {
        super(context, param);
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (!isEditMode() && ((FSFileInfo)dataList.get(position)).d) {
            clearNewFlag((FSFileInfo)dataList.get(position));
            ((VideoCategoryPage)page.window).openFileInfo((FSFileInfo)dataList.get(position));
        } else
            super.onItemClick(parent, view, position, id);
    }
}
