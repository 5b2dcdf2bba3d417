/*
 * Handles a pick in the share chooser built by shareFiles; the index selects the ShareTarget that
 * supplied that row's label. Activity targets (type 0) launch the send intent aimed at their
 * component, and other targets share the paths themselves. Each pick is then recorded as a
 * priority string, and the list, capped at five, is saved so resolveTargets ranks it first next
 * time.
 */
package com.tencent.mtt.base.utils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.dialog.OnListItemClickListener;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

import java.util.ArrayList;
import java.util.List;

class ShareTargetClickListener implements OnListItemClickListener {
    final FileOperationHub owner;
    final List items;
    final Intent intent;
    final String[] paths;
    final ArrayList recentList;

    ShareTargetClickListener(FileOperationHub owner, List items, Intent intent, String[] paths, ArrayList recentList) {
        this.owner = owner;
        this.items = items;
        this.intent = intent;
        this.paths = paths;
        this.recentList = recentList;
    }

    @Override
    public void onItemClick(View view, int which) {
        ShareTarget target = (ShareTarget) items.get(which);
        String order = null;
        if (target.type == 0) {
            try {
                ActivityInfo ai = ((ResolveInfo) target.data).activityInfo;
                if (ai.name != null) {
                    intent.setClassName(ai.packageName, ai.name);
                    // The C and P prefixes match resolveTargets' class-name and package rules;
                    // pinned non-activity targets record nothing.
                    order = "C" + ai.name;
                } else {
                    intent.setPackage(ai.packageName);
                    order = "P" + ai.packageName;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.context.getApplicationContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                QBToast.show(owner.context, MttResources.getString(R.string.app_not_found), 0);
            }
        } else {
            if (target.position < 0) {
                order = "N" + target.label;
            }
            target.share(paths);
        }
        // Moves the pick to the front, removing it first so it is never duplicated. Re-picking the
        // third entry puts it at index 0, and a sixth distinct entry drops the oldest.
        if (order != null) {
            recentList.remove(order);
            recentList.add(0, order);
            while (recentList.size() > 5) {
                recentList.remove(recentList.size() - 1);
            }
            AppComponents.getPrimaryStore(owner.context).saveSharePriorities(recentList);
        }
    }
}
