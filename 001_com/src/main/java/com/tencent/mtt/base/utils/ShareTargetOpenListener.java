/*
 * Handles a pick in the open-with chooser built by launchIntent: the clicked index selects the
 * matching ShareTarget, whose ResolveInfo aims the stored view intent at that activity, or at its
 * package when no class name is set. The intent is started through PageLauncher, and any
 * exception, including data that is not a ResolveInfo, shows an app-not-found toast.
 */
package com.tencent.mtt.base.utils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.PageLauncher;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.dialog.OnListItemClickListener;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

import java.util.List;

class ShareTargetOpenListener implements OnListItemClickListener {
    final FileOperationHub owner;
    final List items;
    final Intent intent;

    ShareTargetOpenListener(FileOperationHub owner, List items, Intent intent) {
        this.owner = owner;
        this.items = items;
        this.intent = intent;
    }

    @Override
    public void onItemClick(View view, int which) {
        ShareTarget target = (ShareTarget) items.get(which);
        try {
            ActivityInfo ai = ((ResolveInfo) target.data).activityInfo;
            if (ai.name != null) {
                intent.setClassName(ai.packageName, ai.name);
            } else {
                intent.setPackage(ai.packageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PageLauncher.startPage(owner.context, intent);
        } catch (Exception e) {
            e.printStackTrace();
            QBToast.show(owner.context, MttResources.getString(R.string.app_not_found), 0);
        }
    }
}
