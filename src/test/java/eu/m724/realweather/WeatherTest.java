package eu.m724.realweather;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.World;
import org.bukkit.WeatherType;
import org.junit.jupiter.api.Test;

class WeatherTest extends ServerTestBase {
    @Test
    void dynamicWeatherPerPlayer() throws Exception {
        start();
        enableWeather(true);
        start();
        server.line("join alice world 100 -40000");
        server.line("join bob world 0 -20000");
        // The simulated provider answers through futures run off this thread, so both players must
        // have a weather before the commands are sent.
        await(() -> player("alice").getPlayerWeather() != null && player("bob").getPlayerWeather() != null);
        server.line("alice /localweather");
        server.line("bob /localweather");
        // Moderate rain comes only from the provider's 30-45 degree band, and clear sky from 15-30
        // or from 75 up, so these two lines pin each position's latitude band.
        assertTrue(printed("[alice] moderate rain"));
        assertTrue(printed("[bob] clear sky"));
        assertEquals(WeatherType.DOWNFALL, player("alice").getPlayerWeather());
        assertEquals(WeatherType.CLEAR, player("bob").getPlayerWeather());
    }

    @Test
    void noWeatherYet() throws Exception {
        start();
        enableWeather(false);
        start();
        server.line("join alice world 0 0");
        server.line("alice /localweather");
        assertTrue(printed("[alice] No weather for you"));
    }

    @Test
    void staticWeatherFollowsThePoint() throws Exception {
        start();
        enableWeather(false);
        // Latitude 5 gives (int) (5 / 15) = 0, the thunderstorm case, so the overworld both storms
        // and thunders while the nether stays clear.
        edit("map.yml", "pointLatitude: 51.5", "pointLatitude: 5");
        start();
        World world = server.getWorld("world");
        await(() -> world.isThundering());
        assertTrue(world.hasStorm());
        World nether = server.getWorld("world_nether");
        assertFalse(nether.hasStorm() || nether.isThundering());
    }

    /** A run with nobody online and one with a player each schedule the next run. */
    @Test
    void retrieverKeepsRescheduling() throws Exception {
        start();
        enableWeather(true);
        edit("config.yml", "debug: 0", "debug: 3");
        start();
        awaitPrinted("Weather retrieval");
        server.line("join alice world 0 -40000");
        Thread.sleep(200);
        for (int i = 0; i < 6000; i++) server.tick();
        awaitPrinted("Scheduling restart with delay 6000");
        for (int i = 0; i < 6000; i++) server.tick();
        // Three retrievals: one at start, then one after each block of 6000 ticks.
        await(() -> server.output.stream().filter(line -> line.contains("Weather retrieval")).count() == 3);
    }

    @Test
    void badProviderOrKeyDisables() throws Exception {
        start();
        enableWeather(false);
        edit("modules/weather.yml", "provider: simulated", "provider: nope");
        start();
        assertTrue(printed("There are errors in your config:"));
        assertTrue(printed("No such provider: nope"));

        edit("modules/weather.yml", "provider: nope", "provider: simulated");
        // A lone space passes the provider lookup but fails init, since isBlank is true for it.
        edit("modules/weather.yml", "apiKey: key", "apiKey: ' '");
        start();
        assertTrue(printed("Couldn't initialize provider!"));
        assertTrue(printed("Disabling RealWeather"));
    }
}
