/*
 * Protects claimed blocks from being broken and removes a claim's record when its block is broken.
 * Only materials in BlockLock.materialsList are checked. The block's position is rebuilt into the
 * repository identifier, and an unclaimed block is left alone.
 */
package de.garsaria.sebyplays.blocklock.listeners;

import de.garsaria.sebyplays.blocklock.BlockLock;
import de.garsaria.sebyplays.blocklock.util.SecureBlock;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakListener implements Listener
{

    @EventHandler
    public void onBlockBreak(BlockBreakEvent blockBreakEvent)
    {
        Player p = blockBreakEvent.getPlayer();
        Block block = blockBreakEvent.getBlock();

        if(!BlockLock.materialsList.contains(block.getType()))
        {
            return;
        }

        String identifier = BlockLock.getBlockLock().getSecureBlockRepository().reconstructBlockIdentifier(block);
        if(!BlockLock.getBlockLock().getSecureBlockRepository().secureBlockExistsByCoordIdentifier(identifier))
        {
            return;
        }

        SecureBlock secureBlock = BlockLock.getBlockLock().getSecureBlockRepository().getSecureBlockByIdentifier(identifier);

        // Only the owner or a holder of the admin permission may break a claim, whether it is
        // locked or not; members and key holders are refused.
        if(!p.hasPermission((String) BlockLock.getConfigObject().getValue("permissions.admin", "use.sys.blocklock.admin.others")) && !secureBlock.getOwnerUUID().equals(p.getUniqueId()))
        {
            blockBreakEvent.setCancelled(true);
            p.sendMessage("§5BlockLock §8| §7" + (String) BlockLock.getConfigObject().getValue("messages.accessdenied", "§cYou can neither destroy nor access locked claims by others!"));
            return;
        }

        // The break proceeds, and the claim is dropped so that no record points at a block that is
        // gone.
        BlockLock.getBlockLock().getSecureBlockRepository().deleteSecureBlock(p, identifier);
    }
}
