package com.nd.hy.android.course.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.course.fragment.CourseNoteFragment;
import com.nd.hy.android.elearning.course.data.model.CourseNote;

/**
 * Writes a note on a course ("course_id"), or changes the one given ("course_note"); back asks before
 * an unsaved text is left.
 */
public class CourseNoteActivity extends CourseFragmentActivity {

    @Override
    protected Fragment createFragment(Bundle extras) {
        return CourseNoteFragment.newInstance(extras.getString("course_id"), (CourseNote) extras.getSerializable("course_note"));
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof CourseNoteFragment) {
            ((CourseNoteFragment) fragment).checkNoteChage();
        } else {
            super.onBackPressed();
        }
    }
}
