package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the PagerResultRegistrations table (what DBFlow generates for it).
 */
public final class PagerResultRegistrations_Table {

    public static final Property<String> user_id = new Property<>(PagerResultRegistrations.class, "user_id");

    public static final IntProperty status = new IntProperty(PagerResultRegistrations.class, "status");

    private PagerResultRegistrations_Table() {
    }
}
