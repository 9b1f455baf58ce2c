package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the EleModuleSettings table (what DBFlow generates for it).
 */
public final class EleModuleSettings_Table {

    public static final Property<String> user_id = new Property<>(EleModuleSettings.class, "user_id");

    private EleModuleSettings_Table() {
    }
}
