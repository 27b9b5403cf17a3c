/*
 * Checks the block-to-globe mapping through /geo, and checks that players in worlds not listed in
 * map.yml receive neither weather nor time.
 */
package eu.m724.realweather;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class MapperTest extends ServerTestBase {
    @Test
    void geoAnswersMappedCoordinates() throws Exception {
        start();
        // The first start only writes defaults and disables the plugin, so a second start is
        // needed to run it.
        start();
        server.line("join alice world 2500 -10000");
        server.line("join bob world -1000 3000");
        server.line("alice /geo");
        server.line("bob /geo");
        server.line("/geo");
        // X 2500 and Z -10000 at the default scale of 1000 blocks per degree.
        assertTrue(printed("[alice] Latitude: 10.000000, longitude: 2.500000"));
        assertTrue(printed("[bob] Latitude: -3.000000, longitude: -1.000000"));
        assertTrue(printed("[CONSOLE] You must be a player to use this command"));
    }

    @Test
    void unnamedWorldGetsNoWeatherOrTime() throws Exception {
        start();
        enableWeather(true);
        edit("modules/time.yml", "dynamic: false", "dynamic: true");
        start();
        assertEquals(List.of(server.getWorld("world")), GlobalConstants.getMapper().getWorlds());
        server.line("join carol world_nether 0 -40000");
        server.line("join alice world 0 -40000");
        // Waiting until the unmapped player's weather is fetched and the mapped player's weather
        // and time are applied shows that the tasks have run.
        await(() -> GlobalConstants.getPlayerWeatherDirectory().getWeather(player("carol")) != null
                && player("alice").getPlayerWeather() != null && player("alice").getPlayerTime() != 0);
        Thread.sleep(100);
        // Extra ticks and a pause let any late scheduled task run before the test checks that the
        // unmapped player was left alone.
        for (int i = 0; i < 5; i++) server.tick();
        assertNull(player("carol").getPlayerWeather());
        assertEquals(0, player("carol").getPlayerTime());
    }
}
