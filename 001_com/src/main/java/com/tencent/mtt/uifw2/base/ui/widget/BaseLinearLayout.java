package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;

/**
 * Second name of {@link f}, kept for its many callers (see the report of A5U); no own behaviour.
 */
public class BaseLinearLayout extends f {
    public BaseLinearLayout(Context context) {
        super(context);
    }
}
