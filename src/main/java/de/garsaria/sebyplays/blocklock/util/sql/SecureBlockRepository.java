/*
 * Creates, deletes and finds claimed blocks in the locked-blocks table, and reports outcomes to
 * the player or command sender with prefixed chat messages. Lookups check the plugin's block cache
 * first and fall back to a single-row query, whose result becomes a cached SecureBlock; exists
 * checks always go to the table. Blocks are keyed three ways: by a coordinate identifier built
 * from position, world and material, by blockUUID, or by a name stored with the owner's UUID in
 * front.
 */
package de.garsaria.sebyplays.blocklock.util.sql;

import com.github.sebyplays.jorms.Database;
import com.github.sebyplays.jorms.api.Row;

import de.garsaria.sebyplays.blocklock.BlockLock;
import de.garsaria.sebyplays.blocklock.util.SecureBlock;
import de.garsaria.sebyplays.blocklock.util.sql.db.LockedBlocks;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SecureBlockRepository {

    private Database database = BlockLock.getBlockLock().getDatabase();
    private LockedBlocks blocksTable = (LockedBlocks) database.getTable(LockedBlocks.class);

    public boolean createSecureBlock(Player player, String blockName, Block block) {

        // If a block with the same position, world and material is already in the table, the claim
        // is refused without any message.
        if (secureBlockExistsByCoordIdentifier(reconstructBlockIdentifier(block)))
            return false;

        // The new row is only inserted here; no SecureBlock is cached until a later lookup loads
        // it.
        LockedBlocks lockedBlocks = new LockedBlocks(player, block, blockName);
        try {
            this.blocksTable.insert(lockedBlocks, true, false);
        } catch (IllegalAccessException e) {
            player.sendMessage("§5BlockLock §8| §7§cA severe error occurred in regards to the database whilst trying to claim that block!");
            e.printStackTrace();
            return false;
        }

        player.sendMessage("§5BlockLock §8| §7§7A claim by the name §6" + blockName + " §7has been created §asuccessfully!");
        return true;
    }

    public boolean deleteSecureBlock(CommandSender commandSender, String identifier) {
        // Every failure path sends its own message and returns false. The method returns true only
        // after destroyEntry confirms the row is gone.
        if (!secureBlockExistsByCoordIdentifier(identifier)) {
            commandSender.sendMessage("§5BlockLock §8| §7§cIt appears, this claim doesn't exist.");
            return false;
        }
        SecureBlock secureBlock;
        try {
            secureBlock = getSecureBlockByIdentifier(identifier);
        } catch (Exception e) {
            commandSender.sendMessage("§5BlockLock §8| §7§cAn error occurred resolving the claim!");
            e.printStackTrace();
            return false;
        }
        if (secureBlock == null || !secureBlock.destroyEntry()) {
            commandSender.sendMessage("§5BlockLock §8| §7§cCouldn't delete the claim! Seems like an error occurred!");
            return false;
        }
        // Stored names carry the owner's UUID as a prefix, which is removed for display; the owner
        // UUID followed by "chest" shows as "chest".
        commandSender.sendMessage("§5BlockLock §8| §7§7Claim §6" + secureBlock.getName().replace(secureBlock.getOwnerUUID().toString(), "") + "§7 deleted §asuccessfully!");
        return true;
    }

    public SecureBlock getSecureBlockByUUID(UUID uuid) {
        for (SecureBlock secureBlock : BlockLock.getBlockLock().getCachedBlocks()) {
            if (!secureBlock.getBlockUUID().equals(uuid))
                continue;
            return secureBlock;
        }
        return getSecureBlock("blockUUID", uuid.toString());
    }

    public SecureBlock getSecureBlockByIdentifier(String identifier) {
        for (SecureBlock secureBlock : BlockLock.getBlockLock().getCachedBlocks()) {
            if (!secureBlock.getIdentifier().equals(identifier))
                continue;
            return secureBlock;
        }
        return getSecureBlock("identifier", identifier);
    }

    /**
     * The name column holds ownersUUID and name joined with no separator, so both the cache match
     * and the query use that combined string.
     */
    public SecureBlock getSecureBlockByBlockName(String ownersUUID, String name) {
        for (SecureBlock secureBlock : BlockLock.getBlockLock().getCachedBlocks()) {
            if (!secureBlock.getName().equals(ownersUUID + name))
                continue;
            return secureBlock;
        }
        return getSecureBlock("blockName", ownersUUID + name);
    }

    /**
     * A query that throws yields null with nothing cached. Otherwise the row becomes a SecureBlock
     * that is added to the shared cache before it is returned.
     */
    public SecureBlock getSecureBlock(String column, String value) {
        Row row = null;
        try {
            row = this.blocksTable.getRow().where(column).equals(value);
        } catch (Exception e) {
            return null;
        }
        SecureBlock secureBlock = new SecureBlock(row);
        BlockLock.getBlockLock().getCachedBlocks().add(secureBlock);
        return secureBlock;
    }

    public boolean secureBlockExistsByBlockName(String ownersUUID, String name) {
        return this.blocksTable.tableContains("blockName", ownersUUID + name);
    }

    public boolean secureBlockExistsByCoordIdentifier(String identifier) {
        return this.blocksTable.tableContains("identifier", identifier);
    }

    public boolean secureBlockExistsByBlockUUID(UUID uuid) {
        return this.blocksTable.tableContains("blockUUID", uuid.toString());
    }

    /**
     * Derives the identifier from the block as it is now, so a block whose type has changed no
     * longer matches its claim.
     */
    public boolean secureBlockExists(Block block) {
        return secureBlockExistsByCoordIdentifier(reconstructBlockIdentifier(block));
    }

    public String reconstructBlockIdentifier(Block block) {
        Location location = block.getLocation();
        // x=10, y=64, z=-5 in "world" with STONE gives "10;64;-5;world;STONE".
        return location.getBlockX() + ";" + location.getBlockY() + ";" + location.getBlockZ() + ";" + location.getWorld().getName() + ";" + block.getType().toString();
    }
}
