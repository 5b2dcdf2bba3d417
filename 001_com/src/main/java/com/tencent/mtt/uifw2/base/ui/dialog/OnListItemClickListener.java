package com.tencent.mtt.uifw2.base.ui.dialog;

import android.view.View;

/**
 * Told which row of a list dialog ({@link ListDialog}) was picked; the cancel button reports -1.
 */
public interface OnListItemClickListener {
    void onItemClick(View view, int position);
}
