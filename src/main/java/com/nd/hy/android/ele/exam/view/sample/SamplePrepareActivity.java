/*
 * Hosts a single SamplePrepareFragment: onCreateFragment supplies a new instance each time it is
 * called, and afterCreate adds no setup of its own.
 */
package com.nd.hy.android.ele.exam.view.sample;

import android.os.Bundle;

import com.nd.hy.android.ele.exam.view.base.BaseSingleFragmentActivity;

public class SamplePrepareActivity extends BaseSingleFragmentActivity<SamplePrepareFragment> {

    @Override
    protected SamplePrepareFragment onCreateFragment() {
        return new SamplePrepareFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
