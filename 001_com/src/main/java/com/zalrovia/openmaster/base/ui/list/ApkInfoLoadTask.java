package com.zalrovia.openmaster.base.ui.list;

import android.text.TextUtils;

import com.zalrovia.openmaster.AppComponents;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.base.task.BackgroundTask;
import com.tencent.mtt.base.utils.ApkUtils;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

/**
 * Fills a missing version or label from the APK file, then always refreshes the install status.
 * The status is cached in the folder icon scanner by path, which is where updateText falls back
 * to. It then posts message 0 with the status so the row redraws and the listener is told.
 */
class ApkInfoLoadTask implements BackgroundTask {
	
	final FileItemView2 owner;
	ApkInfoLoadTask(FileItemView2 owner){
		this.owner =owner;
	}
	@Override
	public void run() {
		// The row may have lost its data by the time the task runs.
		if (owner.data == null)
			return;

		if (TextUtils.isEmpty(((FSFileInfo) owner.data).versionName) || TextUtils.isEmpty(((FSFileInfo) owner.data).label)) {
			ApkUtils.fillApkInfo(owner.context, ((FSFileInfo) owner.data).b, (FSFileInfo) owner.data);
		}

		int status = PackageUtils.getInstallStatus(owner.context, ((FSFileInfo) owner.data).b);
		((FSFileInfo) owner.data).apkStatus = String.valueOf(status);

		AppComponents.getFolderIconScanner(owner.context).putApkStatus(((FSFileInfo) owner.data).b, ((FSFileInfo) owner.data).apkStatus);

		LogUtils.d("apk-filter", "ApkInfoLoadTask: status[" + ((FSFileInfo) owner.data).a + " : " + ((FSFileInfo) owner.data).apkStatus + "]");

		owner.uiHandler.obtainMessage(0, ((FSFileInfo) owner.data).apkStatus).sendToTarget();
		// Cleared so a later startApkInfoLoad has no finished task to remove.
		owner.apkInfoTask = null;
	}

	@Override
	public void cancel() {
		
	}
	
	
}
