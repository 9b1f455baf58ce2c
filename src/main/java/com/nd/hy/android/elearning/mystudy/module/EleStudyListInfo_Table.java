/*
 * Names three columns of the study list table for building DBFlow queries; the private constructor
 * keeps it from being created.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the EleStudyListInfo table (what DBFlow generates for it).
 */
public final class EleStudyListInfo_Table {

    public static final Property<String> user_id = new Property<>(EleStudyListInfo.class, "user_id");

    public static final IntProperty status = new IntProperty(EleStudyListInfo.class, "status");

    /**
     * Lets a query filter or sort on the stored count of entries.
     */
    public static final IntProperty count = new IntProperty(EleStudyListInfo.class, "count");

    private EleStudyListInfo_Table() {
    }
}
