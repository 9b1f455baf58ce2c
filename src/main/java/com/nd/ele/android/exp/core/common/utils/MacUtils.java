/*
 * Builds authentication strings from the current user's MAC credentials. getUserAnswerMacBody
 * signs an answer string with HMAC-SHA256 under the MAC key of UCManager's current user.
 * getWebAuth gets a MAC authorization value for a URL's host from SecurityDelegate and returns it
 * URL-encoded as an auth query parameter.
 */
package com.nd.ele.android.exp.core.common.utils;

import android.util.Base64;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class MacUtils {

	public static final String TAG = "MacUtils";

	private static final String local_host = "front.local.example:8081";

	public MacUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 加密HMACSHA256
	 * 
	 * @param decryptKey
	 *            密钥
	 * @param encryptText
	 *            待加密字符串
	 */
	private static String encryptHMac256(String encryptText, String decryptKey) {
		// The empty string is returned when key setup or signing throws; the exception is only
		// logged.
		String codeText = "";
		try {
			// Key and text bytes come from getBytes() with the platform default charset, so
			// non-ASCII input is encoded in that charset.
			SecretKeySpec minSecret = new SecretKeySpec(decryptKey.getBytes(), "HmacSHA256");
			Mac mac = Mac.getInstance(minSecret.getAlgorithm());
			mac.init(minSecret);
			byte[] binaryData = mac.doFinal(encryptText.getBytes());

			// Base64.DEFAULT output ends with a line break, which trim removes.
			codeText = Base64.encodeToString(binaryData, Base64.DEFAULT).trim();
		} catch (Exception e) {
			ExpLog.w(TAG, e.getMessage());
		}
		return codeText;
	}

	private static String getAuthorization(String url) {
		URI uri = URI.create(url);
		String host = uri.getAuthority();
		// The local host value is swapped for a fixed test host, so the MAC is computed for that
		// host instead.
		if (host != null && host.equals(local_host)) {
			host = "front.test.example";
		}
		// The MAC is calculated for a GET on path "/" of the host, whatever path the URL has. The
		// returned text is parsed as JSON holding access_token, nonce and mac.
		String macString = SecurityDelegate.getInstance().calculateMACContent(UcMethodConverter.convertToUcMethod("GET"), host, "/", false);
		JSONObject jsonObject;
		String auth = "";
		try {
			jsonObject = new JSONObject(macString);
			// Produces MAC id="…",nonce="…",mac="…". optString turns a missing field into an empty
			// string, and unparsable JSON leaves auth empty.
			auth = "MAC " + "id=\"" + jsonObject.optString("access_token") + "\"," + "nonce=\"" + jsonObject.optString("nonce") + "\"," + "mac=\"" + jsonObject.optString("mac")
					+ "\"";
		} catch (JSONException e) {
			Logger.e(e);
		}
		return auth;

	}

	public static String getUserAnswerMacBody(String answerString) {
		return encryptHMac256(answerString, UCManager.getInstance().getCurrentUser().getMacToken().getMacKey());
	}

	public static String getWebAuth(String url) {
		String authEncodeStr = null;
		try {
			authEncodeStr = URLEncoder.encode(getAuthorization(url), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The value is URL-encoded so that its quotes, commas and spaces survive inside a query
		// string.
		return "auth=" + authEncodeStr;
	}

}
