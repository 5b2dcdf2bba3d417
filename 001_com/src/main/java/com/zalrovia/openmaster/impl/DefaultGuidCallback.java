/*
 * Stores the guid in the "login" preferences, the same file that holds the app-folder version.
 * getGuid reads it and setGuidMessage replaces it.
 */
package com.zalrovia.openmaster.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalrovia.openmaster.base.service.GuidCallback;
import com.zalrovia.openmaster.protobuf.ProtoLogin;

/**
 * Keeps the guid that the login server gave this install, so the next login sends it.
 */
public class DefaultGuidCallback implements GuidCallback {
	private final SharedPreferences prefs;

	public DefaultGuidCallback(Context context) {
		prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	/**
	 * "" until the server has given one (the request may not carry null).
	 */
	@Override
	public String getGuid() {
		return prefs.getString("guid", "");
	}

	@Override
	public void setGuidMessage(ProtoLogin.GuidMessage message) {
		// An empty or missing new guid keeps the stored one, so a reply without a guid does not
		// erase it.
		if (!TextUtils.isEmpty(message.getNewGuid())) {
			prefs.edit().putString("guid", message.getNewGuid()).commit();
		}
	}
}
