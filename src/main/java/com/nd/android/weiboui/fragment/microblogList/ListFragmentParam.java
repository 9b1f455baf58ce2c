/*
 * Holds the serializable settings a microblog list fragment gets as its "ListFragmentParam"
 * argument. These are the scope to query, the view config and flags for auto-requesting, caching
 * new lists and handling local posts. Each static factory sets these for one kind of list and
 * throws IllegalArgumentException when viewConfig is null. Only createMainParam also rejects a
 * null scope. Only the main and hot factories copy scopeType and scopeId; the other factories keep
 * the default "0".
 */
package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 微博列表的参数信息
 */
public class ListFragmentParam implements Serializable {
	private static final long serialVersionUID = 1L;

	public MicroblogScope scope;
	/**
	 * Defaults to true. createHotWeiboParam is the only factory that turns it off.
	 */
	public boolean isNeedAutoRequestData = true;
	public boolean needHandleLocalMicroblog = false;
	public boolean needCacheNewList = false;

	/**
	 * No factory here sets it, so it stays false unless a caller assigns it.
	 */
	public boolean isPageMode = false;

	public ViewConfig viewConfig;

	/**
	 * Default value, kept by every factory except createMainParam and createHotWeiboParam.
	 */
	public String scopeType = "0";

	public String scopeId = "0";

	public ListFragmentParam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 主界面微博列表构造函数
	 * 
	 * @param scope
	 *            微博列表领域
	 * @param viewConfig
	 *            视图配置
	 * @return 微博列表参数
	 */
	public static ListFragmentParam createMainParam(MicroblogScope scope, ViewConfig viewConfig) {
		if (scope == null) {
			throw new IllegalArgumentException("MicroblogScope不能为null");
		}
		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam param = new ListFragmentParam();
		param.scope = scope;
		param.needCacheNewList = true;
		param.needHandleLocalMicroblog = true;
		param.viewConfig = viewConfig;
		param.isNeedAutoRequestData = true;
		// The scope's type and id are copied into the flat fields as well as being kept in the
		// scope object.
		param.scopeType = scope.scopeType;
		param.scopeId = scope.scopeId;
		return param;
	}

	public static ListFragmentParam createFoldListParam(ViewConfig viewConfig, MicroblogScope scope) {
		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam param = new ListFragmentParam();
		// The scope is stored without a null check, unlike createMainParam. Caching and local
		// handling are both off for folded lists.
		param.scope = scope;
		param.needCacheNewList = false;
		param.needHandleLocalMicroblog = false;
		param.viewConfig = viewConfig;
		param.isNeedAutoRequestData = true;
		return param;
	}

	/**
	 * 情绪微博列表构造函数
	 */
	public static ListFragmentParam createMoodParam(ViewConfig viewConfig, boolean needHandleLocalMicroblog) {

		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam param = new ListFragmentParam();
		// Built on a fresh default scope with branch 15. Local post handling is left to the
		// caller, and new lists are not cached.
		param.scope = MicroblogScopeHelper.createDefaultScope();
		param.scope.branch = 15;
		param.needCacheNewList = false;
		param.needHandleLocalMicroblog = needHandleLocalMicroblog;
		param.viewConfig = viewConfig;
		param.isNeedAutoRequestData = true;
		return param;
	}

	/**
	 * 微博话题微博列表构造函数
	 * 
	 * @param viewConfig
	 *            视图配置
	 * @return 微博列表参数
	 */
	public static ListFragmentParam createTopicParam(ViewConfig viewConfig, MicroblogScope scope) {
		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam param = new ListFragmentParam();
		// The scope may be null here; only viewConfig is checked.
		param.scope = scope;
		param.needCacheNewList = true;
		param.needHandleLocalMicroblog = true;
		param.viewConfig = viewConfig;
		param.isNeedAutoRequestData = true;
		return param;
	}

	public static ListFragmentParam createHotWeiboParam(ViewConfig viewConfig, int hotType, String scopeType, String scopeId) {

		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam param = new ListFragmentParam();
		param.scopeType = scopeType;
		param.scopeId = scopeId;
		// A fresh default scope is created and only its branch is changed. Caching and local
		// handling keep their false defaults.
		param.scope = MicroblogScopeHelper.createDefaultScope();
		// maps the hot type to the scope branch
		switch (hotType) {
		case 0:
			param.scope.branch = 6;
			break;
		case 1:
			param.scope.branch = 7;
			break;
		case 2:
			param.scope.branch = 11;
			break;
		case 3:
			param.scope.branch = 12;
			break;
		case 5:
			param.scope.branch = 8;
			break;
		default:
			param.scope.branch = 6;
			break;
		}

		param.viewConfig = viewConfig;
		// The list must be loaded by its fragment, as HotMicroblogListFragment does when it first
		// becomes visible.
		param.isNeedAutoRequestData = false;
		return param;
	}

	/**
	 * 虚拟组织微博列表构造函数
	 * 
	 * @param scope
	 *            微博列表领域
	 * @param viewConfig
	 *            视图配置
	 * @return 微博列表参数
	 */
	public static ListFragmentParam createVirtualOrgParam(ViewConfig viewConfig, MicroblogScope scope) {
		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam param = new ListFragmentParam();
		// Same flags as createTopicParam; it differs only in how the caller chooses the scope.
		param.scope = scope;
		param.viewConfig = viewConfig;

		param.needCacheNewList = true;
		param.needHandleLocalMicroblog = true;
		param.isNeedAutoRequestData = true;
		return param;
	}

	/**
	 * 个人主页微博列表构造函数
	 * @param viewConfig
	 *            视图配置
	 * @return 微博列表参数
	 */
	public static ListFragmentParam createHomePageParam(ViewConfig viewConfig, boolean needHandleLocalMicroblog) {
		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam param = new ListFragmentParam();
		param.scope = MicroblogScopeHelper.createDefaultScope();
		// Branch 3 selects the personal-page scope. New lists are cached, and the caller decides
		// whether local posts are handled.
		param.scope.branch = 3;
		param.needCacheNewList = true;
		param.needHandleLocalMicroblog = needHandleLocalMicroblog;
		param.viewConfig = viewConfig;
		param.isNeedAutoRequestData = true;
		return param;
	}

}
