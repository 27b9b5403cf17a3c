/*
 * Builds the updater's fixed environment from the running plugin: its declared version, the
 * configured update channel, and the filesystem path of the jar its class was loaded from.
 */
package eu.m724.realweather.updater;

import eu.m724.jarupdater.environment.ConstantEnvironment;
import eu.m724.realweather.GlobalConstants;

import java.net.URI;
import java.nio.file.Path;

import org.bukkit.plugin.Plugin;

public class PluginEnvironment extends ConstantEnvironment {
    public PluginEnvironment(Plugin plugin) {
        super(
                plugin.getDescription().getVersion(),
                GlobalConstants.getUpdaterConfig().channel,
                Path.of(URI.create(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toString()))
        );
    }
}
