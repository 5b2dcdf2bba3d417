/*
 * Sends the serialized login request and keeps the response body. The request is built once in the
 * constructor and reused. run tries it up to maxRetries times, waits retryDelayMs after each
 * failed try, and stops at the first HTTP 200. It ends by setting a final status and calling
 * fireObserverEvent once; LoginManager observes that call and reads getResponseData.
 */
package com.zalrovia.openmaster.login;

import com.tencent.common.download.RequesterFactory;
import com.tencent.common.http.MttInputStream;
import com.tencent.common.http.MttRequestBase;
import com.tencent.common.http.MttResponse;
import com.tencent.common.task.Task;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.LogUtils;

import java.io.InputStream;

/**
 * 登录上报任务类
 */
public class LoginTask extends  Task {
	private final int maxRetries = 3;
	private final int retryDelayMs = 2000;
	
    private final int connectTimeoutMs = 20000;
    private final int readTimeoutMs = 20000;
    private byte[]  requestData= null;
	private byte requestMethod=1;
	private byte[] responseData=null;
	public LoginTask(byte[] postData, byte method) {
        super();
        requestData=postData;
        requestMethod=method;
        buildRequest();
    }
	private void buildRequest(){
		mMttRequest = new MttRequestBase();
		mMttRequest.setUrl("http://api.example:8888/app/login");
		mMttRequest.setMethod(requestMethod);
		mMttRequest.setPostData(requestData);
		 mMttRequest.setCustomContentType(true);
		 mMttRequest.addHeader("Accept", "application/x-protobuf");   
		 mMttRequest.addHeader("Content-Type", "application/x-protobuf"); 
		mMttRequest.mForceNoReferer =true;
		setConnectionClose();

	}
	/**
	 * 获取应答数据
	 */
	public byte[] getResponseData(){
		return responseData;
	}
    @Override
    public void cancel() {
    	LogUtils.d("FileLoginTask", "cancel");
        mCanceled = true;
        setMttResponse(null);
        // cancel notifies observers at once with status 6; run also checks mCanceled between tries
        // and sets the same status.
        mStatus = 6;
        fireObserverEvent();
    }
    
    
	@Override
	public void run() {
        long begin = System.currentTimeMillis();
        int retryTimes = 0;
        mStatus = 5;

        // If every try fails, the loop makes three requests and sleeps 2000 ms after each, about 6
        // seconds plus request time.
        while (retryTimes < maxRetries && !mCanceled) {
        	LogUtils.d("FileLoginTask", "retryTimes" + retryTimes);
            // A fresh requester is obtained and configured on every try.
            mRequester = RequesterFactory.getRequester(1,0);
            
            mRequester.setIsRemoveHeader(true);
            mRequester.setConnectTimeout(connectTimeoutMs);
            mRequester.setReadTimeout(readTimeoutMs);
           mRequester.setCookieEnable(false);
           mRequester.setQDebugEnable(false);

			try {
			    
                MttResponse mttResponse = mRequester.execute(mMttRequest);
                setMttResponse(mttResponse);
				// Any status other than 200 falls through to the sleep and the next try without
				// setting a failure reason.
				int httpCode = Integer.valueOf(mttResponse.getStatusCode());
				  LogUtils.d("FileLoginTask", "MttResponse : "+httpCode);
				 if(httpCode==200)
				 {
					 MttInputStream mttInputStream  =  mttResponse.getInputStream();
					 LogUtils.d("FileLoginTask", "mttResponse.getContentLength():"+mttResponse.getContentLength());
					 InputStream input = null;
					if (null != mttInputStream) {
						input = mttInputStream.getImpl();
					}
					 	// When the response has no stream, responseData stays null while the
					 	// status still becomes 3, and LoginManager treats that as a failed login.
					 	if (null != input) {
					 			responseData = (byte[]) FileUtils.toByteArray(input);
					 			LogUtils.d("FileLoginTask", "rspData.length:"+responseData.length);
					 	}
                    mWasteTime = (int) (System.currentTimeMillis() - begin);

					mStatus = 3;	
					break;
				 }
			} catch(Exception e) {
				e.printStackTrace();
				LogUtils.d("FileLoginTask", "type = " + mTaskType);
				setFailedReason(e);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				LogUtils.d("FileLoginTask", "type = " + mTaskType);
			} catch(Throwable e) {
				LogUtils.e("FileLoginTask",e);
			}
			if (mCanceled) {
				LogUtils.d("FileLoginTask", "Check update task canceled!");
				break;
			}

			++retryTimes;
            try {
                Thread.sleep(retryDelayMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // A cancel seen after the loop replaces any other status with 6.
        if (mCanceled) {
            mStatus = 6;
        }
        // No try got HTTP 200: the task ends as failed, not as still started.
        if (mStatus == 5) {
            mStatus = 4;
        }

        fireObserverEvent();
    }
	
}
