/*
 * Abstract base for the IM component pages. It gives do-nothing defaults: getPage returns null and
 * both navigation methods do nothing, so a subclass overrides only what it supports and must still
 * supply getPageName.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.comppage.ICompPage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public abstract class CompPage_Base implements ICompPage {
    /**
     * Prefix that subclasses add their page name to when they build the page ID used for config
     * lookups.
     */
    public static final String IM_CMP_BASE = "cmp://com.nd.social.im/";

    public CompPage_Base() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri uri) {

    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener){

    }
}
