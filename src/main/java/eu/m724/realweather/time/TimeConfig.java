/*
 * Reads modules/time.yml and turns the wall clock into a time of day in seconds, either shared or
 * per longitude.
 */
package eu.m724.realweather.time;

import eu.m724.realweather.exception.UserError;

import org.bukkit.configuration.file.YamlConfiguration;

public class TimeConfig {
    public boolean enabled;
    /** Per player time by longitude if true, else one time for every mapped world */
    public boolean dynamic;
    /** How much faster than real time; 1 is real time */
    public double scale;

    public static TimeConfig fromConfiguration(YamlConfiguration configuration) throws UserError {
        TimeConfig timeConfig = new TimeConfig();
        timeConfig.enabled = configuration.getBoolean("enabled");
        timeConfig.dynamic = configuration.getBoolean("dynamic");
        timeConfig.scale = configuration.getDouble("scale");
        // Written as a negated comparison so that NaN is rejected as well as zero and negatives.
        if (!(timeConfig.scale > 0)) throw new UserError("scale in modules/time.yml must be above 0");
        return timeConfig;
    }

    /**
     * The world's time of day in seconds: the UTC clock sped up by scale.
     */
    public long calculateWorldTimeSeconds() {
        // The cast truncates before the modulo; with scale 2, the result covers a full day every
        // 12 real hours.
        return (long) (System.currentTimeMillis() / 1000.0 * scale) % 86400;
    }

    /**
     * The time of day in seconds at longitude: 15 degrees an hour from the world time.
     */
    public long calculateLocalTimeSeconds(double longitude) {
        // Uses 240 seconds per degree; for example, world time 3600 at longitude -180 gives 3600 -
        // 43200, which floorMod wraps to 46800.
        return Math.floorMod(calculateWorldTimeSeconds() + Math.round(longitude * 240), 86400);
    }
}
