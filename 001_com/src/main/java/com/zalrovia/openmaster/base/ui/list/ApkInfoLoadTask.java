/*
 * Background job for one APK row: it fills in a missing version name or label, looks up the
 * install status for path info.b, caches that status in the folder icon scanner, and posts it to
 * the row's UI handler. The FSFileInfo is captured in the constructor, so the task keeps working
 * on that object even if the row has been rebound since.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.text.TextUtils;

import com.zalrovia.openmaster.AppComponents;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.base.task.BackgroundTask;
import com.tencent.mtt.base.utils.ApkUtils;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

class ApkInfoLoadTask implements BackgroundTask {
	
	final FileInfoItemView owner;
	final FSFileInfo info;
	ApkInfoLoadTask(FileInfoItemView owner){
		this.owner =owner;
		this.info = (FSFileInfo) owner.data;
	}
	@Override
	public void run() {
		// The file the row held when the task was made; the row may show another by now.
		if (info == null)
			return;

		// The fill call is skipped once both fields are set, so later runs on the same info only
		// refresh the status.
		if (TextUtils.isEmpty(info.versionName) || TextUtils.isEmpty(info.label)) {
			ApkUtils.fillApkInfo(owner.context, info.b, info);
		}

		int status = PackageUtils.getInstallStatus(owner.context, info.b);
		// The int status is kept as its decimal string, e.g. 2 becomes "2", which is the form sent
		// to the handler and the cache.
		info.apkStatus = String.valueOf(status);

		AppComponents.getFolderIconScanner(owner.context).putApkStatus(info.b, info.apkStatus);

		LogUtils.d("apk-filter", "ApkInfoLoadTask: status[" + info.a + " : " + info.apkStatus + "]");

		// Message what 0 is the one FileItemMessageHandler reacts to, and obj carries the status
		// so the listener receives it on the handler's looper.
		owner.uiHandler.obtainMessage(0, info.apkStatus).sendToTarget();
		// Cleared after posting, which marks this row as having no APK task running.
		owner.apkInfoTask = null;
	}

	@Override
	public void cancel() {
		
	}
	
	
}
