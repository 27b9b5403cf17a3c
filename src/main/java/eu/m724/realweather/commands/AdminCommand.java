/*
 * Handles the admin command. A first argument of "update" is passed to an UpdateCommand wrapping
 * the updater. Any other call builds a coloured status report of the mapper scale and the weather,
 * time and thunder settings, and sends it as one chat message. The configs, plugin and thunder
 * master are read from GlobalConstants by field initializers during construction.
 * RealWeatherPlugin therefore creates this executor only after it has filled GlobalConstants,
 * thunderMaster included.
 */
package eu.m724.realweather.commands;

import eu.m724.realweather.GlobalConstants;
import eu.m724.realweather.mapper.MapperConfig;
import eu.m724.realweather.thunder.ThunderConfig;
import eu.m724.realweather.thunder.ThunderMaster;
import eu.m724.realweather.time.TimeConfig;
import eu.m724.realweather.updater.PluginUpdater;
import eu.m724.realweather.weather.WeatherConfig;

import java.time.Duration;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

// TODO deal with the two commands in one pile

public class AdminCommand implements CommandExecutor {

    private UpdateCommand updateCommand;

    public AdminCommand(PluginUpdater updater) {
        this.updateCommand = new UpdateCommand(updater);
    }

    /**
     * Captured once when the executor is built; later reassignments in GlobalConstants are not
     * seen by this instance.
     */
    private Plugin plugin = GlobalConstants.getPlugin();

    private WeatherConfig weatherConfig = GlobalConstants.getWeatherConfig();
    private TimeConfig timeConfig = GlobalConstants.getTimeConfig();
    private ThunderConfig thunderConfig = GlobalConstants.getThunderConfig();
    private MapperConfig mapperConfig = GlobalConstants.getMapperConfig();
    private ThunderMaster thunderMaster = GlobalConstants.getThunderMaster();

    /**
     * Each flag component ends in a newline, so appending one also terminates that report line.
     */
    private BaseComponent enabledComponent = TextComponent.fromLegacy("YES\n", ChatColor.GREEN);
    private BaseComponent disabledComponent = TextComponent.fromLegacy("NO\n", ChatColor.RED);

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The length check keeps a bare "/rwadmin" from indexing an empty array; it shows the
        // status report instead.
        if (args.length > 0 && args[0].equals("update")) {
            return updateCommand.onCommand(sender, command, label, args);
        }

        // The version string comes from the plugin's description file.
        ComponentBuilder componentBuilder = new ComponentBuilder("\nRealWeather "+plugin.getDescription().getVersion()+"\n\n").color(ChatColor.YELLOW);

        // place info
        componentBuilder.append("Coordinate scale: ").color(ChatColor.GOLD);
        // For example, scales 111 and 111 render as "111, 111 blocks / deg".
        componentBuilder.append(String.format("%d, %d blocks / deg\n", mapperConfig.scaleLatitude, mapperConfig.scaleLongitude)).color(ChatColor.AQUA);

        // weather info
        componentBuilder.append("\nWeather: ").color(ChatColor.GOLD);
        componentBuilder.append(weatherConfig.enabled ? enabledComponent : disabledComponent);
        // A disabled module only prints NO; its provider and dynamic details are skipped.
        if (weatherConfig.enabled) {
            componentBuilder.append(" Provider: ").color(ChatColor.GOLD);
            componentBuilder.append(weatherConfig.provider+"\n").color(ChatColor.AQUA);
            componentBuilder.append(" Dynamic: ").color(ChatColor.GOLD);
            componentBuilder.append(weatherConfig.dynamic ? enabledComponent : disabledComponent);
        }

        // time info
        componentBuilder.append("\nTime: ").color(ChatColor.GOLD);
        componentBuilder.append(timeConfig.enabled ? enabledComponent : disabledComponent);
        if (timeConfig.enabled) {
            componentBuilder.append(" Scale: ").color(ChatColor.GOLD);
            componentBuilder.append(Double.toString(timeConfig.scale)+"\n").color(ChatColor.AQUA);
            // Formats the computed world time as hours:minutes:seconds; for example, 45296 seconds
            // gives 12:34:56. Hours are not wrapped at 24, so 90000 seconds gives 25:00:00.
            long worldTime = timeConfig.calculateWorldTimeSeconds();
            Duration worldTimeDuration = Duration.ofSeconds(worldTime);
            String worldTimeFormatted = String.format("%d:%02d:%02d\n", worldTimeDuration.toHours(), worldTimeDuration.toMinutesPart(), worldTimeDuration.toSecondsPart());
            componentBuilder.append(" World time: ").color(ChatColor.GOLD);
            componentBuilder.append(worldTimeFormatted).color(ChatColor.AQUA);
            componentBuilder.append(" Dynamic: ").color(ChatColor.GOLD);
            componentBuilder.append(timeConfig.dynamic ? enabledComponent : disabledComponent);
        }

        // thunder info
        componentBuilder.append("\nThunder: ").color(ChatColor.GOLD);
        componentBuilder.append(thunderConfig.enabled ? enabledComponent : disabledComponent);
        if (thunderConfig.enabled) {
            componentBuilder.append(" Provider: ").color(ChatColor.GOLD);
            componentBuilder.append(thunderConfig.provider+"\n").color(ChatColor.AQUA);
            componentBuilder.append(" Refresh: ").color(ChatColor.GOLD);
            componentBuilder.append(String.format("%d ticks\n", thunderConfig.refresh)).color(ChatColor.AQUA);
            componentBuilder.append(" Latency: ").color(ChatColor.GOLD);
            // Shows the average latency reported by the thunder master, in milliseconds.
            componentBuilder.append(String.format("avg %dms\n", thunderMaster.getLatency())).color(ChatColor.AQUA);
        }

        // send
        sender.spigot().sendMessage(componentBuilder.create());

        // Returning true stops Bukkit from printing the command's usage text.
        return true;
    }
    
}
