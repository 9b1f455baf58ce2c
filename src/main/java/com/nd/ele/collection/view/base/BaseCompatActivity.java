/*
 * Base activity that pulls its DataLayer from the shared AppComponent, records whether the device
 * is a tablet, and inflates the layout each subclass names through getLayoutId. The host base
 * class drives the hooks: afterCreate performs injection, onBaseCreate sets the tablet flag and
 * content view, and generatePageDelegate supplies a lazy page delegate tied to the collection
 * component key.
 */
package com.nd.ele.collection.view.base;

import android.os.Bundle;
import android.widget.Toast;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.view.inject.component.AppComponent;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class BaseCompatActivity extends BaseEleCompatActivity implements ISkinDelegate {

    /**
     * Set in onBaseCreate and false until then.
     */
    protected boolean mTablet;

    @Inject
    DataLayer mDataLayer;

    public BaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Fills mDataLayer; until this runs, getDataLayer returns null.
        AppComponent.Instance.get().inject(this);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        mTablet = AndroidUtil.isTabletDevice(this);
        setContentView(getLayoutId());
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.sdp.component.elearning-collection");
    }

    protected abstract int getLayoutId();

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Unchecked cast: the caller's target type decides T, so a wrong type fails with
     * ClassCastException at the caller's assignment, not here.
     */
    protected  <T> T findView(int id) {
        return (T) findViewById(id);
    }

    protected void showMessage(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

}
