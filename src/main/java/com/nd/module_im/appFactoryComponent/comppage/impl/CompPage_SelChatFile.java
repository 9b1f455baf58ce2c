package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 选择聊天界面的文件: registered under its name; the chat file chooser is not in the project, so it opens nothing.
 */
public class CompPage_SelChatFile extends CompPage_Base {
    private static final String PAGE_NAME = "sel_chat_file";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
