// Stand-in for the Bukkit API's PluginDescriptionFile: the parsed plugin.yml.
package org.bukkit.plugin;

import org.bukkit.configuration.ConfigurationSection;

public class PluginDescriptionFile {
    private final ConfigurationSection yaml;

    public PluginDescriptionFile(ConfigurationSection yaml) { this.yaml = yaml; }

    /**
     * A missing name or version gives null here; Bukkit rejects such a plugin.yml.
     */
    public String getName() { return yaml.getString("name"); }
    public String getVersion() { return yaml.getString("version"); }
}
