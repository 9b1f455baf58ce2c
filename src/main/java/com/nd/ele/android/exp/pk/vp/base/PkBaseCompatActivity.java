/*
 * Base activity whose afterCreate asks the PK module's AppComponent to fill mDataLayer, so
 * subclasses reach the injected DataLayer through getDataLayer.
 */
package com.nd.ele.android.exp.pk.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.inject.component.AppComponent;

import javax.inject.Inject;

public abstract class PkBaseCompatActivity extends BaseCoreCompatActivity {

    @Inject
    DataLayer mDataLayer;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    /**
     * Returns null until afterCreate has run the injection.
     */
    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
