/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): one comparison of a column with values,
 * which are bound as parameters.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Values go out as ? parameters filled in by appendArgs, where DBFlow's Condition writes each
 * value into the SQL text.
 */
public class Condition implements SQLOperator {

    private final String mColumn;
    private final String mOperation;
    private final List<Object> mValues = new ArrayList<>();

    public Condition(String quotedColumn, String operation, Collection<?> values) {
        mColumn = quotedColumn;
        mOperation = operation;
        mValues.addAll(values);
    }

    @Override
    public String getQuery() {
        if (mValues.size() == 1 && mValues.get(0) == null) {
            return mColumn + ("=".equals(mOperation) ? " IS NULL" : " IS NOT NULL");
        }
        if ("IN".equals(mOperation) || "NOT IN".equals(mOperation)) {
            StringBuilder sb = new StringBuilder(mColumn).append(' ').append(mOperation).append(" (");
            for (int i = 0; i < mValues.size(); i++) {
                sb.append(i == 0 ? "?" : ",?");
            }
            return sb.append(')').toString();
        }
        return mColumn + mOperation + "?";
    }

    @Override
    public void appendArgs(List<String> args) {
        for (Object value : mValues) {
            if (value != null) {
                args.add(toSql(value));
            }
        }
    }

    static String toSql(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
