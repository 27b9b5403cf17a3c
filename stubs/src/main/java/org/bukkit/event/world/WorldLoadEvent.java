// Stand-in for the Bukkit API's WorldLoadEvent.
package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Lacks the static getHandlerList that Bukkit's event classes provide.
 */
public class WorldLoadEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final World world;

    public WorldLoadEvent(World world) { this.world = world; }

    public World getWorld() { return world; }

    public HandlerList getHandlers() { return handlers; }
}
