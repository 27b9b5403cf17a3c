/*
 * Listens for fetched weather and maps it onto Bukkit weather: per player when the event names a
 * player, otherwise storm and thunder flags on every mapped world.
 */
package eu.m724.realweather.weather;

import eu.m724.realweather.GlobalConstants;
import eu.m724.realweather.mapper.Mapper;
import eu.m724.realweather.weather.event.AsyncWeatherUpdateEvent;
import eu.m724.wtapi.object.Weather;

import org.bukkit.WeatherType;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

/**
 * Applies fetched weather on the main thread: any downfall gives a storm, a thunderstorm thunder.
 */
public class WeatherApplier implements Listener {
    private final Plugin plugin = GlobalConstants.getPlugin();
    private final Mapper mapper = GlobalConstants.getMapper();

    @EventHandler
    public void onWeatherUpdate(AsyncWeatherUpdateEvent event) {
        Weather weather = event.getWeather();
        Player player = event.getPlayer();
        // Thunder counts as downfall too, so a thunderstorm alone gives both storm and thunder.
        boolean thunder = weather.thunderstormSeverity != null;
        boolean downfall = thunder || weather.rainSeverity != null || weather.drizzleSeverity != null
                || weather.sleetSeverity != null || weather.snowSeverity != null;

        // The flags are computed on the event's thread, and only the world and player changes wait
        // for the scheduled main-thread task.
        plugin.getServer().getScheduler().runTask(plugin, () -> {
            if (player != null) {
                // Worlds that map.yml does not name are left alone.
                if (mapper.getWorlds().contains(player.getWorld()))
                    player.setPlayerWeather(downfall ? WeatherType.DOWNFALL : WeatherType.CLEAR);
                return;
            }
            // A null player means the one shared point, applied to all mapped worlds.
            for (World world : mapper.getWorlds()) {
                world.setStorm(downfall);
                world.setThundering(thunder);
            }
        });
    }
}
