package de.garsaria.sebyplays.blocklock.listeners;

import de.garsaria.sebyplays.blocklock.BlockLock;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockRedstoneEvent;

public class BlockRedstoneListener implements Listener {

    @EventHandler
    public void onRedstone(BlockRedstoneEvent blockRedstoneEvent)
    {
        if(BlockLock.getBlockLock().getSecureBlockRepository().secureBlockExists(blockRedstoneEvent.getBlock()))
        {
            // Redstone is suppressed only when the key exists and its text parses as "true",
            // case-insensitively, a YAML boolean true included. Any other value lets the current
            // through.
            if(BlockLock.getConfigObject().entryExists("cancelredstone"))
            {
                if(Boolean.parseBoolean(String.valueOf(BlockLock.getConfigObject().getValue("cancelredstone", "false"))))
                {
                    // A new current of 0 keeps a claimed block from being powered.
                    blockRedstoneEvent.setNewCurrent(0);
                }
            }
        }
    }

}
