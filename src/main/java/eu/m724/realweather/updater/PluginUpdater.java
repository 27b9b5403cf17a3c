/*
 * Wires the jar updater to this plugin: build assembles an environment, a metadata lookup against
 * the configured repository's master branch and a downloader, and init then optionally starts
 * periodic update notifications.
 */
package eu.m724.realweather.updater;

import eu.m724.jarupdater.Updater;
import eu.m724.jarupdater.download.Downloader;
import eu.m724.jarupdater.download.SimpleDownloader;
import eu.m724.jarupdater.environment.Environment;
import eu.m724.jarupdater.live.GiteaMetadataDAO;
import eu.m724.jarupdater.live.MetadataDAO;
import eu.m724.jarupdater.live.MetadataFacade;

import org.bukkit.plugin.Plugin;

public class PluginUpdater extends Updater {
    private UpdaterConfig updaterConfig;

    PluginUpdater(Environment environment, MetadataFacade metadataProvider, Downloader downloader, UpdaterConfig updaterConfig) {
        super(environment, metadataProvider, downloader);
        this.updaterConfig = updaterConfig;
    }

    /**
     * The one environment instance is handed both to the metadata facade and to the superclass, so
     * version and channel checks agree on the same values.
     */
    public static PluginUpdater build(Plugin plugin, UpdaterConfig updaterConfig) {
        Environment environment = new PluginEnvironment(plugin);
        MetadataDAO metadataDAO = new GiteaMetadataDAO(updaterConfig.repository, "master");
        MetadataFacade metadataFacade = new MetadataFacade(environment, metadataDAO);
        Downloader downloader = new SimpleDownloader("realweather");
        return new PluginUpdater(environment, metadataFacade, downloader, updaterConfig);
    }

    public void init() {
        // Notifications are opt-in through the config; with them off, no timer task or join
        // listener is registered.
        if (!updaterConfig.notify) return;

        // The consumer does nothing, so finding a newer version only produces messages and never
        // starts a download here.
        UpdateNotifier updateNotifier = new UpdateNotifier(this, version -> {});
        updateNotifier.register();
    }
}
