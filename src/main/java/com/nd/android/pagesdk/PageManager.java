/*
 * A single process-wide instance holds the app context and server addresses for page requests. The
 * base URL is either supplied by a caller through an init method or built lazily from UrlFactory
 * for the "mypage" module and the current environment, with "v0.1/" appended. getPageHeadUrl
 * prefers a custom header URL, which is kept in shared preferences under "header_url".
 * setEnvironment clears the base URL so it is rebuilt on next use. Reads and writes of that
 * preference use mAppContext, which only the init methods set.
 */
package com.nd.android.pagesdk;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.pagesdk.util.SharedPreferenceUtil;
import com.nd.android.pagesdk.util.UrlFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public final class PageManager {
	
	

	private ProtocolConstant.ENV_TYPE mEnvType = ProtocolConstant.ENV_TYPE.FORMAL;

	/** 模块命。用于从配置中取服务器 */
	private static final String DOMAIN = "mypage";
	
	private static PageManager mInstance = new PageManager();
	private Context mAppContext;
	private String mBaseUrl;

	/**
	 * 用户设置的URL地址<br>
	 * 该值没有默认值，如果有值会在 getPageHeadUrl() 的时候最优先返回
	 */
	private String mCustomHeaderUrl;

	private PageManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static PageManager getInstance() {
		return mInstance;
	}

	public Context getAppContext() {
		return mAppContext;
	}

	/**
	 * Rebuilds the base URL only when it is empty, then makes sure it ends in "/". For example, a
	 * supplied "x/api" becomes "x/api/", so suffixes such as "pages/page_headers/" join cleanly.
	 */
	public String getBaseUrl() {
		if (TextUtils.isEmpty(mBaseUrl)) {
			mBaseUrl = UrlFactory.getUrl(DOMAIN, mEnvType) + "v0.1/";
		}

		if (!TextUtils.isEmpty(mBaseUrl) && !mBaseUrl.endsWith("/")) {
			mBaseUrl += "/";
		}

		return mBaseUrl;
	}

	public ProtocolConstant.ENV_TYPE getEnvironment() {
		return mEnvType;
	}

	public String getPageHeadUrl() {
		if (TextUtils.isEmpty(mCustomHeaderUrl)) {
			return getBaseUrl() + "pages/page_headers/";
		} else {
			return mCustomHeaderUrl;
		}
	}

	/**
	 * Sets only the context and base URL. The environment and custom header URL are left
	 * unchanged, and a non-empty base URL is never rebuilt from the environment.
	 */
	public void iniConfig(Context context, String baseUrl) {
		this.mAppContext = context;
		this.mBaseUrl = baseUrl;
	}

	/**
	 * 初始化配置信息。若不设置初始化baseUrl，则启动正常时的服务器
	 * @param context - 建议设置为application的context
	 * @param env - 环境变量
	 */
	public void initConfig(Context context, ProtocolConstant.ENV_TYPE env) {
		this.mAppContext = context;
		this.mEnvType = env;
		
		// Fills the base URL only if it is still empty, so a base URL set earlier is kept even
		// when env differs.
		getBaseUrl();
		mCustomHeaderUrl = SharedPreferenceUtil.getString(mAppContext,
				"header_url");
	}

	/**
	 * 初始化配置信息
	 * @param context - 建议设置为application的context
	 * @param baseUrl - 配置url
	 * @param env - 环境变量
	 */
	public void initConfig(Context context, String baseUrl, ProtocolConstant.ENV_TYPE env) {
		this.mAppContext = context;
		this.mEnvType = env;
		// Stored exactly as given; the trailing "/" is added on the first getBaseUrl call.
		this.mBaseUrl = baseUrl;
		
		mCustomHeaderUrl = SharedPreferenceUtil.getString(mAppContext,
				"header_url");
	}

	/**
	 * 设置自定义的地址<br>
	 * 若传入NULL或空串，则在使用默认环境的URL
	 * 
	 * @param url
	 */
	public void setCustomPageHeaderUrl(String url) {

		if (TextUtils.isEmpty(url)) {
			SharedPreferenceUtil.removeKey(mAppContext,
					"header_url");
			// Set to an empty string, so getPageHeadUrl falls back to the default header path.
			mCustomHeaderUrl = "";
		} else {
			// A missing trailing "/" is added so the custom URL ends the same way as the default
			// header path.
			StringBuilder b = new StringBuilder();
			b.append(url);
			if (!url.endsWith("/")) {
				b.append("/");
			}

			SharedPreferenceUtil.putString(mAppContext,
					"header_url", b.toString());
			mCustomHeaderUrl = b.toString();
		}
	}

	/**
	 * 切换用户的URL环境变量<br>
	 * 若原有URL存在， 则会在下一次使用时，被新的URL地址替换<br>
	 * 注意：该方法会导致 getPageHeadUrl() 返回值发生变化。<br>
	 * 
	 * @param env
	 */
	public void setEnvironment(ProtocolConstant.ENV_TYPE env) {
		// Only an actual change clears the base URL; passing the current environment keeps it as
		// it is.
		if (mEnvType != env) {
			mEnvType = env;
			// 设置到稍后再根据 env 变量重新赋值
			mBaseUrl = "";
		}
	}

}
