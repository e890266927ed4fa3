// Stand-in for the Bukkit server API, which no registry here serves: only what BlockLock calls.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockExplodeEvent extends BlockEvent implements Cancellable {

    private final List<Block> blockList;
    private boolean cancelled;

    public BlockExplodeEvent(Block block, List<Block> blockList) {
        super(block);
        this.blockList = blockList;
    }

    /** The blocks that the explosion destroys unless it is cancelled. */
    public List<Block> blockList() {
        return blockList;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
