/*
 * Drives the four listeners through console events on one claimed chest: right-click access, the
 * key stick a sneaking owner makes, breaking, explosions, and redstone current. Each line reports
 * whether the event was cancelled, or the resulting current, which the assertions compare exactly.
 * The last test checks that the cache purger clears the claim cache after one tick.
 */
package de.garsaria.sebyplays.blocklock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garsaria.sebyplays.blocklock.util.SecureBlock;

import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class ListenerTest extends ServerTest {

    /**
     * The message sent to any non-owner who is refused.
     */
    private static final String DENIED = "BlockLock | You can neither destroy nor access locked claims by others!";

    @Test
    void onlyTheAllowedOpenALockedClaim() {
        claimBox();
        // carol is trusted and admin holds the permission to act on others' claims; the chest at 2
        // 64 1 stays unclaimed.
        run("join carol", "join admin use.sys.blocklock.admin.others", "alice /blocklock trust box carol", "place 2 64 1 CHEST");

        // Only the right click is checked; a left click on the same claim and any click on an
        // unclaimed chest pass.
        assertEquals("[bob] " + DENIED + "\ncancelled: true\n", run("click bob 1 64 1"));
        assertEquals("cancelled: false\n", run("click bob 1 64 1 left"));
        assertEquals("cancelled: false\n", run("click bob 2 64 1"));
        for (String player : List.of("alice", "carol", "admin")) {
            assertEquals("cancelled: false\n", run("click " + player + " 1 64 1"), player);
        }
        // Once unlocked, the claim opens for bob as well.
        run("alice /blocklock unlock box");
        assertEquals("cancelled: false\n", run("click bob 1 64 1"));
    }

    @Test
    void aSneakingOwnerTurnsAStickIntoAKeyThatOpensTheClaim() {
        claimBox();
        SecureBlock box = BlockLock.getBlockLock().getSecureBlockRepository().getSecureBlockByIdentifier(BOX);
        // alice holds 150 sticks in her hand.
        run("hold alice STICK 150");

        // Without sneaking, the stick does nothing special and the chest simply opens.
        assertEquals("cancelled: false\n", run("click alice 1 64 1"));
        run("sneak alice true");
        StringBuilder output = new StringBuilder();
        // Each sneaking click uses one stick and drops one key whose lore holds the claim's block
        // UUID, so 150 clicks empty the hand.
        for (int i = 0; i < 150; i++) {
            output.append(run("click alice 1 64 1"));
        }
        // Chance that 150 draws never hit the last name: 0.9^150, about 1.4 in ten million.
        assertEquals(0, Bukkit.getPlayer(uuid("alice")).getItemInHand().getAmount());
        assertTrue(output.toString().contains("dropped STICK x1 named 'Alohomora!' lore [" + box.getBlockUUID() + "]"), output.toString());
        // Each name is picked with a chance of 1 in 10, the last one too.
        assertTrue(output.toString().contains("named 'Key to Moria's gates'"));

        // A plain stick grants bob nothing; once he has picked up a dropped key, his click on the
        // claim passes although he is not a member.
        run("hold bob STICK 1");
        assertTrue(run("click bob 1 64 1").contains("cancelled: true"));
        assertEquals("cancelled: false\n", run("pickup bob", "click bob 1 64 1"));
    }

    @Test
    void onlyTheOwnerBreaksAClaimAndDeletesIt() throws Exception {
        claimBox();
        run("alice /blocklock trust box bob");

        // Even a trusted member cannot break the claim; the owner's break goes through and deletes
        // the row.
        assertEquals("[bob] " + DENIED + "\ncancelled: true\n", run("break bob 1 64 1"));
        String output = run("break alice 1 64 1");
        assertTrue(output.contains("[alice] BlockLock | Claim box deleted successfully!\ncancelled: false"), output);
        assertNull(select("SELECT blockName FROM LockedBlocks WHERE identifier = ?", BOX));
    }

    @Test
    void explosionsOfClaimedBlocksAreCancelled() {
        claimBox();
        run("place 2 64 1 CHEST", "place 4 64 1 CHEST");

        assertEquals("cancelled: true\n", run("explode 1 64 1"));
        // The blast of 2 64 1 reaches the claim next to it.
        assertEquals("cancelled: true\n", run("explode 2 64 1"));
        // The chest two blocks away does not affect the claim, so its explosion goes ahead.
        assertEquals("cancelled: false\n", run("explode 4 64 1"));
    }

    @Test
    void cancelredstoneCutsTheCurrentOfClaimedBlocks() {
        claimBox();
        run("place 2 64 1 CHEST");

        // By default redstone reaches a claimed block at full strength 15.
        assertEquals("current: 15\n", run("redstone 1 64 1 15"));
        // The cancelredstone setting counts both as a Boolean and as the string "true"; unclaimed
        // blocks keep their current either way.
        for (Object value : List.of(true, "true")) {
            BlockLock.getConfigObject().setValue("cancelredstone", value);
            assertEquals("current: 0\n", run("redstone 1 64 1 15"), value.getClass().getSimpleName());
            assertEquals("current: 15\n", run("redstone 2 64 1 15"));
        }
    }

    @Test
    void cachePurgerDropsClaimsNotUsedSinceLoaded() {
        claimBox();
        run("place 2 64 1 CHEST", "alice /blocklock claim two", "click alice 2 64 1");
        run("alice /blocklock info box", "alice /blocklock unlock two");
        // Both claims are in the cache before the purger runs.
        assertEquals(2, BlockLock.getBlockLock().getCachedBlocks().size());

        // After one tick only the claim "two", last used by unlock, is left in the cache.
        run("tick 1");
        assertEquals(uuid("alice") + "two", BlockLock.getBlockLock().getCachedBlocks().get(0).getName());
        assertEquals(1, BlockLock.getBlockLock().getCachedBlocks().size());
    }
}
