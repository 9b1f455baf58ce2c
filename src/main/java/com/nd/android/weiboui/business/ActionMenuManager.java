/*
 * Builds the labels of a microblog's "more" menu from a configured list of item keys, held in
 * static state shared by every caller. initActionMenuItems fills that list and the favorite and
 * call-praise flags, and buildActionMenuList then turns the keys into localized strings for one
 * post.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博更多Action Menu
 */
public enum ActionMenuManager {
	INSTANCE;

	private static List<String> mActionMenuItems = new ArrayList<String>();
	private static boolean isFavoriteBottomMenuConfig = false;
	private static boolean isCallPraiseBottomMenuConfig = false;

	ActionMenuManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 返回"更多"按钮可操作的菜单.
	 * 
	 * @return 菜单的内容
	 */
	public static String[] buildActionMenuList(Context context,
			MicroblogInfoExt bean) {
		// Entries follow the configured order, and one final entry is always appended: delete when
		// the post's uid equals the current user, report otherwise. Example: with items favorite
		// and callTop, an own post, and favorites available but not yet set, the result is
		// collect, call praise, delete.
		boolean bOwn = false;
		List<String> actions = new ArrayList<String>();

		if (bean.getUid() == WeiboEnvironment.getCurrentUid()) {
			bOwn = true;
		}
		for (String tmpString : mActionMenuItems) {
			if ("favorite".equalsIgnoreCase(tmpString)) {
				if (isFavoriteBottomMenuConfig()) {
					// The label switches between collect and cancel-collect by the post's current
					// favorite state; the entry is omitted when isFavoriteBottomMenuConfig is
					// false.
					if (bean.getFavoriteInfo().isFavorite()) {
						actions.add(context
								.getString(R.string.weibo_cancel_collect));
					} else {
						actions.add(context.getString(R.string.weibo_collect));
					}
				}
			} else if ("callTop".equalsIgnoreCase(tmpString)) {
				actions.add(context.getString(R.string.weibo_call_praise));
			}
		}
		if (bOwn) {
			actions.add(context.getString(R.string.weibo_delete_weibo));
		} else {
			actions.add(context.getString(R.string.weibo_report_weibo));
		}
		String[] actionString = new String[actions.size()];
		actions.toArray(actionString);

		return actionString;
	}

	/**
	 * 获取Action Menu列表.
	 */
	public static List<String> getActionMenuItems() {

		return mActionMenuItems;
	}

	/**
	 * 初始化菜单的内容.<br>
	 * 
	 * @param configBean 菜单项的配置文件
	 */
	public void initActionMenuItems(IConfigBean configBean) {
		// A null config keeps the previous list; otherwise the list is rebuilt, skipping empty
		// keys and keys already present, so each key appears once.
		if (configBean != null) {
			mActionMenuItems.clear();
			int count = configBean.getGroupItemCount("weiboMoreActionMenuItemGroup");
			for (int index = 0; index < count; index++) {
				String actionMenuItem = configBean.getProperty("weiboMoreActionMenuItemGroup", index,
						"weiboMoreActionMenuItem");
				if (TextUtils.isEmpty(actionMenuItem) || mActionMenuItems.contains(actionMenuItem)) {
					continue;
				}
				if (actionMenuItem.contains("favorite")) {
					isFavoriteBottomMenuConfig = true;
				} else if (actionMenuItem.contains("callTop")) {
					isCallPraiseBottomMenuConfig = true;
				}
				mActionMenuItems.add(actionMenuItem);
			}
		}
	}

	public static boolean isCallPraiseBottomMenuConfig() {
		return isCallPraiseBottomMenuConfig;
	}

	/**
	 * Favorite is offered only when it is configured here and
	 * BottomMenuManager.isNeedFavoriteFunction also allows it.
	 */
	public static boolean isFavoriteBottomMenuConfig() {
		return isFavoriteBottomMenuConfig && BottomMenuManager.isNeedFavoriteFunction();
	}
}
