/*
 * Pairs a name and file path with a size that CacheSizeTask fills in; the size is zero until then.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

class AppSizeInfo {
	public String name;
	public String filePath;
	public long size = 0;
}
