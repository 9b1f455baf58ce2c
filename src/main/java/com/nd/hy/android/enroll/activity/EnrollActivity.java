package com.nd.hy.android.enroll.activity;

import android.os.Bundle;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollFormFragment;

/**
 * Page "enroll" of the enrolment component: a unit's enrolment form (extras unit_id and type,
 * as text, from the page URI).
 */
public class EnrollActivity extends BaseEnrollActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.e_enroll_container, new EnrollFormFragment()).commitNow();
        }
    }
}
