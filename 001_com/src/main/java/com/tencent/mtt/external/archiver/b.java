package com.tencent.mtt.external.archiver;

import java.util.ArrayList;

/**
 * The image entries of an archive and the index of the one to show first, for the image viewer.
 */
public class b {
	public int a;
	public ArrayList b;

	public b(int index, ArrayList<IMttArchiver> list) {
		this.a = index;
		this.b = list;
	}
}
