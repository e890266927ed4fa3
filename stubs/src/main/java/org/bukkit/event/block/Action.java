// Stand-in for the Bukkit server API, which no registry here serves: only what BlockLock calls.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
