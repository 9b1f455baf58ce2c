/*
 * Stand-in for the maker's e-learning view library (not served): an activity that shows
 * one fragment, made by onCreateFragment, as its whole content.
 */
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

public abstract class BaseEleSingleFragmentActivity<F extends Fragment> extends BaseEleCompatActivity {

    private static final String TAG_FRAGMENT = "single_fragment";

    /** A fixed id, so that a restored fragment finds its container again; no resource uses it. */
    private static final int CONTAINER_ID = 0x00fe0001;

    protected F mFragment;

    @Override
    @SuppressWarnings("unchecked")
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        mFragment = (F) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        if (mFragment == null) {
            mFragment = onCreateFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(CONTAINER_ID, mFragment, TAG_FRAGMENT)
                    .commitAllowingStateLoss();
        }
    }

    protected abstract F onCreateFragment();
}
