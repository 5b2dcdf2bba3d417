/*
 * Entry points for the favourites and the file box, reached through one eagerly created instance.
 * addToCollection saves the rows through the app's favourite manager and answers the callback in
 * the same bundle format that copy and move results use.
 */
package com.tencent.mtt.browser.file;

import android.content.Context;
import android.os.Bundle;

import com.tencent.common.utils.FileUtils;
import com.zalrovia.openmaster.AppComponents;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Keeps files in the favourites and copies files into the file box. */
public class FileCollectionManager {
	private static final FileCollectionManager INSTANCE = new FileCollectionManager();

	public static FileCollectionManager getInstance() {
		return INSTANCE;
	}

	/** Adds the rows to the favourites and reports them all done to the callback. */
	public void addToCollection(Context context, List files, FileOperationCallback callback) {
		AppComponents.getFavoriteManager(context).save(files);
		if (callback != null) {
			Bundle data = new Bundle();
			data.putByte("op_status", (byte) 1);
			// The rows must be FSFileInfo, since the bundle stores them as a parcelable list;
			// status 1 is sent for the whole list as given.
			data.putParcelableArrayList("op_list", new ArrayList<FSFileInfo>(files));
			callback.initFromBundle(data);
		}
	}

	/** Copies a file to dest; never overwrites. */
	public boolean copyToFileBox(String source, String dest) {
		File src = new File(source);
		// A missing source, a folder given as source, or an existing destination fails before any
		// copy starts.
		if (!src.isFile() || new File(dest).exists()) {
			return false;
		}
		return FileUtils.copyFile(source, dest);
	}
}
