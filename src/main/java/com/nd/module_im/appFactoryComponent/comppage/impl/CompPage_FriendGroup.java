package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 好友分组页面: registered under its name; the friend group page is not in the project, so it opens nothing.
 */
public class CompPage_FriendGroup extends CompPage_Base {
    private static final String PAGE_NAME = "friend_group";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
