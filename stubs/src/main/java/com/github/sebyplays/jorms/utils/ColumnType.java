// Replacement for the jorms ORM (its maker's library, not to be had here), written from BlockLock's
// calls: tables from annotated classes, stored in MariaDB over JDBC.
package com.github.sebyplays.jorms.utils;

public enum ColumnType {
    MYSQL_STRING_CHAR("VARCHAR(255)"),
    MYSQL_STRING_LONGTEXT("LONGTEXT");

    private final String definition;

    ColumnType(String definition) {
        this.definition = definition;
    }

    public String getDefinition() {
        return definition;
    }
}
