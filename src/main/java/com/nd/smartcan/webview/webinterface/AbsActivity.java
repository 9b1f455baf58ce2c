/*
 * Base for activity or fragment proxies that holds the callback passing activity results to
 * JavaScript, a main-thread Handler and an active flag.
 */
package com.nd.smartcan.webview.webinterface;

import android.os.Handler;

import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IActivityProxy;

/**
 * 对Activity的封装
 *
 */
public abstract class AbsActivity implements IActivityProxy {

	/**
	 * 保存activity接收数据到jsCallback的回调函数
	 */
	protected ActivityResultCallback mCallback;
	/**
	 * Created on the first getHandler call, on the main looper of getContext(), so posted work
	 * runs on the UI thread.
	 */
	private Handler mHandler;
    //Fragment/Activity 是否处于激活状态
    private volatile boolean isActivityActivate = true;
	
	public ActivityResultCallback getActivityResultCallback() {
		return mCallback;
	}
    
    public Handler getHandler(){
        if (null == mHandler) {
            mHandler = new Handler(getContext().getMainLooper());
        }
        
        return mHandler;
    }

    /**
     * True until setActivityActivate(false) is called.
     */
    public boolean isActivityActivate() {
        return isActivityActivate;
    }

    public void setActivityActivate(boolean isActivityActivate) {
        this.isActivityActivate = isActivityActivate;
    }
}
