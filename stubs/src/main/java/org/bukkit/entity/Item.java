// Stand-in for the Bukkit server API, which no registry here serves: only what BlockLock calls.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Item {

    Location getLocation();
}
