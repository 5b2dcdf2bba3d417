/*
 * openFile with a list is the entry point from file lists. It tests info.d first, then runs the
 * image and audio tests on info.a. For images and audio it gives the viewer or the player the
 * whole matching subset of the list, with the tapped item's index within that subset. Every other
 * file goes to openFile with a path, which picks a window by extension. Windows and the image
 * viewer are started through PageLauncher, with their extras in a Bundle.
 */
package com.zalrovia.openmaster.module.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalrovia.openmaster.base.ui.PageLauncher;
import com.zalrovia.openmaster.base.ui.filecategory.music.MusicPlayerManager;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.reader.imageviewer.GalleryDataHolder;
import com.zalrovia.openmaster.reader.imageviewer.ImageViewerActivity;

import com.tencent.mtt.base.utils.FileExtension;
import com.tencent.mtt.base.utils.FileOperationHub;
import com.tencent.mtt.base.utils.FileTypeUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Opens a file with the viewer for its type: a folder in the folder window, images in the image
 * viewer over the list's images, audio in the music player over the list's audio files, text in
 * the reader window (4013), archives in the archive window (4015), anything else (an apk too)
 * through FileOperationHub.openFile.
 */
public class ReaderController {

	private Context context;

	public ReaderController(Context context) {
		this.context = context;
	}

	public void openFile(ArrayList files, int position, FilePageParam param) {
		FSFileInfo info = (FSFileInfo) files.get(position);
		// The info.d test comes first, so an entry that passes it never reaches the viewers, even
		// when info.a would pass isImage.
		if (info.d) {
			PageLauncher.launchPath(context, info.b);
		} else if (FileTypeUtils.isImage(info.a)) {
			ArrayList images = new ArrayList();
			// The index is recomputed within the subset. Example: if entries 0 and 2 pass isImage
			// and entry 1 does not, tapping entry 2 gives a two-item list and index 1.
			int index = collect(files, position, images, true);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putParcelableArrayList("fsinfo", images);
			openImages(bundle, index);
		} else if (FileTypeUtils.isAudio(info.a)) {
			ArrayList songs = new ArrayList();
			int index = collect(files, position, songs, false);
			MusicPlayerManager.openPlayer(context, songs, index);
		} else {
			openFile(info.b);
		}
	}

	/**
	 * The image (true) or audio (false) files of the list go into result; returns the index of the
	 * file at position among them.
	 */
	private int collect(ArrayList files, int position, ArrayList result, boolean images) {
		// Stays 0 when position is not in the subset. openFile avoids that case by calling this
		// only for an entry that matched.
		int index = 0;
		for (int i = 0; i < files.size(); i++) {
			FSFileInfo info = (FSFileInfo) files.get(i);
			// Uses the same info.d and type tests as openFile, so the tapped entry is always among
			// the collected ones.
			if (!info.d && (images ? FileTypeUtils.isImage(info.a) : FileTypeUtils.isAudio(info.a))) {
				if (i == position) {
					index = result.size();
				}
				result.add(info);
			}
		}
		return index;
	}

	// The image entries of an archive; the viewer takes them from GalleryDataHolder.
	public void openArchiveImages(ArrayList archivers, int position) {
		// The items are parked in a shared holder rather than in the intent, so a later call
		// replaces them.
		GalleryDataHolder.getInstance().items = archivers;
		Bundle bundle = new Bundle();
		bundle.putInt("type", 2);
		openImages(bundle, position);
	}

	// A single file by path, such as an entry just taken out of an archive.
	public void openFile(String path) {
		String name = new File(path).getName();
		// The extension tests run in order: text first, then the archive kinds, and everything
		// else goes to FileOperationHub.
		if (FileTypeUtils.isType(name, FileExtension.FILE_EXT_TXT)) {
			openWindow(4013, FilePageFactory.createTextPage(path), path);
		} else if (FileTypeUtils.isType(name, FileExtension.FILE_EXT_ZIP) || FileTypeUtils.isType(name, FileExtension.FILE_EXT_RAR)
				|| FileTypeUtils.isType(name, FileExtension.FILE_EXT_7Z) || FileTypeUtils.isType(name, FileExtension.FILE_EXT_GZ)
				|| FileTypeUtils.isType(name, FileExtension.FILE_EXT_TAR) || FileTypeUtils.isType(name, FileExtension.FILE_EXT_BZ2)) {
			openWindow(4015, FilePageFactory.createEntryPage(path, null), path);
		} else {
			new FileOperationHub(context).openFile(path);
		}
	}

	private void openImages(Bundle bundle, int position) {
		// Both image paths add the start index here. Type 1 bundles carry their items in "fsinfo";
		// type 2 bundles carry none.
		bundle.putInt("position", position);
		Intent intent = new Intent(context, ImageViewerActivity.class);
		intent.putExtra("bundle", bundle);
		PageLauncher.startPage(context, intent);
	}

	// The window reads the file from "filePath"; thirdCallMode marks it as opened for one file.
	private void openWindow(int windowId, FilePageParam param, String path) {
		Bundle bundle = new Bundle();
		bundle.putInt("windowId", windowId);
		bundle.putParcelable("normalPageParams", param);
		bundle.putBoolean("thirdCallMode", true);
		bundle.putString("filePath", path);
		Intent intent = new Intent(context, FunctionActivity.class);
		intent.putExtras(bundle);
		PageLauncher.startPage(context, intent);
	}
}
