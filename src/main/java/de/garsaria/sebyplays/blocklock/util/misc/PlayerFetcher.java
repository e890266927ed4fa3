package de.garsaria.sebyplays.blocklock.util.misc;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class PlayerFetcher {

    /**
     * The UUID of the player of that name, in any case, among those the server knows; null when
     * there is none.
     */
    public static UUID getUUID(String name) {
        for (OfflinePlayer offlinePlayer : Bukkit.getOfflinePlayers()) {
            if (name.equalsIgnoreCase(offlinePlayer.getName())) {
                return offlinePlayer.getUniqueId();
            }
        }
        return null;
    }

    public static String getName(UUID uuid) {
        for (OfflinePlayer offlinePlayer : Bukkit.getOfflinePlayers()) {
            if (offlinePlayer.getUniqueId().equals(uuid)) {
                return offlinePlayer.getName();
            }
        }
        return null;
    }
}
