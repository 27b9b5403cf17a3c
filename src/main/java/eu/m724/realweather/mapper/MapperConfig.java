/*
 * Reads map.yml's keys into public fields without validation; missing keys fall back to Bukkit's
 * defaults of an empty list, 0 or 0.0.
 */
package eu.m724.realweather.mapper;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

public class MapperConfig {
    /**
     * Mapper compares these names exactly when worlds load.
     */
    public List<String> worlds;
    /** Blocks per degree */
    public int scaleLatitude;
    public int scaleLongitude;
    /** Real-world point used when weather is not dynamic */
    public double pointLatitude;
    public double pointLongitude;

    public static MapperConfig fromConfiguration(YamlConfiguration configuration) {
        MapperConfig mapperConfig = new MapperConfig();
        mapperConfig.worlds = configuration.getStringList("worlds");
        mapperConfig.scaleLatitude = configuration.getInt("scaleLatitude");
        mapperConfig.scaleLongitude = configuration.getInt("scaleLongitude");
        mapperConfig.pointLatitude = configuration.getDouble("pointLatitude");
        mapperConfig.pointLongitude = configuration.getDouble("pointLongitude");
        return mapperConfig;
    }
}
