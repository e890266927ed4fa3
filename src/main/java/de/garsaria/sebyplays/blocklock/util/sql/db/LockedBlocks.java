/*
 * Maps one row of the LockedBlocks table, recording a block a player has locked: owner, members,
 * groups, a locked flag, position, material, creation time, a random UUID and a name. The
 * player-and-block constructor fills the columns from game objects, and its key joins position and
 * material, so one location and type gives one key.
 */
package de.garsaria.sebyplays.blocklock.util.sql.db;

import com.github.sebyplays.jorms.api.TableBase;
import com.github.sebyplays.jorms.utils.ColumnType;
import com.github.sebyplays.jorms.utils.annotations.Column;
import com.github.sebyplays.jorms.utils.annotations.Table;
import com.github.sebyplays.jorms.utils.sql.SQL;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

@Table(name = "LockedBlocks")
public class LockedBlocks extends TableBase {

    @Column(type = ColumnType.MYSQL_STRING_CHAR, primaryKey = true)
    private String identifier;
    @Column(type = ColumnType.MYSQL_STRING_CHAR)
    private String ownerUUID;
    @Column(type = ColumnType.MYSQL_STRING_LONGTEXT)
    private String members;
    /**
     * Both text columns get their defaults at field initialization, so rows built by any
     * constructor start with no groups and the flag set to the string true.
     */
    @Column(type = ColumnType.MYSQL_STRING_LONGTEXT)
    private String groups = "";
    @Column(type = ColumnType.MYSQL_STRING_LONGTEXT)
    private String locked = "true";
    @Column(type = ColumnType.MYSQL_STRING_CHAR)
    private String coordinates;
    @Column(type = ColumnType.MYSQL_STRING_CHAR)
    private String material;
    @Column(type = ColumnType.MYSQL_STRING_CHAR)
    private String creationTimestamp;
    @Column(type = ColumnType.MYSQL_STRING_CHAR)
    private String blockUUID;
    @Column(type = ColumnType.MYSQL_STRING_CHAR)
    private String blockName;

    public LockedBlocks() {

    }

    public LockedBlocks(SQL sql, Class<TableBase> cl) {
        super(sql, cl);
    }

    public LockedBlocks(Player player, Block block, String name){
        this.ownerUUID = player.getUniqueId().toString();
        this.members = "";
        Location location = block.getLocation();
        // Stores whole-block coordinates and the world name, each followed by a semicolon; for
        // example, block 10, 64, -5 in world gives 10;64;-5;world;.
        this.coordinates = location.getBlockX()+";"+location.getBlockY()+";"+location.getBlockZ()+";"+location.getWorld().getName()+";";
        this.material = block.getType().toString();
        this.creationTimestamp = System.currentTimeMillis()+"";
        this.blockUUID = UUID.randomUUID().toString();
        // The material is appended to the coordinates, separators kept, so "10;64;-5;world;" with
        // STONE becomes "10;64;-5;world;STONE".
        this.identifier = coordinates+material;
        // The name is prefixed with the owner UUID, with no separator, the same way group keys are
        // formed.
        this.blockName = ownerUUID+name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getOwnerUUID() {
        return ownerUUID;
    }
}
