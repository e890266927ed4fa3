// Stand-in for the Bukkit server API, which no registry here serves: only what BlockLock calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {

    Material getType();

    Location getLocation();
}
