/*
 * Runs login results on the thread that owns LoginManager's handler: 10002 carries a parsed
 * response and forwards it to handleResponse when non-null, while 10003 or a null payload ends the
 * login through finishLogin(-1).
 */
package com.zalrovia.openmaster.login;

import android.os.Handler;
import android.os.Message;

import com.zalrovia.openmaster.protobuf.ProtoLogin;
import com.tencent.common.utils.LogUtils;

class LoginHandler extends Handler {
	final LoginManager manager;

	LoginHandler(LoginManager lm) {
		manager = lm;
	}

	/**
	 * 处理handler消息
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10002:
			LogUtils.d("FileUserLogin", "login succ !!!");
			ProtoLogin.OpenMasterLoginResponse login = (ProtoLogin.OpenMasterLoginResponse) msg.obj;
			if (login != null) {
				manager.handleResponse(login);
			} else {
				manager.finishLogin(-1);
			}
			break;
		case 10003:
			LogUtils.d("FileUserLogin", "login failed !!!");
			manager.finishLogin(-1);
			break;	
		default:
		}
	}
}
