/*
 * Builds a fixed static lookup from FileExtension constants to FileIconType categories and answers
 * it through get. The static initializer fills one shared HashMap once, when the class is
 * initialized, and nothing in this class changes it afterwards, so get only reads it. Many
 * extensions share a category: audio formats go to music, video formats to movie, several script
 * and log formats to text, and archives to the rar icon. get turns a missing entry into
 * FILE_ICON_OTHER, so it never returns null.
 */
package com.zalrovia.openmaster.base.ui;

import com.tencent.mtt.base.utils.FileExtension;

import java.util.HashMap;

/**
 * Maps each FileExtension constant to the icon category shown for it. Several extensions share
 * one category, and a lookup for any key not listed here returns null from HashMap.get.
 */
public class FileIconMap {
	/**
	 * Raw-typed map with FileExtension keys and FileIconType values. get casts each value back to
	 * FileIconType, so only FileIconType values may be put here. Keys are matched by
	 * FileExtension's own equals and hashCode.
	 */
	static private HashMap extensionIconMap = new HashMap();

	static {
		// The unknown extension is mapped explicitly to the same category that get uses as its
		// fallback, so it resolves to FILE_ICON_OTHER either way.
		extensionIconMap.put(FileExtension.FILE_EXT_UNKNOWN, FileIconType.FILE_ICON_OTHER);

		extensionIconMap.put(FileExtension.FILE_EXT_MID, FileIconType.FILE_ICON_MUSIC);
		extensionIconMap.put(FileExtension.FILE_EXT_WAV, FileIconType.FILE_ICON_MUSIC);
		extensionIconMap.put(FileExtension.FILE_EXT_MP3, FileIconType.FILE_ICON_MUSIC);
		extensionIconMap.put(FileExtension.FILE_EXT_APE, FileIconType.FILE_ICON_MUSIC);
		extensionIconMap.put(FileExtension.FILE_EXT_FLAC, FileIconType.FILE_ICON_MUSIC);
		extensionIconMap.put(FileExtension.FILE_EXT_AAC, FileIconType.FILE_ICON_MUSIC);
		extensionIconMap.put(FileExtension.FILE_EXT_WMA, FileIconType.FILE_ICON_MUSIC);
		extensionIconMap.put(FileExtension.FILE_EXT_OGG, FileIconType.FILE_ICON_MUSIC);
		extensionIconMap.put(FileExtension.FILE_EXT_AMR, FileIconType.FILE_ICON_MUSIC);
		extensionIconMap.put(FileExtension.FILE_EXT_M4A, FileIconType.FILE_ICON_MUSIC);
		extensionIconMap.put(FileExtension.FILE_EXT_MPGA, FileIconType.FILE_ICON_MUSIC);
		extensionIconMap.put(FileExtension.FILE_EXT_RA, FileIconType.FILE_ICON_MUSIC);

		// Video containers and disc formats all share the movie category. This run continues after
		// the blank line below with more formats that map to the same value.
		extensionIconMap.put(FileExtension.FILE_EXT_MP4, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_DAT, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_RM, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_RMVB, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_F4V, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_FLV, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_AVI, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_3GP, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_3GPP, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_MOV, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_ASF, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_WMV, FileIconType.FILE_ICON_MOVIE);

		extensionIconMap.put(FileExtension.FILE_EXT_WEBM, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_MKV, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_MPG, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_MPEG, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_MPEG1, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_MPEG2, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_TS, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_OGV, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_VDAT, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_XVID, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_DVD, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_VCD, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_VOB, FileIconType.FILE_ICON_MOVIE);
		extensionIconMap.put(FileExtension.FILE_EXT_DIVX, FileIconType.FILE_ICON_MOVIE);

		extensionIconMap.put(FileExtension.FILE_EXT_JPG, FileIconType.FILE_ICON_PICTURE);
		extensionIconMap.put(FileExtension.FILE_EXT_JPEG, FileIconType.FILE_ICON_PICTURE);
		extensionIconMap.put(FileExtension.FILE_EXT_GIF, FileIconType.FILE_ICON_PICTURE);
		extensionIconMap.put(FileExtension.FILE_EXT_PNG, FileIconType.FILE_ICON_PICTURE);
		extensionIconMap.put(FileExtension.FILE_EXT_BMP, FileIconType.FILE_ICON_PICTURE);
		extensionIconMap.put(FileExtension.FILE_EXT_WEBP, FileIconType.FILE_ICON_PICTURE);
		extensionIconMap.put(FileExtension.FILE_EXT_SVG, FileIconType.FILE_ICON_PICTURE);

		extensionIconMap.put(FileExtension.FILE_EXT_APK, FileIconType.FILE_ICON_APK);

		extensionIconMap.put(FileExtension.FILE_EXT_XLS, FileIconType.FILE_ICON_EXCEL);
		extensionIconMap.put(FileExtension.FILE_EXT_XLSX, FileIconType.FILE_ICON_EXCEL);

		extensionIconMap.put(FileExtension.FILE_EXT_DOC, FileIconType.FILE_ICON_WORD);
		extensionIconMap.put(FileExtension.FILE_EXT_DOCX, FileIconType.FILE_ICON_WORD);

		extensionIconMap.put(FileExtension.FILE_EXT_PPT, FileIconType.FILE_ICON_PPT);
		extensionIconMap.put(FileExtension.FILE_EXT_PPTX, FileIconType.FILE_ICON_PPT);

		extensionIconMap.put(FileExtension.FILE_EXT_TXT, FileIconType.FILE_ICON_TXT);
		extensionIconMap.put(FileExtension.FILE_EXT_EPUB, FileIconType.FILE_ICON_EPUB);
		extensionIconMap.put(FileExtension.FILE_EXT_PDF, FileIconType.FILE_ICON_PDF);
		
		// INI, LOG, BAT, PHP, JS and LRC reuse the text icon, the same category as TXT, instead of
		// getting categories of their own.
		extensionIconMap.put(FileExtension.FILE_EXT_INI, FileIconType.FILE_ICON_TXT);
		extensionIconMap.put(FileExtension.FILE_EXT_LOG, FileIconType.FILE_ICON_TXT);
		extensionIconMap.put(FileExtension.FILE_EXT_BAT, FileIconType.FILE_ICON_TXT);
		extensionIconMap.put(FileExtension.FILE_EXT_PHP, FileIconType.FILE_ICON_TXT);
		extensionIconMap.put(FileExtension.FILE_EXT_JS, FileIconType.FILE_ICON_TXT);
		extensionIconMap.put(FileExtension.FILE_EXT_LRC, FileIconType.FILE_ICON_TXT);
		
		// HTM, HTML, XML and MHT share the webpage icon, while URL gets the separate link icon and
		// CHM gets its own icon.
		extensionIconMap.put(FileExtension.FILE_EXT_HTM, FileIconType.FILE_ICON_WEBPAGE);
		extensionIconMap.put(FileExtension.FILE_EXT_HTML, FileIconType.FILE_ICON_WEBPAGE);
		extensionIconMap.put(FileExtension.FILE_EXT_URL, FileIconType.FILE_ICON_LINK);
		extensionIconMap.put(FileExtension.FILE_EXT_XML, FileIconType.FILE_ICON_WEBPAGE);
		extensionIconMap.put(FileExtension.FILE_EXT_CHM, FileIconType.FILE_ICON_CHM);
		extensionIconMap.put(FileExtension.FILE_EXT_MHT, FileIconType.FILE_ICON_WEBPAGE);
		
		// All six archive extensions, including ZIP, 7Z and TAR, map to FILE_ICON_RAR, so the rar
		// icon stands for archives in general.
		extensionIconMap.put(FileExtension.FILE_EXT_RAR, FileIconType.FILE_ICON_RAR);
		extensionIconMap.put(FileExtension.FILE_EXT_ZIP, FileIconType.FILE_ICON_RAR);
		extensionIconMap.put(FileExtension.FILE_EXT_7Z, FileIconType.FILE_ICON_RAR);		
		extensionIconMap.put(FileExtension.FILE_EXT_GZ, FileIconType.FILE_ICON_RAR);
		extensionIconMap.put(FileExtension.FILE_EXT_BZ2, FileIconType.FILE_ICON_RAR);
		extensionIconMap.put(FileExtension.FILE_EXT_TAR, FileIconType.FILE_ICON_RAR);
		
		// These three entries only make their OTHER mapping explicit. Leaving them out would give
		// the same result through get's fallback.
		extensionIconMap.put(FileExtension.FILE_EXT_QBX, FileIconType.FILE_ICON_OTHER);
		extensionIconMap.put(FileExtension.FILE_EXT_QBS, FileIconType.FILE_ICON_OTHER);
		extensionIconMap.put(FileExtension.FILE_EXT_BT, FileIconType.FILE_ICON_OTHER);

	}

	/** The icon shown for an extension (the icon scheduler's default icons read it). */
	public static FileIconType get(FileExtension ext) {
		// The cast is needed because the map is raw. Example: FILE_EXT_MP3 yields FILE_ICON_MUSIC,
		// while a FileExtension value with no put above yields null here and becomes
		// FILE_ICON_OTHER on the next line.
		FileIconType type = (FileIconType) extensionIconMap.get(ext);
		return type != null ? type : FileIconType.FILE_ICON_OTHER;
	}
	
}
