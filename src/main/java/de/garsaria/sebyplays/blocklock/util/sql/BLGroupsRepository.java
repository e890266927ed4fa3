/*
 * Looks up player groups, first in the plugin's in-memory group cache and then in the groups
 * table. A row found in the table is loaded into a new BLGroup, which is added to that cache. The
 * exists checks query the table directly and skip the cache.
 */
package de.garsaria.sebyplays.blocklock.util.sql;

import com.github.sebyplays.jorms.Database;
import com.github.sebyplays.jorms.api.Row;

import de.garsaria.sebyplays.blocklock.BlockLock;
import de.garsaria.sebyplays.blocklock.util.BLGroup;
import de.garsaria.sebyplays.blocklock.util.sql.db.BLGroups;

import java.util.UUID;

public class BLGroupsRepository {

    /**
     * Both fields are set when the repository is built, so the plugin's database must already be
     * available at that point.
     */
    private Database database = BlockLock.getBlockLock().getDatabase();
    private BLGroups groupsTable = (BLGroups) database.getTable(BLGroups.class);

    public boolean groupExistsByUUID(UUID groupUUID) {
        return this.groupsTable.tableContains("groupUUID", groupUUID.toString());
    }

    public boolean groupExistsByIdentifier(UUID ownerUUID, String name) {
        return this.groupsTable.tableContains("identifier", ownerUUID.toString() + name);
    }

    public BLGroup getGroupByIdentifier(UUID ownerUUID, String name) {
        for (BLGroup blGroup : BlockLock.getBlockLock().getCachedGroups()) {
            if (!blGroup.getIdentifier().equals(ownerUUID + name)) {
                continue;
            }
            return blGroup;
        }
        return getGroup("identifier", ownerUUID + name);
    }

    public BLGroup getGroupByUUID(UUID groupUUID) {
        for (BLGroup blGroup : BlockLock.getBlockLock().getCachedGroups()) {
            if (!blGroup.getGroupUUID().equals(groupUUID)) {
                continue;
            }
            return blGroup;
        }
        return getGroup("groupUUID", groupUUID.toString());
    }

    /**
     * A query that throws yields null and nothing is cached. Otherwise the new object is cached,
     * so later lookups by UUID or by identifier hit memory.
     */
    public BLGroup getGroup(String column, String value) {
        Row row = null;
        try {
            row = this.groupsTable.getRow().where(column).equals(value);
        } catch (Exception e) {
            return null;
        }
        BLGroup blGroup = new BLGroup(row);
        BlockLock.getBlockLock().getCachedGroups().add(blGroup);
        return blGroup;
    }
}
