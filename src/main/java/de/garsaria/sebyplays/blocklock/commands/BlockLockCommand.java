/*
 * Handles the /blocklock subcommands a player uses to manage named block claims, and holds the
 * in-memory queue that links the claim subcommand to a later right-click. A claim request only
 * records "<uuid>:<name>" in the static claimQueue. PlayerInteractListener later checks the queue
 * with queueContains, reads the name with queueGet, creates the claim and drops the entry with
 * queueRemove. The other subcommands look up the sender's existing claim by lower-cased name in
 * the plugin's repository, then change its lock state, members or record, or print its details.
 * Player-facing texts are read from the plugin config, each with a built-in default.
 */
package de.garsaria.sebyplays.blocklock.commands;

import de.garsaria.sebyplays.blocklock.BlockLock;
import de.garsaria.sebyplays.blocklock.util.SecureBlock;
import de.garsaria.sebyplays.blocklock.util.misc.PlayerFetcher;
import de.garsaria.sebyplays.blocklock.util.misc.Utilities;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class BlockLockCommand implements CommandExecutor {

    /**
     * Pending claims, one string per request in the form "<player uuid>:<claim name>". The claim
     * subcommand adds at most one per player because it refuses while queueContains is true, and
     * PlayerInteractListener removes the entry on the player's next right-click on a block.
     */
    public static ArrayList<String> claimQueue = new ArrayList<>();

    /**
     * Returns true when a subcommand ran and false on each rejection; with false, Bukkit also
     * shows the usage text registered for the command. args[0] is the subcommand, args[1] the
     * claim name, and args[2] the player name for trust and untrust.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label,
            @NotNull String[] args)
    {
        // Only players can own claims, so other senders are rejected at the end.
        if (commandSender instanceof Player)
        {
            Player player = (Player) commandSender;

            // The permission node is read from config key permissions.basic, so a server can
            // rename it.
            if (player.hasPermission((String) BlockLock.getConfigObject().getValue("permissions.basic", "use.sys.blocklock")))
            {
                // Two arguments serve claim, lock, unlock, delete and info; three serve trust and
                // untrust. Any other count, or a subcommand that does not fit its count, falls
                // through to the usage list below.
                if (args.length == 2 || args.length == 3) // <name>
                {
                    // Stays null only for claim, whose case never reads it; every other subcommand
                    // either gets a found claim here or has already returned.
                    SecureBlock secureBlock = null;

                    // Claim names are matched lower-cased within the sender's own claims, keyed by
                    // the sender's UUID string, so two players may reuse a name. The lookup runs
                    // before the subcommand is checked, so "/blocklock foo x" with no claim named
                    // x reports no such claim instead of the usage.
                    if (BlockLock.getBlockLock().getSecureBlockRepository().secureBlockExistsByBlockName(
                            player.getUniqueId().toString(), args[1].toLowerCase()
                    ) && !args[0].equalsIgnoreCase("claim"))
                    {
                        secureBlock = BlockLock.getBlockLock().getSecureBlockRepository().getSecureBlockByBlockName(
                                player.getUniqueId().toString(), args[1].toLowerCase()
                        );
                    }
                    else if (!args[0].equalsIgnoreCase("claim"))
                    {
                        commandSender.sendMessage("§5BlockLock §8| §7" + (String) BlockLock.getConfigObject().getValue("messages.nosuchclaim", "§cThere's no claim registered with that name!"));
                        return false;
                    }

                    if (args.length == 2)
                    {
                        switch (args[0].toLowerCase())
                        {
                            case "claim":
                                // Claiming a name the player already owns is refused below with
                                // the claimexists message.
                                if (!BlockLock.getBlockLock().getSecureBlockRepository().secureBlockExistsByBlockName(player.getUniqueId().toString(), args[1].toLowerCase()))
                                {
                                    // A second request while one is pending keeps the first entry
                                    // and only repeats the right-click hint.
                                    if (queueContains(player.getUniqueId()))
                                    {
                                        player.sendMessage(
                                                "§5BlockLock §8| §7" + (String) BlockLock.getConfigObject()
                                                        .getValue("messages.rightclick", "§7Right-Click on an already placed block claim!")
                                        );
                                        return false;
                                    }

                                    // Colons are stripped because the listener splits the entry at
                                    // ":" and takes index 1. For example, "/blocklock claim
                                    // My:Chest" stores "<uuid>:mychest", and the later split
                                    // returns "mychest"; with the colon kept, it would return only
                                    // "my".
                                    claimQueue.add(player.getUniqueId() + ":" + args[1].replaceAll(":", "").toLowerCase());
                                    player.sendMessage(
                                            "§5BlockLock §8| §7" + (String) BlockLock.getConfigObject()
                                                    .getValue("messages.rightclick", "§7Right-Click on an already placed block claim!")
                                    );
                                    return true;
                                }

                                player.sendMessage("§5BlockLock §8| §7" + (String) BlockLock.getConfigObject().getValue("messages.claimexists", "§cYou already own a claim by that name!"));
                                return false;

                            case "lock":
                                // Lock and unlock only flip the flag on the found claim. Both
                                // return true even when the claim was already in the requested
                                // state, and then send a different message.
                                if (!secureBlock.isLocked())
                                {
                                    secureBlock.setLocked(true);
                                    commandSender.sendMessage("§5BlockLock §8| §7" + (String) BlockLock.getConfigObject().getValue("messages.claimlocked", "§6Claim §clocked §asuccessfully!"));
                                }
                                else
                                {
                                    commandSender.sendMessage("§5BlockLock §8| §7" + (String) BlockLock.getConfigObject().getValue("messages.claimalreadylocked", "§cThis claim is already locked!"));
                                }
                                return true;

                            case "unlock":
                                if (secureBlock.isLocked())
                                {
                                    secureBlock.setLocked(false);
                                    commandSender.sendMessage("§5BlockLock §8| §7" + (String) BlockLock.getConfigObject().getValue("messages.claimunlocked", "§6Claim §aunlocked successfully!"));
                                }
                                else
                                {
                                    commandSender.sendMessage("§5BlockLock §8| §7" + (String) BlockLock.getConfigObject().getValue("messages.claimalreadyunlocked", "§cThis claim is already unlocked!"));
                                }
                                return true;

                            case "delete":
                                // Deletes by the claim's identifier, the same kind of key the
                                // break listener rebuilds from a block's position.
                                BlockLock.getBlockLock().getSecureBlockRepository().deleteSecureBlock(player, secureBlock.getIdentifier());
                                return true;

                            case "info":
                                String members = "";
                                for (UUID mem : secureBlock.getMembers())
                                {
                                    // Names are separated by ", ". For example, two members show as
                                    // "A, B".
                                    members += (members.isEmpty() ? "" : ", ") + PlayerFetcher.getName(mem);
                                }

                                // Any occurrence of the owner's UUID text is removed from the
                                // stored name before it is shown.
                                Utilities.sendListMessage(
                                        player, "Claim-Info", "",
                                        "Name: " + secureBlock.getName().replace(secureBlock.getOwnerUUID().toString(), ""),
                                        "Material: " + secureBlock.getMaterial().name(),
                                        "Locked?: " + secureBlock.isLocked(),
                                        "Members: " + members
                                );
                                return true;
                        }
                    }
                    else if (args.length == 3)
                    {
                        switch (args[0].toLowerCase())
                        {
                            case "trust":
                                // The size is checked before adding, so the list holds at most 10.
                                if (secureBlock.getMembers().size() < 10)
                                {
                                    // The name is resolved to a UUID only to confirm the player
                                    // exists. The member calls receive the lower-cased name, and
                                    // the message shows it upper-cased.
                                    UUID uuid = PlayerFetcher.getUUID(args[2]);
                                    if (uuid != null)
                                    {
                                        // Adding an existing member is refused with false, so this
                                        // command adds no duplicates.
                                        if (!secureBlock.isMember(args[2].toLowerCase()))
                                        {
                                            secureBlock.addMember(args[2].toLowerCase());

                                            player.sendMessage("§5BlockLock §8| §7" + ((String) BlockLock.getConfigObject()
                                                    .getValue("messages.claimtrust", "§7Added §6%player% §7to your members list!"))
                                                    .replace("%player%", args[2].toUpperCase()));
                                            return true;
                                        }

                                        player.sendMessage("§5BlockLock §8| §7" + ((String) BlockLock.getConfigObject()
                                                .getValue("messages.claimalreadytrust", "§6%player% §cis already a member!"))
                                                .replace("%player%", args[2].toUpperCase()));
                                        return false;
                                    }
                                    player.sendMessage("§5BlockLock §8| §7" + (String) BlockLock.getConfigObject()
                                            .getValue("messages.usernamenotfound", "§cUsername not found!"));
                                    return false;
                                }
                                player.sendMessage("§5BlockLock §8| §7" + (String) BlockLock.getConfigObject().getValue("messages.memberlimit", "§cThis claim has reached its limit of 10 members!"));
                                return false;

                            case "untrust":
                                // Same existence check as trust; the member limit does not apply
                                // to removal.
                                UUID uuid = PlayerFetcher.getUUID(args[2]);
                                if (uuid != null)
                                {
                                    if (secureBlock.isMember(args[2].toLowerCase()))
                                    {
                                        secureBlock.removeMember(args[2].toLowerCase());

                                        // The default text already contains the name, so the
                                        // %player% replacement matters only for a configured
                                        // message that uses the placeholder.
                                        player.sendMessage("§5BlockLock §8| §7" + ((String) BlockLock.getConfigObject()
                                                .getValue("messages.claimuntrust", "§7Removed §6" + args[2].toUpperCase() + " §7from your members list!"))
                                                .replace("%player%", args[2].toUpperCase()));
                                        return true;
                                    }

                                    player.sendMessage("§5BlockLock §8| §7" + ((String) BlockLock.getConfigObject()
                                            .getValue("messages.claimalreadyuntrust", "§6" + args[2].toUpperCase() + " §cis not a member!"))
                                            .replace("%player%", args[2].toUpperCase()));
                                    return false;
                                }
                                player.sendMessage("§5BlockLock §8| §7" + (String) BlockLock.getConfigObject()
                                        .getValue("messages.usernamenotfound", "§cUsername not found!"));
                                return false;
                        }
                    }
                }

                // Reached for wrong argument counts, and for a subcommand that does not fit its
                // count once the named claim exists, such as "trust x" with only two arguments.
                player.sendMessage("§5BlockLock §8| §7" + "§cInvalid Syntax!");

                Utilities.sendListMessage(
                        player, "BlockLock Usage",
                        "/blocklock claim <name> - claim an object.",
                        "/blocklock lock <name> -  lock an object.",
                        "/blocklock unlock <name> - unlock a claimed object.",
                        "/blocklock delete <name> - remove a claim from an object.",
                        "/blocklock info <name> - display information of an object.",
                        "/blocklock trust <name> <playerName> - give access to another player.",
                        "/blocklock untrust <name> <playerName> - remove access to another player."
                );

                return false;
            }
            else
            {
                player.sendMessage("§5BlockLock §8| §7" + "§cInsufficient permissions!");
                return false;
            }
        }
        else
        {
            commandSender.sendMessage("§5BlockLock §8| §7" + "§cInvalid instance!");
            return false;
        }
    }

    /**
     * Matches by prefix. UUID strings always have 36 characters, so one player's UUID cannot be a
     * prefix of another's.
     */
    public static boolean queueContains(UUID uuid)
    {
        for(String queueEntry : claimQueue)
        {
            if(queueEntry.startsWith(uuid.toString()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes only the first matching entry and reports whether one was removed. The loop walks a
     * clone so that removing from claimQueue cannot disturb the iteration. The counter i stays
     * aligned with the real list because the method returns right after the single removal.
     */
    public static boolean queueRemove(UUID uuid)
    {
        if(queueContains(uuid))
        {
            int i = 0;

            for(String queueEntry : (ArrayList<String>) claimQueue.clone())
            {
                if(queueEntry.startsWith(uuid.toString()))
                {
                    // With an int argument, ArrayList.remove deletes by position, here the
                    // position of the matched entry.
                    claimQueue.remove(i);
                    return true;
                }

                i++;
            }
        }

        return false;
    }

    /**
     * Returns the whole "<uuid>:<name>" entry, or null when the player has no pending claim.
     */
    public static String queueGet(UUID uuid)
    {
        if(queueContains(uuid))
        {
            for(String queueEntry : claimQueue)
            {
                if(queueEntry.startsWith(uuid.toString()))
                {
                    return queueEntry;
                }
            }
        }

        return null;
    }

}
