/*
 * Assembles the login request from the guid, a description of the device and app, and version
 * numbers reported by the ad, folder and filter providers. The providers and the context are
 * dereferenced on every build, so all of them must be non-null. Lookups of package info, channel
 * and OS version fall back to empty or raw values instead of throwing.
 */
package com.zalrovia.openmaster.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zalrovia.openmaster.base.service.AdCallback;

import com.tencent.mtt.browser.file.b.InstalledAppList;
import com.zalrovia.openmaster.base.service.AppFolderCallback;
import com.zalrovia.openmaster.base.service.GuidCallback;
import com.zalrovia.openmaster.protobuf.ProtoLogin;

/**
 * 构建登录的请求包体
 */
public class LoginRequestBuilder {
	
	/**guid请求回调接口*/
	private GuidCallback guidProvider = null;
	
	/**广告请求回调接口*/
	private AdCallback adProvider = null;
	/**应用文件夹请求回调接口*/
	private AppFolderCallback folderProvider = null;
	/**文件过滤请求回调接口*/
	private InstalledAppList fileFilterProvider = null;

	private Context context = null;  
	
	public LoginRequestBuilder(Context context, GuidCallback guidHandler, AdCallback adHandler, 
			AppFolderCallback folderProvider, InstalledAppList filterProvider) {
		this.context = context;
		guidProvider = guidHandler;
		adProvider = adHandler;
		this.folderProvider = folderProvider;
		fileFilterProvider = filterProvider;
	}
	
	/**
	 * 构造协议包的对象
	 */
	public ProtoLogin.OpenMasterLogin buildLoginRequest() {
		ProtoLogin.OpenMasterLogin.Builder loginRequest = ProtoLogin.OpenMasterLogin.newBuilder();
		loginRequest.setGuid(guidProvider.getGuid());
		loginRequest.setUserbase(buildUserBase());
		loginRequest.setBusinessLogin(buildBusinessLogin());
		return loginRequest.build();
	}
	
	/**
	 * 构造协议包中的userbase字段
	 */
	public ProtoLogin.UserBase buildUserBase() {
		// Version name and code stay empty and 0 if the package lookup throws.
		String versionName = "";
	    int versionCode = 0;
		  try {
		       PackageInfo pi = context.getApplicationContext()
		       .getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
		   versionName = pi.versionName;
		   versionCode = pi.versionCode;
		  } catch (Exception e) {
		   e.printStackTrace();
		  }
		  
		ProtoLogin.UserBase.Builder userBase = ProtoLogin.UserBase.newBuilder();
		userBase.setVersionName(versionName);
		userBase.setVersionCode(versionCode);
		userBase.setBuildNumber(1086);
		userBase.setScreenWidth(com.tencent.mtt.base.utils.DeviceUtils.getScreenWidth(context));
		userBase.setScreenHeight(com.tencent.mtt.base.utils.DeviceUtils.getScreenHeight(context));
		userBase.setDeviceName(com.tencent.mtt.base.utils.DeviceUtils.getModel().trim());
		userBase.setDeviceOS(getOsVersion());
		userBase.setApiLevel(com.tencent.mtt.base.utils.DeviceUtils.getSdkVersion());
		userBase.setChannel(getChannel());
		// Null mac or device id values become empty strings, since protobuf string setters reject
		// null.
		String mac = com.tencent.mtt.base.utils.DeviceUtils.getMacAddress(context);
		userBase.setMac(mac == null ? "" : mac);
		String imei = com.tencent.mtt.base.utils.DeviceUtils.getDeviceId(context);
		userBase.setImei(imei == null ? "" : imei);
		return userBase.build();
	}
	
	/**
	 * 构造协议包中的businessLogin字段
	 */
	public ProtoLogin.BusinessLogin buildBusinessLogin() {
		ProtoLogin.BusinessLogin.Builder businessLogin = ProtoLogin.BusinessLogin.newBuilder();
		// The business fields are filled from provider counts: ad count as ad version, folder
		// count as folder version, and selected count as folder checksum.
		businessLogin.setAdVersion(adProvider.getAdCount());
		businessLogin.setAppFolderVersion(folderProvider.getFolderCount());
		businessLogin.setAppFolderCheckSum(folderProvider.getSelectedCount());
		businessLogin.setFileFilterVersion(fileFilterProvider.getFilterVersion());
		return businessLogin.build();
	}
	
	/**
	 * Re-reads the UTF-8 bytes of the release string as ISO-8859-1, one char per byte, so an ASCII
	 * release passes unchanged while other characters become several chars. On an encoding failure
	 * the raw string is used instead. The result is prefixed with Android and a space, for example
	 * Android 9.
	 */
	public String getOsVersion() {
		String ver = "";
		String verInfo = Build.VERSION.RELEASE;
		try {
		  byte[] bytes = verInfo.getBytes("UTF-8" );
		  ver = new String(bytes, "ISO8859-1" );
		} catch (Exception e) {
		  ver=verInfo;
		}
		return "Android"+ " "+ver;
	}
	
	/**
	 * Reads the UMENG_CHANNEL entry from the application's meta-data. A missing entry gives an
	 * empty string, and any exception, including absent meta-data, is caught and also gives an
	 * empty string.
	 */
	public String getChannel() {
		String channel = "";
	       try {
	           channel = context.getApplicationContext().getPackageManager().getApplicationInfo(
	                   context.getApplicationContext().getPackageName(),PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
	           if (channel == null) channel = "";
	       } catch (Exception e) {
	           e.printStackTrace();
	           channel = "";
	       }
	       return channel;
	}
}
