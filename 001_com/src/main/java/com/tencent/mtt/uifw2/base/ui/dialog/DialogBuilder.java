package com.tencent.mtt.uifw2.base.ui.dialog;

import android.content.Context;

import com.tencent.mtt.uifw2.base.ui.a.b;
import com.tencent.mtt.uifw2.base.ui.a.c;
import com.tencent.mtt.uifw2.base.ui.a.e;

/**
 * The message-dialog builder {@link b} under the names its named callers use; create() gives a
 * {@link MessageDialog}.
 */
public class DialogBuilder extends b {
    public DialogBuilder(Context context) {
        super(context);
    }

    public DialogBuilder setTitle(String title) {
        a(title);
        return this;
    }

    public DialogBuilder setMessage(String message) {
        b(message);
        return this;
    }

    public DialogBuilder setPositiveButton(String text) {
        e(text);
        return this;
    }

    public DialogBuilder setNegativeButton(String text) {
        d(text);
        return this;
    }

    /**
     * The look of the positive button.
     */
    public DialogBuilder setButtonStyle(e style) {
        a(style);
        return this;
    }

    public DialogBuilder setPositiveButtonStyle(e style) {
        a(style);
        return this;
    }

    public DialogBuilder setNegativeButtonStyle(e style) {
        b(style);
        return this;
    }

    @Override
    protected c newDialog(Context context) {
        return new MessageDialog(context);
    }

    public MessageDialog create() {
        return (MessageDialog) a();
    }
}
