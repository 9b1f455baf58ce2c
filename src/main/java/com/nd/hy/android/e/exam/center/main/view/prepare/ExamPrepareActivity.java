/*
 * Hosts ExamPrepareFragment, which reads exam_id and custom_data from this Activity's intent.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.e.exam.center.main.R;

/**
 * Page "exam_preparation" of the exam centre (extras exam_id and custom_data).
 */
public class ExamPrepareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyeec_activity_container);
        // After a recreation the fragment manager restores the fragment, so adding one again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.hyeec_fl_container, new ExamPrepareFragment()).commit();
        }
    }
}
