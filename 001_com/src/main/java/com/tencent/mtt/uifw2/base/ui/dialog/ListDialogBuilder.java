package com.tencent.mtt.uifw2.base.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.tencent.mtt.uifw2.base.ui.a.q;
import com.tencent.mtt.uifw2.base.ui.a.s;

/**
 * The list-dialog builder {@link s} under the names its named callers use; create() gives a
 * {@link ListDialog}.
 */
public class ListDialogBuilder extends s {
    public ListDialogBuilder(Context context) {
        super(context);
    }

    public ListDialogBuilder setTitle(String title) {
        c(title);
        return this;
    }

    public ListDialogBuilder setItems(String[] items) {
        a(items);
        return this;
    }

    public ListDialogBuilder setIcons(Bitmap[] icons) {
        a(icons);
        return this;
    }

    public ListDialogBuilder setCancelText(String text) {
        d(text);
        return this;
    }

    public ListDialogBuilder setCancelClickListener(View.OnClickListener listener) {
        a(listener);
        return this;
    }

    @Override
    protected q newDialog(Context context) {
        return new ListDialog(context);
    }

    public ListDialog create() {
        return (ListDialog) b();
    }
}
