package com.tencent.mtt.uifw2.base.ui.a;

import android.view.View;

/**
 * Told which row of a list dialog ({@link q}) was picked; the cancel button reports -1.
 */
public interface r {
    void a(View view, int position);
}
