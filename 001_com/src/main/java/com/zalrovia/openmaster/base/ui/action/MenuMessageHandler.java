package com.zalrovia.openmaster.base.ui.action;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Message;

/**
 * What 7 has the media store scan the audio file, what 8 retries setAsAudio after a delay with
 * false, so a second miss ends there.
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
                MediaScannerConnection.scanFile(owner.context, new String[]{(String) message.obj}, null, null);
                break;
            }
            case 8: {
                owner.setAsAudio((String) message.obj, message.arg1, false);
                break;
            }
        }
    }
}
