/*
 * Keeps each player's latest weather and its fetch time in two maps, written together under the
 * instance lock so that readers on other threads see matching entries.
 */
package eu.m724.realweather.weather;

import eu.m724.wtapi.object.Weather;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class PlayerWeatherDirectory {
    HashMap<Player, Weather> weathers = new HashMap<>();
    HashMap<Player, Long> lastUpdates = new HashMap<>();

    synchronized void put(Player player, Weather weather, Long lastUpdate) {
        weathers.put(player, weather);
        lastUpdates.put(player, lastUpdate);
    }

    public synchronized Weather getWeather(Player player) {
        return weathers.get(player);
    }

    /**
     * Returns null for a player who has had no fetch yet.
     */
    public synchronized Long getLastUpdate(Player player) {
        return lastUpdates.get(player);
    }
}
