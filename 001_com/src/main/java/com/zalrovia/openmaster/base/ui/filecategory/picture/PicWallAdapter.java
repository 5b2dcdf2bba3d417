/*
 * Picture wall adapter that changes item clicks in third-call mode: instead of the normal
 * handling, the b field of the clicked FSFileInfo is handed to PictureCategoryPage.returnResult.
 * In normal mode, clicks go to the base adapter.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.tencent.mtt.browser.file.FSFileInfo;

class PicWallAdapter extends PictureWallListAdapter {

    final FilePicWallPage ownerPage;

    PicWallAdapter(
            FilePicWallPage page, Context context, FilePageParam pageParam, boolean forMosaic) {
        super(context, pageParam, forMosaic);
        ownerPage = page;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Assumes the owner's window is a PictureCategoryPage whenever third-call mode is on.
        if (((FileCategoryPage) ownerPage.window).isThirdCallMode()) {
            ((PictureCategoryPage) ownerPage.window).returnResult(((FSFileInfo) dataList.get(position)).b);
        } else {
            super.onItemClick(parent, view, position, id);
        }
    }
}
