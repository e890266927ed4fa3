// Stand-in for the Bukkit server API, which no registry here serves: only what BlockLock calls.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
