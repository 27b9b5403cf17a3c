/*
 * When enabled, looks up and initializes the named thunder provider, then polls it on a repeating
 * main-thread task. For each reported strike it strikes lightning at the strike's mapped position
 * in every mapped world. The task also accumulates each strike's delay for getLatency.
 */
package eu.m724.realweather.thunder;

import eu.m724.realweather.GlobalConstants;
import eu.m724.realweather.mapper.Mapper;
import eu.m724.wtapi.object.ThunderStrike;
import eu.m724.wtapi.provider.Providers;
import eu.m724.wtapi.provider.exception.NoSuchProviderException;
import eu.m724.wtapi.provider.exception.ProviderException;
import eu.m724.wtapi.provider.thunder.ThunderProvider;

import org.bukkit.World;
import org.bukkit.plugin.Plugin;

public class ThunderMaster {
    private final ThunderConfig config;

    private long latencySum;
    private long strikeCount;

    public ThunderMaster(ThunderConfig config) {
        this.config = config;
    }

    /**
     * Every refresh ticks, on the main thread, strikes each new strike in every mapped world.
     */
    public void init() throws NoSuchProviderException, ProviderException {
        // Returning early means a disabled module never resolves its provider, so an unknown
        // provider name does no harm.
        if (!config.enabled) return;

        ThunderProvider provider = Providers.getThunderProvider(config.provider, config.apiKey);
        // Errors from the lookup or from init propagate before the timer is scheduled.
        provider.init();

        Plugin plugin = GlobalConstants.getPlugin();
        Mapper mapper = GlobalConstants.getMapper();
        plugin.getServer().getScheduler().runTaskTimer(plugin, () -> {
            for (ThunderStrike strike : provider.getLatestStrikes()) {
                latencySum += System.currentTimeMillis() - strike.timestamp;
                strikeCount++;
                for (World world : mapper.getWorlds())
                    world.strikeLightning(mapper.coordinatesToLocation(world, strike.coordinates));
            }
        }, 0, config.refresh);
    }

    /**
     * Average milliseconds from a strike to the plugin taking it, 0 before any strike.
     */
    public long getLatency() {
        // Integer mean; for example, delays of 300 and 501 ms give 400.
        return strikeCount == 0 ? 0 : latencySum / strikeCount;
    }
}
