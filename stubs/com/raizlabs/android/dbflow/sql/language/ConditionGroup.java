/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): conditions joined by AND.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions can only be joined with AND here, while DBFlow's ConditionGroup also offers or().
 */
public class ConditionGroup implements SQLOperator {

    private final List<SQLOperator> mOperators = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLOperator operator) {
        mOperators.add(operator);
        return this;
    }

    public int size() {
        return mOperators.size();
    }

    @Override
    public String getQuery() {
        StringBuilder sb = new StringBuilder();
        for (SQLOperator operator : mOperators) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append(operator instanceof ConditionGroup ? "(" + operator.getQuery() + ")" : operator.getQuery());
        }
        return sb.toString();
    }

    @Override
    public void appendArgs(List<String> args) {
        for (SQLOperator operator : mOperators) {
            operator.appendArgs(args);
        }
    }
}
