/*
 * Maps file extensions to the byte categories the file index uses. fromName takes a name's last
 * extension, lowercases it and scans the constants in declaration order, so FileTypeUtils and
 * FileNameUtils get every category through this one lookup. A new extension needs a constant with
 * a lowercase ext, and if two constants share an ext, the earlier one wins.
 */
package com.tencent.mtt.base.utils;

import java.util.Locale;

/**
 * The file extensions the app knows, each with its file category (the index's types: 1 apk,
 * 2 image, 3 video, 4 audio, 5 document, 6 archive, 0 other).
 */
public enum FileExtension {
	/**
	 * Its empty ext can never match, because fromName only looks up extensions of at least one
	 * character, so this constant is reached only as the fallback.
	 */
	FILE_EXT_UNKNOWN("", (byte) 0),
	FILE_EXT_MID("mid", (byte) 4),
	FILE_EXT_WAV("wav", (byte) 4),
	FILE_EXT_MP3("mp3", (byte) 4),
	FILE_EXT_APE("ape", (byte) 4),
	FILE_EXT_FLAC("flac", (byte) 4),
	FILE_EXT_AAC("aac", (byte) 4),
	FILE_EXT_WMA("wma", (byte) 4),
	FILE_EXT_OGG("ogg", (byte) 4),
	FILE_EXT_AMR("amr", (byte) 4),
	FILE_EXT_M4A("m4a", (byte) 4),
	FILE_EXT_MPGA("mpga", (byte) 4),
	FILE_EXT_RA("ra", (byte) 4),
	FILE_EXT_MP4("mp4", (byte) 3),
	/**
	 * dat and the text, web and script types below are category 0, so they count as other files
	 * rather than videos or documents.
	 */
	FILE_EXT_DAT("dat", (byte) 0),
	FILE_EXT_RM("rm", (byte) 3),
	FILE_EXT_RMVB("rmvb", (byte) 3),
	FILE_EXT_F4V("f4v", (byte) 3),
	FILE_EXT_FLV("flv", (byte) 3),
	FILE_EXT_AVI("avi", (byte) 3),
	FILE_EXT_3GP("3gp", (byte) 3),
	FILE_EXT_3GPP("3gpp", (byte) 3),
	FILE_EXT_MOV("mov", (byte) 3),
	FILE_EXT_ASF("asf", (byte) 3),
	FILE_EXT_WMV("wmv", (byte) 3),
	FILE_EXT_WEBM("webm", (byte) 3),
	FILE_EXT_MKV("mkv", (byte) 3),
	FILE_EXT_MPG("mpg", (byte) 3),
	FILE_EXT_MPEG("mpeg", (byte) 3),
	FILE_EXT_MPEG1("mpeg1", (byte) 3),
	FILE_EXT_MPEG2("mpeg2", (byte) 3),
	FILE_EXT_TS("ts", (byte) 3),
	FILE_EXT_OGV("ogv", (byte) 3),
	FILE_EXT_VDAT("vdat", (byte) 3),
	FILE_EXT_XVID("xvid", (byte) 3),
	FILE_EXT_DVD("dvd", (byte) 3),
	FILE_EXT_VCD("vcd", (byte) 3),
	FILE_EXT_VOB("vob", (byte) 3),
	FILE_EXT_DIVX("divx", (byte) 3),
	FILE_EXT_JPG("jpg", (byte) 2),
	FILE_EXT_JPEG("jpeg", (byte) 2),
	FILE_EXT_GIF("gif", (byte) 2),
	FILE_EXT_PNG("png", (byte) 2),
	FILE_EXT_BMP("bmp", (byte) 2),
	FILE_EXT_WEBP("webp", (byte) 2),
	FILE_EXT_SVG("svg", (byte) 2),
	FILE_EXT_APK("apk", (byte) 1),
	FILE_EXT_XLS("xls", (byte) 5),
	FILE_EXT_XLSX("xlsx", (byte) 5),
	FILE_EXT_DOC("doc", (byte) 5),
	FILE_EXT_DOCX("docx", (byte) 5),
	FILE_EXT_PPT("ppt", (byte) 5),
	FILE_EXT_PPTX("pptx", (byte) 5),
	FILE_EXT_TXT("txt", (byte) 5),
	FILE_EXT_EPUB("epub", (byte) 5),
	FILE_EXT_PDF("pdf", (byte) 5),
	FILE_EXT_CHM("chm", (byte) 5),
	FILE_EXT_INI("ini", (byte) 0),
	FILE_EXT_LOG("log", (byte) 0),
	FILE_EXT_BAT("bat", (byte) 0),
	FILE_EXT_PHP("php", (byte) 0),
	FILE_EXT_JS("js", (byte) 0),
	FILE_EXT_LRC("lrc", (byte) 0),
	FILE_EXT_HTM("htm", (byte) 0),
	FILE_EXT_HTML("html", (byte) 0),
	FILE_EXT_URL("url", (byte) 0),
	FILE_EXT_XML("xml", (byte) 0),
	FILE_EXT_MHT("mht", (byte) 0),
	FILE_EXT_RAR("rar", (byte) 6),
	FILE_EXT_ZIP("zip", (byte) 6),
	FILE_EXT_7Z("7z", (byte) 6),
	FILE_EXT_GZ("gz", (byte) 6),
	FILE_EXT_BZ2("bz2", (byte) 6),
	FILE_EXT_TAR("tar", (byte) 6),
	FILE_EXT_QBX("qbx", (byte) 0),
	FILE_EXT_QBS("qbs", (byte) 0),
	FILE_EXT_BT("bt", (byte) 0);

	/**
	 * Always lowercase, because fromName compares it with equals after lowercasing the name.
	 */
	public final String ext;
	/**
	 * One of 0 to 6 as listed above; callers compare these numbers directly.
	 */
	public final byte category;

	FileExtension(String ext, byte category) {
		this.ext = ext;
		this.category = category;
	}

	/** The constant for a file name's extension, FILE_EXT_UNKNOWN when there is none or it is not known. */
	public static FileExtension fromName(String name) {
		if (name != null) {
			int dot = name.lastIndexOf('.');
			// The dot must not be the last character, and no '/' may follow it. "photo.JPG" gives
			// jpg and "a.tar.gz" gives gz (archive), while "v1.0/readme" and "notes." give
			// unknown. A leading dot counts, so ".mp3" reads as mp3.
			if (dot >= 0 && dot < name.length() - 1 && name.indexOf('/', dot) < 0) {
				String ext = name.substring(dot + 1).toLowerCase(Locale.US);
				// Every call scans all constants, and values() returns a new array each time.
				for (FileExtension type : values()) {
					if (type.ext.equals(ext)) {
						return type;
					}
				}
			}
		}
		return FILE_EXT_UNKNOWN;
	}
}
