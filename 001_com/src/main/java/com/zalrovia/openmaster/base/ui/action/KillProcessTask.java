/*
 * Ends the app's own process when run; the menu handler posts it with a short delay.
 */
package com.zalrovia.openmaster.base.ui.action;

import android.os.Process;

class KillProcessTask implements Runnable {
    final FileMenuHandler owner;

    KillProcessTask(FileMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}
