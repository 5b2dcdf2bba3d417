package com.zalrovia.openmaster.base.ui.action;

import android.os.Handler;
import android.os.Message;

/**
 * Runs setAsAudio retries: what 7 at once, what 8 after a delay. Both pass false, so a second miss
 * ends there.
 */
class MenuMessageHandler extends Handler {
    final FileMenuHandler owner;

    MenuMessageHandler(FileMenuHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case 7: {
                owner.setAsAudio((String) message.obj, message.arg1, false);
                break;
            }
            case 8: {
                owner.setAsAudio((String) message.obj, message.arg1, false);
                break;
            }
        }
    }
}
