package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the EleMyStudyData table (what DBFlow generates for it).
 */
public final class EleMyStudyData_Table {

    public static final Property<String> user_id = new Property<>(EleMyStudyData.class, "user_id");

    private EleMyStudyData_Table() {
    }
}
