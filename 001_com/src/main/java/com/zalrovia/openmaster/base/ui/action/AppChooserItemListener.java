/*
 * Handles a pick in the crop-app chooser by setting the first checked file as wallpaper through
 * the chosen app's package, or by showing a toast when that package is no longer installed.
 */
package com.zalrovia.openmaster.base.ui.action;

import android.app.Activity;
import android.view.View;

import com.zalrovia.openmaster.base.ui.list.WallPaperUtils;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.uifw2.base.ui.dialog.OnListItemClickListener;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

import java.io.File;
import java.util.ArrayList;

class AppChooserItemListener implements OnListItemClickListener {
    final FileMenuHandler owner;
    final ArrayList files;
    final String[] appPackages;

    AppChooserItemListener(FileMenuHandler owner, ArrayList files, String[] appPackages) {
        this.owner = owner;
        this.files = files;
        this.appPackages = appPackages;
    }

    @Override
    public void onItemClick(View arg0, int arg1) {
        // Only element 0 is read, since the menu opens this chooser only for a single checked
        // image.
        File file = new File(((FSFileInfo) files.get(0)).b);
        // arg1 indexes appPackages, which lines up with the labels shown because both come from
        // the same queryCropApps result.
        String appPackage = appPackages[arg1];

        if (PackageUtils.isInstalled(appPackage, owner.context)) {
            WallPaperUtils.setAsWallpaper((Activity) owner.context, file, true, appPackages[arg1]);
        } else {
            String txtToast = MttResources.getString(2131427581);
            QBToast.show(owner.context, txtToast, 0);
        }
    }
}
