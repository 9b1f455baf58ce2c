/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): a statement with its WHERE conditions.
 */
package com.raizlabs.android.dbflow.sql.language;

public class Where<T> extends BaseModelQueriable<T> {

    private final ConditionGroup mConditions = ConditionGroup.clause();

    Where(String head, Class<T> table) {
        super(head, table);
    }

    public Where<T> and(SQLOperator condition) {
        mConditions.and(condition);
        return this;
    }

    @Override
    protected SQLOperator conditions() {
        return mConditions;
    }
}
