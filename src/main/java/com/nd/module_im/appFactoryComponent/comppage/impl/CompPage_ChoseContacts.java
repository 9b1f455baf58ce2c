package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 从通讯录选择联系人 (the microblog's privacy members open it for a result): registered under its name; the chooser is not in the project, so it opens nothing.
 */
public class CompPage_ChoseContacts extends CompPage_Base {
    private static final String PAGE_NAME = "chose_person_groups";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
