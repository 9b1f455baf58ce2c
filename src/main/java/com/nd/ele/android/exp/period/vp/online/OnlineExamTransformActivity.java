/*
 * Starts a screen for one online exam and hosts the fragment that resolves it. launch puts the
 * exam id into the intent extras under a single key, and the field marked with that same key holds
 * it on the activity side. onCreateFragment then hands the id to
 * OnlineExamTransformFragment.newInstance.
 */
package com.nd.ele.android.exp.period.vp.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * OnlineExamTransformActivity
 */
public class OnlineExamTransformActivity extends PeriodBaseSingleFragmentActivity<OnlineExamTransformFragment> {

    private static final String ONLINE_EXAM_ID = "online_exam_id";

    @Restore(ONLINE_EXAM_ID)
    private String mOnlineExamId;

    public OnlineExamTransformActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, String onlineExamId) {
        // A null id is only logged: no activity is started and the caller gets no signal.
        if (onlineExamId == null) {
            ExpLog.e("OnlineExamTransformActivity", "onlineExamId == null");
            return;
        }

        Intent intent = new Intent(context, OnlineExamTransformActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ONLINE_EXAM_ID, onlineExamId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected OnlineExamTransformFragment onCreateFragment() {
        return OnlineExamTransformFragment.newInstance(mOnlineExamId);
    }
}
