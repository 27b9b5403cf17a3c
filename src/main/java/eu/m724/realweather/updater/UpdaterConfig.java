/*
 * Reads the updater's settings from a configuration section; missing keys give false or null.
 */
package eu.m724.realweather.updater;

import org.bukkit.configuration.ConfigurationSection;

public class UpdaterConfig {
    /** Tell admins of a newer version */
    public boolean notify;
    public String channel;
    /** Address of the repository that holds the version files */
    public String repository;

    /**
     * Takes a section rather than a whole file, so the settings can be read from within
     * config.yml.
     */
    public static UpdaterConfig fromConfiguration(ConfigurationSection configuration) {
        UpdaterConfig updaterConfig = new UpdaterConfig();
        updaterConfig.notify = configuration.getBoolean("notify");
        updaterConfig.channel = configuration.getString("channel");
        updaterConfig.repository = configuration.getString("repository");
        return updaterConfig;
    }
}
