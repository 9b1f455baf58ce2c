package com.nd.module_im.appFactoryComponent.comppage;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * A page of the IM component, registered with {@link CompPageFactory} under its page name
 * (the last part of cmp://com.nd.social.im/NAME).
 */
public interface ICompPage {
    String getPageName();

    PageWrapper getPage(Context context, PageUri uri);

    void goPage(Context context, PageUri uri);

    void goPageForResult(PageUri uri, ICallBackListener listener);
}
