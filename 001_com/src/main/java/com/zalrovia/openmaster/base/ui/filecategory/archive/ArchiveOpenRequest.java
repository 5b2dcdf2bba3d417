/*
 * Pairs an archiver with the ArchiveMatcher that answers a password prompt. callback passes the
 * stored archiver and its own autoClose argument to the matcher, and returns false when no matcher
 * was given.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

import com.tencent.mtt.external.archiver.IMttArchiver;

public class ArchiveOpenRequest {
    private ArchiveMatcher listener;

    private IMttArchiver archive;
    private boolean cancelled;

    public ArchiveOpenRequest(ArchiveMatcher handler, IMttArchiver ar, boolean cancelAll) {
        this.listener = null;
        this.archive = null;
        this.cancelled = false;

        this.listener = handler;
        this.archive = ar;
        this.cancelled = cancelAll;
    }

    public boolean callback(boolean autoClose) {
        if (listener != null) {
            return listener.matches(this, archive, autoClose);
        }
        return false;
    }
}
