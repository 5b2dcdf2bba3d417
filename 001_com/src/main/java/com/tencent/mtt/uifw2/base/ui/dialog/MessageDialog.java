package com.tencent.mtt.uifw2.base.ui.dialog;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.uifw2.base.ui.a.c;

/**
 * The message dialog {@link c} under the names its named callers use.
 */
public class MessageDialog extends c {
    public MessageDialog(Context context) {
        super(context);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        a(listener);
    }
}
