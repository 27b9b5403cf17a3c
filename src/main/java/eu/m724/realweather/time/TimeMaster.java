/*
 * When enabled, sets the time once a second on the main thread. Without dynamic mode it gives
 * every mapped world the same world time; with it, each player in a mapped world gets their own
 * clock from their longitude.
 */
package eu.m724.realweather.time;

import eu.m724.realweather.GlobalConstants;
import eu.m724.realweather.mapper.Mapper;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class TimeMaster {
    private final TimeConfig config;

    private Plugin plugin;
    private Mapper mapper;

    public TimeMaster(TimeConfig config) {
        this.config = config;
    }

    public void init() {
        if (!config.enabled) return;

        plugin = GlobalConstants.getPlugin();
        mapper = GlobalConstants.getMapper();
        // A period of 20 ticks is one second at the normal tick rate.
        plugin.getServer().getScheduler().runTaskTimer(plugin, this::update, 0, 20);
    }

    private void update() {
        if (!config.dynamic) {
            long ticks = secondsToTicks(config.calculateWorldTimeSeconds());
            for (World world : mapper.getWorlds()) world.setTime(ticks);
            return;
        }

        for (Player player : plugin.getServer().getOnlinePlayers()) {
            // Players outside mapped worlds keep their clock untouched.
            if (!mapper.getWorlds().contains(player.getWorld())) continue;
            double longitude = mapper.locationToCoordinates(player.getLocation()).longitude;
            // false makes the time absolute instead of an offset from the world's time.
            player.setPlayerTime(secondsToTicks(config.calculateLocalTimeSeconds(longitude)), false);
        }
    }

    /**
     * Game time 0 is 06:00, and a day has 24000 ticks.
     */
    public static long secondsToTicks(long seconds) {
        // Midnight, 0, becomes floorMod(-21600, 86400) = 64800 seconds, and times 10/36 that gives
        // 18000 ticks; noon gives 6000.
        return Math.floorMod(seconds - 21600, 86400) * 10 / 36;
    }
}
