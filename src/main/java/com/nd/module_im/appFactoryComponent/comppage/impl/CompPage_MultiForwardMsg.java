package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 多条合并转发消息: registered under its name; the merged forward page is not in the project, so it opens nothing.
 */
public class CompPage_MultiForwardMsg extends CompPage_Base {
    private static final String PAGE_NAME = "multi_forward_msg";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
