/*
 * Keeps unsent drafts in a process-wide in-memory map keyed by blog id, created on the first
 * putDraft and discarded entirely by clearDraftMap. Separately, one compose draft id is persisted
 * per user through WeiboPrefs under a fixed key. It also builds key names that are prefixed with
 * the current uid.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.WeiboPrefs;
import com.nd.weibo.WeiboEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * 微博草稿存储器
 */
public class DraftStore {
	/**
	 * Null until the first putDraft and again after clearDraftMap; never written to storage, so
	 * drafts last only for the process.
	 */
	private static Map<String, String> draftMap;
	public static String getComposeDraftId(Context context) {
		return  WeiboPrefs.getUserString(context, BLOG_COMPOSE_DRAFT_ID, true);
	}

	/**
	 * Concatenated with no separator: uid 42 and key "x" give "42x".
	 */
	public static String userScopedKey(String key){
		return WeiboEnvironment.getCurrentUid() + key;
	}
	public static String userScopedKeyWithSuffix(String key, String suffix){
		return WeiboEnvironment.getCurrentUid() + key + suffix;
	}
	public static void clearDraftMap() {
		if(draftMap != null){
			draftMap.clear();
			draftMap = null;
		}
	}

	public static void saveComposeDraftId(Context context, String blogId) {
		WeiboPrefs.setUserString(context, BLOG_COMPOSE_DRAFT_ID, true, blogId);
	}
	/**
	 * Null when the map does not exist yet, the id is empty, or no draft is stored.
	 */
	public static String getDraft(String blogId){
		if(draftMap != null && !TextUtils.isEmpty(blogId)){
			return draftMap.get( blogId);
		}
		return null;
	}
	public static void clearComposeDraftId(Context context) {
		WeiboPrefs.removeUserKey(context, BLOG_COMPOSE_DRAFT_ID, true);
	}
	/**
	 * An empty id or draft is ignored, so passing an empty draft leaves any earlier draft for that
	 * id in place.
	 */
	public static void putDraft(String blogId, String draft) {
		if(TextUtils.isEmpty(blogId) || TextUtils.isEmpty(draft)){
			return;
		}
		if(draftMap == null){
			draftMap = new HashMap<String, String>();
		}
		draftMap.put(blogId, draft);
	}
	public static void removeDraft(String blogId) {
		if(draftMap != null && !TextUtils.isEmpty(blogId)){
			draftMap.remove(blogId);
		}
	}
	private static final String BLOG_COMPOSE_DRAFT_ID = "blog_compose_draft_id";
}
