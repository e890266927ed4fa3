// Stand-in for the Bukkit server API, which no registry here serves: only what BlockLock calls.
package org.bukkit.event;

public interface Listener {
}
