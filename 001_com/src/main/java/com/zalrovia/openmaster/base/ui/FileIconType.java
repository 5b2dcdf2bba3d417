package com.zalrovia.openmaster.base.ui;

public enum FileIconType {
	
	// 音频
	FILE_ICON_MUSIC(2130837563),
	// 视频
	FILE_ICON_MOVIE(2130837562),
	// 图片
	FILE_ICON_PICTURE(2130837565),
	// APK
	FILE_ICON_APK(2130837555),
	// Excel
	FILE_ICON_EXCEL(2130837559),
	// Word
	FILE_ICON_WORD(2130837571),
	// PPT
	FILE_ICON_PPT(2130837566),
	// TXT
	FILE_ICON_TXT(2130837568),
	// epub
	FILE_ICON_EPUB(2130837558),
	// pdf
	FILE_ICON_PDF(2130837564),
	// chm
	FILE_ICON_CHM(2130837556),
	// rar
	FILE_ICON_RAR(2130837567),
	// 外链
	FILE_ICON_LINK(2130837561),
	// 页面
	FILE_ICON_WEBPAGE(2130837570),

	// 其他类型
	FILE_ICON_OTHER(2130837557);

	/**
	 * Public and non-final. Enum constants are single shared instances, so changing this field
	 * affects every user of that constant.
	 */
	public int iconRes;

	// 构造器
	FileIconType(int iconRes) {
		this.iconRes = iconRes;
	}
	
}
