/*
 * Page that holds the course user fragment for the course_id extra.
 */
package com.nd.hy.android.course.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.course.fragment.CourseUserFragment;

/**
 * The users enrolled on a course ("course_id").
 */
public class CourseUserActivity extends CourseFragmentActivity {

    @Override
    protected Fragment createFragment(Bundle extras) {
        // A missing course_id extra is passed on as null.
        return CourseUserFragment.newInstance(extras.getString("course_id"));
    }
}
