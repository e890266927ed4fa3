package de.garsaria.sebyplays.blocklock;

import de.garsaria.sebyplays.blocklock.commands.BlockLockCommand;
import de.garsaria.sebyplays.blocklock.util.misc.PlayerFetcher;
import de.garsaria.sebyplays.blocklock.util.yml.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import standin.StandInServer;

/**
 * Starts the stand-in server with BlockLock on the empty test database (made by start-mariadb.sh)
 * and runs console lines on it, returning what they printed.
 */
abstract class ServerTest {

    /** The identifier of the chest that claimBox claims. */
    protected static final String BOX = "1;64;1;world;CHEST";

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    protected StandInServer server;

    @BeforeEach
    void startServer() throws Exception {
        Files.deleteIfExists(Path.of("plugins/BlockLock/config.yml"));
        new Config("BlockLock", "config").setValue("mysql.database", "blocklock_test");
        try (Connection connection = connect()) {
            connection.createStatement().execute("DROP TABLE IF EXISTS LockedBlocks, BLGroups");
        }
        BlockLockCommand.claimQueue.clear();
        System.setOut(new PrintStream(output, true));
        server = new StandInServer();
        server.start();
    }

    @AfterEach
    void stopServer() {
        server.stop();
        System.setOut(stdout);
    }

    protected String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.console(line);
        }
        return output.toString();
    }

    /** alice (with use.sys.blocklock) claims the chest at 1 64 1 as "box"; bob joins. */
    protected String claimBox() {
        return run("join alice use.sys.blocklock", "join bob", "place 1 64 1 CHEST",
                "alice /blocklock claim box", "click alice 1 64 1");
    }

    protected static UUID uuid(String player) {
        return PlayerFetcher.getUUID(player);
    }

    /** The first column of the first row the query finds in the test database, or null. */
    protected static Object select(String query, Object value) throws SQLException {
        try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(query)) {
            statement.setObject(1, value);
            ResultSet result = statement.executeQuery();
            return result.next() ? result.getObject(1) : null;
        }
    }

    private static Connection connect() throws SQLException {
        return DriverManager.getConnection("jdbc:mariadb://localhost:3306/blocklock_test", "blocklock", "blocklock");
    }
}
