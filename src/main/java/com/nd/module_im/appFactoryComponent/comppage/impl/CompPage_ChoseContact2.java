package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 选择人员跟操作: registered under its name; the chooser is not in the project, so it opens nothing.
 */
public class CompPage_ChoseContact2 extends CompPage_Base {
    private static final String PAGE_NAME = "chose_contact_operate";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
