// Stand-in for a remote weather service; answers are computed from the coordinates. By absolute
// latitude: below 15 thunderstorm and heavy rain, 30-45 moderate rain (a shower east of longitude
// 0), 45-60 light drizzle, 60-75 moderate snow, else clear. It cools 0.6 K per degree from 303.15 K
// and grows more humid; wind rises 1 m/s per 20 degrees of longitude.
package eu.m724.wtapi.provider.weather;

import eu.m724.wtapi.object.Coordinates;
import eu.m724.wtapi.object.Weather;
import eu.m724.wtapi.object.Weather.Severity;
import eu.m724.wtapi.provider.exception.ProviderException;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

public class SimulatedWeatherProvider implements WeatherProvider {
    private final String apiKey;

    public SimulatedWeatherProvider(String apiKey) { this.apiKey = apiKey; }

    public void init() throws ProviderException {
        if (apiKey == null || apiKey.isBlank()) throw new ProviderException("Invalid API key");
    }

    public CompletableFuture<Weather> getWeather(Coordinates coordinates) {
        return CompletableFuture.supplyAsync(() -> compute(coordinates));
    }

    public CompletableFuture<Weather[]> getWeatherBulk(Coordinates[] coordinates) {
        return CompletableFuture.supplyAsync(() -> Arrays.stream(coordinates).map(this::compute).toArray(Weather[]::new));
    }

    public int getQuotaHourly() { return 10000; }

    public int getBulkLimit() { return 10; }

    private Weather compute(Coordinates coordinates) {
        double latitude = Math.abs(coordinates.latitude);
        Weather weather = new Weather();
        switch ((int) (latitude / 15)) {
            case 0 -> {
                weather.description = "thunderstorm with heavy rain";
                weather.thunderstormSeverity = weather.rainSeverity = Severity.HEAVY;
            }
            case 2 -> {
                weather.description = "moderate rain";
                weather.rainSeverity = Severity.MODERATE;
                weather.shower = coordinates.longitude > 0;
            }
            case 3 -> {
                weather.description = "light drizzle";
                weather.drizzleSeverity = Severity.LIGHT;
            }
            case 4 -> {
                weather.description = "moderate snow";
                weather.snowSeverity = Severity.MODERATE;
            }
            default -> weather.description = "clear sky";
        }
        weather.cloudiness = weather.description.startsWith("clear") ? 0.1 : 0.9;
        weather.humidity = 0.3 + latitude / 180;
        weather.temperature = 303.15 - 0.6 * latitude;
        weather.temperatureApparent = weather.temperature - 2;
        weather.windSpeed = 1 + Math.abs(coordinates.longitude) / 20;
        weather.windGust = weather.windSpeed * 1.5;
        return weather;
    }
}
