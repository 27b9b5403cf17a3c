/*
 * Answers a player with the real-world coordinates of their position, worked out by the mapper;
 * other senders get an error line.
 */
package eu.m724.realweather.commands;

import eu.m724.realweather.GlobalConstants;
import eu.m724.realweather.mapper.Mapper;
import eu.m724.wtapi.object.Coordinates;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GeoCommand implements CommandExecutor {
    /**
     * Captured once at construction, so the mapper must already be set in GlobalConstants.
     */
    private final Mapper mapper = GlobalConstants.getMapper();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {
            Coordinates coordinates = mapper.locationToCoordinates(player.getLocation());
            // %f prints six decimals, so a latitude of 10 shows as 10.000000.
            player.sendMessage("Latitude: %f, longitude: %f".formatted(coordinates.latitude, coordinates.longitude));
        }
        else sender.sendMessage("You must be a player to use this command");
        return true;
    }
}
