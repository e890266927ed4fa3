// Stand-in for the Bukkit server API, which no registry here serves: only what BlockLock calls.
package org.bukkit.enchantments;

public enum Enchantment {
    DIG_SPEED
}
