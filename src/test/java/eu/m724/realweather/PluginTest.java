/*
 * Covers startup behaviour: defaults are written and the plugin disables on first run, the config
 * switch disables it, and /rwadmin reports status after edits.
 */
package eu.m724.realweather;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PluginTest extends ServerTestBase {
    @Test
    void firstStartWritesDefaultsWarnsAndDisables() throws Exception {
        start();
        for (String file : new String[] {"config.yml", "map.yml", "modules/weather.yml", "modules/thunder.yml", "modules/time.yml"})
            assertTrue(Files.exists(dir.resolve("plugins/RealWeather/" + file)), file);
        assertTrue(printed("WARNING: This is the first time running this plugin."));
        // Even after disabling, /rwadmin still answers with its usage line.
        assertTrue(printed("Disabling RealWeather"));
        server.line("/rwadmin");
        assertTrue(printed("[CONSOLE] /rwadmin [update [download|install]]"));
    }

    @Test
    void disabledByConfiguration() throws Exception {
        start();
        edit("config.yml", "enabled: true", "enabled: false");
        start();
        assertTrue(printed("INFO: Plugin disabled by configuration!"));
    }

    @Test
    void rwadminPrintsStatus() throws Exception {
        start();
        enableWeather(true);
        // Only the longitude scale is changed, so the status shows 1000 for latitude and 500 for
        // longitude.
        edit("map.yml", "scaleLongitude: 1000", "scaleLongitude: 500");
        start();
        // No disabling message means the edited config passed validation.
        assertFalse(printed("Disabling"));
        server.line("/rwadmin");
        // Output lines are joined so that multi-line status blocks can be matched as one string.
        String status = String.join("\n", server.output);
        assertTrue(status.contains("Coordinate scale: 1000, 500 blocks / deg"), status);
        assertTrue(status.contains("Weather: YES\n Provider: simulated\n Dynamic: YES"), status);
        assertTrue(status.contains("Time: YES\n Scale: 1.0\n World time: "), status);
        assertTrue(status.contains("Thunder: NO"), status);
    }
}
