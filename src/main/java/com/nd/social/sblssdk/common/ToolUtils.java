/*
 * Static helpers that turn a string map into an ampersand-joined query string and attach it to a
 * URL. getUrlFormat picks the separator, and getParamString builds the pairs by encoding each
 * value through getURLParam.
 */
package com.nd.social.sblssdk.common;

import android.net.Uri;

import java.util.Map;

/**
 * 工具类
 */
public class ToolUtils {

	/**
	 * 拼接字符串
	 */
	public static String getParamString(Map<String, String> paramMap) {
		StringBuilder urlbuilder = new StringBuilder();
		boolean isFirst = true;
		for (Map.Entry<String, String> p : paramMap.entrySet()) {
			if (!isFirst) {
				urlbuilder.append("&");
			} else {
				isFirst = false;
			}
			// If encoding throws, the stack trace is printed and the value becomes an empty
			// string, so the pair is still written.
			String encodedValue = getURLParam(p.getValue());
			urlbuilder.append("$").append(p.getKey()).append("=").append(encodedValue);
		}

		return urlbuilder.toString();
	}

	/**
	 * 获取URL参数
	 */
	public static String getURLParam(String uriString) {
		String encodedString = "";
		try {
			encodedString = Uri.encode(uriString, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encodedString;
	}

	/**
	 * URL format
	 */
	public static String getUrlFormat(String url, Map<String, String> paramMap) {
		// A null or empty map returns the URL unchanged, with no separator added.
		if (paramMap != null && !paramMap.isEmpty()) {
			StringBuilder builder = new StringBuilder(url);
			// For example, "a" becomes "a?...", "a?x=1" becomes "a?x=1&...", and "a?" or "a?x=1&"
			// gets no extra separator.
			if (!url.contains("?")) {
				builder.append("?");
			} else if (!url.endsWith("?") && !url.endsWith("&")) {
				builder.append("&");
			}
			builder.append(getParamString(paramMap));

			return builder.toString();
		}
		return url;
	}

}
