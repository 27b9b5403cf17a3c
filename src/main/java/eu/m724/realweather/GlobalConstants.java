/*
 * Static holder through which the plugin shares its configs and module instances. The fields are
 * package-private, so only this package assigns them and everyone else reads them through the
 * getters. Each getter returns null until its field is assigned. Several classes read these values
 * in field initializers, so the order of assignment matters: a value must be set before any object
 * that captures it is constructed.
 */
package eu.m724.realweather;

import eu.m724.realweather.mapper.Mapper;
import eu.m724.realweather.mapper.MapperConfig;
import eu.m724.realweather.thunder.ThunderConfig;
import eu.m724.realweather.thunder.ThunderMaster;
import eu.m724.realweather.time.TimeConfig;
import eu.m724.realweather.updater.UpdaterConfig;
import eu.m724.realweather.weather.PlayerWeatherDirectory;
import eu.m724.realweather.weather.WeatherConfig;

import org.bukkit.plugin.Plugin;

/**
 * Set once by RealWeatherPlugin while it enables, read by the modules and commands.
 */
public class GlobalConstants {
    static Plugin plugin;
    static PlayerWeatherDirectory playerWeatherDirectory;
    static MapperConfig mapperConfig;
    static Mapper mapper;
    static WeatherConfig weatherConfig;
    static ThunderConfig thunderConfig;
    static TimeConfig timeConfig;
    static UpdaterConfig updaterConfig;
    static ThunderMaster thunderMaster;

    public static Plugin getPlugin() { return plugin; }
    public static PlayerWeatherDirectory getPlayerWeatherDirectory() { return playerWeatherDirectory; }
    public static MapperConfig getMapperConfig() { return mapperConfig; }
    public static Mapper getMapper() { return mapper; }
    public static WeatherConfig getWeatherConfig() { return weatherConfig; }
    public static ThunderConfig getThunderConfig() { return thunderConfig; }
    public static TimeConfig getTimeConfig() { return timeConfig; }
    public static UpdaterConfig getUpdaterConfig() { return updaterConfig; }
    public static ThunderMaster getThunderMaster() { return thunderMaster; }
}
