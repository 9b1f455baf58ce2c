/*
 * Hosts a single EvaSampleTestFragment: the base single-fragment activity obtains its content from
 * onCreateFragment, and afterCreate adds no further setup.
 */
package com.nd.ele.android.exp.eva.vp.sample;

import android.os.Bundle;

import com.nd.ele.android.exp.eva.vp.base.EvaBaseSingleActivity;

/**
 * 具体业务中Activity的示例代码(充当容器的逻辑，作为一个被调page使用)
 */
public class EvaSampleTestContainerActivity extends EvaBaseSingleActivity<EvaSampleTestFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected EvaSampleTestFragment onCreateFragment() {
        return new EvaSampleTestFragment();
    }

}
