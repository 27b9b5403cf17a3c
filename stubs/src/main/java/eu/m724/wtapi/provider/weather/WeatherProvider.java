// Stand-in for the wtapi library's WeatherProvider.
package eu.m724.wtapi.provider.weather;

import eu.m724.wtapi.object.Coordinates;
import eu.m724.wtapi.object.Weather;
import eu.m724.wtapi.provider.exception.ProviderException;
import java.util.concurrent.CompletableFuture;

public interface WeatherProvider {
    void init() throws ProviderException;

    CompletableFuture<Weather> getWeather(Coordinates coordinates);

    /** The weathers in the order of the coordinates. */
    CompletableFuture<Weather[]> getWeatherBulk(Coordinates[] coordinates);

    int getQuotaHourly();

    int getBulkLimit();
}
