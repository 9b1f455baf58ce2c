package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the CourseInfo table (what DBFlow generates for it).
 */
public final class CourseInfo_Table {

    public static final Property<String> id = new Property<>(CourseInfo.class, "id");
    public static final Property<String> user_id = new Property<>(CourseInfo.class, "user_id");

    private CourseInfo_Table() {
    }
}
