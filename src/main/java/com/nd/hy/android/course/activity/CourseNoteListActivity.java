/*
 * Page that holds the note list fragment for one course id.
 */
package com.nd.hy.android.course.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.course.fragment.CourseNoteListFragment;

/**
 * The signed-in user's notes on a course ("course_id").
 */
public class CourseNoteListActivity extends CourseFragmentActivity {

    @Override
    protected Fragment createFragment(Bundle extras) {
        // Extras are at worst an empty Bundle, so a missing course_id is passed on as null.
        return CourseNoteListFragment.newInstance(extras.getString("course_id"));
    }
}
