/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): a column of a model's table, from which
 * conditions on it are made.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

import java.util.Arrays;

public abstract class BaseProperty implements IProperty {

    protected final Class<?> mTable;
    protected final NameAlias mNameAlias;

    protected BaseProperty(Class<?> table, NameAlias nameAlias) {
        mTable = table;
        mNameAlias = nameAlias;
    }

    @Override
    public NameAlias getNameAlias() {
        return mNameAlias;
    }

    @Override
    public String getCursorKey() {
        return mNameAlias.name();
    }

    public Class<?> getTable() {
        return mTable;
    }

    protected Condition condition(String operation, Object... values) {
        return new Condition(mNameAlias.getQuery(), operation, Arrays.asList(values));
    }
}
