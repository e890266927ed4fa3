/*
 * Checks the group repository and the YAML config outside the command flow. A group row is
 * inserted directly, then looked up by owner and name and by group UUID, and members are written
 * by player name. Config values and a stored location are written, reloaded from a fresh Config,
 * and read back with fallbacks.
 */
package de.garsaria.sebyplays.blocklock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garsaria.sebyplays.blocklock.util.BLGroup;
import de.garsaria.sebyplays.blocklock.util.sql.BLGroupsRepository;
import de.garsaria.sebyplays.blocklock.util.sql.db.BLGroups;
import de.garsaria.sebyplays.blocklock.util.yml.Config;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class GroupAndConfigTest extends ServerTest {

    @Test
    void groupsAreFoundCachedAndWritten() throws Exception {
        run("join alice", "join bob");
        // The arguments true, false make this an INSERT IGNORE, so an existing team row would be
        // kept.
        BlockLock.getBlockLock().getDatabase().getTable(BLGroups.class).insert(new BLGroups(Bukkit.getPlayer(uuid("alice")), "team"), true, false);
        BLGroupsRepository repository = new BLGroupsRepository();

        assertTrue(repository.groupExistsByIdentifier(uuid("alice"), "team"));
        BLGroup group = repository.getGroupByIdentifier(uuid("alice"), "team");
        assertEquals("team", group.getGroupName());
        assertTrue(repository.groupExistsByUUID(group.getGroupUUID()));
        // The UUID lookup returns the very object found before, so it comes from the group cache
        // and not a new read.
        assertSame(group, repository.getGroupByUUID(group.getGroupUUID()));
        // Groups are keyed by owner and name, so bob has no team even though alice's group is
        // named team.
        assertNull(repository.getGroupByIdentifier(uuid("bob"), "team"));

        // Members are added by player name but stored as a UUID followed by a semicolon, as in
        // claims.
        assertTrue(group.addMember("bob"));
        assertEquals(uuid("bob") + ";", select("SELECT members FROM BLGroups WHERE groupName = ?", "team"));
        assertTrue(group.removeMember("bob"));
        assertEquals("", select("SELECT members FROM BLGroups WHERE groupName = ?", "team"));
    }

    @Test
    void configValuesAndLocationsSurviveAReload() {
        // Deleting the file makes the test start from an empty config, since Config reads an
        // existing file.
        new File("plugins/BlockLockTest/config.yml").delete();
        Config config = new Config("BlockLockTest", "config");
        config.setValue("messages.claimlocked", "Locked.");
        assertTrue(config.setLocation(new Location(Bukkit.getWorld("world"), 1.5, 64, -3, 90, 10), "spawn"));
        // A second location under a taken key is refused; the reload below still shows 1.5 64 -3.
        assertFalse(config.setLocation(new Location(Bukkit.getWorld("world"), 0, 0, 0), "spawn"));

        // A new Config on the same file shows the values were saved to disk, not just held in
        // memory.
        Config reloaded = new Config("BlockLockTest", "config");
        Location location = reloaded.getLocation("spawn");
        assertEquals("Locked.", reloaded.getValue("messages.claimlocked", "fallback"));
        // A key that is absent returns the given fallback.
        assertEquals("fallback", reloaded.getValue("messages.claimunlocked", "fallback"));
        assertEquals("world 1.5 64.0 -3.0 90.0 10.0", location.getWorld().getName() + " " + location.getX() + " "
                + location.getY() + " " + location.getZ() + " " + location.getYaw() + " " + location.getPitch());
    }
}
