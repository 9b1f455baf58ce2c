package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 选择部门页面 (the microblog's square names it): registered under its name; the department chooser is not in the project, so it opens nothing.
 */
public class CompPage_SelOrg extends CompPage_Base {
    private static final String PAGE_NAME = "virtual_org_select";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
