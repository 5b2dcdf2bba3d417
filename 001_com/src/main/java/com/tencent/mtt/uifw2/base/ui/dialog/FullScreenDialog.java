package com.tencent.mtt.uifw2.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that covers the whole screen with no title; subclasses set their own content.
 */
public class FullScreenDialog extends Dialog {
    public FullScreenDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
