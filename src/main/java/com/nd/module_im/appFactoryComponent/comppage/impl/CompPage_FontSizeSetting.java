package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 字体大小: registered under its name; the font size page is not in the project, so it opens nothing.
 */
public class CompPage_FontSizeSetting extends CompPage_Base {
    private static final String PAGE_NAME = "font_size_setting";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
