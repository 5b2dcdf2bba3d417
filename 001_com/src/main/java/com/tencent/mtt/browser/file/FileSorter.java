/*
 * Orders lists of file rows in place with Collections.sort, which is stable, so equal rows keep
 * their earlier order. It also takes chosen rows out of a list. Every list must hold FSFileInfo
 * rows, and lists with fewer than two entries are left alone.
 */
package com.tencent.mtt.browser.file;

import android.os.Bundle;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.browser.file.a.FileComparator;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Sorts file rows.
 * The sort menu's list index (0 time, 1 name, 2 size, 3 type) is mapped onto FileComparator's
 * ids (0 name, 1 size, 2 time, 3 extension).
 */
public class FileSorter {
	/**
	 * Menu index i uses comparator id COMPARATOR_OF_INDEX[i]; for example, menu 0 (time) uses
	 * comparator 2.
	 */
	private static final int[] COMPARATOR_OF_INDEX = { 2, 0, 1, 3 };

	/** By the sort menu's index, reversed on request. */
	public static void sort(List list, int index, boolean reverse) {
		if (list == null || list.size() < 2) {
			return;
		}
		// An index outside 0..3 falls back to comparator 0, by name.
		FileComparator comparator = FileComparator.create(index >= 0 && index < COMPARATOR_OF_INDEX.length
				? COMPARATOR_OF_INDEX[index] : 0);
		comparator.setReverse(reverse);
		Collections.sort(list, comparator);
	}

	/** By name (folders first), or by time, newest first. */
	public static void sortByOrder(List list, boolean byName) {
		if (list == null || list.size() < 2) {
			return;
		}
		if (byName) {
			Collections.sort(list, FileComparator.create(0));
		} else {
			Collections.sort(list, new Comparator<FSFileInfo>() {
				@Override
				public int compare(FSFileInfo l, FSFileInfo r) {
					// Equal times fall back to the name. The times are compared rather than
					// subtracted, so large values cannot overflow an int.
					return l.f == r.f ? StringUtils.compareString(l.a, r.a) : (l.f > r.f ? -1 : 1);
				}
			});
		}
	}

	public static void sortFiles(List list, boolean byName) {
		sortByOrder(list, byName);
	}

	/** Groups (folder rows) ahead of single files, each part keeping its order. */
	public static void sortGroups(List list) {
		if (list == null || list.size() < 2) {
			return;
		}
		// For example, [f1, d1, f2, d2] becomes [d1, d2, f1, f2].
		Collections.sort(list, new Comparator<FSFileInfo>() {
			@Override
			public int compare(FSFileInfo l, FSFileInfo r) {
				return l.d == r.d ? 0 : (l.d ? -1 : 1);
			}
		});
	}

	/** Takes the first row named name out of the list and returns it; null when there is none. */
	public static FSFileInfo takeByName(List list, String name) {
		if (list == null) {
			return null;
		}
		// The list must support removal through its iterator.
		for (Iterator it = list.iterator(); it.hasNext();) {
			FSFileInfo info = (FSFileInfo) it.next();
			if (info != null && StringUtils.isStringEqual(info.a, name)) {
				it.remove();
				return info;
			}
		}
		return null;
	}

	/** Takes the first new row (n == 1) out of the list, so callers can show new files on top; null when none is left. */
	public static FSFileInfo takeFirstNew(List list) {
		if (list == null) {
			return null;
		}
		for (Iterator it = list.iterator(); it.hasNext();) {
			FSFileInfo info = (FSFileInfo) it.next();
			if (info != null && info.n == 1) {
				it.remove();
				return info;
			}
		}
		return null;
	}

	/** Documents read in the reader (a "lastReadTime" in extras) move ahead, the latest read first. */
	public static void sortByLastRead(List list) {
		if (list == null || list.size() < 2) {
			return;
		}
		Collections.sort(list, new Comparator<FSFileInfo>() {
			@Override
			public int compare(FSFileInfo l, FSFileInfo r) {
				long lt = readTime(l);
				long rt = readTime(r);
				// Rows with equal times, unread ones included, keep their order.
				return lt == rt ? 0 : (lt > rt ? -1 : 1);
			}
		});
	}

	private static long readTime(FSFileInfo info) {
		if (info.extras instanceof Bundle) {
			try {
				// A missing or non-numeric value counts as 0, so such rows sort after every
				// document with a later read time.
				return Long.parseLong(((Bundle) info.extras).getString("lastReadTime"));
			} catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}
}
