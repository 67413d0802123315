package app.database;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import app.database.query.ComparisonOperator;

/**
 * A selection of conditions joined by AND, each value bound as a "?" argument, and the values an
 * update writes.
 */
public class WhereClause {
    public final StringBuilder selection = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    public ContentValues updateValues;

    public WhereClause(String column, ComparisonOperator operator, String value) {
        append(column, operator, value);
    }

    /**
     * Values are bound as arguments; column names go into the SQL as written. Example: uid "7",
     * then group_id "g" gives "uid = ? AND group_id = ?" with args ["7", "g"].
     */
    public WhereClause append(String column, ComparisonOperator operator, String value) {
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        selection.append(column).append(operator.sql);
        args.add(value);
        return this;
    }

    public String[] selectionArgs() {
        return args.toArray(new String[0]);
    }
}
