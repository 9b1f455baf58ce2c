/*
 * Tells the component framework how to handle the group detail page. It reports the page name,
 * opens the detail screen for a group id taken from the page URI, and exposes static switches read
 * from this page's configuration. Every switch and the group-space address are looked up under
 * PAGE_CHAT_ID, so the page name and that id have to stay in step.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.group.setting.activity.GroupDetailLauncher;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 群详情页的定制
 */
public class CompPage_GroupDetail extends CompPage_Base {
	private static final String PAGE_GROUP_DETAIL = "group_detail";
	/**
	 * Key under which every static getter in this class reads its configuration properties.
	 */
	public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/" + PAGE_GROUP_DETAIL;

	private static final String KEY_GROUP_ID = "groupId";

	public CompPage_GroupDetail() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 是否点击群成员跳转到个人详情页
	 * 
	 * @return true-默认右箭头；false-不显示右箭头，也不能点击
	 */
	public static boolean getGroupMemberClickable() {
		return IMComConfig.getBoolProperty(PAGE_CHAT_ID, 
				"im_group_member_list_cell_click_enable", true);
	}
	
	/**
	 * 获取群空间Url
	 */
	public static String getGroupSpaceUrl(String groupId) {
		// Returned whenever no non-empty group-space address is configured, including when the
		// page has no config bean.
		String defaultUrl = "online://com.nd.sdp.component.group-space-biz/home?_maf_menu_ids=none&gid=" + groupId;
		String groupSpaceUrl = null;
		final IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
		final PageUri url = configBean != null
				? configBean.getPropertyPageUri("im_group_space_url", null) : null;
		if (url != null) {
            groupSpaceUrl = url.toString();
        }
		if (TextUtils.isEmpty(groupSpaceUrl)) {
			return defaultUrl;
		} else {
			// Adds gid with the right separator. A configured value with no query, such as home,
			// becomes home?gid=42, and home?a=1 becomes home?a=1&gid=42. The id is not encoded,
			// and a null id is written as the text null.
			final String mark = groupSpaceUrl.contains("?") ? "&" : "?";
			return groupSpaceUrl + mark + "gid=" + groupId;
		}
	}
	
	/**
	 * 
	 * 获取是否支持阅读后即焚消息
	 * true：支持，false：不支持
	 */
	public static boolean isSupportBurnMsgGroup(){
		return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_support_burn_message_group", false);
	}
	
	/**
	 * 是否支持群付费进群
	 * true: 支持，群成员可见群付费进群
	 * false：不支持，群成员不可见群付费进群
	 */
	public static boolean isSupportGroupPayJoinEnable(){
		return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_entry_group_pay_enable", false);
	}
	
	/**
	 * 是否打开高级群认证功能
	 */
	public static boolean isUseAdvancedGroupVerification(){
		return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "use_advanced_group_verification", false);
	}
	
	
	@Override
	public String getPageName() {
		return PAGE_GROUP_DETAIL;
	}

	@Override
	public void goPage(final Context context, final PageUri uri) {
		try {
			final Map<String, String> params = uri.getParam();
			if (params == null) {
				Logger.w("imComponent", "params is null");
				return;
			}
			// A missing groupId makes Long.parseLong throw NumberFormatException. That, and any
			// other exception such as one from a null uri, is caught below, so nothing opens and
			// the caller sees no error.
			GroupDetailLauncher.openGroupDetail(context, Long.parseLong(params.get(KEY_GROUP_ID)));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
