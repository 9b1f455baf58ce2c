package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 从通讯录中选择联系人 (the microblog's @ chooser opens it for a result): registered under its name; the chooser is not in the project, so it opens nothing.
 */
public class CompPage_ChoseContact extends CompPage_Base {
    private static final String PAGE_NAME = "contact_choose";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
