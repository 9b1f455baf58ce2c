/*
 * Base for the module's fragments that obtains the shared DataLayer from the app component once
 * the fragment is created and exposes it through getDataLayer.
 */
package com.nd.ele.android.exp.period.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * Period Fragment基类
 *
 */
public abstract class PeriodBaseFragment extends BaseCoreFragment {

    @Inject
    DataLayer mDataLayer;
    public PeriodBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Injection happens here rather than in the constructor, so getDataLayer returns null
        // until afterCreate has run.
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
