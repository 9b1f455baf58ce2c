package com.nd.hy.android.course.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * A page of the e-course that shows one of its fragments, made from the data the page was started
 * with.
 */
public abstract class CourseFragmentActivity extends AppCompatActivity {

    protected abstract Fragment createFragment(Bundle extras);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, createFragment(extras != null ? extras : new Bundle()))
                    .commit();
        }
    }
}
