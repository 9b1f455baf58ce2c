/*
 * Base fragment for this module that gets a DataLayer through Dagger. afterCreate asks the
 * app-wide AppComponent to inject this instance, which sets mDataLayer, and getDataLayer exposes
 * it to subclasses and callers.
 */
package com.nd.ele.android.exp.excos.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.excos.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class ExCosBaseFragment extends BaseCoreFragment {

    @Inject
    DataLayer mDataLayer;

    public ExCosBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Subclasses that override afterCreate must call super first, or mDataLayer stays null.
        AppComponent.Instance.get()
                .inject(this);
    }

    public DataLayer getDataLayer() {
        // Null before afterCreate has run.
        return mDataLayer;
    }
}
