/*
 * Shows the calling player the latest weather stored for them in the shared
 * PlayerWeatherDirectory, one chat line per field. Temperatures are converted from Kelvin to
 * Celsius, and fractions are converted to percentages. Senders that are not players get a refusal,
 * and every path returns true, so Bukkit never prints usage text.
 */
package eu.m724.realweather.commands;

import eu.m724.realweather.GlobalConstants;
import eu.m724.realweather.weather.PlayerWeatherDirectory;
import eu.m724.wtapi.object.Weather;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LocalWeatherCommand implements CommandExecutor {

    /**
     * Looked up once from GlobalConstants when the command object is created.
     */
    private final PlayerWeatherDirectory playerWeatherDirectory = GlobalConstants.getPlayerWeatherDirectory();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {
            Weather weather = playerWeatherDirectory.getWeather(player);
            // The last-update value is treated as epoch milliseconds by formatTime.
            Long lastUpdate = playerWeatherDirectory.getLastUpdate(player);

        if (weather != null) {
                player.sendMessage(weather.description);
                // Each precipitation kind is listed only when its severity is non-null.
                if (weather.rainSeverity != null) player.sendMessage("Rain: %s".formatted(weather.rainSeverity.toString()));
                if (weather.drizzleSeverity != null) player.sendMessage("Drizzle: %s".formatted(weather.drizzleSeverity.toString()));
                if (weather.sleetSeverity != null) player.sendMessage("Sleet: %s".formatted(weather.sleetSeverity.toString()));
                if (weather.snowSeverity != null) player.sendMessage("Snow: %s".formatted(weather.snowSeverity.toString()));
                if (weather.thunderstormSeverity != null) player.sendMessage("Thunderstorm: %s".formatted(weather.thunderstormSeverity.toString()));
                if (weather.shower) player.sendMessage("Shower: yes");
                // %f prints six decimals and %% a literal percent sign, so a cloudiness of 0.42
                // shows as "42.000000%".
                player.sendMessage("Cloudiness: %f%%".formatted(weather.cloudiness * 100));
                player.sendMessage("Humidity: %f%%".formatted(weather.humidity * 100));
                // Subtracting 273.15 converts Kelvin to Celsius; for example, 293.15 shows as
                // 20.000000C.
                player.sendMessage("Temperature: %fC (feels like %fC)".formatted(weather.temperature - 273.15, weather.temperatureApparent - 273.15));
                player.sendMessage("Wind: %fm/s (gust %fm/s) ".formatted(weather.windSpeed, weather.windGust));
                player.sendMessage("Last update: %s UTC".formatted(formatTime(lastUpdate)));
            }
            else player.sendMessage("No weather for you");

            return true;
        }
        else {
            sender.sendMessage("You must be a player to use this command");
            return true;
        }
    }

    private String formatTime(long timestamp) {
        // Reads milliseconds, unlike UpdateCommand.formatDate, which reads seconds; 3600000
        // formats as 01:00:00.
        return DateTimeFormatter.ofPattern("HH:mm:ss").format(Instant.ofEpochMilli(timestamp).atZone(ZoneOffset.UTC));
    }
}
