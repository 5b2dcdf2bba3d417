/*
 * Wall adapter for the picture tab. In the category page's third-call mode a tap passes the
 * entry's field b to returnResult, which finishes the activity. Otherwise taps behave as in
 * PictureWallListAdapter.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.tencent.mtt.browser.file.FSFileInfo;

class PictureWallTabAdapter extends PictureWallListAdapter
{
    final PictureTabPage tabPage;

    PictureWallTabAdapter(PictureTabPage tabPage, Context context, FilePageParam pageParam, boolean groupByDate)
    {
        super(context, pageParam, groupByDate);
        this.tabPage = tabPage;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // This check runs before the edit-mode check, so in third-call mode a tap never toggles
        // checking.
        if (tabPage.categoryPage.isThirdCallMode())
        {
            tabPage.categoryPage.returnResult(((FSFileInfo) dataList.get(position)).b);
        }
        else
        {
            super.onItemClick(parent, view, position, id);
        }
    }
}
