/*
 * Defines one browsable node of an archive, shared by the archive, its folder levels and its
 * entries. A caller opens the node with openFile and calls setPassword when the result is
 * OPEN_NEED_PASSWORD. It then lists entries through subDirContentList or childrens and extracts
 * with extract, reading getError for the reason of a failure. closeFile pairs with openFile.
 */
package com.tencent.mtt.external.archiver;

import java.io.IOException;
import java.util.List;

/**
 * One archive, or one entry or folder inside it. Paths have the form "archive:entry", for example
 * "/sdcard/a.zip:dir/sub/".
 */
public interface IMttArchiver {
	/** openFile result: the archive is open and its entries can be listed. */
	int OPEN_OK = 8;
	/** openFile result: the archive is open but its entries need a password first. */
	int OPEN_NEED_PASSWORD = 14;

	/**
	 * Comes before listing or extracting; its result is compared with OPEN_OK and
	 * OPEN_NEED_PASSWORD.
	 */
	int openFile();

	void closeFile();

	/** True for the object that the factory opened (the archive itself or a folder level of it). */
	boolean isArchive();

	boolean isRoot();

	boolean isDirectory();

	boolean isEncrypted();

	/**
	 * kind 0: the last error (0 none, 1/2 extract failed, 7 not an archive, 10 no space, 11
	 * unsupported). kind 1: the password state, 1 while a password is needed or the last one was
	 * wrong.
	 */
	int getError(int kind);

	void setPassword(String password);

	/** Extracts this entry (a folder with its whole tree, a level with all it holds) into destDir; 0 is success. */
	int extract(String destDir) throws IOException;

	/** Full path of the last file written by extract. */
	String getLastFileName();

	/** The entries of this level. */
	List<IMttArchiver> subDirContentList();

	/** The direct children of this entry. */
	List<IMttArchiver> childrens();

	/** The entry's path inside the archive; folders end with "/". */
	String getLongName();

	String getPath();

	String getExtension();

	/** Uncompressed size. */
	long size();

	/** Last modified time in ms. */
	long getTimer();
}
