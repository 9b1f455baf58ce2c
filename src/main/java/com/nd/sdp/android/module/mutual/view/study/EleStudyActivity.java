package com.nd.sdp.android.module.mutual.view.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * The mutual component's study page (pages "main" and "forcestudy"): the study main fragment,
 * given the intent's extras (KEY_ISSHOWBACK), once the "mutual" component is ready.
 */
public class EleStudyActivity extends BaseEleSingleFragmentActivity<Fragment> {

    private static final String TAG = "EleStudyActivity";

    /** The study main fragment, made by its class name. */
    static final String MAIN_FRAGMENT = "com.nd.sdp.android.module.mutual.view.study.EleStudyMainFragment";

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "mutual");
    }

    @Override
    protected Fragment onCreateFragment() {
        try {
            return Fragment.instantiate(this, MAIN_FRAGMENT, getIntent().getExtras());
        } catch (Fragment.InstantiationException e) {
            Log.e(TAG, "the study main fragment is not in the build", e);
            return new Fragment();
        }
    }
}
