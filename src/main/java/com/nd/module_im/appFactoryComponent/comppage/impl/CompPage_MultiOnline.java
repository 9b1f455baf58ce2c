package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 多端页面: registered under its name; the page of the user's other signed-in devices is not in the project, so it opens nothing.
 */
public class CompPage_MultiOnline extends CompPage_Base {
    private static final String PAGE_NAME = "multi_online";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
