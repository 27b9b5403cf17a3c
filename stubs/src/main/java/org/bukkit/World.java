// Stand-in for the Bukkit API's World: a flat world that keeps its time and weather.
package org.bukkit;

public class World {
    private final Server server;
    private final String name;
    private long time;
    private boolean storm, thundering;

    World(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() { return name; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public boolean hasStorm() { return storm; }
    public void setStorm(boolean storm) { this.storm = storm; }
    public boolean isThundering() { return thundering; }
    public void setThundering(boolean thundering) { this.thundering = thundering; }

    /** The stand-in world is flat: its surface is at 64 everywhere. */
    public int getHighestBlockYAt(int x, int z) { return 64; }

    /**
     * Only prints the strike and returns nothing, where Bukkit spawns a lightning entity and
     * returns it.
     */
    public void strikeLightning(Location location) {
        server.print("Lightning in %s at %d %d %d".formatted(name, location.getBlockX(), location.getBlockY(), location.getBlockZ()));
    }
}
