/*
 * Tells the component framework how to handle the organization tree page. Opening the page hands
 * off to OrgTreeManager, and getPage names the contact activity. Static getters read display and
 * search switches from this page's configuration under PAGE_CHAT_ID. Most getters go through
 * IMComConfig with a fixed default, but the virtual-organization switch reads the config bean
 * itself.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.android.mycontact.OrgTreeManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 组织树页的定制
 */
public class CompPage_OrgTree extends CompPage_Base {
	private static final String PAGE_ORG_TREE = "org_tree";
	public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/" + PAGE_ORG_TREE;

	/**
	 * Read directly from the config bean in isSupportVOrg rather than through IMComConfig.
	 */
	private static final String PROPERTY_IM_SUPPORT_VORG = "im_support_vorg";

	public CompPage_OrgTree() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 组织树是否可见
	 * 
	 * @return true-可见；false-不可见
	 */
	public static boolean getOrgTreeVisable() {
		return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
				"im_orgtree_visable", true);
	}

	/**
	 * 是否支持搜索组织树
	 */
	public static boolean isOrgSearchAvailable() {
		return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
				"im_search_orgtree", true);
	}

	/**
	 * 是否支持虚拟组织
	 * 
	 * @return true-支持；false-不支持
	 */
	public static boolean isSupportVOrg() {
		// Unlike the other getters, the result depends on whether the page has a config bean. With
		// no bean it is false, and with a bean but no im_support_vorg property it is true.
		IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
		if(configBean != null) {
			return configBean.getPropertyBool(PROPERTY_IM_SUPPORT_VORG, true);
		} else {
			return false;
		}
	}

	/**
	 * 设置增量下载选项
	 */
	public static boolean getOrgIncrementEnable() {
		return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
				"im_org_increment_enable", true);
	}

	/**
	 * 从组织树点击索索进入，虚拟下组织 和 组织成员是否合并显示
	 */
	public static boolean isSearchUserFromWholeVOrg() {
		return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
				"im_orgtree_vorg_merge", false);
	}

	/**
     * 是否显示根组织层级用户
     */
    public static boolean isOrgTreeRootUserVisible(){
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
        		"im_show_org_root_users", true);
    }
    
	/**
	 * 是否展示组织人员的Code
	 */
	public static boolean isOrgCodeVisable(){
		return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
				"im_org_code_visable", true);
	}
	
	/**
	 * 组织人员点击是否支持配置
	 */
	public static boolean isOrgUserCellClickSupportConfig(){
		return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
				"im_org_user_cell_click_support_config", false); 
	}
	
	/**
	 * 组织列表中成员人名是否显示真实名称
	 */
	public static boolean isOrgUserNameNeedRealName(){
		return IMComConfig.getBoolProperty(PAGE_CHAT_ID,"im_org_user_name_need_real_name", true);
	}
	
	@Override
	public String getPageName() {
		return PAGE_ORG_TREE;
	}

	@Override
	public void goPage(final Context context, final PageUri uri) {
		// Neither the uri nor its parameters are used, so OrgTreeManager alone decides what opens.
		OrgTreeManager.getInstance().openOrgTree(context);
	}
	
	@Override
	public PageWrapper getPage(final Context context, final PageUri uri) {
		// Only the activity class name is given, and both arguments are ignored.
		return new PageWrapper("com.nd.android.mycontact.activity.MyContactActivity");
	}
}
