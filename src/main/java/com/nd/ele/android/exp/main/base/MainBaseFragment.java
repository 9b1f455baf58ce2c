/*
 * Base fragment for the main module that fills its DataLayer field through AppComponent when the
 * base class calls afterCreate, then exposes it to subclasses through getDataLayer.
 */
package com.nd.ele.android.exp.main.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.main.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * 功能：main模块BaseFragment
 */
public abstract class MainBaseFragment extends BaseCoreFragment {

    @Inject
    DataLayer mDataLayer;

    public MainBaseFragment() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // mDataLayer is filled here by the generated members injector.
        AppComponent.Instance.get().inject(this);
    }

    /**
     * Returns null if called before afterCreate has run the injection.
     */
    public DataLayer getDataLayer() {
        return mDataLayer;
    }

}
