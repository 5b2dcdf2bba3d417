/*
 * Handler that treats every message alike, whatever its what, and makes the page re-show its open
 * popups.
 */
package com.zalrovia.openmaster.base.ui.list.sdcard;

import android.os.Handler;
import android.os.Message;

class PageRefreshHandler extends Handler
{

    final SdcardPage page;

    PageRefreshHandler(SdcardPage sdPage)
    {
        page = sdPage;
    }

    @Override
    public void handleMessage(Message msg)
    {
        page.dismissPopups();
    }
}
