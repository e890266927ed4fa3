package de.garsaria.sebyplays.blocklock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ClaimTest extends ServerTest {

    @Test
    void claimThenRightClickStoresTheClaim() throws Exception {
        String output = run("join alice use.sys.blocklock", "place 1 64 1 CHEST",
                "alice /blocklock claim box", "click alice 1 64 1");

        assertTrue(output.contains("[alice] BlockLock | A claim by the name box has been created successfully!"), output);
        assertEquals("1641worldCHEST", select("SELECT identifier FROM LockedBlocks WHERE blockName = ?", uuid("alice") + "box"));
    }
}
