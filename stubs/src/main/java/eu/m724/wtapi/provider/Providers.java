// Stand-in for the wtapi library's provider lookup: a provider name and an API key give a provider.
package eu.m724.wtapi.provider;

import eu.m724.wtapi.provider.exception.NoSuchProviderException;
import eu.m724.wtapi.provider.thunder.ConsoleThunderProvider;
import eu.m724.wtapi.provider.thunder.ThunderProvider;
import eu.m724.wtapi.provider.weather.SimulatedWeatherProvider;
import eu.m724.wtapi.provider.weather.WeatherProvider;

public class Providers {
    public static WeatherProvider getWeatherProvider(String name, String apiKey) throws NoSuchProviderException {
        if ("simulated".equals(name)) return new SimulatedWeatherProvider(apiKey);
        throw new NoSuchProviderException(name);
    }

    public static ThunderProvider getThunderProvider(String name, String apiKey) throws NoSuchProviderException {
        if ("console".equals(name)) return new ConsoleThunderProvider();
        throw new NoSuchProviderException(name);
    }
}
