/*
 * Callbacks for the end of a vault copy or move, each carrying a success flag.
 */
package com.zalrovia.openmaster.module.vault;

public interface TransferListener {

    void onCopyFinished(boolean success, String filePath);

    void onMoveFinished(boolean success, String filePath);
}
