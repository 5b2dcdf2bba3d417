/*
 * Plain holder of one folder rule's four strings; nothing here fills or checks them.
 */
package com.tencent.mtt.base.utils;

/** A video-series folder rule (res arrays video_series_*): files whose folder path holds pathKeyword form one group. */
class FolderRule {
	String displayName;
	String pathKeyword;
	String groupKey;
	String description;
}
