/*
 * Activity that supplies a new MainSampleListContainerFragment to its MainBaseSingleActivity base
 * through onCreateFragment and adds no setup of its own in afterCreate.
 */
package com.nd.ele.android.exp.main.sample;

import android.os.Bundle;

import com.nd.ele.android.exp.main.base.MainBaseSingleActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * SampleListContainer
 */
public class MainSampleListContainerActivity extends MainBaseSingleActivity<MainSampleListContainerFragment> {
    public MainSampleListContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected MainSampleListContainerFragment onCreateFragment() {
        return new MainSampleListContainerFragment();
    }

    /**
     * Intentionally empty: all screen setup lives in the container fragment.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
