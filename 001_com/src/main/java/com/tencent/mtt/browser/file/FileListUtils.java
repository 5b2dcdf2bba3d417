package com.tencent.mtt.browser.file;

import java.util.HashSet;
import java.util.List;

/** List differences. ListDiffHelper is the same under another name. */
public class FileListUtils {
	/** Fills removed with what only oldList holds and added with what only newList holds (by equals). */
	public static void diff(List oldList, List newList, List removed, List added) {
		HashSet oldSet = oldList == null ? new HashSet() : new HashSet(oldList);
		HashSet newSet = newList == null ? new HashSet() : new HashSet(newList);
		if (oldList != null) {
			for (Object o : oldList) {
				if (!newSet.contains(o)) {
					removed.add(o);
				}
			}
		}
		if (newList != null) {
			for (Object o : newList) {
				if (!oldSet.contains(o)) {
					added.add(o);
				}
			}
		}
	}
}
