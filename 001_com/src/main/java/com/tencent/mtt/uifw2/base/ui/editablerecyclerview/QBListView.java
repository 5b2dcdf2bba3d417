package com.tencent.mtt.uifw2.base.ui.editablerecyclerview;

import android.content.Context;
import android.widget.ListView;

/**
 * The UI kit's ListView.
 */
public class QBListView extends ListView {
    public QBListView(Context context) {
        super(context);
    }
}
