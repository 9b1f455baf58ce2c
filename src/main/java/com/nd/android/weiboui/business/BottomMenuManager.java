/*
 * Decides which buttons appear under a microblog and which related functions are on, from a
 * configured list of item keys plus component settings. initWeiboBottomMenuItems rebuilds the
 * shared static list and one flag per button. When nothing usable is configured, it falls back to
 * favorite, forward, comment and praise. The static queries read those flags, and several combine
 * them with checks on post permission, the share URL or the collection component. Because all
 * state is static, every caller sees the latest init.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.weiboui.PageCategoryUtils;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.List;

import utils.SocialShareUtils;

/**
 * 配置微博底部按钮逻辑实现类
 * 
 */
public enum BottomMenuManager {
	INSTANCE;

	private static List<String> sWeiboBottomMenuItems = new ArrayList<String>();
	private static boolean sIsDefaultBottomMenuItems = false;

	private static boolean isShareBottomMenuConfig = false;
	private static boolean isFavoriteBottomMenuConfig = false;
	private static boolean isPraiseBottomMenuConfig = false;
	private static boolean isUpStepBottomMenuConfig = false;
	private static boolean isCommentBottomMenuConfig = false;
	private static boolean isForwardBottomMenuConfig = false;

	BottomMenuManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static boolean isWeiboFavoriteBottomMenuConfig() {
		return isFavoriteBottomMenuConfig;
	};

	public static boolean isWeiboShareBottomMenuConfig() {
		return isShareBottomMenuConfig;
	};

	public static boolean isWeiboPraiseBottomMenuConfig() {
		return isPraiseBottomMenuConfig;
	}

	public static boolean isWeiboUpStepBottomMenuConfig() {
		return isUpStepBottomMenuConfig;
	}

	public static boolean isWeiboCommentBottomMenuConfig() {
		return isCommentBottomMenuConfig;
	}

	public static boolean isWeiboForwardBottomMenuConfig() {
		return isForwardBottomMenuConfig;
	}

	/**
	 * 配置按钮为空时，使用默认按钮。
	 */
	private void initBottomMenuByDefault() {
		// A later init resets this to false before loading the configured items.
		sIsDefaultBottomMenuItems = true;

		// Only called when the list is empty, so the defaults never duplicate configured items.
		sWeiboBottomMenuItems.add("favorite");
		isFavoriteBottomMenuConfig = true;

		sWeiboBottomMenuItems.add("forward");
		isForwardBottomMenuConfig = true;

		sWeiboBottomMenuItems.add("comment");
		isCommentBottomMenuConfig = true;

		sWeiboBottomMenuItems.add("praise");
		isPraiseBottomMenuConfig = true;
	}

	/**
	 * 获取底部按钮列表，通过微博配置文件设置
	 */
	public static List<String> getWeiboBottomMenuItems() {
		return sWeiboBottomMenuItems;
	}

	/**
	 * Always includes comment and praise; share is added only when configured and the share
	 * function is available, and "tread" only when top_tread is configured.
	 */
	public static List<String> getAllCountObjectType() {
		List<String> list = new ArrayList<String>();
		list.add("comment");
		list.add("praise");
		if (isWeiboShareBottomMenuConfig() && isNeedShareFunction()) {
			list.add("share");
		}
		if (isWeiboUpStepBottomMenuConfig()) {
			list.add("tread");
		}
		return list;
	}

	/**
	 * 初始化微博底部按钮
	 * 
	 * @param configBean
	 *            配置文件
	 */
	public void initWeiboBottomMenuItems(IConfigBean configBean) {
		if (configBean != null) {
			// All flags are cleared first, so a re-init with a different config keeps no buttons
			// from the earlier one.
			sWeiboBottomMenuItems.clear();
			sIsDefaultBottomMenuItems = false;
			isShareBottomMenuConfig = false;
			isFavoriteBottomMenuConfig = false;
			isPraiseBottomMenuConfig = false;
			isUpStepBottomMenuConfig = false;
			isCommentBottomMenuConfig = false;
			isForwardBottomMenuConfig = false;
			int count = configBean.getGroupItemCount("weiboBottomMenuItemGroup");
			for (int index = 0; index < count; index++) {
				String bottomMenuItem = configBean.getProperty("weiboBottomMenuItemGroup", index,
						"weiboBottomMenuItem");
				if (TextUtils.isEmpty(bottomMenuItem) || sWeiboBottomMenuItems.contains(bottomMenuItem)) {
					continue;
				}
				// Checks run in this order, so a key containing both "share" and "comment" sets
				// only the share flag; a key matching none is still added, with no flag set.
				if (bottomMenuItem.contains("share")) {
					isShareBottomMenuConfig = true;
				} else if (bottomMenuItem.contains("favorite")) {
					isFavoriteBottomMenuConfig = true;
				} else if (bottomMenuItem.contains("comment")) {
					isCommentBottomMenuConfig = true;
				} else if (bottomMenuItem.contains("forward")) {
					isForwardBottomMenuConfig = true;
				} else if (bottomMenuItem.contains("praise")) {
					// Praise and top_tread exclude each other, and whichever comes first wins.
					// Example: comment, top_tread, praise yields comment, top_tread with only the
					// up-step flag set.
					if (!isUpStepBottomMenuConfig) {
						isPraiseBottomMenuConfig = true;
					} else {
						continue;
					}
				} else if (bottomMenuItem.contains("top_tread")) {
					if (!isPraiseBottomMenuConfig) {
						isUpStepBottomMenuConfig = true;
					} else {
						continue;
					}
				}
				sWeiboBottomMenuItems.add(bottomMenuItem);
			}
		}
		// Also reached when configBean is null; then the defaults are applied only if the list was
		// already empty, and earlier items stay otherwise.
		if (sWeiboBottomMenuItems.isEmpty()) {
			initBottomMenuByDefault();
		}
	}

	public static boolean isDefaultBottomMenuItems() {
		return sIsDefaultBottomMenuItems;
	}

	/**
	 * 是否需要转发按钮
	 * 
	 * @return 是则true
	 */
	public static boolean isToShowForwardItem() {
		BottomMenuManager instance = INSTANCE;
		boolean isShowForwardItem = false;
		// With the default items, forward visibility follows the component's retweet-hide setting
		// instead of the forward flag.
		if (instance.isDefaultBottomMenuItems()) {
			isShowForwardItem = !WeiboComponent.PROPERTY_RETWEET_FUNCTION_HIDE;
		} else {
			isShowForwardItem = BottomMenuManager.INSTANCE.isWeiboForwardBottomMenuConfig();
		}
		return isShowForwardItem;
	}

	/**
	 * 判断是否需要转发功能
	 */
	public static boolean isNeedForwardFunction() {
		BottomMenuManager instance = INSTANCE;
		// True when the compose button is hidden or the user lacks post permission; either
		// condition turns forwarding off in both branches below.
		boolean isNeedForward = WeiboComponent.PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE || !WeiboUtils.hasPostPermission();
		if (instance.isDefaultBottomMenuItems()) {
			return !isNeedForward && !WeiboComponent.PROPERTY_RETWEET_FUNCTION_HIDE;
		} else {
			return !isNeedForward && BottomMenuManager.INSTANCE.isWeiboForwardBottomMenuConfig();
		}
	}

	public static boolean isNeedFavoriteFunction() {
		// Requires WeiboEnvironment.hasRange() to be false and the "com.nd.social.collection"
		// component to be available.
		return !WeiboEnvironment.hasRange()
				&& PageCategoryUtils.isComponentAvailable("com.nd.social.collection");
	}

	/**
	 * 判断是否需要分享按钮
	 */
	public static boolean isNeedShareFunction() {
		return !TextUtils.isEmpty(WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL)
				&& SocialShareUtils.showShareBtnAble(WeiboEnvironment.context);
	}
}
