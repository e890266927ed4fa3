// Stand-in for the Bukkit server API, which no registry here serves: only what BlockLock calls.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
