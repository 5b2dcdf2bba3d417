/*
 * Carries page settings as a Parcelable for intent extras and as Serializable for the history
 * file. The parcel order is fixed: three bytes, three strings, three ints, a twelve-entry boolean
 * array and then the extras bundle. createFromParcel reads in exactly this order, so a new field
 * must go in at the same place in both.
 */
package com.zalrovia.openmaster.base.ui.interfaces;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * What a file page shows: handed to windows as the "normalPageParams" extra and written to the
 * storage tab's page history file. The file type doubles as the category key of the file index.
 */
public class FilePageParam implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	/** 0 list by file type, 1 folder, 3 recent/sdcard entry, 4 entry, 5 home roots, 6 other pages */
	public byte pageType;
	/** category: 1 apk, 2 image, 3 video, 4 audio, 5 doc, 6 archive, 8 apps, 9 favourites, 11 secret */
	public byte fileType;
	public byte storageType;
	public String title;
	public String path;
	public String dirName;
	public int scrollPosition;
	public int viewMode;
	public int filter;
	public boolean editable;
	public boolean deletable;
	public boolean sortable;
	public boolean folderBrowsable;
	public boolean refreshOnResume;
	public boolean listLayout;
	public boolean subPage;
	public boolean searchable;
	public boolean skipSizeInfo;
	public boolean showNewFlag;
	public boolean sortByName;
	public boolean isSpecialFolder;
	// a Bundle does not serialise; the page history keeps the rest
	public transient Bundle extras;

	public FilePageParam(byte pageType) {
		this.pageType = pageType;
	}

	/** Key of a category's count in the file index's counts. */
	public static int getKey(byte fileType) {
		// Identity mapping: category 5 is counted under key 5.
		return fileType;
	}

	/** The file type that the index queries take: the same numbers as the categories. */
	public static byte getFileTypeByte(int fileType) {
		// A narrowing cast: values outside -128 to 127 wrap around, so 200 becomes -56.
		return (byte) fileType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(pageType);
		dest.writeByte(fileType);
		dest.writeByte(storageType);
		dest.writeString(title);
		dest.writeString(path);
		dest.writeString(dirName);
		dest.writeInt(scrollPosition);
		dest.writeInt(viewMode);
		dest.writeInt(filter);
		// The flags travel as one array whose index order must match the reads in
		// createFromParcel.
		dest.writeBooleanArray(new boolean[] {editable, deletable, sortable, folderBrowsable, refreshOnResume,
				listLayout, subPage, searchable, skipSizeInfo, showNewFlag, sortByName, isSpecialFolder});
		// A null extras is written as null and read back as null.
		dest.writeBundle(extras);
	}

	public static final Parcelable.Creator<FilePageParam> CREATOR = new Parcelable.Creator<FilePageParam>() {
		@Override
		public FilePageParam createFromParcel(Parcel in) {
			FilePageParam p = new FilePageParam(in.readByte());
			p.fileType = in.readByte();
			p.storageType = in.readByte();
			p.title = in.readString();
			p.path = in.readString();
			p.dirName = in.readString();
			p.scrollPosition = in.readInt();
			p.viewMode = in.readInt();
			p.filter = in.readInt();
			// The length 12 must equal the length of the array written; readBooleanArray throws
			// when the lengths differ.
			boolean[] b = new boolean[12];
			in.readBooleanArray(b);
			p.editable = b[0];
			p.deletable = b[1];
			p.sortable = b[2];
			p.folderBrowsable = b[3];
			p.refreshOnResume = b[4];
			p.listLayout = b[5];
			p.subPage = b[6];
			p.searchable = b[7];
			p.skipSizeInfo = b[8];
			p.showNewFlag = b[9];
			p.sortByName = b[10];
			p.isSpecialFolder = b[11];
			// The class loader lets the bundle rebuild any app-defined Parcelables it holds.
			p.extras = in.readBundle(FilePageParam.class.getClassLoader());
			return p;
		}

		@Override
		public FilePageParam[] newArray(int size) {
			return new FilePageParam[size];
		}
	};
}
