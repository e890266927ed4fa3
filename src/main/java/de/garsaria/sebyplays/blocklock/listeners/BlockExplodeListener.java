package de.garsaria.sebyplays.blocklock.listeners;

import de.garsaria.sebyplays.blocklock.BlockLock;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockExplodeEvent;

public class BlockExplodeListener implements Listener {

    /**
     * Every explosion sets the cancel flag. Explosions that reach no claimed block receive false,
     * so those explosions proceed.
     */
    @EventHandler
    public void onExplode(BlockExplodeEvent blockExplodeEvent)
    {
        // Cancels the explosion if the exploding block or a block in its blast is a secured block.
        blockExplodeEvent.setCancelled(BlockLock.getBlockLock().getSecureBlockRepository().secureBlockExists(blockExplodeEvent.getBlock())
                || blockExplodeEvent.blockList().stream().anyMatch(BlockLock.getBlockLock().getSecureBlockRepository()::secureBlockExists));
    }

}
