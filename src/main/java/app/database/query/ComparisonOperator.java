package app.database.query;

/**
 * Comparison of a column with a bound value in a WhereClause.
 */
public enum ComparisonOperator {
    /**
     * The text includes the placeholder, so each condition binds exactly one value.
     */
    EQUAL(" = ?");

    public final String sql;

    ComparisonOperator(String sql) {
        this.sql = sql;
    }
}
