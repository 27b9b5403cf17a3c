/*
 * Checks that a reported strike reaches mapped worlds only and feeds the latency line, and that a
 * refresh below 1 is rejected.
 */
package eu.m724.realweather;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ThunderTest extends ServerTestBase {
    @Test
    void strikeHitsMappedWorldsWithinOneRefresh() throws Exception {
        start();
        edit("modules/thunder.yml", "enabled: false", "enabled: true");
        start();
        server.line("strike 10.5 -20");
        // 100 ticks cover one default refresh period.
        for (int i = 0; i < 100; i++) server.tick();
        // Latitude 10.5 and longitude -20 at scale 1000 give X -20000 and Z -10500.
        assertTrue(printed("Lightning in world at -20000 64 -10500"));
        assertFalse(printed("Lightning in world_nether"));
        server.line("/rwadmin");
        assertTrue(printed(" Latency: avg "));
    }

    @Test
    void refreshBelowOneDisables() throws Exception {
        start();
        // The edit relies on the default refresh being 100.
        edit("modules/thunder.yml", "refresh: 100", "refresh: 0");
        start();
        assertTrue(printed("There are errors in your config:"));
        assertTrue(printed("refresh in modules/thunder.yml must be at least 1"));
    }
}
