/*
 * Runnable that SdcardListView.onFilesQueried posts to its handler to re-sync the adapter's
 * toolbar with the page on top of the stack. It sets the toolbar's dimming, then its visibility.
 */
package com.zalrovia.openmaster.base.ui.list.sdcard;

import com.zalrovia.openmaster.core.init.ApplicationInitializer;
import com.tencent.mtt.base.utils.SettingsHelper;

class ModeRefreshTask
        implements Runnable
{
    final SdcardListView adapter;

    ModeRefreshTask(SdcardListView sdListView)
    {
        this.adapter = sdListView;
    }

    @Override
    public void run()
    {
        // With no toolbar there is nothing to update, so the method returns before the visibility
        // step.
        if (this.adapter.toolBar != null)
        {
            boolean dim = SettingsHelper.isReadOnlyStorage(this.adapter.commitPendingChanges().path, this.adapter.context);

            // The toolbar is dimmed only when isReadOnlyStorage reports the current path and root
            // is off.
            dim = (dim) && (!ApplicationInitializer.isRootEnabled());
            this.adapter.toolBar.setDimmed(dim);
        }
        else
            return;
        // The toolbar is hidden (8 is View.GONE) on page type 5 or when checkHidden is set,
        // otherwise shown (0 is View.VISIBLE).
        if ((this.adapter.commitPendingChanges().pageType == 5) || (this.adapter.checkHidden))
            this.adapter.toolBar.setVisibility(8);
        else
            this.adapter.toolBar.setVisibility(0);
    }
}
