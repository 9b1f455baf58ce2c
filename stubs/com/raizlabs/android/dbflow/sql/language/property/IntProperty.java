/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): a column of int values.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class IntProperty extends BaseProperty {

    public IntProperty(Class<?> table, String columnName) {
        super(table, new com.raizlabs.android.dbflow.sql.language.NameAlias(columnName));
    }

    public Condition eq(int value) {
        return condition("=", value);
    }

    public Condition is(int value) {
        return eq(value);
    }
}
