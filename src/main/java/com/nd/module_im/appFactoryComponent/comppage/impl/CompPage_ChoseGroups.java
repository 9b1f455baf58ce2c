package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 群组选择页面: registered under its name; the group chooser is not in the project, so it opens nothing.
 */
public class CompPage_ChoseGroups extends CompPage_Base {
    private static final String PAGE_NAME = "chose_groups";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
