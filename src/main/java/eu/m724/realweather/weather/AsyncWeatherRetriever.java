/*
 * Fetches weather on an async schedule and publishes it as AsyncWeatherUpdateEvent. In dynamic
 * mode it makes one bulk request covering every online player who has the dynamic permission and
 * is in a mapped world, records each result in the shared PlayerWeatherDirectory and fires a
 * per-player event. Otherwise it fetches a single mapped point and fires one event with no player.
 * Each run schedules the next, widening the gap to stay within the provider's hourly quota and
 * shortening it after a failure, and joining players get their own immediate fetch.
 */
package eu.m724.realweather.weather;

import eu.m724.realweather.DebugLogger;
import eu.m724.realweather.GlobalConstants;
import eu.m724.realweather.mapper.Mapper;
import eu.m724.realweather.weather.event.AsyncWeatherUpdateEvent;
import eu.m724.wtapi.object.Coordinates;
import eu.m724.wtapi.object.Weather;
import eu.m724.wtapi.provider.weather.WeatherProvider;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.stream.Collectors;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class AsyncWeatherRetriever extends BukkitRunnable implements Listener {
    private WeatherProvider weatherProvider;

    /**
     * These fields are read from global state when the instance is created, so those globals must
     * be set before construction.
     */
    private boolean dynamic = GlobalConstants.getWeatherConfig().dynamic;
    private Mapper mapper = GlobalConstants.getMapper();
    private Plugin plugin = GlobalConstants.getPlugin();
    private Server server = plugin.getServer();
    
    private PlayerWeatherDirectory playerWeatherDirectory = GlobalConstants.getPlayerWeatherDirectory();

    public AsyncWeatherRetriever(WeatherProvider weatherProvider) {
        this.weatherProvider = weatherProvider;
    }

    public void run() {
        DebugLogger.info("Weather retrieval", 3);

        long now = System.currentTimeMillis();
        // Default gap in ticks: 6000 ticks is five minutes at 20 ticks per second.
        long delay = 6000L;

        if (dynamic) {
            if (server.getOnlinePlayers().size() == 0) {
                // Nobody to fetch for yet: check again after the normal gap.
                server.getScheduler().runTaskLaterAsynchronously(plugin, this::run, delay);
                return;
            }

            List<Player> players = server.getOnlinePlayers().stream()
                        .filter(player -> player.hasPermission("realweather.dynamic"))
                        .filter(player -> mapper.getWorlds().contains(player.getWorld()))
                        .collect(Collectors.toUnmodifiableList());

            Coordinates[] coordinates = players.stream()
                .map(player -> mapper.locationToCoordinates(player.getLocation()))
                .toArray(Coordinates[]::new);

            CompletableFuture<Weather[]> weathersFuture = weatherProvider.getWeatherBulk(coordinates);

            // hourly is how many runs per hour the quota allows when each run costs bulkLimit
            // times the player count, and 72000 ticks is one hour. Example: quota 100, bulk limit
            // 1, 10 players gives 10 runs per hour, a minimum of 7200 ticks, and a delay of 7200.
            // With quota 1000 the minimum is 720, so the 6000 floor wins. With no filtered players
            // the float division by zero gives a minimum of 0, so the delay stays 6000.
            float hourly = (float) weatherProvider.getQuotaHourly() / (weatherProvider.getBulkLimit() * players.size());
            int minTickDelay = (int) (72000 / hourly);
            delay = Math.max(6000, minTickDelay);
            
            try {
                Weather[] weathers = weathersFuture.join();

                // Results are paired with players by index, so the provider's array must follow
                // the order of coordinates, which follows the players list.
                for (int i = 0; i < weathers.length; i++) {
                    Player player = players.get(i);
                    Weather weather = weathers[i];
    
                    // update and call event
                    playerWeatherDirectory.put(player, weather, now);
    
                    AsyncWeatherUpdateEvent event = new AsyncWeatherUpdateEvent(player, weather);
                    server.getPluginManager().callEvent(event);
                }
            } catch (CompletionException e) {
                DebugLogger.info("failed to retrieve weather data", 1);
                if (DebugLogger.getDebugLevel() > 0) e.printStackTrace();
                // After a failure, retry sooner: 200 ticks is ten seconds.
                delay = 200L;
            }
        } else {
            // World is not dynamic
    
            Coordinates point = mapper.getPoint();
            CompletableFuture<Weather> weatherFuture = weatherProvider.getWeather(point);
            
            try {
                Weather weather = weatherFuture.join();
                // The event carries a null player because this fetch is for the single mapped
                // point rather than for anyone in particular.
                AsyncWeatherUpdateEvent event = new AsyncWeatherUpdateEvent(null, weather);
                server.getPluginManager().callEvent(event);
            } catch (CompletionException e) {
                DebugLogger.info("failed to retrieve weather data", 1);
                if (DebugLogger.getDebugLevel() > 0) e.printStackTrace();
                delay = 200L;
            }
        }

        DebugLogger.info("Scheduling restart with delay %d", 3, delay);
        // Each run schedules the next one; there is no repeating timer. The scheduler refuses a
        // BukkitRunnable itself, and this one is already scheduled, so it gets this::run.
        server.getScheduler().runTaskLaterAsynchronously(plugin, this::run, delay);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Unlike the scheduled run, this fetch skips the permission and world filters and does not
        // block. The handler returns at once, and the callback runs only when the future succeeds,
        // so a failed fetch records and logs nothing.
        Coordinates coordinates = mapper.locationToCoordinates(player.getLocation());

        CompletableFuture<Weather> weatherFuture = weatherProvider.getWeather(coordinates);

        DebugLogger.info("A player joined so I requested weather", 3);
        weatherFuture.thenAccept(weather -> {
            playerWeatherDirectory.put(player, weather, System.currentTimeMillis());

            AsyncWeatherUpdateEvent weatherEvent = new AsyncWeatherUpdateEvent(player, weather);
            server.getPluginManager().callEvent(weatherEvent);
        });
    }
}
