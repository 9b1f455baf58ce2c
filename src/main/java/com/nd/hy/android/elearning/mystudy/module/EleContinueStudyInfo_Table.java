package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the EleContinueStudyInfo table (what DBFlow generates for it).
 */
public final class EleContinueStudyInfo_Table {

    public static final Property<String> user_id = new Property<>(EleContinueStudyInfo.class, "user_id");

    public static final Property<String> display_name = new Property<>(EleContinueStudyInfo.class, "display_name");

    private EleContinueStudyInfo_Table() {
    }
}
