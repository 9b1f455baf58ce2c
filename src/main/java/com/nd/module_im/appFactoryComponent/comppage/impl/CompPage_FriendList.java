/*
 * Friend-list page, registered as "friend_list". goPage starts FriendActivity without using the
 * URI, and two static accessors read this page's config under PAGE_CHAT_ID.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 好友列表页面
 */
public class CompPage_FriendList extends CompPage_Base {
    private static final String PAGE_FRIEND_LIST = "friend_list";

    /**
     * The page ID, made of IM_CMP_BASE plus "friend_list"; both accessors below read config under
     * it.
     */
    public static final String PAGE_CHAT_ID = CompPage_Base.IM_CMP_BASE + PAGE_FRIEND_LIST;

    //添加好友页面
    private static final String PAGE_ADD_FRIEND_PARAM = "im_add_friend_page";
    private static final String PAGE_CLOSE_FRIEND = "im_close_friend"; //是否屏蔽互为好友和关注

    public CompPage_FriendList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取添加好友页面的URI
     * @return
     */
    public static PageUri getAddFriendPage() {
        // Delegates the im_add_friend_page lookup to IMComConfig.getPageProperty and returns its
        // PageUri unchanged.
        return IMComConfig.getPageProperty(PAGE_CHAT_ID, PAGE_ADD_FRIEND_PARAM);
    }
    /**
     * 是否屏蔽关注、互相关注分类
     * 默认 false
     * @return
     */
    public static boolean isCloseFriend() {
        // False is the fallback, so the follow and mutual-follow categories stay visible unless
        // the page config sets this key.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, PAGE_CLOSE_FRIEND, false);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return new PageWrapper("com.nd.module_im.common.activity.FriendActivity");
    }

    @Override
    public String getPageName() {
        return PAGE_FRIEND_LIST;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        FriendActivity.start(context);
    }
}
