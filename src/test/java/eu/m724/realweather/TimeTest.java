/*
 * Checks local time against longitude through /localtime, world time versus per-player time from
 * TimeMaster, and rejection of a scale of 0.
 */
package eu.m724.realweather;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.m724.realweather.time.TimeMaster;

import org.junit.jupiter.api.Test;

class TimeTest extends ServerTestBase {
    long localSeconds(String player) {
        server.line(player + " /localtime");
        String line = server.output.stream().filter(l -> l.startsWith("[" + player + "] Local time: ")).findFirst().orElseThrow();
        // Takes the last word, such as 12:34:56, which gives 12*3600 + 34*60 + 56 = 45296.
        String[] time = line.substring(line.lastIndexOf(' ') + 1).split(":");
        return Long.parseLong(time[0]) * 3600 + Long.parseLong(time[1]) * 60 + Long.parseLong(time[2]);
    }

    @Test
    void localTimeFollowsLongitude() throws Exception {
        start();
        start();
        server.line("join alice world 0 0");
        // X 90000 is longitude 90 at scale 1000, six hours ahead.
        server.line("join bob world 90000 0");
        // floorMod keeps the gap positive across midnight, and 2 seconds of slack cover the clock
        // moving between the two commands.
        assertEquals(6 * 3600, Math.floorMod(localSeconds("bob") - localSeconds("alice"), 86400), 2);
    }

    @Test
    void worldTimeOrPlayerTime() throws Exception {
        start();
        start();
        // Computed before waiting; one tick of slack equals 3.6 real seconds at scale 1.
        long expected = TimeMaster.secondsToTicks(GlobalConstants.getTimeConfig().calculateWorldTimeSeconds());
        await(() -> server.getWorld("world").getTime() != 0);
        assertEquals(expected, server.getWorld("world").getTime(), 1);

        edit("modules/time.yml", "dynamic: false", "dynamic: true");
        start();
        server.line("join bob world 90000 0");
        await(() -> player("bob").getPlayerTime() != 0);
        // Adding six hours to the world time matches the offset for longitude 90.
        long shifted = TimeMaster.secondsToTicks(GlobalConstants.getTimeConfig().calculateWorldTimeSeconds() + 6 * 3600);
        assertEquals(shifted, player("bob").getPlayerTime(), 1);
    }

    @Test
    void scaleNotAboveZeroDisables() throws Exception {
        start();
        edit("modules/time.yml", "scale: 1.0", "scale: 0");
        start();
        assertTrue(printed("There are errors in your config:"));
        assertTrue(printed("scale in modules/time.yml must be above 0"));
    }
}
