/*
 * Base for fragments that need a DataLayer: afterCreate injects the fragment through the shared
 * AppComponent, and subclasses then read the layer through getDataLayer.
 */
package com.nd.ele.android.exp.pk.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.inject.component.AppComponent;

import javax.inject.Inject;

public abstract class PkBaseFragment extends BaseCoreFragment {
    @Inject
    DataLayer mDataLayer;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Subclasses that override afterCreate must call super before using getDataLayer, or they
        // will get null.
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
