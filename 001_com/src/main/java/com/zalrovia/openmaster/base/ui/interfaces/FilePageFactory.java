/*
 * Builds FilePageParam settings for each kind of file page, with no shared state between calls.
 * Each factory method creates a param from a byte code, sets numeric storage and file type codes,
 * takes a title from string resources or the file system, and sets flags for editing, deleting,
 * sorting, folder browsing, list layout, sub-page and search. createFilePageWithFlag and
 * createFilePageForPath build on createFilePage, and createPageByType takes its title from
 * getTitleForType. createFilePageForPath turns a path into its folder and chooses a storage title
 * from the device storage info.
 */
package com.zalrovia.openmaster.base.ui.interfaces;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.utils.SettingsHelper;
import com.tencent.mtt.base.utils.StorageInfo;

import java.io.File;

public class FilePageFactory {

	/**
	 * The raw path becomes the title, while param.path is left unset, and the page reloads on
	 * resume.
	 */
	public static FilePageParam createTextPage(String path) {
		FilePageParam param = new FilePageParam((byte) 6);
		param.storageType = 8;
		param.fileType = 1;
		param.title = path;
		param.editable = false;
		param.deletable = false;
		param.sortable = false;
		param.folderBrowsable = false;
		param.refreshOnResume = true;
		param.listLayout = true;
		param.subPage = true;
		param.searchable = false;
		return param;
	}

	public static FilePageParam createTrashPage() {
		FilePageParam param = new FilePageParam((byte) 6);
		param.storageType = 7;
		param.fileType = 0;
		param.title = MttResources.getString(2131427504);
		param.path = null;
		param.editable = false;
		param.deletable = false;
		param.sortable = false;
		param.folderBrowsable = false;
		param.listLayout = true;
		param.subPage = true;
		param.searchable = false;
		return param;
	}

	public static FilePageParam createRecentPage() {
		FilePageParam param = new FilePageParam((byte) 3);
		param.storageType = 1;
		param.fileType = 2;
		param.title = MttResources.getString(2131427470);
		param.editable = true;
		param.deletable = true;
		param.sortable = true;
		param.folderBrowsable = false;
		param.listLayout = true;
		param.subPage = true;
		param.searchable = true;
		return param;
	}

	public static FilePageParam createSdcardPage() {
		FilePageParam param = new FilePageParam((byte) 3);
		param.storageType = 2;
		param.fileType = 7;
		param.title = MttResources.getString(2131427469);
		param.editable = true;
		param.deletable = true;
		param.sortable = true;
		param.folderBrowsable = false;
		param.listLayout = true;
		param.subPage = true;
		param.searchable = true;
		return param;
	}

	public static FilePageParam createDocPage() {
		FilePageParam param = new FilePageParam((byte) 6);
		param.storageType = 6;
		param.fileType = 0;
		param.title = MttResources.getString(2131427467);
		param.path = null;
		param.editable = false;
		param.deletable = false;
		param.sortable = false;
		param.folderBrowsable = false;
		param.listLayout = true;
		param.subPage = true;
		param.searchable = false;
		return param;
	}

	/**
	 * List layout is off only for type 1, and search is off for types 8 and 9. For example,
	 * fileType 9 gives a list-layout page that cannot be searched, titled by case 9 of
	 * getTitleForType.
	 */
	public static FilePageParam createPageByType(byte fileType) {
		FilePageParam param = new FilePageParam((byte) 0);
		param.storageType = 2;
		param.fileType = fileType;
		param.title = getTitleForType(fileType);
		param.editable = true;
		param.deletable = true;
		param.sortable = true;
		param.folderBrowsable = false;
		param.refreshOnResume = true;
		param.listLayout = fileType != 1;
		param.subPage = true;
		param.searchable = (fileType != 9 && fileType != 8);
		return param;
	}

	/**
	 * Any code without a case, such as 0 or 7, falls to the default resource. That is the same
	 * resource createEmptyPage uses and the one createFilePageForPath starts from.
	 */
	public static String getTitleForType(byte fileType) {
		int titleId = -1;
		switch (fileType) {
		case 1:
			titleId = 2131427481;
			break;
		case 2:
			titleId = 2131427489;
			break;
		case 3:
			titleId = 2131427494;
			break;
		case 4:
			titleId = 2131427486;
			break;
		case 5:
			titleId = 2131427483;
			break;
		case 6:
			titleId = 2131427495;
			break;
		case 8:
			titleId = 2131427482;
			break;
		case 9:
			titleId = 2131427484;
			break;
		case 10:
			titleId = 2131427488;
			break;
		case 11:
			titleId = 2131427491;
			break;
		default:
			titleId = 2131427485;
			break;
		}
		return MttResources.getString(titleId);
	}

	public static FilePageParam createCategoryPage(byte defaultTab) {
		FilePageParam param = new FilePageParam((byte) 6);
		param.storageType = 6;
		param.fileType = defaultTab;
		param.title = MttResources.getString(2131427466);
		param.path = null;
		param.editable = false;
		param.deletable = false;
		param.sortable = false;
		param.folderBrowsable = false;
		param.listLayout = true;
		param.subPage = true;
		param.searchable = false;
		return param;
	}

	/**
	 * The title argument serves as both the path and, through its file name, the shown title.
	 * entryName travels in extras under "entry_name".
	 */
	public static FilePageParam createEntryPage(String title, String entryName) {
		FilePageParam param = new FilePageParam((byte) 4);
		param.storageType = 2;
		param.fileType = 0;
		param.title = FileUtils.getFileName(title);
		param.path = title;
		param.editable = false;
		param.deletable = false;
		param.sortable = false;
		param.folderBrowsable = false;
		param.listLayout = true;
		param.subPage = true;
		param.searchable = false;
		param.extras = new Bundle();
		param.extras.putString("entry_name", entryName);
		return param;
	}

	/**
	 * Editable, deletable, searchable and folder-browsable but not sortable. Only the sub-page
	 * flag comes from the caller.
	 */
	public static FilePageParam createFilePage(String title, String path, boolean isSubPage) {
		FilePageParam param = new FilePageParam((byte) 1);
		param.storageType = 2;
		param.fileType = 0;
		param.title = title;
		param.path = path;
		param.editable = true;
		param.deletable = true;
		param.sortable = false;
		param.folderBrowsable = true;
		param.listLayout = true;
		param.subPage = isSubPage;
		param.searchable = true;
		return param;
	}
	
	/**
	 * Same as createFilePage, with skipSizeInfo set so the row shows the scanning text instead of
	 * sizes.
	 */
	public static FilePageParam createFilePageWithFlag(String title, String path, boolean isSubPage) {
		FilePageParam param = createFilePage(title, path, isSubPage);
		param.skipSizeInfo = true;
		return param;
	}

	/**
	 * sortable and path are not set, so they keep whatever the FilePageParam constructor gives
	 * them.
	 */
	public static FilePageParam createEmptyPage(boolean isSubPage) {
		FilePageParam param = new FilePageParam((byte) 0);
		param.storageType = 0;
		param.fileType = 0;
		param.title = MttResources.getString(2131427485);
		param.editable = false;
		param.deletable = false;
		param.folderBrowsable = true;
		param.listLayout = true;
		param.subPage = isSubPage;
		param.searchable = true;
		return param;
	}

	/**
	 * A null or empty path always gives an empty sub-page, whatever isSubPage says. A path that
	 * does not exist keeps the default title and is used as given.
	 */
	public static FilePageParam createFilePageForPath(Context context, String path, boolean isSubPage) {
		String title = MttResources.getString(2131427485);
		FilePageParam param;
		if (TextUtils.isEmpty(path)) {
			param = createEmptyPage(true);
		} else {
			File file = new File(path);
			if (file.exists()) {
				// get title,same as real folder
				if (file.isDirectory()) {
					title = file.getName();
				} else {
					// For a file, the page opens its parent folder. A file with no parent keeps
					// the original path and the default title.
					File parent = file.getParentFile();
					if (parent != null) {
						path = parent.getAbsolutePath();
						title = parent.getName();
					}
				}
			}
			// check storage mount
			StorageInfo sas = SettingsHelper.getStorageInfo(context);
			// With exactly one storage, a matching path gets the same title resource as
			// createHomePage. With two or more, the primary path and a lone secondary path each
			// get their own title, and several secondaries are numbered from 1. For example, a
			// path equal to the second secondary gets that title with "2" appended.
			int storageCount = (sas.hasPrimaryStorage ? 1 : 0) + sas.secondaryStorageCount;
			if (storageCount == 1) {
				// Matching ignores case. Without a primary storage, only the first secondary path
				// is checked.
				if (StringUtils.isStringEqualsIgnoreCase(path,
						sas.hasPrimaryStorage ? sas.primaryStoragePath : (String) sas.secondaryStoragePaths.get(0))) {
					title = MttResources.getString(2131427490);
				}
			} else if (storageCount >= 2) {
				if (StringUtils.isStringEqualsIgnoreCase(path, sas.primaryStoragePath)) {
					title = MttResources.getString(2131427473);
				} else if (sas.secondaryStorageCount == 1) {
					if (StringUtils.isStringEqualsIgnoreCase(path, (String) sas.secondaryStoragePaths.get(0))) {
						title = MttResources.getString(2131427472);
					}
				} else if (sas.secondaryStorageCount > 1) {
					for (int i = 0; i < sas.secondaryStorageCount; i++) {
						if (StringUtils.isStringEqualsIgnoreCase(path, (String) sas.secondaryStoragePaths.get(i))) {
							title = MttResources.getString(2131427472) + (i + 1);
							break;
						}
					}
				}
			}
			param = createFilePage(title, path, isSubPage);
		}
		return param;
	}

	/**
	 * Searchable even though editing and deleting are off, with no path set.
	 */
	public static FilePageParam createHomePage() {
		FilePageParam param = new FilePageParam((byte) 5);
		param.storageType = 2;
		param.fileType = 0;
		param.title = MttResources.getString(2131427490);
		param.path = null;
		param.editable = false;
		param.deletable = false;
		param.sortable = false;
		param.folderBrowsable = false;
		param.listLayout = true;
		param.subPage = true;
		param.searchable = true;
		return param;
	}
}
