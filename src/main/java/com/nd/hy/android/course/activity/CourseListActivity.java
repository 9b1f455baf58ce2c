/*
 * Page that holds a CourseListFragment.
 */
package com.nd.hy.android.course.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.course.fragment.CourseListFragment;

/**
 * The courses of the e-course service.
 */
public class CourseListActivity extends CourseFragmentActivity {

    @Override
    protected Fragment createFragment(Bundle extras) {
        // The start extras are ignored; each creation makes a fresh fragment with no arguments.
        return new CourseListFragment();
    }
}
