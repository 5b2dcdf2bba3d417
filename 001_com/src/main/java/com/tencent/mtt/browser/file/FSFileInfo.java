/*
 * Carries one list row between loaders, pages and components. A row's identity is its path alone,
 * so diffs and hash maps match a row across reloads even when its size or time changed. The index
 * hands out copies made by a(), not its own rows. Rows travel as a Parcelable, written and read
 * field by field in one fixed order.
 */
package com.tencent.mtt.browser.file;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One file or folder row. Letter and word names from the first commit stand for the same data; each
 * datum has one field here: a name, b path, fileSize, d is-directory, childCount (-1 unknown),
 * f modified time in ms, g separator row, h icon path (or a drawable id as digits), i display title,
 * apkStatus status line, label tag/app label, m the row's extra object, n new-flag (1 new).
 * Equal when the paths are equal.
 */
public class FSFileInfo implements Parcelable {
	public String a;
	public String b;
	public long fileSize;
	public boolean d;
	/**
	 * -1 means not counted; folder rows built by the index hold the real count.
	 */
	public int childCount = -1;
	public long f;
	public boolean g;
	public String h;
	public String i;
	public String apkStatus;
	public String label;
	public String versionName;
	public Object m;
	public int n;
	public Object extras;
	public String groupKey;
	public String description;
	public Object children;

	public FSFileInfo() {
	}

	/** A copy of this row (the child list and extra objects are shared). */
	public FSFileInfo a() {
		FSFileInfo info = new FSFileInfo();
		info.a = a;
		info.b = b;
		info.fileSize = fileSize;
		info.d = d;
		info.childCount = childCount;
		info.f = f;
		info.g = g;
		info.h = h;
		info.i = i;
		info.apkStatus = apkStatus;
		info.label = label;
		info.versionName = versionName;
		info.m = m;
		info.n = n;
		info.extras = extras;
		info.groupKey = groupKey;
		info.description = description;
		info.children = children;
		return info;
	}

	/**
	 * Compares only b, so two rows for the same path are equal whatever their other fields hold;
	 * hashCode follows the same rule, which keeps HashMap lookups consistent.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof FSFileInfo)) {
			return false;
		}
		String path = ((FSFileInfo) o).b;
		return b == null ? path == null : b.equals(path);
	}

	@Override
	public int hashCode() {
		return b == null ? 0 : b.hashCode();
	}

	@Override
	public String toString() {
		return b;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The read order in CREATOR must match this write order exactly; a field added on one side
	 * alone shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(a);
		dest.writeString(b);
		dest.writeLong(fileSize);
		// Booleans travel as 0 or 1 ints.
		dest.writeInt(d ? 1 : 0);
		dest.writeInt(childCount);
		dest.writeLong(f);
		dest.writeInt(g ? 1 : 0);
		dest.writeString(h);
		dest.writeString(i);
		dest.writeString(apkStatus);
		dest.writeString(label);
		dest.writeString(versionName);
		// Only values a Parcel can carry travel; other extras stay behind.
		dest.writeValue(m instanceof Parcelable ? m : null);
		dest.writeInt(n);
		dest.writeValue(extras instanceof Bundle ? extras : null);
		dest.writeString(groupKey);
		dest.writeString(description);
		// Any other child container is sent as null; an ArrayList must hold only values a Parcel
		// can write, or writeValue throws.
		dest.writeValue(children instanceof ArrayList ? children : null);
	}

	public static final Creator<FSFileInfo> CREATOR = new Creator<FSFileInfo>() {
		@Override
		public FSFileInfo createFromParcel(Parcel in) {
			FSFileInfo info = new FSFileInfo();
			// The class's own loader lets readValue rebuild Parcelable values of this app's
			// classes.
			ClassLoader loader = FSFileInfo.class.getClassLoader();
			info.a = in.readString();
			info.b = in.readString();
			info.fileSize = in.readLong();
			info.d = in.readInt() != 0;
			info.childCount = in.readInt();
			info.f = in.readLong();
			info.g = in.readInt() != 0;
			info.h = in.readString();
			info.i = in.readString();
			info.apkStatus = in.readString();
			info.label = in.readString();
			info.versionName = in.readString();
			info.m = in.readValue(loader);
			info.n = in.readInt();
			info.extras = in.readValue(loader);
			info.groupKey = in.readString();
			info.description = in.readString();
			info.children = in.readValue(loader);
			return info;
		}

		@Override
		public FSFileInfo[] newArray(int size) {
			return new FSFileInfo[size];
		}
	};
}
