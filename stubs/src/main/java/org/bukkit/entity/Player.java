// Stand-in for the Bukkit API's Player: an op has every permission, others those plugin.yml gives by default.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.WeatherType;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final Location location;
    private final boolean op;
    private WeatherType playerWeather;
    private long playerTime;
    private boolean playerTimeRelative = true;

    public Player(Server server, String name, Location location, boolean op) {
        super(server, name);
        this.location = location;
        this.op = op;
    }

    /**
     * An op passes every check, even permissions defaulting to false, which Bukkit withholds from
     * ops; a not op default never passes.
     */
    @Override
    public boolean hasPermission(String permission) { return op || server.isDefaultPermission(permission); }

    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    public WeatherType getPlayerWeather() { return playerWeather; }
    public void setPlayerWeather(WeatherType type) { playerWeather = type; }

    public long getPlayerTime() { return playerTimeRelative ? getWorld().getTime() + playerTime : playerTime; }

    public void setPlayerTime(long time, boolean relative) {
        playerTime = time;
        playerTimeRelative = relative;
    }
}
