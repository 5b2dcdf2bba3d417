/*
 * Handles taps on folder rows of a picture album list owned by a PictureAlbumListPage. In edit
 * mode the tap goes to PictureFolderListAdapter's click handling. Otherwise the entry's new flag
 * is cleared, an analytics event is logged for the root-label entry, and its picture wall opens
 * through the album page's parentPage.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListHelper;
import com.zalrovia.openmaster.module.analytics.AnalyticsReporter;
import com.tencent.mtt.browser.file.FSFileInfo;

class AlbumListAdapter extends PictureFolderListAdapter
{
    final PictureAlbumListPage albumPage;

    AlbumListAdapter(PictureAlbumListPage page, Context context, FilePageParam pageParam)
    {
        super(context, pageParam);
        albumPage = page;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (isEditMode())
        {
            super.onItemClick(parent, view, position, id);
        }
        else
        {
            FSFileInfo fileInfo = (FSFileInfo) dataList.get(position);

            // Only an entry whose field a equals FileListHelper.rootLabel reports
            // "RecentPicClicks". The null check stops equals from being called on a null field a.
            if (fileInfo.a != null && fileInfo.a.equals(FileListHelper.rootLabel))
            {
                AnalyticsReporter.reportEvent(context, "RecentPicClicks", null);
            }

            clearNewFlag(fileInfo);
            albumPage.parentPage.openPicWall(fileInfo);
        }
    }
}
