/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): a column of long values.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class LongProperty extends BaseProperty {

    public LongProperty(Class<?> table, String columnName) {
        super(table, new com.raizlabs.android.dbflow.sql.language.NameAlias(columnName));
    }

    public Condition eq(long value) {
        return condition("=", value);
    }

    public Condition is(long value) {
        return eq(value);
    }
}
