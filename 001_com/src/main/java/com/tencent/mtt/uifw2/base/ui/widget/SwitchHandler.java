/*
 * Delivers queued switch reports on the main thread: message 1 carries a Boolean that goes to the
 * button's listener, and any other message is dropped.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SwitchHandler extends Handler {

    final SwitchButton switchButton;

    SwitchHandler(SwitchButton switchButton, Looper looper) {
        super(looper);
        this.switchButton = switchButton;
    }

    public void dispatchMessage(Message msg) {
        if (msg.what == 1) {
            this.switchButton.listener.onSwitchChanged(this.switchButton, ((Boolean) msg.obj).booleanValue());
        }
    }
}
