package com.tencent.mtt.uifw2.base.ui.dialog;

import android.content.Context;

import com.tencent.mtt.uifw2.base.ui.a.q;

/**
 * The list dialog {@link q} under the names its named callers use.
 */
public class ListDialog extends q {
    public ListDialog(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnListItemClickListener listener) {
        a(listener);
    }
}
