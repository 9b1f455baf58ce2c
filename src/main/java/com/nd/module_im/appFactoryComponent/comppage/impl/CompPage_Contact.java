/*
 * Contact page, registered as "contact". goPage starts ContactActivity directly without using the
 * URI, and getNormalNavSort works out the order of the contact navigation tabs from up to three
 * config sources before using a built-in default.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 联系人页面
 */
public class CompPage_Contact extends CompPage_Base {
    private static final String PAGE_CONTACT = "contact";

    public static final String PAGE_CHAT_ID = CompPage_Base.IM_CMP_BASE + PAGE_CONTACT;

    public CompPage_Contact() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return new PageWrapper("com.nd.module_im.common.activity.ContactActivity");
    }

    @Override
    public String getPageName() {
        return PAGE_CONTACT;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        Intent intent = new Intent(context, ContactActivity.class);
        // A non-Activity context has no task for the new screen to join, and Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static final String NORMAL_NAV_SORT = "im_address_nav_sort";
    private static final String NAV_ITEM = "im_address_nav_item";

    public static String getNormalNavSort() {
        // First choice: the group property under im_address_nav_sort and im_address_nav_item in
        // this page's config.
        String result = IMComConfig.getGroupProperty(PAGE_CHAT_ID, NORMAL_NAV_SORT, NAV_ITEM);

        if (TextUtils.isEmpty(result)){
            // This result may be null when no component config is available.
            IConfigBean componentConfig = IMComConfig.getComponentConfigBean();
            result = componentConfig == null ? null : componentConfig.getProperty(NORMAL_NAV_SORT, null);

            // Third choice, read only when a component config exists: the alternative key
            // im_contact_nav_sort.
            if (TextUtils.isEmpty(result) && componentConfig != null){
                result = componentConfig.getProperty("im_contact_nav_sort", null);
            }

            if (TextUtils.isEmpty(result)){
                // This final fallback means the method always returns a non-empty string; with no
                // config at all, for example, the tab order is friend, group, org, official.
                result = "friend,group,org,official";
            }
        }

        return result;
    }

}
