/*
 * Public mutable pair: a start index and a raw ArrayList of IMttArchiver entries, stored as given.
 */
package com.tencent.mtt.external.archiver;

import java.util.ArrayList;

/**
 * The image entries of an archive and the index of the one to show first, for the image viewer.
 */
public class ArchiveImageList {
	public int index;
	public ArrayList archives;

	public ArchiveImageList(int index, ArrayList<IMttArchiver> list) {
		this.index = index;
		this.archives = list;
	}
}
