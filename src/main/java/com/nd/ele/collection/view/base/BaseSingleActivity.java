package com.nd.ele.collection.view.base;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * An activity showing one fragment of the collection component, started once the component is
 * ready.
 */
public abstract class BaseSingleActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> {

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.sdp.component.elearning-collection");
    }
}
