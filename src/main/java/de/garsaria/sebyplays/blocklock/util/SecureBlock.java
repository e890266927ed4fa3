/*
 * Wraps one row of the locked-blocks table as a claimed block. On construction every column is
 * parsed into fields: the UUIDs, the material, a Bukkit Location from the coordinate string, the
 * lock state, the name and the members. Changes to the lock state or the members are written back
 * to the same row. lastTimeUsed is refreshed by lock changes and member checks and is read by the
 * cache purger. destroyEntry drops the row and also removes the object from the plugin's shared
 * block cache, so the table and the cache stay in step.
 */
package de.garsaria.sebyplays.blocklock.util;

import com.github.sebyplays.jorms.api.Row;

import de.garsaria.sebyplays.blocklock.BlockLock;
import de.garsaria.sebyplays.blocklock.util.misc.PlayerFetcher;
import de.garsaria.sebyplays.blocklock.util.sql.db.LockedBlocks;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.json.JSONObject;

public class SecureBlock {

    private UUID ownerUUID;
    private UUID blockUUID;
    private ArrayList<UUID> members = new ArrayList<>(10);
    private String rawMembers = "";
    private Material material;
    private Location location;
    private String name;
    /**
     * Defaults to locked until syncObjectWithDB reads the stored value.
     */
    private boolean locked = true;
    private String identifier;

    private Row row;
    private long lastTimeUsed = 0L;

    public SecureBlock(Row row) {
        this.row = row;
        syncObjectWithDB();
    }

    /**
     * Stamps the use time and pushes all editable fields to the row, not only the lock flag, then
     * returns the value just set.
     */
    public boolean setLocked(boolean locked) {
        this.locked = locked;
        this.lastTimeUsed = System.currentTimeMillis();
        syncDBWithObject();
        return this.locked;
    }

    public void syncMembers() {
        String rawMembers = "";
        for (UUID member : members) {
            rawMembers += member.toString() + ";";
        }
        this.row.set("members", rawMembers);
    }

    public boolean addMember(String username) {
        UUID uuid = PlayerFetcher.getUUID(username);
        // Same duplicate check and ten-member cap as groups; false means either rule stopped the
        // add.
        if (!members.contains(uuid) && members.size() < 10) {
            members.add(uuid);
            syncMembers();
            return true;
        }
        return false;
    }

    public boolean removeMember(String username) {
        UUID uuid = PlayerFetcher.getUUID(username);
        if (members.contains(uuid)) {
            members.remove(uuid);
            syncMembers();
            return true;
        }
        return false;
    }

    public boolean isMember(String username) {
        this.lastTimeUsed = System.currentTimeMillis();
        return members.contains(PlayerFetcher.getUUID(username));
    }

    public boolean isMember(UUID uuid) {
        this.lastTimeUsed = System.currentTimeMillis();
        return members.contains(uuid);
    }

    /**
     * Drops the row first, then removes this block from the live cache by blockUUID. The position
     * is found by looping over a clone, so the loop never iterates the list it changes. The result
     * comes from a fresh table query and is true only when no row with this blockUUID remains.
     */
    public boolean destroyEntry() {
        this.row.drop();
        ArrayList<SecureBlock> secureBlocks = (ArrayList<SecureBlock>) BlockLock.getBlockLock().getCachedBlocks().clone();
        int i = 0;
        for (SecureBlock secureBlock : secureBlocks) {
            if (secureBlock.getBlockUUID().equals(this.blockUUID)) {
                BlockLock.getBlockLock().getCachedBlocks().remove(i);
                break;
            }
            i++;
        }
        BlockLock.getBlockLock().getLogger().info("Dropped SecureBlock from table and wiped from cache " + this.toString());
        return !BlockLock.getBlockLock().getDatabase().getTable(LockedBlocks.class).tableContains("blockUUID", this.blockUUID.toString());
    }

    public void syncObjectWithDB() {
        this.blockUUID = UUID.fromString((String) this.row.get("blockUUID"));
        this.ownerUUID = UUID.fromString(String.valueOf(row.get("ownerUUID")));
        // The stored material name is upper-cased before the lookup, so "stone" resolves the same
        // way as "STONE".
        this.material = Material.getMaterial(((String) row.get("material")).toUpperCase());
        String rawLocation = (String) row.get("coordinates");
        // Coordinates are stored as "x;y;z;world;"; index 3 is the world name.
        String[] splitLocation = rawLocation.split(";");
        this.location = new Location(Bukkit.getWorld(splitLocation[3]), Double.parseDouble(splitLocation[0]), Double.parseDouble(splitLocation[1]), Double.parseDouble(splitLocation[2]));
        // Must equal SecureBlockRepository.reconstructBlockIdentifier: "10;64;-5;world;" with STONE
        // gives "10;64;-5;world;STONE".
        this.identifier = rawLocation + this.material.toString();
        // Parsed from the value's string form, so anything other than "true" (in any letter case)
        // reads as unlocked.
        this.locked = Boolean.parseBoolean(String.valueOf(row.get("locked")));
        this.name = (String) row.get("blockName");
        this.members.clear();
        this.rawMembers = (String) row.get("members");
        // Blank segments are skipped, so an empty members column leaves the list empty.
        for (String s : this.rawMembers.split(";")) {
            if (!s.isEmpty()) {
                this.members.add(UUID.fromString(s));
            }
        }
    }

    /**
     * Writes the owner, the lock flag, the name and the members. The material, the coordinates and
     * the identifier are never written back.
     */
    public void syncDBWithObject() {
        row.set("ownerUUID", ownerUUID);
        row.set("locked", locked);
        row.set("blockName", name);
        syncMembers();
    }

    @Override
    public String toString() {
        // Only blockUUID, ownerUUID and blockName go into the JSON, which is the text destroyEntry
        // logs.
        return new JSONObject()
                .put("blockUUID", this.blockUUID)
                .put("ownerUUID", this.ownerUUID)
                .put("blockName", this.name)
                .toString();
    }

    public UUID getOwnerUUID() {
        return this.ownerUUID;
    }

    public UUID getBlockUUID() {
        return this.blockUUID;
    }

    public ArrayList<UUID> getMembers() {
        return this.members;
    }

    public String getRawMembers() {
        return this.rawMembers;
    }

    public Material getMaterial() {
        return this.material;
    }

    public Location getLocation() {
        return this.location;
    }

    public String getName() {
        return this.name;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Row getRow() {
        return row;
    }

    public long getLastTimeUsed() {
        return lastTimeUsed;
    }
}
