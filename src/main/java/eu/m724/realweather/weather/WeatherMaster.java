/*
 * Starts the weather module: resolves and initializes the provider, registers the applier, then
 * starts the retriever asynchronously.
 */
package eu.m724.realweather.weather;

import eu.m724.realweather.GlobalConstants;
import eu.m724.wtapi.provider.Providers;
import eu.m724.wtapi.provider.exception.NoSuchProviderException;
import eu.m724.wtapi.provider.exception.ProviderException;
import eu.m724.wtapi.provider.weather.WeatherProvider;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class WeatherMaster {
    private final WeatherConfig config;

    public WeatherMaster(WeatherConfig config) {
        this.config = config;
    }

    public void init() throws NoSuchProviderException, ProviderException {
        // When disabled there is no provider lookup, so a bad provider name is not reported.
        if (!config.enabled) return;

        WeatherProvider provider = Providers.getWeatherProvider(config.provider, config.apiKey);
        // Init errors propagate before anything is registered.
        provider.init();

        Plugin plugin = GlobalConstants.getPlugin();
        PluginManager pluginManager = plugin.getServer().getPluginManager();
        // The applier listens before the first weather arrives.
        pluginManager.registerEvents(new WeatherApplier(), plugin);

        AsyncWeatherRetriever retriever = new AsyncWeatherRetriever(provider);
        // The retriever only listens for events in dynamic mode, but it is started in either mode.
        if (config.dynamic) pluginManager.registerEvents(retriever, plugin);
        retriever.runTaskAsynchronously(plugin);
    }
}
