package com.zalrovia.openmaster.base.ui.action;

import android.view.View;

import com.tencent.mtt.base.utils.FileTypeUtils;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.uifw2.base.ui.dialog.OnListItemClickListener;

import java.util.ArrayList;

/**
 * arg1 indexes ringtoneTypes, so the chooser must list at most three entries. The selection is
 * rechecked at pick time; only a single item passing FileTypeUtils.isAudio proceeds.
 */
class RingtoneTypeItemListener implements OnListItemClickListener {
    final FileMenuHandler owner;

    RingtoneTypeItemListener(FileMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View arg0, int arg1) {
        ArrayList<FSFileInfo> listCheckedItems = owner.fileList.getCheckedItems();

        // 支持单音频文件
        if (listCheckedItems.size() != 1 || !(FileTypeUtils.isAudio(((FSFileInfo) listCheckedItems.get(0)).a))) {
            // 不是音频不支持
        } else {
            // 铃声设置使用系统功能
            String ringtonePath = ((FSFileInfo) listCheckedItems.get(0)).b;
            owner.setAsAudio(ringtonePath, owner.ringtoneTypes[arg1], true);
        }
    }
}
