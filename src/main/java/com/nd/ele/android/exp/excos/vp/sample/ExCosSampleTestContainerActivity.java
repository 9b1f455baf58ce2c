/*
 * Container for the sample test screen: afterCreate does nothing, and onCreateFragment returns a
 * new ExCosSampleTestFragment with no arguments each time it is called.
 */
package com.nd.ele.android.exp.excos.vp.sample;

import android.os.Bundle;

import com.nd.ele.android.exp.excos.vp.base.ExCosBaseSingleActivity;
import com.nd.sdp.imapp.fix.Hack;

//样例测试界面容器
public class ExCosSampleTestContainerActivity extends ExCosBaseSingleActivity<ExCosSampleTestFragment> {

    public ExCosSampleTestContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected ExCosSampleTestFragment onCreateFragment() {
        return new ExCosSampleTestFragment();
    }

}
