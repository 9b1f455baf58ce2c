/*
 * Hosts a single WqSampleTestFragment, which base class BaseWqSingleFragmentActivity creates
 * through onCreateFragment; afterCreate adds no work of its own.
 */
package com.nd.ele.android.exp.wq.sample;

import android.os.Bundle;

import com.nd.ele.android.exp.wq.base.BaseWqSingleFragmentActivity;

public class WqSampleTestActivity extends BaseWqSingleFragmentActivity<WqSampleTestFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected WqSampleTestFragment onCreateFragment() {
        return new WqSampleTestFragment();
    }
}
