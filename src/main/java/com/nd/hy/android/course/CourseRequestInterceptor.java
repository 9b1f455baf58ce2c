package com.nd.hy.android.course;

import com.nd.ele.android.note.config.NoteRequestInterceptor;

/**
 * Signs each request of the e-course's services with the project's key (X-Gaea-Authorization), as the
 * note module's interceptor does.
 */
public class CourseRequestInterceptor extends NoteRequestInterceptor {
}
