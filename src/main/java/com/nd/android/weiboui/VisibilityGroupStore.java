/*
 * Saves and loads two lists of user groups, one of allowed and one of forbidden viewers, as JSON
 * strings in WeiboPrefs. The permission flag picks which of the two keys is used. Saving
 * serializes with JsonUtils, and reading parses back into nested User lists with a shared
 * ObjectMapper.
 */
package com.nd.android.weiboui;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.List;

/**
 * 可见性分组消息接收者保存的分组集合工具类 <br>
 * 保存的格式：<br>
 * [[User,User,...],...]
 * 
 */
public class VisibilityGroupStore {

	private static ObjectMapper mapper = new ObjectMapper();

	/**
	 * Any parse failure is printed and turned into null, so callers must handle a null result.
	 */
	private static <T> T readJsonValue(String json, TypeReference<T> typeReference) {
		T obj = null;
		try {
			obj = mapper.readValue(json, typeReference);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * 获取保存的可见性消息接受者分组列表
	 * 
	 * @param permission
	 *            true:允许查看分组，false:禁止查看分组
	 * @return 返回二维数组
	 */
	public List<List<User>> getVisibilityGroups(boolean permission) {
		List<List<User>> result = null;
		try {
			if (permission) {
				result = readJsonValue(
						WeiboPrefs.getUserString(AppFactory.instance().getApplicationContext(),
								"microblog_visibility_permission", true),
						new TypeReference<List<List<User>>>() {

						});
			} else {
				result = readJsonValue(
						WeiboPrefs.getUserString(AppFactory.instance().getApplicationContext(),
								"microblog_visibility_forbid", true), new TypeReference<List<List<User>>>() {

						});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 保存可见性消息接受者分组列表
	 * 
	 * @param permission
	 *            true:允许查看分组，false:禁止查看分组
	 * @param visibilityGroups
	 *            二维数组
	 */
	public void saveVisibilityGroups(List<List<User>> visibilityGroups, boolean permission) {
		try {
			// The same flag selects the key on both save and load, so groups saved as allowed are
			// read back only with permission true.
			if (permission) {
				WeiboPrefs.setUserString(AppFactory.instance().getApplicationContext(),
						"microblog_visibility_permission", true, JsonUtils.list2jsonStr(visibilityGroups));
			} else {
				WeiboPrefs.setUserString(AppFactory.instance().getApplicationContext(),
						"microblog_visibility_forbid", true, JsonUtils.list2jsonStr(visibilityGroups));
			}
		} catch (IOException e) {
			// If serialization fails, the error is printed and nothing is written.
			e.printStackTrace();
		}
	}

}
