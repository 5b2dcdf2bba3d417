/*
 * Orders InstalledAppInfo objects by their groupLetter alone, so apps in the same group compare
 * equal and a stable sort keeps their order. Both arguments must be InstalledAppInfo with non-null
 * letters.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import com.zalrovia.openmaster.appmanager.InstalledAppInfo;

import java.util.Comparator;

// "@" groups sort first, "#" groups sort last, the rest alphabetically
class GroupComparator implements Comparator<Object> {
	GroupComparator() {
	}

	public int compareGroup(InstalledAppInfo first, InstalledAppInfo second) {
		if (first.groupLetter.equals(second.groupLetter)) {
			return 0;
		}
		// Example: @ against B gives -1 here, and B against # gives -1 as well.
		if ((first.groupLetter.equals("@")) || (second.groupLetter.equals("#"))) {
			return -1;
		}
		if ((first.groupLetter.equals("#")) || (second.groupLetter.equals("@"))) {
			return 1;
		}
		return first.groupLetter.compareTo(second.groupLetter);
	}

	@Override
	public int compare(Object first, Object second) {
		InstalledAppInfo firstInfo = (InstalledAppInfo) first;
		InstalledAppInfo secondInfo = (InstalledAppInfo) second;
		return compareGroup(firstInfo, secondInfo);
	}
}
