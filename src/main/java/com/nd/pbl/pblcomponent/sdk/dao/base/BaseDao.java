/*
 * Turns URL templates into real URLs and sends HTTP requests through ClientResource. doRequest
 * first binds each ${name} placeholder, taking values from the caller's map or else from
 * GlobalHttpConfig. It then builds a client carrying the cached headers, attaches the body object
 * and calls the method chosen by RequestType. The only shared state is the static header map,
 * which is filled once under a lock and reused by every later request.
 */
package com.nd.pbl.pblcomponent.sdk.dao.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 封装get,post,put,patch,delete常用的方法，以及动态绑定参数值的方法
 */
public final class BaseDao {
	//缓存的请求头
	private static final Map<String, String> headerMap = new ConcurrentHashMap<>();

	private BaseDao() {
	}

	/**
	 * Short form: it matches ${...} non-greedily, so "${a}/${b}" yields the keys a and b.
	 * Unresolved placeholders are replaced with an empty default. The pattern is compiled anew on
	 * each call.
	 */
	public static String bindUri(String uri, Map<String, Object> map) {
		return bindUri(uri, Pattern.compile("\\$\\{(.+?)\\}"), map, true, "");
	}

	/**
	 * 将字串中类似${...}的占位字符串以根据paras中的参数来替换
	 *
	 * @param text
	 *            需要替换的字符串
	 * @param variablePattern
	 *            替换环境变量的pattern
	 * @param paras
	 *            参数列表
	 * @param emptyIfNotFound
	 *            如果为true，则表示如果没有找到变量中名字对应的值，则取默认值来替换之；否则按原样保留，不作替换
	 * @param defVal
	 *            默认值
	 * @return 替换后的字符串
	 */
	public static String bindUri(String text, Pattern variablePattern, Map<String, Object> paras, boolean emptyIfNotFound, String defVal) {

		Matcher matcher = variablePattern.matcher(text);
		// With no placeholder, the input string is returned as is.
		if (matcher.find()) {
			StringBuilder sb = new StringBuilder();
			int prevIndex = 0;
			do {
				// Copies the literal text between the end of the previous match and the start of
				// this one.
				sb.append(text, prevIndex, matcher.start());
				prevIndex = matcher.end();
				String key = matcher.group(1);
				Object val = null;
				// A map entry counts only when its value is non-null. A missing key or a null
				// value falls back to GlobalHttpConfig.getArgument.
				if (paras != null && paras.get(key) != null) {
					val = paras.get(key);
				} else {
					val = GlobalHttpConfig.getArgument(key);
				}
				if (val != null) {
					sb.append(val);
				} else {
					// An unresolved placeholder becomes defVal, or keeps its original "${key}"
					// text when emptyIfNotFound is false.
					if (emptyIfNotFound)
						sb.append(defVal);
					else
						sb.append(matcher.group());
				}
			} while (matcher.find());
			// Appends the text after the last match, so "${_guardUrl}/v0.1/slaves/upgrade" becomes
			// the guard host followed by "/v0.1/slaves/upgrade".
			sb.append(text, prevIndex, text.length());
			return sb.toString();
		}

		return text;
	}

	/**
	 * 获取Client的实例
	 *
	 * @param url 请求的链接
	 * @return 返回一个新的ClientResource对象
	 */
	public static ClientResource getClientResource(String url) {
		ClientResource client = new ClientResource(url);
		// Every client gets the same cached headers.
		Map<String, String> headerMap = getHeaderMap();
		Set<Map.Entry<String, String>> entries = headerMap.entrySet();
		for (Map.Entry<String, String> entry : entries) {
			client.addHeader(entry.getKey(), entry.getValue());
		}
		return client;
	}

	/**
	 * 封装get，post，put，patch，delete
	 *
	 * @param type        请求使用到的方法，必传
	 * @param relUrl      请求的相对url，必传，如/images，/images/${p0},如果有参数的话，在extraMap里面放入p0的值
	 * @param field       请求的字段对象，作为domain传入
	 * @param extraMap    额外的参数列表，用来填充请求url
	 * @param clazz       请求结束后的返回对象解析类
	 * @param <T>         返回类型，通过自己传入的class来决定返回什么类型的对象
	 * @return 根据不同的请求类型，返回指定的对象
	 * @throws ResourceException
	 */
	public static <T> T doRequest(RequestType type, String relUrl, Object field, Map<String, Object> extraMap, Class<? extends T> clazz) throws ResourceException {
		//设置请求的url
		relUrl = bindUri(relUrl, extraMap);
		ClientResource clientResource = getClientResource(relUrl);
		//设置请求的域对象
		clientResource.addField(field);
		T t = null;
		//根据传入的RequestType来决定发送什么方法
		switch (type) {
			// type must be non-null, because a switch on a null enum throws NullPointerException.
			// Any constant not listed falls to the default branch and is sent as GET.
			case GET:
				t = clientResource.get(clazz);
				break;
			case POST:
				t = clientResource.post(clazz);
				break;
			case PUT:
				t = clientResource.put(clazz);
				break;
			case PATCH:
				t = clientResource.patch(clazz);
				break;
			case DELETE:
				t = clientResource.delete(clazz);
				break;
			default:
				t = clientResource.get(clazz);
		}
		return t;
	}

	/**
	 * 获取本类的header
	 *
	 * @return headerMap
	 */
	public static synchronized Map<String, String> getHeaderMap() {
		// Filled only while the map is empty, under the class lock. Values taken on the first
		// call, including "unknown" when no context exists yet, are kept for all later calls.
		if (headerMap.isEmpty()) {
			String packName = "unknown";
			if(AppContextUtils.getContext() != null) {
				packName = AppContextUtils.getContext().getPackageName();
			}
			String appVersion = "unknown";
			if(AppContextUtils.getContext() != null){
				try {
					// If the package is not found, appVersion stays "unknown".
					PackageInfo pInfo = AppContextUtils.getContext().getPackageManager().getPackageInfo(packName, 0);
					appVersion = pInfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					appVersion = "unknown";
				}
			}
			headerMap.put("SysName", "Android");
			headerMap.put("SysVer", Build.VERSION.RELEASE);
			headerMap.put("AppId", String.valueOf(packName));
			headerMap.put("AppVer", String.valueOf(appVersion));
			headerMap.put("ComponentId", "com.nd.pbl.pblcomponent.sdk");
			headerMap.put("ComponentVer", "3.9.5");
		}
		return headerMap;
	}
}
