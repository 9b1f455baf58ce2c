/*
 * Adapts a real Android Activity to the AbsActivity contract used by web content. Menu
 * registration is forwarded only when the wrapped activity implements IMenuRegisterListener, while
 * context, finish and hardware acceleration go straight to that activity. startActivityForResult
 * needs a callback set first through setActivityResultCallback; without one it logs a warning and
 * does nothing. When the instance is flagged as nested in another container, the launch goes
 * through the parent activity instead.
 */
package com.nd.smartcan.webview.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IMenuRegisterListener;
import com.nd.smartcan.webview.webinterface.AbsActivity;

import java.util.Map;

public class CommonAbsActivity extends AbsActivity{
	private String TAG = CommonAbsActivity.class.getName();
	private Activity mRealActivity;
	private boolean mActivityInOtherContainer;
	
	public CommonAbsActivity(Activity realActivity){
		this.mRealActivity = realActivity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public boolean getIsActivityInOtherContainer() {
		return mActivityInOtherContainer;
	}

	/**
	 * 设置此Activity标记,用来标记此Activity是否是嵌套在其他AcitivyGroup/TagrtActivity/Fragment<br/>
	 * 等中的场景。场景的不同会影响到 Activity-Result 结果的接受<br/>
	 * 
	 * @see AbsActivity startActivityForResult
	 * 
	 * @param mActivityInOtherContainer
	 */
	public void setIsActivityInOtherContainer(boolean mActivityInOtherContainer) {
		this.mActivityInOtherContainer = mActivityInOtherContainer;
	}
	@Override
	public boolean registerMenu(Map<String, String> params) {
		// Returns false when the wrapped activity cannot take menus, so callers see the
		// registration as not done.
		if(mRealActivity instanceof IMenuRegisterListener){
			return ((IMenuRegisterListener)mRealActivity).registerMenu(params);
		}
		return false;
	}
	@Override
	public boolean unRegisterMenu(String key) {
		if(mRealActivity instanceof IMenuRegisterListener){
			return ((IMenuRegisterListener)mRealActivity).unRegisterMenu(key);
		}
		return false;
	}

	@Override
	public Context getContext() {
		return mRealActivity;
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// mCallback is state inherited from AbsActivity; while it is null the intent is never
		// launched.
		if(this.mCallback == null){
			Logger.w(TAG, "请先调用 setActivityResultCallback 方法");
			return;
		}
		// Falls back to the wrapped activity itself when the flag is set but getParent() returns
		// null.
		if (this.mActivityInOtherContainer && mRealActivity.getParent() != null) {
			mRealActivity.getParent().startActivityForResult(intent, requestCode);
		} else {
			mRealActivity.startActivityForResult(intent, requestCode);
		}
	}
	@Override
	public void setActivityResultCallback(ActivityResultCallback callback) {
		this.mCallback = callback;
	}
	@Override
	public ActivityResultCallback getActivityResultCallback() {
		return this.mCallback;
	}
	@Override
	public void finish() {
		mRealActivity.finish();
	}
	@Override
	public void openHardwareAccelerate() {
		// 启用硬件加速
		mRealActivity.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

}
