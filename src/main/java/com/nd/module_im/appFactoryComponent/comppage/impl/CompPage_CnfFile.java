package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 会议页面: registered under its name; the conference file page is not in the project, so it opens nothing.
 */
public class CompPage_CnfFile extends CompPage_Base {
    private static final String PAGE_NAME = "cnf_file";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
