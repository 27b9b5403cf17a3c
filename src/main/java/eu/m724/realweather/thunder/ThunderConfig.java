/*
 * Reads modules/thunder.yml into public fields and rejects a refresh below 1 with a UserError.
 */
package eu.m724.realweather.thunder;

import eu.m724.realweather.exception.UserError;

import org.bukkit.configuration.file.YamlConfiguration;

public class ThunderConfig {
    public boolean enabled;
    public String provider;
    /**
     * Passed to the provider lookup together with provider.
     */
    public String apiKey;
    /** Ticks between checks for new strikes */
    public int refresh;

    public static ThunderConfig fromConfiguration(YamlConfiguration configuration) throws UserError {
        ThunderConfig thunderConfig = new ThunderConfig();
        thunderConfig.enabled = configuration.getBoolean("enabled");
        thunderConfig.provider = configuration.getString("provider");
        thunderConfig.apiKey = configuration.getString("apiKey");
        thunderConfig.refresh = configuration.getInt("refresh");
        // refresh becomes the scheduler period in ThunderMaster, so 0 or a negative value is
        // refused before any task is scheduled.
        if (thunderConfig.refresh < 1) throw new UserError("refresh in modules/thunder.yml must be at least 1");
        return thunderConfig;
    }
}
