package com.nd.smartcan.webview.global.defaultImp;

import android.os.Build;
import android.webkit.WebSettings;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.outerInterface.IGlobWebSettings;

/**
 * Forwards each setting to the WebSettings passed in; settings the running platform lacks are
 * silently skipped.
 */
public class DefGlobWebSettings implements IGlobWebSettings{
	WebSettings mSettings;
	public DefGlobWebSettings(WebSettings settings){
		mSettings = settings;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void setJavaScriptEnabled(boolean enable) {
		mSettings.setJavaScriptEnabled(enable);
	}

	@Override
	public void setSupportZoom(boolean support) {
		mSettings.setSupportZoom(support);
	}

	@Override
	public void setBuiltInZoomControls(boolean enabled) {
		mSettings.setBuiltInZoomControls(enabled);
	}

	@Override
	public void setDisplayZoomControls(boolean enabled) {
		mSettings.setDisplayZoomControls(enabled);
	}

	@Override
	public void setUseWideViewPort(boolean use) {
		mSettings.setUseWideViewPort(use);
	}

	@Override
	public void setLoadWithOverviewMode(boolean overview) {
		mSettings.setLoadWithOverviewMode(overview);
	}

	@Override
	public void setSavePassword(boolean save) {
		mSettings.setSavePassword(save);
	}

	@Override
	public void setCacheMode(int mode) {
		// The mode is passed through unchecked, so it must be one of the WebSettings LOAD_
		// constants.
		mSettings.setCacheMode(mode);
	}

	@Override
	public void setDatabaseEnabled(boolean enabled) {
		// database storage stays off whatever the argument
		mSettings.setDatabaseEnabled(false);
	}

	@Override
	public void setDatabasePath(String databasePath) {
		mSettings.setDatabasePath(databasePath);
	}

	@Override
	public void setDomStorageEnabled(boolean enabled) {
		mSettings.setDomStorageEnabled(enabled);
	}

	@Override
	public void setAppCachePath(String appCachePath) {
		mSettings.setAppCachePath(appCachePath);
	}

	@Override
	public void setAllowFileAccess(boolean allow) {
		mSettings.setAllowFileAccess(allow);
	}

	@Override
	public void setAppCacheEnabled(boolean flag) {
		mSettings.setAppCacheEnabled(flag);
	}

	@Override
	public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
		mSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
	}

	@Override
	public String getUserAgentString() {
		return mSettings.getUserAgentString();
	}

	@Override
	public void setDefaultTextEncodingName(String encoding) {
		mSettings.setDefaultTextEncodingName(encoding);
	}

	@Override
	public void setUserAgentString(String ua) {
		mSettings.setUserAgentString(ua);
	}

	@Override
	public void setAllowFileAccessFromFileURLs(boolean flag) {
		// File-URL access settings exist only from API 16; on older systems the call does nothing
		// and the platform default stays.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			mSettings.setAllowFileAccessFromFileURLs(flag);
		}
	}

	@Override
	public void setAllowUniversalAccessFromFileURLs(boolean flag) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			mSettings.setAllowUniversalAccessFromFileURLs(flag);
		}
	}

	@Override
	public void setMixedContentMode(int mode) {
		// Mixed-content mode exists only from API 21; on earlier systems the requested mode is
		// dropped.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			mSettings.setMixedContentMode(mode);
		}
	}

}
