package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 解散群: registered under its name; the dismiss page is not in the project, so it opens nothing.
 */
public class CompPage_DismissGroup extends CompPage_Base {
    private static final String PAGE_NAME = "dismiss_group";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
