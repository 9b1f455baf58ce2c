package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 云通讯录页面: registered under its name; the cloud contact page is not in the project, so it opens nothing.
 */
public class CompPage_CloudContact extends CompPage_Base {
    private static final String PAGE_NAME = "cloud_contact";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
