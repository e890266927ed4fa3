// Replacement for the jorms ORM (its maker's library, not to be had here), written from BlockLock's
// calls: tables from annotated classes, stored in MariaDB over JDBC.
package com.github.sebyplays.jorms.utils.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Runs statements on one connection, the values always as parameters. */
public class SQL {

    private final Connection connection;

    public SQL(Connection connection) {
        this.connection = connection;
    }

    public void execute(String statement, Object... values) {
        try (PreparedStatement prepared = prepare(statement, values)) {
            prepared.executeUpdate();
        } catch (SQLException exception) {
            throw new IllegalStateException(statement, exception);
        }
    }

    /** The first column of the first row, or null when there is no row. */
    public Object queryFirst(String query, Object... values) {
        try (PreparedStatement prepared = prepare(query, values); ResultSet result = prepared.executeQuery()) {
            return result.next() ? result.getObject(1) : null;
        } catch (SQLException exception) {
            throw new IllegalStateException(query, exception);
        }
    }

    private PreparedStatement prepare(String statement, Object... values) throws SQLException {
        PreparedStatement prepared = connection.prepareStatement(statement);
        for (int i = 0; i < values.length; i++) {
            prepared.setObject(i + 1, values[i]);
        }
        return prepared;
    }
}
