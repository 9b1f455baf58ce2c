/*
 * Builds URL query strings from string maps. buildQuery joins each entry as key=value with "&",
 * percent-encoding only the values through encodeValue, and appendQuery attaches that string to a
 * URL.
 */
package com.nd.social.newssdk.common;

import android.net.Uri;

import java.util.Iterator;
import java.util.Map;

public class UrlBuilder {

	public static String encodeValue(String value) {
		return Uri.encode(value, "utf-8");
	}

	/**
	 * A null or empty map returns url unchanged. Example: "a?x=1" with {k: "v w"} gives
	 * "a?x=1&k=v%20w", and "a" gives "a?k=v%20w".
	 */
	public static String appendQuery(String url,
			Map<String, String> args) {
		if (args == null || args.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// "?" is added only when url has none; after an existing query the pairs follow an "&".
		if (!url.contains("?")) {
			sb.append("?");
		} else if (!url.endsWith("?") && !url.endsWith("&")) {
			sb.append("&");
		}
		String query = buildQuery(args);
		sb.append(query);
		return sb.toString();
	}

	/**
	 * Pairs follow the map's iteration order, and keys are appended as given, so they must already
	 * be URL-safe. An empty map yields an empty string.
	 */
	public static String buildQuery(Map<String, String> params) {
		StringBuilder query = new StringBuilder();
		final String AND = "&";
		final String EQUAL = "=";
		boolean hasParam = false;
		Iterator<Map.Entry<String, String>> keys = params.entrySet().iterator();
		while (keys.hasNext()) {
			if (hasParam) {
				query.append(AND);
			} else {
				hasParam = true;
			}
			Map.Entry<String, String> param = keys.next();
			String value = encodeValue(param.getValue());
			query.append(param.getKey()).append(EQUAL)
					.append(value);
		}
		return query.toString();
	}

}
