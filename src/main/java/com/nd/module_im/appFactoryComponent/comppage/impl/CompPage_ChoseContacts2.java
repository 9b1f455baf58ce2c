package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 分享卡片选人页面: registered under its name; the chooser is not in the project, so it opens nothing.
 */
public class CompPage_ChoseContacts2 extends CompPage_Base {
    private static final String PAGE_NAME = "chose_contacts_share";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
