/*
 * Callback pair that a closing window uses to have its open archives closed and the resources held
 * for them released.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

/**
 * Told by ArchivePage when its window closes, so the archives still open can be closed.
 */
public interface CloseZipListener {
	void onCloseZip();

	/** Releases every archive and task the listener holds. */
	void onDismiss();
}
