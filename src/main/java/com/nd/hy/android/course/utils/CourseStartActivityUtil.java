/*
 * Starts the course note screens with explicit intents. The course id goes under "course_id" and,
 * for the note editor only, an optional existing note goes under "course_note".
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.course.activity.CourseNoteActivity;
import com.nd.hy.android.course.activity.CourseNoteListActivity;
import com.nd.hy.android.elearning.course.data.model.CourseNote;

public class CourseStartActivityUtil {
    public CourseStartActivityUtil() {
    }

    public static void startCourseNoteActivity(Context context, String courseId) {
        startCourseNoteActivity(context, courseId, null);
    }

    public static void startCourseNoteActivity(Context context, String courseId, CourseNote courseNote) {
        Intent intent = new Intent(context, CourseNoteActivity.class);
        intent.putExtra("course_id", courseId);
        // The note extra is left out when no note is given, which is how the one-argument overload
        // opens the editor without a note.
        if (null != courseNote) {
            intent.putExtra("course_note", courseNote);
        }
        context.startActivity(intent);
    }



    public static void startCourseNoteListActivity(Context context, String courseId) {
        Intent intent = new Intent(context, CourseNoteListActivity.class);
        intent.putExtra("course_id", courseId);
        context.startActivity(intent);
    }
}
