/*
 * Converts between block positions and latitude/longitude, and tracks which loaded worlds are
 * mapped. registerEvents seeds the world list and then follows load and unload events. The
 * weather, time and thunder code iterates that list.
 */
package eu.m724.realweather.mapper;

import eu.m724.realweather.GlobalConstants;
import eu.m724.wtapi.object.Coordinates;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.event.world.WorldUnloadEvent;
import org.bukkit.plugin.Plugin;

/**
 * Maps block positions onto the globe: X is longitude, -Z is latitude (north), each divided by
 * its scale.
 */
public class Mapper implements Listener {
    private final MapperConfig config = GlobalConstants.getMapperConfig();
    /**
     * Copy-on-write, so iterating callers never see ConcurrentModificationException while a load
     * or unload event changes the list.
     */
    private final List<World> worlds = new CopyOnWriteArrayList<>();

    /**
     * Takes the configured worlds already loaded, and keeps them as they load and unload.
     */
    public void registerEvents(Plugin plugin) {
        // Worlds that are already loaded fire no further load event, so they are added here before
        // listening starts.
        plugin.getServer().getWorlds().forEach(this::addWorld);
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onWorldLoad(WorldLoadEvent event) {
        addWorld(event.getWorld());
    }

    @EventHandler
    public void onWorldUnload(WorldUnloadEvent event) {
        worlds.remove(event.getWorld());
    }

    private void addWorld(World world) {
        // Exact, case-sensitive name match against the configured list.
        if (config.worlds.contains(world.getName())) worlds.add(world);
    }

    public List<World> getWorlds() {
        // Returns the live list, not a copy, so callers see later loads and unloads.
        return worlds;
    }

    public Coordinates locationToCoordinates(Location location) {
        // With both scales at 1000, X 2500 and Z -10000 give latitude 10 and longitude 2.5.
        return new Coordinates(-location.getZ() / config.scaleLatitude, location.getX() / config.scaleLongitude);
    }

    /**
     * The surface block in world at coordinates.
     */
    public Location coordinatesToLocation(World world, Coordinates coordinates) {
        int x = (int) Math.round(coordinates.longitude * config.scaleLongitude);
        // With both scales at 1000, latitude 10.5 and longitude -20 give X -20000 and Z -10500.
        int z = (int) Math.round(-coordinates.latitude * config.scaleLatitude);
        return new Location(world, x, world.getHighestBlockYAt(x, z), z);
    }

    public Coordinates getPoint() {
        return new Coordinates(config.pointLatitude, config.pointLongitude);
    }
}
