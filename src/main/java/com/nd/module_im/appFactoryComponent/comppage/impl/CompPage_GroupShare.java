package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 讨论组页面: registered under its name; the discussion group page is not in the project, so it opens nothing.
 */
public class CompPage_GroupShare extends CompPage_Base {
    private static final String PAGE_NAME = "group_share";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
