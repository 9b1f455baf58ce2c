/*
 * Builds a WHERE clause and its values side by side: each term appends "column op ?" and adds its
 * value, so values stay in placeholder order. Joining another builder copies its text in brackets
 * and its values after these.
 */
package nd.sdp.android.im.core.orm.frame.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause built of "column op ?" terms joined by AND / OR, with its values.
 */
public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().append(null, column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return append("AND", column, op, value);
    }

    public WhereBuilder or(String column, String op, Object value) {
        return append("OR", column, op, value);
    }

    /** Joins another clause, in brackets, with AND. */
    public WhereBuilder and(WhereBuilder other) {
        return join("AND", other);
    }

    public WhereBuilder or(WhereBuilder other) {
        return join("OR", other);
    }

    private WhereBuilder join(String joiner, WhereBuilder other) {
        if (other == null || other.clause.length() == 0) {
            return this;
        }
        if (clause.length() > 0) {
            clause.append(' ').append(joiner).append(' ');
        }
        clause.append('(').append(other.clause).append(')');
        args.addAll(other.args);
        return this;
    }

    private WhereBuilder append(String joiner, String column, String op, Object value) {
        // The joiner is skipped on an empty clause, so the first term never starts with AND or OR.
        if (clause.length() > 0 && joiner != null) {
            clause.append(' ').append(joiner).append(' ');
        }
        clause.append('"').append(column).append("\" ");
        // A null value with = becomes IS NULL, and with != or <> becomes IS NOT NULL, and neither
        // adds a value: b("a", "=", 1).or("b", "=", null) gives "a" = ? OR "b" IS NULL with values
        // [1].
        if (value == null && "=".equals(op)) {
            clause.append("IS NULL");
        } else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
            clause.append("IS NOT NULL");
        } else {
            clause.append(op).append(" ?");
            // Booleans are bound as 1 and 0.
            args.add(value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value);
        }
        return this;
    }

    /**
     * Counts values, not terms, so IS NULL and IS NOT NULL terms are not included.
     */
    public int getWhereItemSize() {
        return args.size();
    }

    public Object[] getArgs() {
        return args.toArray();
    }

    @Override
    public String toString() {
        return clause.toString();
    }
}
