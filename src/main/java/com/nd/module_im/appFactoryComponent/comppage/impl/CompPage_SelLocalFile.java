package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 选择本地文件: registered under its name; the local file chooser is not in the project, so it opens nothing.
 */
public class CompPage_SelLocalFile extends CompPage_Base {
    private static final String PAGE_NAME = "sel_local_file";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
