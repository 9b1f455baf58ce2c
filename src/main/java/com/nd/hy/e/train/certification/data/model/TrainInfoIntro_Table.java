package com.nd.hy.e.train.certification.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the TrainInfoIntro table (what DBFlow generates for it).
 */
public final class TrainInfoIntro_Table {

    public static final Property<String> id = new Property<>(TrainInfoIntro.class, "id");

    private TrainInfoIntro_Table() {
    }
}
