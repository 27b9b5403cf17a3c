/*
 * Tells a player the local solar time at their longitude, computed by TimeConfig and printed as
 * hours, minutes and seconds.
 */
package eu.m724.realweather.commands;

import eu.m724.realweather.GlobalConstants;
import eu.m724.realweather.mapper.Mapper;
import eu.m724.realweather.time.TimeConfig;

import java.time.Duration;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LocalTimeCommand implements CommandExecutor {
    /**
     * Both fields are captured at construction from GlobalConstants, which must be filled first.
     */
    private final TimeConfig timeConfig = GlobalConstants.getTimeConfig();
    private final Mapper mapper = GlobalConstants.getMapper();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {
            double longitude = mapper.locationToCoordinates(player.getLocation()).longitude;
            Duration time = Duration.ofSeconds(timeConfig.calculateLocalTimeSeconds(longitude));
            // calculateLocalTimeSeconds stays within one day, so hours run from 0 to 23; for
            // example, 45296 seconds print as 12:34:56.
            player.sendMessage("Local time: %d:%02d:%02d".formatted(time.toHours(), time.toMinutesPart(), time.toSecondsPart()));
        }
        else sender.sendMessage("You must be a player to use this command");
        return true;
    }
}
