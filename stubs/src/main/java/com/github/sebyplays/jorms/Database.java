// Replacement for the jorms ORM (its maker's library, not to be had here), written from BlockLock's
// calls: tables from annotated classes, stored in MariaDB over JDBC.
package com.github.sebyplays.jorms;

import com.github.sebyplays.jorms.api.TableBase;
import com.github.sebyplays.jorms.utils.sql.SQL;

import java.sql.DriverManager;
import java.sql.SQLException;

public class Database {

    private final String url;
    private final String user;
    private final String password;
    private SQL sql;

    public Database(String host, int port, String database, String user, String password) {
        this.url = "jdbc:mariadb://" + host + ":" + port + "/" + database;
        this.user = user;
        this.password = password;
    }

    public void connect() throws SQLException {
        this.sql = new SQL(DriverManager.getConnection(url, user, password));
    }

    /** The table object of that class, made through its (SQL, Class) constructor; the table is created when absent. */
    public TableBase getTable(Class<? extends TableBase> tableClass) {
        try {
            return tableClass.getConstructor(SQL.class, Class.class).newInstance(sql, tableClass);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalArgumentException("Cannot make the table of " + tableClass, exception);
        }
    }
}
