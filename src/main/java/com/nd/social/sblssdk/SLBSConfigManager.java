/*
 * Single enum instance holding the service base URL, falling back to a default when unset and
 * making sure it ends with "/".
 */
package com.nd.social.sblssdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

public enum SLBSConfigManager {
	
	INSTANCE;
	
	private String mBaseUrl;

	SLBSConfigManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Writes the default or the added slash back into mBaseUrl, so later calls return the same
	 * string.
	 */
	public String getBaseUrl(){
		if (TextUtils.isEmpty(mBaseUrl)) {
			mBaseUrl = "https://slbs.api.example/v0.1/";
		}
		
		if (!TextUtils.isEmpty(mBaseUrl) && !mBaseUrl.endsWith("/")) {
			mBaseUrl += "/";
		}
		return mBaseUrl;
	}
	
	/**
	 * Example: "x/api" is stored and bound as "x/api/"; null or empty binds the default.
	 */
	public void setConfig(String url){
		mBaseUrl = url;
		ClientResource.bindGlobalArgument("slbs_baseURL", getBaseUrl());
	}
}
