/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): a column name.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class NameAlias {

    private final String mName;

    public NameAlias(String name) {
        mName = QueryBuilder.stripQuotes(name);
    }

    public String name() {
        return mName;
    }

    /** The quoted name, as it stands in SQL. */
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(mName);
    }
}
