/*
 * Reads modules/weather.yml into public fields; provider and apiKey select the weather source in
 * WeatherMaster.
 */
package eu.m724.realweather.weather;

import org.bukkit.configuration.file.YamlConfiguration;

public class WeatherConfig {
    /**
     * When false, WeatherMaster returns before any provider lookup.
     */
    public boolean enabled;
    public String provider;
    /**
     * A missing key reads as null and is passed straight to the provider lookup.
     */
    public String apiKey;
    /** Per player weather if true, else the mapper's point for every mapped world */
    public boolean dynamic;

    public static WeatherConfig fromConfiguration(YamlConfiguration configuration) {
        WeatherConfig weatherConfig = new WeatherConfig();
        weatherConfig.enabled = configuration.getBoolean("enabled");
        weatherConfig.provider = configuration.getString("provider");
        weatherConfig.apiKey = configuration.getString("apiKey");
        weatherConfig.dynamic = configuration.getBoolean("dynamic");
        return weatherConfig;
    }
}
