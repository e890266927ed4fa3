/*
 * Maps one row of the BLGroups table: a player-owned group with owner, member list, creation time,
 * a random group UUID and the name, keyed by a string built from owner and name.
 */
package de.garsaria.sebyplays.blocklock.util.sql.db;

import com.github.sebyplays.jorms.api.TableBase;
import com.github.sebyplays.jorms.utils.ColumnType;
import com.github.sebyplays.jorms.utils.annotations.Column;
import com.github.sebyplays.jorms.utils.annotations.Table;
import com.github.sebyplays.jorms.utils.sql.SQL;

import java.util.UUID;

import org.bukkit.entity.Player;

@Table(name = "BLGroups")
public class BLGroups extends TableBase {

    @Column(type = ColumnType.MYSQL_STRING_CHAR, primaryKey = true)
    private String identifier;
    @Column(type = ColumnType.MYSQL_STRING_CHAR)
    private String ownerUUID;
    @Column(type = ColumnType.MYSQL_STRING_LONGTEXT)
    private String members;
    @Column(type = ColumnType.MYSQL_STRING_CHAR)
    private String creationTimestamp;
    @Column(type = ColumnType.MYSQL_STRING_CHAR)
    private String groupUUID;
    @Column(type = ColumnType.MYSQL_STRING_CHAR)
    private String groupName;

    public BLGroups() {

    }

    public BLGroups(SQL sql, Class<TableBase> cl) {
        super(sql, cl);
    }

    /**
     * Builds a new group for the player. The key is the owner UUID followed directly by the name,
     * with no separator, so the same owner and name always produce the same key. Members start
     * empty, and the timestamp is epoch milliseconds stored as text.
     */
    public BLGroups(Player player, String name){
        this.ownerUUID = player.getUniqueId().toString();
        this.members = "";
        this.creationTimestamp = System.currentTimeMillis()+"";
        this.groupUUID = UUID.randomUUID().toString();
        this.identifier = ownerUUID+name;
        this.groupName = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getOwnerUUID() {
        return ownerUUID;
    }
}
