// Replacement for the jorms ORM (its maker's library, not to be had here), written from BlockLock's
// calls: tables from annotated classes, stored in MariaDB over JDBC.
package com.github.sebyplays.jorms.api;

import com.github.sebyplays.jorms.utils.sql.SQL;

import java.util.NoSuchElementException;
import java.util.Objects;

/** One row of a table, known by its primary key; get and set go to the table at once. */
public class Row {

    private final SQL sql;
    private final String table;
    private final String primaryKey;
    private String column;
    private Object key;

    Row(SQL sql, String table, String primaryKey) {
        this.sql = sql;
        this.table = table;
        this.primaryKey = primaryKey;
    }

    public Row where(String column) {
        this.column = column;
        return this;
    }

    /** Finds the first row whose where-column holds the value; throws when there is none. */
    public Row equals(String value) {
        key = sql.queryFirst("SELECT " + primaryKey + " FROM " + table + " WHERE " + column + " = ? LIMIT 1", value);
        if (key == null) {
            throw new NoSuchElementException("No row of " + table + " where " + column + " = " + value);
        }
        return this;
    }

    public Object get(String column) {
        return sql.queryFirst("SELECT " + column + " FROM " + table + " WHERE " + primaryKey + " = ?", key);
    }

    public void set(String column, Object value) {
        sql.execute("UPDATE " + table + " SET " + column + " = ? WHERE " + primaryKey + " = ?", Objects.toString(value, null), key);
    }

    public void drop() {
        sql.execute("DELETE FROM " + table + " WHERE " + primaryKey + " = ?", key);
    }
}
