// Stand-in for the dblib SQLite ORM's row (dblib.sqlite.orm.db.model.DbRow): column values by name.
package dblib.sqlite.orm.db.model;

import java.util.HashMap;
import java.util.Map;

public class DbRow {
    private final Map<String, Object> values = new HashMap<String, Object>();

    public void put(String column, Object value) {
        values.put(column, value);
    }

    /** null when the column is absent or null. */
    public String getString(String column) {
        Object value = values.get(column);
        return value == null ? null : value.toString();
    }

    /** 0 when the column is absent or null. */
    public int getInt(String column) {
        Object value = values.get(column);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? 0 : Integer.parseInt(value.toString().trim());
    }
}
