/*
 * Shows the outcome of an enrolment in one container that holds EnrollResultFragment. start packs
 * the enrolment type and the server's UserEnroll reply into the intent that the fragment reads.
 */
package com.nd.hy.android.enroll.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollResultFragment;
import com.nd.hy.android.enroll.model.UserEnroll;

/**
 * The result of an enrolment (extras "type" and "key_user_enroll", which EnrollResultFragment reads).
 */
public class EnrollResultActivity extends BaseEnrollActivity {

    public static void start(Context context, int type, UserEnroll userEnroll) {
        context.startActivity(new Intent(context, EnrollResultActivity.class)
                .putExtra("type", type).putExtra("key_user_enroll", userEnroll));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy; commitNow attaches it before afterCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.e_enroll_container, new EnrollResultFragment()).commitNow();
        }
    }
}
