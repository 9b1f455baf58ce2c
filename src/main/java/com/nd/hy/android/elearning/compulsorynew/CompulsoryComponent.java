package com.nd.hy.android.elearning.compulsorynew;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The compulsory learning component of the configuration: it sets up its data layer when the app
 * factory starts it.
 */
public class CompulsoryComponent extends ComponentBase {

    public static CompulsoryComponent sComponent;

    @Override
    public void onInit() {
        sComponent = this;
        CompulsoryInitHelper.initProtect(getContext(), this);
    }

    @Override
    public void onDestroy() {
        sComponent = null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
