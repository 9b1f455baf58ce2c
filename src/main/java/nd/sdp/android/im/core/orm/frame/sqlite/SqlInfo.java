/*
 * Pairs an SQL string with the values for its ? placeholders, in placeholder order.
 */
package nd.sdp.android.im.core.orm.frame.sqlite;

/**
 * An SQL statement with the values bound to its ? placeholders.
 */
public class SqlInfo {
    private final String sql;
    private final Object[] bindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        // A null array becomes an empty one, so callers can read the length without a null check.
        this.bindArgs = bindArgs == null ? new Object[0] : bindArgs;
    }

    public String getSql() {
        return sql;
    }

    public Object[] getBindArgs() {
        return bindArgs;
    }

    public String[] getBindArgsAsStrings() {
        String[] args = new String[bindArgs.length];
        for (int i = 0; i < args.length; i++) {
            // Null values stay null; any other value goes through String.valueOf, so 1 gives "1".
            args[i] = bindArgs[i] == null ? null : String.valueOf(bindArgs[i]);
        }
        return args;
    }
}
