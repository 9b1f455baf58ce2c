/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): SQL functions used as a selected column.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.Property;

public class Method {

    public static Property<Long> count() {
        return new Property<>(null, new NameAlias("*") {
            @Override
            public String getQuery() {
                return "COUNT(*)";
            }
        });
    }
}
