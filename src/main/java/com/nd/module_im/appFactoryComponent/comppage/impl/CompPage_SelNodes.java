package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 选择组织架构树节点: registered under its name; the org node chooser is not in the project, so it opens nothing.
 */
public class CompPage_SelNodes extends CompPage_Base {
    private static final String PAGE_NAME = "sel_nodes";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
