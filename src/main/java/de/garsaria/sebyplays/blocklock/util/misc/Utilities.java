/*
 * Static helpers for messaging players and for the repeating task that evicts idle entries from
 * the plugin's block and group caches. The purger compares each cached object's lastTimeUsed
 * against a 30-minute window. Entries that are not touched through lock or membership checks drop
 * out, and are reloaded from the database on the next lookup.
 */
package de.garsaria.sebyplays.blocklock.util.misc;

import de.garsaria.sebyplays.blocklock.BlockLock;
import de.garsaria.sebyplays.blocklock.util.BLGroup;
import de.garsaria.sebyplays.blocklock.util.SecureBlock;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Utilities {

    /**
     * Returns whether the message was delivered; an offline or unknown UUID just yields false.
     */
    public static boolean sendPlayerIfOnline(UUID uuid, String message) {
        Player player = Bukkit.getPlayer(uuid);
        if (player != null && player.isOnline()) {
            player.sendMessage(message);
            return true;
        }
        return false;
    }

    public static boolean notNull(Object object) {
        // False for null and for the empty string; any other object, including whitespace, passes.
        return (object != null) && (!object.equals(""));
    }

    /**
     * Prints a struck-through header with the title, one bullet line per entry, then a blank line.
     * The § codes are Minecraft colour and format codes.
     */
    public static void sendListMessage(Player player, String title, String... lines) {
        player.sendMessage("§8§m-------------§7 { §c" + title + " §7} §8§m-------------");
        for (String line : lines) {
            player.sendMessage("§7 - §3" + line);
        }
        player.sendMessage("");
    }

    public static int cachePurger() {
        // Runs on the main thread, like the lookups that use the cache lists, first at once and then
        // every 36000 ticks (20 × 60 × 30), which is 30 minutes at 20 ticks per second. Returns the
        // task id.
        return Bukkit.getScheduler().scheduleSyncRepeatingTask(BlockLock.getBlockLock(), new Runnable() {
            @Override
            public void run() {

                // Iterates over copies, so removing entries from the live lists inside the loop
                // cannot disturb the iteration.
                ArrayList<SecureBlock> securedBlocks = (ArrayList<SecureBlock>) BlockLock.getBlockLock().getCachedBlocks().clone();
                ArrayList<BLGroup> groups = (ArrayList<BLGroup>) BlockLock.getBlockLock().getCachedGroups().clone();

                for (SecureBlock secureBlock : securedBlocks) {
                    // An entry that has not been used since it was loaded has lastTimeUsed 0, so
                    // it is evicted on the first run after it is cached.
                    if (System.currentTimeMillis() - secureBlock.getLastTimeUsed() > TimeUnit.MINUTES.toMillis(30)) {
                        BlockLock.getBlockLock().getLogger().info("Block " + secureBlock.toString() + " hasn't been used since 30 minutes. Removing block from cache...");
                        try {
                            BlockLock.getBlockLock().getCachedBlocks().remove(secureBlock);
                        } catch (Exception exception) {
                        }
                    }
                }
                for (BLGroup blGroup : groups) {
                    if (System.currentTimeMillis() - blGroup.getLastTimeUsed() > TimeUnit.MINUTES.toMillis(30)) {
                        BlockLock.getBlockLock().getLogger().info("Block " + blGroup.toString() + " hasn't been used since 30 minutes. Removing block from cache...");
                        try {
                            BlockLock.getBlockLock().getCachedGroups().remove(blGroup);
                        } catch (Exception exception) {
                        }
                    }
                }
            }
        }, 0, 20 * 60 * 30);
    }

    /**
     * Math.random is in [0, 1) and the cast truncates, so with min 1 and max 5 the result is 1, 2,
     * 3 or 4 and never max itself.
     */
    public static int randomNumber(int min, int max) {
        return (int) ((Math.random() * (max - min)) + min);
    }

}
