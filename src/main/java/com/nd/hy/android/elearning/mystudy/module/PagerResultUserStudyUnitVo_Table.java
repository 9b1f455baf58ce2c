package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the PagerResultUserStudyUnitVo table (what DBFlow generates for it).
 */
public final class PagerResultUserStudyUnitVo_Table {

    public static final Property<String> did = new Property<>(PagerResultUserStudyUnitVo.class, "did");

    private PagerResultUserStudyUnitVo_Table() {
    }
}
