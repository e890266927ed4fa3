// The one world of the stand-in server (see StandInServer): block types by position, AIR where
// none was placed, and the item dropped last, which is printed when it drops.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StandInWorld implements World {

    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();
    private ItemStack lastDropped;

    public StandInWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        // The given stack is kept, not copied as Bukkit does when it spawns the item entity.
        lastDropped = item;
        ItemMeta meta = item.getItemMeta();
        System.out.println("dropped " + item.getType() + " x" + item.getAmount() + " named '" + meta.getDisplayName()
                + "' lore " + meta.getLore() + " at " + location.getX() + " " + location.getY() + " " + location.getZ());
        // The returned Item answers only getLocation, which gives the drop location unchanged.
        return () -> location;
    }

    public Block getBlockAt(int x, int y, int z) {
        Location location = new Location(this, x, y, z);
        return new Block() {
            @Override
            public Material getType() {
                return blocks.getOrDefault(x + " " + y + " " + z, Material.AIR);
            }

            @Override
            public Location getLocation() {
                return location;
            }
        };
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(x + " " + y + " " + z, type);
    }

    public ItemStack getLastDropped() {
        return lastDropped;
    }
}
