package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the EleChannelSetting table (what DBFlow generates for it).
 */
public final class EleChannelSetting_Table {

    public static final Property<String> type = new Property<>(EleChannelSetting.class, "type");

    private EleChannelSetting_Table() {
    }
}
