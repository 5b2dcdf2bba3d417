/*
 * Applies each optional part of a login response to its callback and skips parts the response
 * lacks. The update message is applied only when the current process name is empty or contains
 * fteam. When no folder update is present, the app manager is refreshed at once instead.
 */
package com.zalrovia.openmaster.login;

import android.content.Context;
import android.text.TextUtils;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.service.AdCallback;
import com.zalrovia.openmaster.base.service.AppFolderCallback;
import com.zalrovia.openmaster.base.service.GuidCallback;
import com.zalrovia.openmaster.base.service.UpdateCallback;
import com.zalrovia.openmaster.protobuf.ProtoLogin;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.browser.file.b.InstalledAppList;

/**
 * 处理login的返回结果
 * 
 */
public class LoginResponseHandler {
	private GuidCallback guidHandler = null;
	private AdCallback adHandler = null;
	private AppFolderCallback folderHandler = null;
	private UpdateCallback updateHandler = null;
	private InstalledAppList fileFilterHandler = null;
	private Context context = null;

	public LoginResponseHandler(Context context,
			GuidCallback guidHandler, AdCallback adHandler,
			AppFolderCallback folderHandler, UpdateCallback updateHandler,
			InstalledAppList fileFilterHandler) {
		this.context = context;
		this.guidHandler = guidHandler;
		this.adHandler = adHandler;
		this.folderHandler = folderHandler;
		this.updateHandler = updateHandler;
		this.fileFilterHandler = fileFilterHandler;
	}

	/**
	 * loginResponse must be non-null; LoginHandler checks this before the call reaches here.
	 */
	public void handleResponse(ProtoLogin.OpenMasterLoginResponse loginResponse) {
		if (loginResponse.hasGuidMessage()) {
			guidHandler.setGuidMessage(loginResponse.getGuidMessage());
		}
		
		if (loginResponse.hasUpdateMessage()) {
			String currentProcess = ThreadUtils.getCurrentProcessName(context);
			// An empty process name counts as a match, so a process whose name cannot be read
			// still receives the update.
			if (TextUtils.isEmpty(currentProcess) || currentProcess.contains("fteam")) {
				updateHandler.setUpdateMessage(loginResponse.getUpdateMessage());
			}
		}
		
		if (loginResponse.hasAdMessage()) {
			adHandler.setAdMessage(loginResponse.getAdMessage());
		}

		if (loginResponse.hasFolderUpdate()) {
			folderHandler.updateFolder(loginResponse.getFolderUpdate());
		} else {
			AppComponents.getAppManager().refresh();
		}
	}
}
