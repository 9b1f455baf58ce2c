/*
 * Base fragment for the evaluation screens. In afterCreate it asks the app-wide AppComponent to
 * inject it, which fills mDataLayer; getDataLayer then returns that field.
 */
package com.nd.ele.android.exp.eva.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.eva.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class EvaBaseFragment extends BaseCoreFragment {
    @Inject
    DataLayer mDataLayer;

    public EvaBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Subclasses that override this must call super before using getDataLayer, or mDataLayer is
     * still null.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }


    public DataLayer getDataLayer() {
        return mDataLayer;
    }

}
