package com.nd.hy.android.elearning.compulsorynew;

import android.content.Context;

import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * Sets up what the component's data layer reads: the app context, the component whose service
 * settings name the hosts, and the e-learning frame.
 */
public class CompulsoryInitHelper {

    public static synchronized void initProtect(Context context, ComponentBase component) {
        AppContextUtil.init(context.getApplicationContext());
        AppFactoryConfWrapper.getInstance().setComponentId(component.getId());
        ElearningConfigs.init();
    }
}
