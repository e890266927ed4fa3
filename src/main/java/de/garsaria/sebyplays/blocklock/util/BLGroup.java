/*
 * Wraps one database row of a player group. The constructor copies the owner, the group UUID, the
 * name and a semicolon-separated member list from the row into fields. Member changes are written
 * back to the row's members column at once. Members are held as UUIDs resolved from usernames
 * through PlayerFetcher, with at most ten per group. The identifier, the owner UUID followed by
 * the group name, is the string the repository matches when it looks groups up.
 */
package de.garsaria.sebyplays.blocklock.util;

import com.github.sebyplays.jorms.api.Row;

import de.garsaria.sebyplays.blocklock.util.misc.PlayerFetcher;

import java.util.ArrayList;
import java.util.UUID;

public class BLGroup {

    private UUID ownerUUID;
    private UUID groupUUID;
    private ArrayList<UUID> members = new ArrayList<>(10);
    private String rawMembers = "";
    private String groupName;
    private String identifier;

    private Row row;
    /**
     * Set only by isMember, and it stays 0 until the first check, so the cache purger treats a
     * group that was never checked as idle.
     */
    private long lastTimeUsed = 0L;

    public BLGroup(Row row) {
        this.row = row;
        syncObjectWithDB();
    }

    public void syncObjectWithDB() {
        this.ownerUUID = UUID.fromString(String.valueOf(this.row.get("ownerUUID")));
        this.groupUUID = UUID.fromString(String.valueOf(this.row.get("groupUUID")));
        this.groupName = String.valueOf(this.row.get("groupName"));
        // Plain concatenation with no separator, such as the owner UUID followed by "builders".
        // This is the same string the repository builds to find a group.
        this.identifier = this.ownerUUID + this.groupName;
        this.members.clear();
        this.rawMembers = (String) this.row.get("members");
        // Empty segments are skipped, so an empty column gives no members and "a;b;" gives two.
        for (String s : this.rawMembers.split(";")) {
            if (!s.isEmpty()) {
                this.members.add(UUID.fromString(s));
            }
        }
    }

    public void syncDBWithObject() {
        syncMembers();
    }

    /**
     * Rebuilds the column from the list in order, with each UUID followed by ";", so two members
     * give "u1;u2;".
     */
    public void syncMembers() {
        String rawMembers = "";
        for (UUID member : members) {
            rawMembers += member.toString() + ";";
        }
        this.row.set("members", rawMembers);
    }

    public boolean addMember(String username) {
        UUID uuid = PlayerFetcher.getUUID(username);
        // Rejects a UUID that is already present and any eleventh member; the false result covers
        // both cases.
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
        return isMember(PlayerFetcher.getUUID(username));
    }

    public boolean isMember(UUID uuid) {
        this.lastTimeUsed = System.currentTimeMillis();
        return members.contains(uuid);
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public UUID getGroupUUID() {
        return groupUUID;
    }

    public ArrayList<UUID> getMembers() {
        return members;
    }

    public String getRawMembers() {
        return rawMembers;
    }

    public String getGroupName() {
        return groupName;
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
