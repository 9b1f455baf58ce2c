/*
 * Hosts a fresh PkSampleTestFragment through the base single-fragment activity and adds nothing
 * after creation.
 */
package com.nd.ele.android.exp.pk.vp.sample;

import android.os.Bundle;

import com.nd.ele.android.exp.pk.vp.base.PkBaseSingleFragmentActivity;

/**
 * 仅供测试使用的页面
 */
public class PkSampleTestActivity extends PkBaseSingleFragmentActivity<PkSampleTestFragment> {

    public PkSampleTestActivity() {
    }

    @Override
    protected PkSampleTestFragment onCreateFragment() {
        return new PkSampleTestFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
