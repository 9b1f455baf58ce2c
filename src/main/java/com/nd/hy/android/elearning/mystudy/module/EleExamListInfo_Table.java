package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the EleExamListInfo table (what DBFlow generates for it).
 */
public final class EleExamListInfo_Table {

    public static final Property<String> user_id = new Property<>(EleExamListInfo.class, "user_id");

    public static final IntProperty status = new IntProperty(EleExamListInfo.class, "status");

    private EleExamListInfo_Table() {
    }
}
