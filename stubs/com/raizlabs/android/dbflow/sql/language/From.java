/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): a statement's table.
 */
package com.raizlabs.android.dbflow.sql.language;

public class From<T> extends BaseModelQueriable<T> {

    From(String head, Class<T> table) {
        super(head, table);
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(mHead, mTable);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    @Override
    protected SQLOperator conditions() {
        return null;
    }
}
