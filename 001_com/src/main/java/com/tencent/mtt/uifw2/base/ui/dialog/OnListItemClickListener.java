package com.tencent.mtt.uifw2.base.ui.dialog;

import android.view.View;

import com.tencent.mtt.uifw2.base.ui.a.r;

/**
 * The list-dialog listener {@link r} under the name its named callers use.
 */
public interface OnListItemClickListener extends r {
    void onItemClick(View view, int which);

    default void a(View view, int which) {
        onItemClick(view, which);
    }
}
