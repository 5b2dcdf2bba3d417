/*
 * Presenter that SdcardPage installs on its adapter. It routes function windows to the page's
 * host, and sends files reaching onDelete to the adapter's operateFiles after leaving edit mode.
 */
package com.zalrovia.openmaster.base.ui.list.sdcard;

import android.app.Activity;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindow;
import com.zalrovia.openmaster.base.ui.functionwindow.StatusBarHelper;
import com.zalrovia.openmaster.base.ui.list.CheckableListAdapter;
import com.zalrovia.openmaster.base.ui.list.FileListPresenter;
import com.tencent.common.resources.MttResources;

import java.util.List;

class SdcardPageCallback extends FileListPresenter
{
    final SdcardPage page;

    SdcardPageCallback(SdcardPage sdPage, CheckableListAdapter adapter, FunctionWindow functionWindow)
    {
        super(adapter, functionWindow);
        page = sdPage;
    }

    @Override
    protected void updateWindow(FunctionWindow fsWindow)
    {
        if (fsWindow != null)
        {
            // The callback takes priority over windowListener, so at least one of them must be set
            // through setWindowListeners first.
            if (page.callback != null)
                page.callback.showWindow(fsWindow);
            else
                page.windowListener.openWindow(fsWindow);
        }
        else
        {
            // A null window resets the status bar color instead, which needs page.context to be an
            // Activity.
            int color = MttResources.getColor(2131296411);
            StatusBarHelper.getInstance().setStatusBarColor((Activity)page.context, color, 255);
        }
    }

    @Override
    protected void onDelete(List files)
    {
        // Edit mode is left before the file operation starts.
        page.refreshPages();
        page.fileAdapter.operateFiles(files);
    }
}
