/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): a typed column, compared with values of
 * its type.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

import java.util.Collection;

public class Property<T> extends BaseProperty {

    public Property(Class<?> table, String columnName) {
        this(table, new NameAlias(columnName));
    }

    public Property(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    public Condition eq(T value) {
        return condition("=", value);
    }

    public Condition is(T value) {
        return eq(value);
    }

    public Condition notEq(T value) {
        return condition("!=", value);
    }

    public Condition in(Collection<T> values) {
        return new Condition(mNameAlias.getQuery(), "IN", values);
    }
}
