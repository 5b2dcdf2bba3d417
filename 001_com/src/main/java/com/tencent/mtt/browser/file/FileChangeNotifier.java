/*
 * Hands changed paths to the platform media scanner so the media store catches up with copies,
 * moves and deletions the app made.
 */
package com.tencent.mtt.browser.file;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.util.ArrayList;

/** Tells the system's media store of files that were added, moved or removed, so galleries and players see them. */
public class FileChangeNotifier {
	/** kind: 1 removed (moved into the vault), 2 added or renamed. The media scanner sorts both out by path. */
	public static void notifyFilesChanged(Context context, ArrayList<File> files, byte kind) {
		if (context == null || files == null || files.isEmpty()) {
			return;
		}
		String[] paths = new String[files.size()];
		for (int i = 0; i < paths.length; i++) {
			paths[i] = files.get(i).getAbsolutePath();
		}
		// No MIME types and no callback: the scanner works out each type itself, and this call
		// returns without waiting for the scan.
		MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
	}

	public static void notifyChanged(Context context, ArrayList<File> files, byte kind) {
		notifyFilesChanged(context, files, kind);
	}
}
