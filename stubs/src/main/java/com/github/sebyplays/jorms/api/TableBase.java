// Replacement for the jorms ORM (its maker's library, not to be had here), written from BlockLock's
// calls: tables from annotated classes, stored in MariaDB over JDBC.
package com.github.sebyplays.jorms.api;

import com.github.sebyplays.jorms.utils.annotations.Column;
import com.github.sebyplays.jorms.utils.annotations.Table;
import com.github.sebyplays.jorms.utils.sql.SQL;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;

/**
 * A subclass is both a table, made through its (SQL, Class) constructor, and an entry of it,
 * whose @Column fields are one row.
 */
public class TableBase {

    private SQL sql;
    private String name;
    private String primaryKey;

    public TableBase() {
    }

    public TableBase(SQL sql, Class<TableBase> cl) {
        this.sql = sql;
        this.name = cl.getAnnotation(Table.class).name();
        StringJoiner definitions = new StringJoiner(", ");
        for (Field field : columns(cl)) {
            Column column = field.getAnnotation(Column.class);
            definitions.add(field.getName() + " " + column.type().getDefinition());
            if (column.primaryKey()) {
                primaryKey = field.getName();
            }
        }
        definitions.add("PRIMARY KEY (" + primaryKey + ")");
        sql.execute("CREATE TABLE IF NOT EXISTS " + name + " (" + definitions + ")");
    }

    /**
     * Writes the entry's @Column fields as a new row at once. With ignoreDuplicate an entry whose
     * primary key is taken is left out; with replaceDuplicate it replaces that row; with neither
     * it fails.
     */
    public void insert(Object entry, boolean ignoreDuplicate, boolean replaceDuplicate) throws IllegalAccessException {
        List<String> names = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Field field : columns(entry.getClass())) {
            field.setAccessible(true);
            names.add(field.getName());
            values.add(field.get(entry));
        }
        String verb = replaceDuplicate ? "REPLACE" : ignoreDuplicate ? "INSERT IGNORE" : "INSERT";
        sql.execute(verb + " INTO " + name + " (" + String.join(", ", names) + ") VALUES ("
                + String.join(", ", Collections.nCopies(names.size(), "?")) + ")", values.toArray());
    }

    public boolean tableContains(String column, Object value) {
        return sql.queryFirst("SELECT 1 FROM " + name + " WHERE " + column + " = ? LIMIT 1", value) != null;
    }

    /** A row to find with where(column).equals(value). */
    public Row getRow() {
        return new Row(sql, name, primaryKey);
    }

    private static List<Field> columns(Class<?> cl) {
        List<Field> columns = new ArrayList<>();
        for (Field field : cl.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                columns.add(field);
            }
        }
        return columns;
    }
}
