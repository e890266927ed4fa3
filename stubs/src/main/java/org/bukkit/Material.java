// Stand-in for the Bukkit server API, which no registry here serves: only what BlockLock calls.
package org.bukkit;

/** A few of the real block and item types: BlockLock's lockable ones and some others. */
public enum Material {
    AIR, STONE, DIRT, STICK, LEVER,
    CHEST, TRAPPED_CHEST, BARREL, FURNACE, HOPPER, DISPENSER, DROPPER, OAK_DOOR, IRON_DOOR;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
