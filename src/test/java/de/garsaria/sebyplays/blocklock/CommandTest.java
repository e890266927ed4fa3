/*
 * Runs each /blocklock subcommand against one claimed chest and checks both the chat output and
 * the LockedBlocks row it writes. It covers lock, unlock, delete, info, trust, untrust, the
 * ten-member limit, and refusals for wrong syntax, missing permission and a console sender.
 */
package de.garsaria.sebyplays.blocklock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

    /**
     * Both queries read one column of the claim row by its identifier.
     */
    private static final String LOCKED = "SELECT locked FROM LockedBlocks WHERE identifier = ?";
    private static final String MEMBERS = "SELECT members FROM LockedBlocks WHERE identifier = ?";

    @Test
    void lockAndUnlockWriteTheRow() throws Exception {
        claimBox();

        // A new claim is already locked, so the first lock is refused.
        assertTrue(run("alice /blocklock lock box").contains("This claim is already locked!"));
        assertEquals("[alice] BlockLock | Claim unlocked successfully!\n", run("alice /blocklock unlock box"));
        // locked is stored as text, so the database returns the string "false".
        assertEquals("false", select(LOCKED, BOX));
        assertTrue(run("alice /blocklock unlock box").contains("This claim is already unlocked!"));
        assertTrue(run("alice /blocklock lock box").contains("Claim locked successfully!"));
        assertEquals("true", select(LOCKED, BOX));
        assertTrue(run("alice /blocklock lock nothing").contains("There's no claim registered with that name!"));
    }

    @Test
    void deleteRemovesTheRow() throws Exception {
        claimBox();

        assertTrue(run("alice /blocklock delete box").contains("[alice] BlockLock | Claim box deleted successfully!"));
        // select returns null because the row is gone.
        assertNull(select(LOCKED, BOX));
    }

    @Test
    void infoShowsTheClaimAndItsMembersByName() {
        claimBox();
        // Members appear in info by player name, in the order they were trusted.
        run("join carol", "alice /blocklock trust box bob", "alice /blocklock trust box carol");

        String output = run("alice /blocklock info box");
        assertTrue(output.contains("[alice]  - Name: box\n[alice]  - Material: CHEST\n[alice]  - Locked?: true\n"
                + "[alice]  - Members: bob, carol\n"), output);
    }

    @Test
    void trustAndUntrustWriteTheMembers() throws Exception {
        claimBox();

        // The name is matched case-insensitively and echoed back in upper case.
        assertTrue(run("alice /blocklock trust box Bob").contains("Added BOB to your members list!"));
        // members holds one UUID per member, each followed by a semicolon.
        assertEquals(uuid("bob") + ";", select(MEMBERS, BOX));
        assertTrue(run("alice /blocklock trust box bob").contains("BOB is already a member!"));
        assertTrue(run("alice /blocklock trust box nobody").contains("Username not found!"));
        assertTrue(run("alice /blocklock untrust box bob").contains("Removed BOB from your members list!"));
        // Removing the last member leaves an empty string, not NULL.
        assertEquals("", select(MEMBERS, BOX));
        assertTrue(run("alice /blocklock untrust box bob").contains("BOB is not a member!"));
        assertTrue(run("alice /blocklock untrust box nobody").contains("Username not found!"));
    }

    @Test
    void trustStopsAtTenMembers() throws Exception {
        claimBox();
        for (int i = 0; i < 10; i++) {
            run("join member" + i, "alice /blocklock trust box member" + i);
        }

        String output = run("alice /blocklock trust box bob");
        assertTrue(output.contains("This claim has reached its limit of 10 members!"), output);
        assertEquals(10, select(MEMBERS, BOX).toString().split(";").length);
    }

    @Test
    void wrongUseIsRefused() {
        claimBox();

        // A subcommand without its claim name gets the syntax error followed by the usage block.
        String output = run("alice /blocklock info");
        assertTrue(output.contains("[alice] BlockLock | Invalid Syntax!\n[alice] ------------- { BlockLock Usage }"), output);
        assertTrue(run("alice /blocklock open box").contains("Invalid Syntax!"));
        // bob joined without use.sys.blocklock.
        assertTrue(run("bob /blocklock info box").contains("[bob] BlockLock | Insufficient permissions!"));
        // Only players can use the command; the console is refused before anything else.
        assertTrue(run("console /blocklock info box").contains("[Console] BlockLock | Invalid instance!"));
    }
}
