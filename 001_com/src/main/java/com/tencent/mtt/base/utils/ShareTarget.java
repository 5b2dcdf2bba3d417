/*
 * One chooser entry holding a label, icon, position and package, with either a resolved activity
 * or a ready send intent in data. share fills that intent with file Uris and starts it.
 */
package com.tencent.mtt.base.utils;

import com.tencent.common.resources.MttResources;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

/**
 * One entry of the share/open chooser. Type 0 is an activity that handles the intent (data is its
 * ResolveInfo); other types are fixed entries that carry their own send intent in data and keep
 * their list position (negative: placed after the first resolved entries).
 */
class ShareTarget {
	final byte type;
	final String label;
	final Bitmap icon;
	final Object data;
	final int position;
	final String packageName;

	ShareTarget(byte type, String label, Bitmap icon, Object data, int position, String packageName) {
		this.type = type;
		this.label = label;
		this.icon = icon;
		this.data = data;
		this.position = position;
		this.packageName = packageName;
	}

	/** Sends the files through a fixed entry's intent. */
	void share(String[] paths) {
		// Type 0 entries hold a ResolveInfo, so share does nothing for them.
		if (!(data instanceof Intent)) {
			return;
		}
		// Works on a copy, so the stored intent never collects extras from earlier shares.
		Intent intent = new Intent((Intent) data);
		ArrayList<Uri> uris = new ArrayList<Uri>();
		for (String path : paths) {
			// The file: Uris are built directly from the paths, in the order given.
			uris.add(Uri.fromFile(new File(path)));
		}
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		// The activity is started from the application context, which has no task of its own, so
		// NEW_TASK is required.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MttResources.getApplicationContext().startActivity(intent);
	}
}
