/*
 * Compares two row lists with one pass over each, using hash maps keyed by the rows themselves, so
 * matching follows equals, which for file rows means the path.
 */
package com.tencent.mtt.browser.file;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/** List differences. ListDiffHelper is the same under another name. */
public class FileListUtils {
	/**
	 * Fills removed with what only oldList holds and added with what only newList holds (by equals).
	 * A file row kept under its path whose count, size, time or newest picture changed is in both.
	 */
	public static void diff(List oldList, List newList, List removed, List added) {
		// Each map stores an item as both key and value, so get returns the other list's instance
		// of an equal row.
		HashMap oldItems = items(oldList);
		HashMap newItems = items(newList);
		if (oldList != null) {
			for (Object o : oldList) {
				// For example, old {A size 1, B} and new {A size 2, C} give removed {old A, B} and
				// added {new A, C}. Results are appended; the output lists are not cleared first.
				if (!newItems.containsKey(o) || changed(o, newItems.get(o))) {
					removed.add(o);
				}
			}
		}
		if (newList != null) {
			for (Object o : newList) {
				if (!oldItems.containsKey(o) || changed(oldItems.get(o), o)) {
					added.add(o);
				}
			}
		}
	}

	private static HashMap items(List list) {
		HashMap items = new HashMap();
		if (list != null) {
			for (Object o : list) {
				items.put(o, o);
			}
		}
		return items;
	}

	private static boolean changed(Object oldItem, Object newItem) {
		// Items that are not rows are never treated as changed.
		if (!(oldItem instanceof FSFileInfo) || !(newItem instanceof FSFileInfo)) {
			return false;
		}
		FSFileInfo before = (FSFileInfo) oldItem;
		FSFileInfo after = (FSFileInfo) newItem;
		return before.childCount != after.childCount || before.fileSize != after.fileSize || before.f != after.f
				|| !TextUtils.equals(before.h, after.h);
	}
}
