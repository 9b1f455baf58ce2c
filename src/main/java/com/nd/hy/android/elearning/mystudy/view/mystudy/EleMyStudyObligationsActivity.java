/*
 * Activity that hosts a single EleMyStudyEnrollUnderwayFragment. start launches it from any
 * Context with an explicit Intent, and onCreateFragment supplies a new fragment instance for the
 * base class to host.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description: 我的学习报名中
 */
public class EleMyStudyObligationsActivity extends BaseSingleFragmentActivity<EleMyStudyEnrollUnderwayFragment> {

    public EleMyStudyObligationsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, EleMyStudyObligationsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected EleMyStudyEnrollUnderwayFragment onCreateFragment() {
        return EleMyStudyEnrollUnderwayFragment.newInstance();
    }
}
