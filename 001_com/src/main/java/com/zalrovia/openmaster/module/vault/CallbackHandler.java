/*
 * Delivers the results of background vault transfers to the manager's listener on the looper it is
 * given, which VaultManager sets to the main looper. Tasks post one of four codes. Each code
 * selects the listener method and its success flag, and the file path passed is always null.
 */
package com.zalrovia.openmaster.module.vault;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CallbackHandler extends Handler {
    static final int COPY_SUCCESS = 0;
    static final int MOVE_SUCCESS = 1;
    static final int COPY_FAIL = 2;
    static final int MOVE_FAIL = 3;
    final VaultManager manager;

    public CallbackHandler(VaultManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other codes are ignored. manager.listener must be set before a message arrives, or this
        // throws NullPointerException.
        switch (msg.what) {
        case COPY_SUCCESS:
            manager.listener.onCopyFinished(true, null);
            break;
        case MOVE_SUCCESS:
            manager.listener.onMoveFinished(true, null);
            break;
        case COPY_FAIL:
            manager.listener.onCopyFinished(false, null);
            break;
        case MOVE_FAIL:
            manager.listener.onMoveFinished(false, null);
            break;
        }
    }
}
