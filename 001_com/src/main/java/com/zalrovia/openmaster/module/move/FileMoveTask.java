/*
 * doInBackground picks a free zip name beside the first item, writes every item into it through
 * addEntry and returns the archive. On failure it deletes the partial zip and returns null.
 * onPostExecute then shows the toast on the main thread. One set of entry names is shared across
 * all items, which keeps duplicate names out of the archive.
 */
package com.zalrovia.openmaster.module.move;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * "Compress": packs the given files and folders into one zip beside the first of them, named after
 * it, then toasts the archive's name or the failure.
 */
public class FileMoveTask extends AsyncTask<ArrayList, Void, File> {

	private Context context;

	public FileMoveTask(Context context) {
		this.context = context;
	}

	@Override
	protected File doInBackground(ArrayList... params) {
		ArrayList files = params[0];
		// Null or empty input makes no archive and shows the failure toast.
		if (files == null || files.isEmpty()) {
			return null;
		}
		File target = getTarget(new File(((FSFileInfo) files.get(0)).b));
		ZipOutputStream out = null;
		try {
			out = new ZipOutputStream(new FileOutputStream(target));
			HashSet names = new HashSet();
			for (Object info : files) {
				File file = new File(((FSFileInfo) info).b);
				addEntry(out, file, file.getName(), names, target);
			}
			// Closed before returning, so the archive's central directory gets written; without it
			// the zip cannot be read.
			out.close();
			return target;
		} catch (IOException e) {
			e.printStackTrace();
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ignored) {
			}
			// A failed archive is removed, so no half-written zip stays beside the files.
			target.delete();
			return null;
		}
	}

	/**
	 * A folder goes in with everything under it. A name already in the archive (a file of the same
	 * name from another folder) is left out.
	 */
	private void addEntry(ZipOutputStream out, File file, String name, HashSet names, File target) throws IOException {
		// Skips the archive itself. It sits beside the first item, so it is met when another item
		// is the folder that holds it.
		if (file.equals(target)) {
			return;
		}
		if (file.isDirectory()) {
			String dirName = name + "/";
			// The folder entry is added only once, but its children are still walked even when the
			// folder name was already taken.
			if (names.add(dirName)) {
				out.putNextEntry(new ZipEntry(dirName));
				out.closeEntry();
			}
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					addEntry(out, child, dirName + child.getName(), names, target);
				}
			}
		} else if (names.add(name)) {
			ZipEntry entry = new ZipEntry(name);
			entry.setTime(file.lastModified());
			out.putNextEntry(entry);
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
			} finally {
				in.close();
			}
			out.closeEntry();
		}
	}

	// <name>.zip beside the file (a file's extension dropped); "(1)", "(2)"... while that is taken.
	private static File getTarget(File first) {
		String base = first.getName();
		int dot = base.lastIndexOf('.');
		// Example: "notes.txt" gives "notes.zip", a folder "a.b" keeps its dot as "a.b.zip", and
		// ".hidden" (dot at index 0) stays whole as ".hidden.zip".
		if (!first.isDirectory() && dot > 0) {
			base = base.substring(0, dot);
		}
		File dir = first.getParentFile();
		File target = new File(dir, base + ".zip");
		// If notes.zip and notes(1).zip both exist, the loop stops at notes(2).zip.
		for (int i = 1; target.exists(); i++) {
			target = new File(dir, base + "(" + i + ").zip");
		}
		return target;
	}

	@Override
	protected void onPostExecute(File result) {
		String text = result != null
				? String.format(MttResources.getString(R.string.compress_done), result.getName())
				: MttResources.getString(R.string.compress_failed);
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
