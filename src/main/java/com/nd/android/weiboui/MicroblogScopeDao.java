/*
 * Caches each requesting user's scope list in the weibo_circle_list table and tags every row with
 * request_from_id. refreshScopeList replaces a user's rows by deleting them through
 * deleteScopeList and inserting the new list. queryScope and queryScopeList read them back by that
 * same id.
 */
package com.nd.android.weiboui;

import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 微博通用圈Dao类
 * 
 *
 */
public class MicroblogScopeDao extends OrmDao<MicroblogScope, String>{

	/**
	 * 查询指定圈子
	 * 
	 * @param uid
	 * @param scopeType
	 * @param scopeId
	 * @return
	 */
	public MicroblogScope queryScope(long uid, String scopeType, String scopeId) {
		// Without both a type and an id, no query runs and null is returned. When several rows
		// match, only the first is used.
		if (TextUtils.isEmpty(scopeType) || TextUtils.isEmpty(scopeId)){
			return null;
		}
		
		MicroblogScope scope = null;
		
		try {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("request_from_id", uid);
			map.put("scope_id", scopeId);
			map.put("scope_type", scopeType);
			
			List<MicroblogScope> list = query(map);
			if (list != null && !list.isEmpty()){
				scope = list.get(0);
			}
		} catch (Exception e) {
			WeiboLog.error("MicroblogScopeDao", "queryScope err :" + e.getMessage());
			e.printStackTrace();
		}
		return scope;
	}
	
	/**
	 * 查询当前用户圈子信息缓存
	 * 
	 * @return
	 */
	public List<MicroblogScope> queryScopeList(long requestFromId) {
		HashMap<String, Object> fieldValues = new HashMap<String, Object>();
		fieldValues.put("request_from_id", requestFromId);
		
		List<MicroblogScope> dataList;
		try {
			dataList = query(fieldValues);
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLog.error("MicroblogScopeDao", "queryScopeList err :" + e.getMessage());
			// An error yields an empty list instead of null.
			dataList = new ArrayList<MicroblogScope>(1);
		}
		return dataList;
	}

	/**
	 * 刷新当前用户通用圈子缓存
	 * 
	 * @param requestFromId 当前用户Id
	 * @param list
	 */
	public void refreshScopeList(long requestFromId, List<MicroblogScope> list){
		if (list == null){
			return;
		}
		try {
			deleteScopeList(requestFromId);
			
			for (MicroblogScope item : list) {
				// The items are changed in place: the stored id is derived from the scope id and
				// the user id. Passing the same objects again would derive it from the already
				// changed id.
				item.id = item.id + requestFromId;
				item.requestFromId = requestFromId;
				try {
					insert(item);
				} catch (Exception e) {
					// A failed insert skips only that item.
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLog.error("MicroblogScopeDao", "refreshScopeList err :" + e.getMessage());
		}
	}

	/**
	 * 删除相应圈子缓存
	 * 
	 * @param requestFromId
	 */
	public void deleteScopeList(long requestFromId) {
		try {
			executeRaw("delete from weibo_circle_list where request_from_id = " + requestFromId);
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLog.error("MicroblogScopeDao", "deleteCache err :" + e.getMessage());
		}
	}
}
