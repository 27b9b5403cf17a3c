/*
 * Bukkit event carrying one weather result and, optionally, the player it is for.
 */
package eu.m724.realweather.weather.event;

import eu.m724.wtapi.object.Weather;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called off the main thread when weather is fetched; the player is null for the mapper's point.
 */
public class AsyncWeatherUpdateEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();

    private final Player player;
    private final Weather weather;

    public AsyncWeatherUpdateEvent(Player player, Weather weather) {
        // true marks the event as asynchronous; Bukkit refuses to fire such an event from the main
        // thread.
        super(true);
        this.player = player;
        this.weather = weather;
    }

    public Player getPlayer() {
        return player;
    }

    public Weather getWeather() {
        return weather;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    /**
     * Bukkit looks up this static method by name when registering listeners, so it must return the
     * same list as getHandlers.
     */
    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
