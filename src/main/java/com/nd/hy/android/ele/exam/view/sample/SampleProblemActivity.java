/*
 * Hosts a single SampleProblemFragment: onCreateFragment supplies a new instance each time it is
 * called, and afterCreate adds no setup of its own.
 */
package com.nd.hy.android.ele.exam.view.sample;

import android.os.Bundle;

import com.nd.hy.android.ele.exam.view.base.BaseSingleFragmentActivity;

public class SampleProblemActivity extends BaseSingleFragmentActivity<SampleProblemFragment> {

    @Override
    protected SampleProblemFragment onCreateFragment() {
        return new SampleProblemFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
