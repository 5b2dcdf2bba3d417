/*
 * Coordinates one login round trip. refresh builds the request with LoginRequestBuilder, queues it
 * as a LoginTask and observes that task. Task callbacks are turned into message 10002 or 10003,
 * and LoginHandler handles them by calling handleResponse or finishLogin back here. handleResponse
 * passes the response to LoginResponseHandler and then schedules a PostResponseRunnable 100 ms
 * later.
 */
package com.zalrovia.openmaster.login;

import android.content.Context;
import android.os.Handler;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.service.AdCallback;
import com.zalrovia.openmaster.base.service.AppFolderCallback;
import com.zalrovia.openmaster.base.service.GuidCallback;
import com.zalrovia.openmaster.base.service.Refreshable;
import com.zalrovia.openmaster.base.service.UpdateCallback;
import com.zalrovia.openmaster.protobuf.ProtoLogin;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.common.task.Task;
import com.tencent.common.task.TaskManager;
import com.tencent.common.task.TaskObserver;
import com.tencent.mtt.browser.file.b.InstalledAppList;

/**
 * 登录管理类
 * 处理数据和各模块的交互
 */
public class LoginManager implements Refreshable, TaskObserver {
	private LoginRequestBuilder requestBuilder = null;
	private LoginResponseHandler responseHandler = null;
	UpdateHandler updateHandler = null;
	/**
	 * Created with no looper argument, so it belongs to the thread that constructs this manager,
	 * and that thread must have a looper; task callbacks are passed onto that thread.
	 */
	private Handler handler = new LoginHandler(this);
	
	
	public LoginManager(Context context, GuidCallback guidHandler,
			AdCallback adHandler,AppFolderCallback folderHandler,
			UpdateCallback updateHandler, InstalledAppList fHandler) {
		requestBuilder = new LoginRequestBuilder(context, guidHandler, adHandler, folderHandler, fHandler);
		responseHandler = new LoginResponseHandler(context, guidHandler, adHandler, folderHandler, updateHandler, fHandler);
		
	}

	/**
	 * 结束登录
	 * 
	 * @param result
	 */
	void finishLogin(int result) {
		if (updateHandler != null) {
			updateHandler.onLoginFinished();
		}
		// Runs on failures as well, so the app manager is refreshed whether or not a response
		// arrived.
		AppComponents.getAppManager().refresh();
	}

	/**
	 * 登录返回处理
	 * 
	 * @param login 登录的应答包
	 */
	void handleResponse(ProtoLogin.OpenMasterLoginResponse login) {

		responseHandler.handleResponse(login);
		handler.postDelayed(new PostResponseRunnable(this), 100);
	}

	/**
	 * 构造登录的请求包，并发起请求
	 */
	private void requestLogin() {
		ProtoLogin.OpenMasterLogin loginData = requestBuilder
				.buildLoginRequest();
		// The built message is serialized to protobuf bytes for the request body; the byte 1 is
		// passed to LoginTask as its request method.
		byte[] reqMsg = loginData.toByteArray();
		LoginTask mLoginTask = new LoginTask(reqMsg,(byte) 1);
		mLoginTask.addObserver(this);
		TaskManager.getInstance().addTask(mLoginTask);
	}

	/**
	 *  refresh接口，供其他的模块调用
	 * 
	 */
	@Override
	public void refresh() {
		requestLogin();
	}

	/**
	 * 	处理请求任务的结果
	 * 	@param task 任务实例
	 * 
	 */
	@Override
	public void onTaskCompleted(Task task) {
		if (task == null) {
			return;
		}
		if (task instanceof LoginTask) {
			byte[] rspData = ((LoginTask) task).getResponseData();
			// Only a non-empty body that parses as a login response counts as success; a null or
			// empty body, or a parse error, falls through to the failure message.
			if(rspData!=null&&rspData.length>0){
				
		    	try {
		    		ProtoLogin.OpenMasterLoginResponse rspMsg = ProtoLogin.OpenMasterLoginResponse.parseFrom(rspData);
		    		handler.obtainMessage(10002,
							rspMsg).sendToTarget();
		    		// Returning here keeps the failure message below from also being sent.
		    		return ;
				} catch (InvalidProtocolBufferException e) {
					e.printStackTrace();
				}

			}
			//请求失败
				handler.obtainMessage(10003)
						.sendToTarget();
		}
	}

	/**
	 * 	TaskCreated的回调，该接口表示任务已经创建完成
	 * 	@param task  创建完成的任务类
	 */
	@Override
	public void onTaskCreated(Task task) {

	}

	/**
	 * TaskExtEvent的回调
	 * 该接口表示任务需要扩展的时候
	 * @param task  需要扩展的任务类
	 */
	@Override
	public void onTaskExtEvent(Task task) {

	}
	/**
	 * TaskFailed的回调
	 * 当任务失败的时候调用
	 * @param task  触发该事件的任务
	 */
	@Override
	public void onTaskFailed(Task task) {
		// A failure reported by the task takes the same path as an unusable body.
		handler.obtainMessage(10003).sendToTarget();
	}
	/**
	 * TaskProgress的回调
	 * 处理任务的进度
	 * @param task  触发该事件的任务
	 */
	@Override
	public void onTaskProgress(Task task) {

	}

	/**
	 * TaskStarted的回调
	 * 处理任务开始的事件
	 * @param task  触发该事件的任务
	 */
	@Override
	public void onTaskStarted(Task task) {

	}

}
