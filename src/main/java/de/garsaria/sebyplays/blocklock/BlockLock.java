/*
 * Starts BlockLock when the server enables the plugin: it reads the MySQL settings from the YAML
 * config, connects the database and makes sure both tables exist, then builds the claim repository
 * and hooks up the /blocklock command, the four event listeners and the cache purger. The plugin
 * instance and its config are kept in static fields, so the command, listeners and other helpers
 * reach the database, repository and in-memory caches through getBlockLock() instead of receiving
 * them as arguments.
 */
package de.garsaria.sebyplays.blocklock;

import com.github.sebyplays.jorms.Database;

import de.garsaria.sebyplays.blocklock.commands.BlockLockCommand;
import de.garsaria.sebyplays.blocklock.listeners.BlockBreakListener;
import de.garsaria.sebyplays.blocklock.listeners.BlockExplodeListener;
import de.garsaria.sebyplays.blocklock.listeners.BlockRedstoneListener;
import de.garsaria.sebyplays.blocklock.listeners.PlayerInteractListener;
import de.garsaria.sebyplays.blocklock.util.BLGroup;
import de.garsaria.sebyplays.blocklock.util.SecureBlock;
import de.garsaria.sebyplays.blocklock.util.misc.Utilities;
import de.garsaria.sebyplays.blocklock.util.sql.SecureBlockRepository;
import de.garsaria.sebyplays.blocklock.util.sql.db.BLGroups;
import de.garsaria.sebyplays.blocklock.util.sql.db.LockedBlocks;
import de.garsaria.sebyplays.blocklock.util.yml.Config;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BlockLock extends JavaPlugin {

    /**
     * The block types that can be claimed: containers and doors.
     */
    public static final List<Material> materialsList = List.of(
            Material.CHEST, Material.TRAPPED_CHEST, Material.BARREL, Material.FURNACE, Material.HOPPER,
            Material.DISPENSER, Material.DROPPER, Material.OAK_DOOR, Material.IRON_DOOR);

    /**
     * Static handle to the running plugin; null until onEnable has run.
     */
    private static BlockLock blockLock;
    private static Config configObject;

    private Database database;
    private SecureBlockRepository secureBlockRepository;
    /**
     * Claims and groups held in memory; the getters hand out these live lists, so callers add to
     * and remove from them directly.
     */
    private ArrayList<SecureBlock> cachedBlocks = new ArrayList<>();
    private ArrayList<BLGroup> cachedGroups = new ArrayList<>();

    /**
     * SneakyThrows lets the checked SQLException from connect escape onEnable without being
     * declared.
     */
    @SneakyThrows
    @Override
    public void onEnable() {
        // Assigned first, so getBlockLock already returns this instance when the repository,
        // command and listeners are built below.
        blockLock = this;
        configObject = new Config("BlockLock", "config");

        // Each setting falls back to the given default when the key is missing, e.g. port 3306;
        // the casts fail if the config holds a value of another type.
        this.database = new Database(
                (String) configObject.getValue("mysql.host", "localhost"),
                (int) configObject.getValue("mysql.port", 3306),
                (String) configObject.getValue("mysql.database", "blocklock"),
                (String) configObject.getValue("mysql.user", "blocklock"),
                (String) configObject.getValue("mysql.password", "blocklock"));
        // Must come before getTable, which builds its tables on the connection opened here.
        this.database.connect();
        // Creates the tables when they are absent.
        this.database.getTable(LockedBlocks.class);
        this.database.getTable(BLGroups.class);
        // Built only after the tables exist.
        this.secureBlockRepository = new SecureBlockRepository();

        // getCommand returns null when plugin.yml lists no blocklock command, and this line would
        // then throw.
        getCommand("blocklock").setExecutor(new BlockLockCommand());
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new PlayerInteractListener(), this);
        pluginManager.registerEvents(new BlockBreakListener(), this);
        pluginManager.registerEvents(new BlockExplodeListener(), this);
        pluginManager.registerEvents(new BlockRedstoneListener(), this);
        Utilities.cachePurger();
    }

    public static BlockLock getBlockLock() {
        return blockLock;
    }

    public static Config getConfigObject() {
        return configObject;
    }

    public Database getDatabase() {
        return database;
    }

    public SecureBlockRepository getSecureBlockRepository() {
        return secureBlockRepository;
    }

    /**
     * The same list the purger trims, not a copy.
     */
    public ArrayList<SecureBlock> getCachedBlocks() {
        return cachedBlocks;
    }

    public ArrayList<BLGroup> getCachedGroups() {
        return cachedGroups;
    }
}
