package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the CourseCatalog table (what DBFlow generates for it).
 */
public final class CourseCatalog_Table {

    public static final Property<String> id = new Property<>(CourseCatalog.class, "id");
    public static final Property<String> user_id = new Property<>(CourseCatalog.class, "user_id");

    private CourseCatalog_Table() {
    }
}
