/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): a piece of a WHERE clause: its SQL, with
 * a ? for each value, and the values in order.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    String getQuery();

    /** Appends this operator's values, in the order of its ? marks. */
    void appendArgs(List<String> args);
}
