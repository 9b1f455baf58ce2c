/*
 * Builds a SELECT on one table through chained calls that each return this: a WHERE clause held as
 * a WhereBuilder with its values, an ORDER BY list and a page. Nothing is put together until
 * toSqlInfo joins the parts and the values into one SqlInfo.
 */
package nd.sdp.android.im.core.orm.frame.sqlite;

/**
 * A query of the rows of one class's table: a WHERE clause, an order and a page.
 */
public class Selector {
    private final Class<?> entityType;
    /**
     * Null until where or and is called; a builder passed to where(builder) is kept as it is, and
     * later and calls append to that same object.
     */
    private WhereBuilder where;
    private final StringBuilder orderBy = new StringBuilder();
    private int limit;
    private int offset;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public Selector where(String column, String op, Object value) {
        where = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector where(WhereBuilder builder) {
        where = builder;
        return this;
    }

    public Selector and(String column, String op, Object value) {
        return and(WhereBuilder.b(column, op, value));
    }

    public Selector and(WhereBuilder builder) {
        where = where == null ? builder : where.and(builder);
        return this;
    }

    public Selector orderBy(String column) {
        return orderBy(column, false);
    }

    public Selector orderBy(String column, boolean desc) {
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        // Column names are quoted and terms kept in call order, so orderBy("time", true) then
        // orderBy("id") gives "time" DESC, "id" ASC.
        orderBy.append('"').append(column).append('"').append(desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    /** The SELECT statement for the given table name, with its values. */
    public SqlInfo toSqlInfo(String table) {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table).append('"');
        Object[] args = new Object[0];
        if (where != null && where.toString().length() > 0) {
            sql.append(" WHERE ").append(where);
            args = where.getArgs();
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        // OFFSET is written only with a positive LIMIT: limit(20).offset(40) gives LIMIT 20 OFFSET
        // 40, and an offset set without a limit is dropped.
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        return new SqlInfo(sql.toString(), args);
    }
}
