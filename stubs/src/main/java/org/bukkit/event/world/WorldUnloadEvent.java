// Stand-in for the Bukkit API's WorldUnloadEvent.
package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Not cancellable and without a static getHandlerList, unlike Bukkit's class.
 */
public class WorldUnloadEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final World world;

    public WorldUnloadEvent(World world) { this.world = world; }

    public World getWorld() { return world; }

    public HandlerList getHandlers() { return handlers; }
}
