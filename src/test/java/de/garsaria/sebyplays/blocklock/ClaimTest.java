/*
 * Checks the claim flow end to end: a claim command leaves a pending claim that the player's next
 * click on a block completes, storing a row keyed by owner UUID plus claim name. It also checks
 * the refusals (name already used, unsupported block, block already claimed) and that claims
 * survive a server restart.
 */
package de.garsaria.sebyplays.blocklock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ClaimTest extends ServerTest {

    @Test
    void claimThenRightClickStoresTheClaim() throws Exception {
        String output = claimBox();

        assertTrue(output.contains("[alice] BlockLock | A claim by the name box has been created successfully!"), output);
        // blockName is the owner's UUID with the claim name appended directly; the identifier is
        // x;y;z;world;MATERIAL.
        assertEquals(BOX, select("SELECT identifier FROM LockedBlocks WHERE blockName = ?", uuid("alice") + "box"));
        // 16 4 1 is another block, although its coordinates join to the same digits as 1 64 1.
        output = run("place 16 4 1 CHEST", "alice /blocklock claim two", "click alice 16 4 1");
        assertTrue(output.contains("A claim by the name two has been created successfully!"), output);
    }

    @Test
    void claimMistakesAreRefused() throws Exception {
        claimBox();
        // carol gets the permission, a chest at 2 64 1 for alice's second claim, and a stone block
        // to show the material check.
        run("place 2 64 1 CHEST", "place 3 64 1 STONE", "join carol use.sys.blocklock");

        assertTrue(run("alice /blocklock claim box").contains("You already own a claim by that name!"));
        // A second claim command while one is pending leaves the pending one.
        run("alice /blocklock claim two", "alice /blocklock claim three", "click alice 2 64 1");
        assertEquals("2;64;1;world;CHEST", select("SELECT identifier FROM LockedBlocks WHERE blockName = ?", uuid("alice") + "two"));
        assertNull(select("SELECT identifier FROM LockedBlocks WHERE blockName = ?", uuid("alice") + "three"));

        // The stone is refused; 2 64 1 is by then alice's claim "two", so "four" is stored for
        // neither block.
        String output = run("carol /blocklock claim four", "click carol 3 64 1", "click carol 2 64 1");
        assertTrue(output.contains("[carol] BlockLock | Unsupported Material!"), output);
        assertNull(select("SELECT identifier FROM LockedBlocks WHERE blockName = ?", uuid("carol") + "four"));

        // The owner column still names alice afterwards, so a refused claim leaves the existing
        // row untouched.
        output = run("carol /blocklock claim mine", "click carol 1 64 1");
        assertTrue(output.contains("[carol] BlockLock | This block is already claimed!"), output);
        assertEquals(uuid("alice").toString(), select("SELECT ownerUUID FROM LockedBlocks WHERE identifier = ?", BOX));
    }

    @Test
    void claimsOutliveARestart() throws Exception {
        claimBox();
        // The new server uses the same database; tables are only dropped before each test, so the
        // rows from before the restart remain.
        server.stop();
        server = new standin.StandInServer();
        server.start();

        // bob's click is cancelled, so the lock state was reloaded from the database along with
        // the name.
        String output = run("join alice use.sys.blocklock", "alice /blocklock info box", "join bob", "place 1 64 1 CHEST", "click bob 1 64 1");
        assertTrue(output.contains("Name: box"), output);
        assertTrue(output.contains("cancelled: true"), output);
    }
}
