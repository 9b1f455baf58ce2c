/*
 * Hosts a single PeriodSampleTestFragment, created by onCreateFragment; afterCreate adds no
 * further setup.
 */
package com.nd.ele.android.exp.period.vp.sample;

import android.os.Bundle;

import com.nd.ele.android.exp.period.vp.base.PeriodBaseSingleFragmentActivity;

public class PeriodSampleTestActivity extends PeriodBaseSingleFragmentActivity<PeriodSampleTestFragment> {

    @Override
    protected PeriodSampleTestFragment onCreateFragment() {
        return new PeriodSampleTestFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
