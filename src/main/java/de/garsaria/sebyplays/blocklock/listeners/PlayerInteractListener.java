/*
 * Guards right-clicks on claimed blocks and completes pending claims queued by BlockLockCommand.
 * When a player with a queued request right-clicks a supported block, that block is claimed under
 * the queued name. Without a request, the click is checked against the claim's lock, members,
 * owner, admin permission and key sticks. An owner who sneaks and clicks their claim with a stick
 * receives a key, a stick whose lore is the block's UUID, which the access check accepts.
 */
package de.garsaria.sebyplays.blocklock.listeners;

import de.garsaria.sebyplays.blocklock.BlockLock;
import de.garsaria.sebyplays.blocklock.commands.BlockLockCommand;
import de.garsaria.sebyplays.blocklock.util.SecureBlock;
import de.garsaria.sebyplays.blocklock.util.misc.ItemBuilder;
import de.garsaria.sebyplays.blocklock.util.misc.Utilities;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractListener implements Listener {

    /**
     * Display names for key sticks, chosen at random; only the lore decides access, so these names
     * do not affect it.
     */
    public static final String[] keyNames = {
        "Annon Edhellen, edro hi ammen!",
        "Alohomora!",
        "Fennas Nogothrim, lasto beth lammen.",
        "Ando Eldarinwa…a lasta quettanya, Fenda Casarinwa…",
        "Edro, edro!",
        "BlockLock-Key",
        "Key",
        "Key to the chamber of secrets.",
        "Accio Open!",
        "Key to Moria's gates"
    };

    @EventHandler
    public void onInteract(PlayerInteractEvent playerInteractEvent)
    {
        // Only right-clicks on a block are handled, which also means getClickedBlock below returns
        // a block.
        if(playerInteractEvent.getAction() != Action.RIGHT_CLICK_BLOCK)
        {
            return;
        }

        Player p = playerInteractEvent.getPlayer();
        Block block = playerInteractEvent.getClickedBlock();
        ItemStack item = p.getItemInHand();

        boolean queueContains = BlockLockCommand.queueContains(p.getUniqueId());

        // A pending claim on an unsupported block is dropped, so the player must run the claim
        // command again.
        if(!BlockLock.materialsList.contains(block.getType()))
        {
            if(queueContains)
            {
                p.sendMessage("§5BlockLock §8| §7" + "§cUnsupported Material!");
                BlockLockCommand.queueRemove(p.getUniqueId());
            }
            return;
        }

        String identifier = BlockLock.getBlockLock().getSecureBlockRepository().reconstructBlockIdentifier(block);
        if(!queueContains)
        {
            if(!BlockLock.getBlockLock().getSecureBlockRepository().secureBlockExistsByCoordIdentifier(identifier))
            {
                return;
            }

            SecureBlock secureBlock = BlockLock.getBlockLock().getSecureBlockRepository().getSecureBlockByIdentifier(identifier);
            boolean isOwner = secureBlock.getOwnerUUID().equals(p.getUniqueId());

            // Access is refused only when every exception fails: no admin permission, the claim is
            // locked, no matching key in hand, not a member by UUID and not the owner. A key
            // matches when it is a stick whose first lore line contains this block's UUID.
            if(!p.hasPermission((String) BlockLock.getConfigObject().getValue("permissions.admin", "use.sys.blocklock.admin.others")) &&
                    secureBlock.isLocked() &&
                    !(item.getType() == Material.STICK && (item.getItemMeta().getLore() != null && item.getItemMeta().getLore().get(0).contains(secureBlock.getBlockUUID().toString()))) &&
                    !secureBlock.isMember(p.getUniqueId()) && !secureBlock.getOwnerUUID().equals(p.getUniqueId()))
            {
                playerInteractEvent.setCancelled(true);
                p.sendMessage("§5BlockLock §8| §7" + (String) BlockLock.getConfigObject().getValue("messages.accessdenied", "§cYou can neither destroy nor access locked claims by others!"));
                return;
            }

            // Key creation runs only after the access check and only for the owner. It consumes
            // one stick from the hand, then drops the key at the player's location with a sound
            // and particles.
            if(isOwner && item.getType() == Material.STICK && p.isSneaking())
            {
                ItemStack key = new ItemBuilder(Material.STICK)
                        .setAmount(1)
                        .addEnchantment(Enchantment.DIG_SPEED, 0)
                        .setDisplayName(keyNames[Utilities.randomNumber(0, keyNames.length)])
                        .setLore(secureBlock.getBlockUUID().toString())
                        .build();

                p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);
                p.playSound(p.getLocation(), Sound.ENTITY_ITEM_PICKUP, 1.0f, 1.0f);
                p.spawnParticle(Particle.DRIP_LAVA, p.getWorld().dropItem(p.getLocation(), key).getLocation(), 16);
            }

            return;
        }

        // Cancelling keeps the claiming click from also using the block.
        playerInteractEvent.setCancelled(true);

        if(!BlockLock.getBlockLock().getSecureBlockRepository().secureBlockExistsByCoordIdentifier(identifier))
        {
            // The name is the part after the colon, which the claim command keeps free of colons.
            BlockLock.getBlockLock().getSecureBlockRepository().createSecureBlock(p, BlockLockCommand.queueGet(p.getUniqueId()).split(":")[1], block);
        }
        else
        {
            p.sendMessage("§5BlockLock §8| §7" + "§cThis block is already claimed!");
            BlockLockCommand.queueRemove(p.getUniqueId());
        }

        BlockLockCommand.queueRemove(p.getUniqueId());
    }

}
