/*
 * Reads and writes the "share" block that a microblog's addition JSON uses to describe a shared
 * link. Static helpers inspect a MicroblogInfoExt's addition text. getValueByJson fills the public
 * fields from one share object, and toJSONObject builds such an object back from them with a
 * chosen input text.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.MicroblogStatusUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedLinkInfo extends MicroblogBaseType {

	/**
	 * 原文内容URL
	 */
	public String webUrl;
	/**
	 * 原文内容
	 */
	public String sharedContent;
	/**
	 * 原文分享来源
	 */
	public String shareFrom;
	/**
	 * 原文内容ICON
	 */
	public String imageDentryId;
	/**
	 * 输入框内容
	 */
	public String inputContent;
	/**
	 * 组件URL
	 */
	public String componentUrl;

	public String originSharedContent;

	public static final String PARAM_WEB_URL = "url";
	public static final String PARAM_CONTENT = "content";
	public static final String PARAM_FROM = "from";
	public static final String PARAM_ICON = "icon";
	public static final String PARAM_INPUT_CONTENT = "input_content";
	public static final String PARAM_CMP_URL = "cmp_url";

	public static final String PARAM_SHARE = "share";

	public SharedLinkInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Parses the addition and takes its "share" object. When input_content there is empty, it
	 * writes a localized default plus "~" and stores the whole addition back on ext, so the next
	 * call reads the stored value. A JSONException yields "".
	 */
	public static String getInputContent(MicroblogInfoExt ext) {
		String result = "";
		try {
			JSONObject addJSONObject = new JSONObject(ext.getAddition());
			JSONObject shareJSONObject = addJSONObject.optJSONObject("share");
			if (TextUtils.isEmpty(shareJSONObject
					.optString(PARAM_INPUT_CONTENT))) {
				shareJSONObject.put(
						PARAM_INPUT_CONTENT,
						AppFactory.instance().getApplicationContext()
								.getString(R.string.weibo_just_share_link) + "~");
				ext.setAddition(addJSONObject.toString());
			}
			result = shareJSONObject.optString(PARAM_INPUT_CONTENT);
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}
		return result;
	}

	public static boolean isShareLink(MicroblogInfoExt ext) {
		boolean result = false;
		// True only when the status is normal, the addition is non-empty and that addition holds a
		// JSON object under "share"; an unparseable addition gives false.
		if (MicroblogStatusUtils.isNormal(ext)) {
			if (!TextUtils.isEmpty(ext.getAddition())) {
				try {
					JSONObject json = new JSONObject(ext.getAddition());
					JSONObject share = json.optJSONObject(PARAM_SHARE);
					result = share != null;
				} catch (JSONException e) {
					e.printStackTrace();
					result = false;
				}
			}
		}
		return result;
	}

	@Override
	public void getValueByJson(JSONObject addJson) {
		if (addJson != null) {
			// optString returns "" for a missing key, so each field becomes an empty string rather
			// than null when its key is absent.
			sharedContent = addJson.optString(PARAM_CONTENT);
			webUrl = addJson.optString(PARAM_WEB_URL);
			shareFrom = addJson.optString(PARAM_FROM);
			imageDentryId = addJson.optString(PARAM_ICON);
			inputContent = addJson.optString(PARAM_INPUT_CONTENT);
			componentUrl = addJson.optString(PARAM_CMP_URL);
		}

	}

	/**
	 * The parameter shadows the inputContent field, so the written input_content is the argument,
	 * not the field; org.json's put with a null value leaves that key out.
	 */
	public JSONObject toJSONObject(String inputContent) {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put(PARAM_WEB_URL, webUrl);
			object.put(PARAM_CONTENT, sharedContent);
			object.put(PARAM_FROM, shareFrom);
			object.put(PARAM_ICON, imageDentryId);
			object.put(PARAM_CMP_URL, componentUrl);
			object.put(PARAM_INPUT_CONTENT, inputContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
